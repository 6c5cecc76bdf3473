package com.allen.expandablelistview;

import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * Part of the stand-in for the SwipeMenuExpandableListView library (in the library this row is
 * com.baoyz.swipemenulistview.SwipeMenuLayout): one swipable row of a SwipeMenuExpandableListView.
 * The row's content fills its width and the menu's items sit to the right of it; scrolling the row
 * to the left by up to the menu's width brings the menu into view. A tap on an item is reported to
 * the list.
 */
class SwipeMenuLayout extends ViewGroup {

    private final View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private ObjectAnimator animator;
    private boolean open;
    int groupPosition;
    int childPosition;

    SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuExpandableListView listView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menu = menu;
        // A content view that the adapter reports as not reusable may still sit in its old row.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            if (item.getIcon() != 0) {
                ImageView iconView = new ImageView(getContext());
                iconView.setImageResource(item.getIcon());
                itemView.addView(iconView);
            }
            if (item.getTitleView().length() > 0) {
                itemView.addView(item.getTitleView());
            }
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    boolean isOpen() {
        return open;
    }

    void setPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /** Shows the menu by offset pixels while a finger drags the row. */
    void swipeTo(int offset) {
        scrollTo(Math.max(0, Math.min(getMenuWidth(), offset)), 0);
    }

    void smoothOpenMenu() {
        open = true;
        slideTo(getMenuWidth());
    }

    void smoothCloseMenu() {
        open = false;
        slideTo(0);
    }

    void closeMenu() {
        open = false;
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    private void slideTo(int scrollX) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofInt(this, "scrollX", scrollX).setDuration(200);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(contentView.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        contentView.layout(0, 0, width, height);
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
    }
}
