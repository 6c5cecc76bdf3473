package com.allen.expandablelistview;

import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Stand-in for com.allen.expandablelistview.SwipeMenuExpandableCreator (SwipeMenuExpandableListView
 * library, not served by any registry reachable here): fills the swipe menu of a new group row or
 * child row.
 */
public interface SwipeMenuExpandableCreator {

    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
