package com.felipecsl.quickreturn.library;

import android.view.View;
import android.widget.AbsListView;

import com.felipecsl.quickreturn.library.widget.QuickReturnAdapter;

/**
 * Stand-in for com.felipecsl.quickreturn.library.AbsListViewQuickReturnAttacher (QuickReturn
 * library, not served by any registry reachable here). It listens to the list's scrolling and
 * moves the target view up by as much as the rows moved up, down to its own height, and back down
 * by as much as they moved down. While the list's first row (the adapter's placeholder) is on
 * screen the view never rises above it. The list's adapter must be a QuickReturnAdapter.
 */
public class AbsListViewQuickReturnAttacher extends QuickReturnAttacher implements AbsListView.OnScrollListener {

    private final AbsListView listView;
    private View targetView;
    private int targetHeight;
    private int translation;
    private int lastPosition = -1;
    private int lastTop;

    public AbsListViewQuickReturnAttacher(AbsListView listView) {
        this.listView = listView;
        listView.setOnScrollListener(this);
    }

    @Override
    public void addTargetView(View view, int position, int viewHeight) {
        targetView = view;
        targetHeight = viewHeight;
        ((QuickReturnAdapter) listView.getAdapter()).setTargetViewHeight(viewHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (targetView == null || view.getChildCount() == 0) {
            return;
        }
        int scrolled = 0;
        if (lastPosition >= 0) {
            // How far the rows moved up since the last call, read from a row still on screen; a
            // jump past every row on screen counts as a full slide.
            int index = lastPosition - firstVisibleItem;
            if (index >= 0 && index < view.getChildCount()) {
                scrolled = lastTop - view.getChildAt(index).getTop();
            } else {
                scrolled = firstVisibleItem > lastPosition ? targetHeight : -targetHeight;
            }
        }
        int top = view.getChildAt(0).getTop();
        lastPosition = firstVisibleItem;
        lastTop = top;
        translation = Math.max(-targetHeight, Math.min(0, translation - scrolled));
        if (firstVisibleItem == 0) {
            translation = Math.max(translation, top);
        }
        targetView.setTranslationY(translation);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
