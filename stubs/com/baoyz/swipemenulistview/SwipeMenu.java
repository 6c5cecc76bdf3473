package com.baoyz.swipemenulistview;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenu (SwipeMenuListView library, not served by any
 * registry reachable here): the items a swiped row shows, in order from left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return menuItems.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public TextView getTitleTextView(int index) {
        return menuItems.get(index).getTitleView();
    }
}
