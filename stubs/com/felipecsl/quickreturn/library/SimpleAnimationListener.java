package com.felipecsl.quickreturn.library;

import android.view.animation.Animation;

/**
 * Stand-in for com.felipecsl.quickreturn.library.SimpleAnimationListener (QuickReturn library, not
 * served by any registry reachable here): an Animation.AnimationListener whose methods do nothing,
 * so that a caller overrides only the ones it needs.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
