package com.renbevia.velderioModule.activities;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

/**
 * The pages of a tab screen: the screen makes each page's fragment in getItem and names its title
 * (a string resource) in getTitle; upperCase shows the titles in capitals.
 */
abstract class TabsPagerAdapter extends FragmentPagerAdapter {

    private final AppCompatActivity activity;
    private final int count;
    private final boolean upperCase;

    TabsPagerAdapter(AppCompatActivity activity, int count, boolean upperCase) {
        // The fragments live in the activity's fragment manager. FragmentPagerAdapter keeps each
        // one there, so getItem runs only for a page whose fragment is not already held.
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.count = count;
        this.upperCase = upperCase;
    }

    abstract int getTitle(int position);

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = activity.getString(getTitle(position));
        // toUpperCase without a locale uses the device's default locale.
        return upperCase ? title.toUpperCase() : title;
    }
}
