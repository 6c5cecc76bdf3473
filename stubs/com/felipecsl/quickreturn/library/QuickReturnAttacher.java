package com.felipecsl.quickreturn.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Stand-in for com.felipecsl.quickreturn.library.QuickReturnAttacher (QuickReturn library, not
 * served by any registry reachable here): attaches a view that slides away as a list scrolls down
 * and comes back as it scrolls up. Only lists (AbsListView) are supported.
 */
public abstract class QuickReturnAttacher {

    public static QuickReturnAttacher forView(ViewGroup viewGroup) {
        return new AbsListViewQuickReturnAttacher((AbsListView) viewGroup);
    }

    /**
     * @param view       the view laid over the top of the list
     * @param position   0 for a view at the top of the list, the only position supported
     * @param viewHeight the height, in pixels, that the view slides by and that the list keeps
     *                   free above its first row
     */
    public abstract void addTargetView(View view, int position, int viewHeight);
}
