package com.allen.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Stand-in for com.allen.expandablelistview.SwipeMenuExpandableListView (SwipeMenuExpandableListView
 * library, not served by any registry reachable here): an ExpandableListView whose swipable rows
 * (see BaseSwipeMenuExpandableListAdapter) slide left under a finger to show the menu that the
 * menu creator made for them. Let go past half the menu's width, the row stays open; a tap on one
 * of its items is reported to the OnMenuItemClickListenerForExpandable, and the menu then closes
 * unless the listener returns true. Only one row is open at a time.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    /** The childPosition reported for an item of a group row's menu. */
    public static final int GROUP_INDEX = -1991;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private final int touchSlop;
    private SwipeMenuExpandableCreator menuCreator;
    private OnMenuItemClickListenerForExpandable onMenuItemClickListener;
    private SwipeMenuLayout touchRow;
    private SwipeMenuLayout openRow;
    private int touchState;
    private float downX;
    private float downY;
    private int downScrollX;

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    SwipeMenuExpandableCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public boolean isOpen() {
        return openRow != null && openRow.isOpen();
    }

    public void smoothCloseMenu() {
        if (isOpen()) {
            openRow.smoothCloseMenu();
        }
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        if (onMenuItemClickListener == null
                || !onMenuItemClickListener.onMenuItemClick(row.groupPosition, row.childPosition, row.getMenu(), index)) {
            row.smoothCloseMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_NONE;
            int position = pointToPosition((int) downX, (int) downY);
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            downScrollX = touchRow != null ? touchRow.getScrollX() : 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_NONE && startsSwipe(ev)) {
                    // The list lets go of the gesture it had begun (a press or a scroll).
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (touchState == TOUCH_SWIPE) {
                    touchRow.swipeTo(downScrollX + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWIPE) {
                    touchState = TOUCH_NONE;
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.smoothOpenMenu();
                        openRow = touchRow;
                    } else {
                        touchRow.smoothCloseMenu();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Decides, once the finger has moved past the touch slop, whether it swipes a row or scrolls. */
    private boolean startsSwipe(MotionEvent ev) {
        if (touchState != TOUCH_NONE || touchRow == null) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dy > touchSlop && dy >= dx) {
            touchState = TOUCH_SCROLL;
        } else if (dx > touchSlop) {
            touchState = TOUCH_SWIPE;
            if (isOpen() && openRow != touchRow) {
                openRow.smoothCloseMenu();
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    public interface OnMenuItemClickListenerForExpandable {
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }
}
