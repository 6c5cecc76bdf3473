package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem (SwipeMenuListView library, not served by
 * any registry reachable here): one item of a swipe menu, with a background, a width in pixels, an
 * optional icon and an optional title. The title is held in the TextView that the menu shows, so
 * that it can still be recoloured once the menu is on screen.
 */
public class SwipeMenuItem {

    private final TextView titleView;
    private Drawable background;
    private int icon;
    private int width;

    public SwipeMenuItem(Context context) {
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** The size in sp. */
    public void setTitleSize(int titleSize) {
        titleView.setTextSize(titleSize);
    }

    public void setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    public void setTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setSpanned(Spanned title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
