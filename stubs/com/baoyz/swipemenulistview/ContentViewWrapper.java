package com.baoyz.swipemenulistview;

import android.view.View;

/**
 * Stand-in for com.baoyz.swipemenulistview.ContentViewWrapper (SwipeMenuListView library, not
 * served by any registry reachable here): a row's content view, and whether it is a recycled view
 * that still sits in the row (and its swipe menu) it was made for.
 */
public class ContentViewWrapper {

    public final View view;
    public final boolean reUsable;

    public ContentViewWrapper(View view, boolean reUsable) {
        this.view = view;
        this.reUsable = reUsable;
    }
}
