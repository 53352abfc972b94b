/*
 * Collects the items a SwipeMenuCreator adds for one row's view type. SwipeMenuListView turns them
 * into buttons in the order added.
 */
package com.miridor.laohuangli.ui.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one row, for the row's view type.
 */
public class SwipeMenu {

    private final int viewType;
    /**
     * getMenuItems returns this list itself, so changes made through it change the menu.
     */
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
