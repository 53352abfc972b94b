/*
 * Splits a flat list of Matter into named sections for an expandable list, kept as two parallel
 * lists, groups and children. setList rebuilds both lists from scratch, and remove drops one
 * reminder along with any group it leaves empty. The row views read those lists and tag themselves
 * with their positions, so a handler holding only a View can find the matching Matter.
 */
package com.miridor.laohuangli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.miridor.laohuangli.R;
import com.miridor.laohuangli.commonutils.DateUtil;
import com.miridor.laohuangli.model.Matter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminder list in groups: pinned reminders, then the others; past reminders form one
 * history group. Every row is tagged with R.id.group_position and R.id.child_position (-1 on a
 * group row).
 */
public class MatterAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groups = new ArrayList<>();
    /**
     * Parallel to groups: children.get(i) holds the reminders shown under groups.get(i). Every add
     * or remove touches both lists at the same index.
     */
    private final List<List<Matter>> children = new ArrayList<>();

    public MatterAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isRemind false, the whole list becomes one history group. Otherwise entries with
     * getTop() > 0 go to the pinned group and the rest to the reminder group, each keeping its
     * input order. A null list leaves no groups. There is no notifyDataSetChanged here, so the
     * caller must refresh the view itself.
     */
    public void setList(List<Matter> list, boolean isRemind) {
        groups.clear();
        children.clear();
        if (list == null) {
            return;
        }
        if (!isRemind) {
            addGroup(context.getString(R.string.history), list);
            return;
        }
        List<Matter> top = new ArrayList<>();
        List<Matter> others = new ArrayList<>();
        // Example: tops of 2, 0 and 1 put the first and third entries in the pinned group and the
        // second in the other group.
        for (Matter m : list) {
            (m.getTop() > 0 ? top : others).add(m);
        }
        addGroup(context.getString(R.string.matter_top), top);
        addGroup(context.getString(R.string.remind), others);
    }

    /**
     * Empty groups are left out, so group positions shift: with no pinned reminders, position 0 is
     * the reminder group. The entries are copied into a new list, so remove never changes the list
     * the caller passed in.
     */
    private void addGroup(String name, List<Matter> matters) {
        if (!matters.isEmpty()) {
            groups.add(name);
            children.add(new ArrayList<>(matters));
        }
    }

    public void remove(Matter matter) {
        // Walks from the end, so removing group i does not shift the groups still to be visited.
        // remove(matter) matches with Matter.equals and takes one occurrence out of each group
        // that holds it.
        for (int i = children.size() - 1; i >= 0; i--) {
            // A group goes only once its last entry is gone, and its title at the same index goes
            // with it, which keeps the two lists aligned.
            if (children.get(i).remove(matter) && children.get(i).isEmpty()) {
                children.remove(i);
                groups.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Matter getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so an entry's id changes when entries
        // before it are removed.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.matter_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.matter_group_title)).setText(getGroup(groupPosition));
        // Both tags are written on every bind because convert views are reused across group and
        // child positions.
        convertView.setTag(R.id.group_position, groupPosition);
        convertView.setTag(R.id.child_position, -1);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.matter_child_item, parent, false);
        }
        DateUtil.showMatter(context, getChild(groupPosition, childPosition),
                (TextView) convertView.findViewById(R.id.matter_item_title),
                (TextView) convertView.findViewById(R.id.matter_item_date),
                (TextView) convertView.findViewById(R.id.matter_item_days), null);
        convertView.setTag(R.id.group_position, groupPosition);
        convertView.setTag(R.id.child_position, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
