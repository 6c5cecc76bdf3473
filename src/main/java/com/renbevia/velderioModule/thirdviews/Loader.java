/*
 * A RelativeLayout that wraps a material ProgressView and shows or hides itself with zoom
 * animations. start() makes it visible and zooms it in, and end() zooms it out and sets it GONE
 * once that animation finishes. The isStarted flag makes repeated start() or end() calls do
 * nothing until the other one has run.
 */
package com.renbevia.velderioModule.thirdviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.renbevia.velderioModule.R;
import com.felipecsl.quickreturn.library.SimpleAnimationListener;
import com.rey.material.widget.ProgressView;

public class Loader extends RelativeLayout {

    private View view;
    private ProgressView loader;
    public final Context context;
    private boolean isStarted = false;

    public Loader(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root passed in, so view is this Loader
        // itself, and hiding view hides the whole widget from the start.
        view = inflater.inflate(R.layout.item_loader, this, true);
        loader = (ProgressView) view.findViewById(R.id.material_loader);
        view.setVisibility(GONE);
    }


    public void start(){
        if(!isStarted) {

            isStarted = true;
            setVisibility(VISIBLE);

            final Animation animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
            view.startAnimation(animZoomIn);
        }
    }

    public void end(){
        try {
            if (isStarted) {
                // The flag is cleared before the zoom-out begins, so a start() made during the
                // animation is not ignored.
                isStarted = false;
                final Animation animZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
                animZoomOut.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(GONE);
                    }
                });
                startAnimation(animZoomOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Sets only the flag, with no animation or visibility change; the flag decides whether the
     * next start() or end() acts at all.
     */
    public void setIsStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }
}
