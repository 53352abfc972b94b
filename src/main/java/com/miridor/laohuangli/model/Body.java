/*
 * Names a calendar-tab card and compares cards by name alone, so two Body objects with the same
 * name count as equal in lists and hash sets.
 */
package com.miridor.laohuangli.model;

import android.text.TextUtils;

/**
 * A card of the calendar tab, known by its name.
 */
public class Body {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Body() {
    }

    public Body(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null names as equal, and hashCode gives 0 for a null name,
        // so the two stay consistent.
        return o instanceof Body && TextUtils.equals(name, ((Body) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
