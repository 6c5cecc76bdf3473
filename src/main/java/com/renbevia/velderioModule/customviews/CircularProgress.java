package com.renbevia.velderioModule.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.renbevia.velderioModule.R;
import com.rey.material.widget.ProgressView;

/**
 * Circular loading spinner with the contract of thirdviews.Loader: start shows it, end hides it,
 * and isStarted keeps repeated calls from acting twice. It is shown as laid out, and end acts only
 * once started: a screen that waits for a reply from its start lays it out shown and marks it
 * started, which the reply's end hides; every other screen has it gone (laid out so, or ended at
 * once) until it starts it.
 */
public class CircularProgress extends FrameLayout {

    /**
     * Starts false even when the view is laid out visible; setIsStarted(true) is then needed
     * before the first end will hide it.
     */
    private boolean isStarted = false;

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The rey circular style, centred at the fixed size circular_progress_size.
        ProgressView progressView = new ProgressView(context, null, 0, com.rey.material.R.style.Material_Widget_ProgressView_Circular);
        int size = getResources().getDimensionPixelSize(R.dimen.circular_progress_size);
        addView(progressView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            setVisibility(VISIBLE);
        }
    }

    public void end() {
        // An end before any start does nothing, so a view laid out visible stays visible unless it
        // was marked started.
        if (isStarted) {
            isStarted = false;
            setVisibility(GONE);
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Sets the flag only; the view is not shown or hidden.
     */
    public void setIsStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }
}
