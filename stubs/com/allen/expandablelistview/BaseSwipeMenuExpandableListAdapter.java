package com.allen.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Stand-in for com.allen.expandablelistview.BaseSwipeMenuExpandableListAdapter
 * (SwipeMenuExpandableListView library, not served by any registry reachable here). The subclass
 * makes each row's content view; a swipable row's content is put in a SwipeMenuLayout with the
 * menu that the list's SwipeMenuExpandableCreator fills. A recycled row keeps its menu when the
 * subclass reports its content as reusable, and gets a new one otherwise.
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {

    public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract boolean isGroupSwipable(int groupPosition);

    public abstract boolean isChildSwipable(int groupPosition, int childPosition);

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (!isGroupSwipable(groupPosition)) {
            return getGroupViewAndReUsable(groupPosition, isExpanded, convertView, parent).view;
        }
        SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        ContentViewWrapper wrapper = getGroupViewAndReUsable(groupPosition, isExpanded, row != null ? row.getContentView() : null, parent);
        if (row == null || !wrapper.reUsable) {
            SwipeMenuExpandableListView listView = (SwipeMenuExpandableListView) parent;
            SwipeMenu menu = new SwipeMenu();
            listView.getMenuCreator().createGroup(menu);
            row = new SwipeMenuLayout(wrapper.view, menu, listView);
        } else {
            row.closeMenu();
        }
        row.setPosition(groupPosition, SwipeMenuExpandableListView.GROUP_INDEX);
        return row;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (!isChildSwipable(groupPosition, childPosition)) {
            return getChildViewAndReUsable(groupPosition, childPosition, isLastChild, convertView, parent).view;
        }
        SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        ContentViewWrapper wrapper = getChildViewAndReUsable(groupPosition, childPosition, isLastChild, row != null ? row.getContentView() : null, parent);
        if (row == null || !wrapper.reUsable) {
            SwipeMenuExpandableListView listView = (SwipeMenuExpandableListView) parent;
            SwipeMenu menu = new SwipeMenu();
            // The child's type is asked for right before its menu is made, as the library does, so
            // that a subclass can prepare the menu there.
            getChildType(groupPosition, childPosition);
            listView.getMenuCreator().createChild(menu);
            row = new SwipeMenuLayout(wrapper.view, menu, listView);
        } else {
            row.closeMenu();
        }
        row.setPosition(groupPosition, childPosition);
        return row;
    }
}
