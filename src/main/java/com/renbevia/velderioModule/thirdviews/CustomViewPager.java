/*
 * Adds no behavior to ViewPager; its only constructor takes attributes, as used when it is
 * inflated from a layout.
 */
package com.renbevia.velderioModule.thirdviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab screens' view pager.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
