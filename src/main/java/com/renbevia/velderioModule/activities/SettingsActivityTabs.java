package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.settings.AppSettings;
import com.renbevia.velderioModule.entities.settings.SaveAppSettings;
import com.renbevia.velderioModule.fragments.SettingsGlobalFragment;
import com.renbevia.velderioModule.fragments.SettingsPrematchFragment;
import com.renbevia.velderioModule.thirdviews.CustomViewPager;

/**
 * Settings in two tabs, general and prematch. Each tab collects its choices in its own local
 * settings and registers with ViewController; leaving the screen writes both into the app's
 * settings and saves them.
 */
public class SettingsActivityTabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_tabs);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.action_settings));
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivityTabs.this.finish();
            }
        });
        // Both pages are made at once, so the prematch tab is there when the general tab's
        // language change reads it.
        final CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsPagerAdapter(this, 2, false) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? SettingsGlobalFragment.newInstance() : SettingsPrematchFragment.newInstance();
            }

            @Override
            int getTitle(int position) {
                return position == 0 ? R.string.settings_tab_global : R.string.settings_tab_prematch;
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // Registered after the pager is set up. The tabs register themselves separately.
        ViewController.getViewController().setSettingsActivity(this);
    }

    /**
     * The general tab registers only when it could draw; without the app's lookup data it sends
     * the user to the welcome screen instead and leaves nothing to save.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ViewController viewController = ViewController.getViewController();
        // Both tabs must have registered. Otherwise nothing is written and the saved settings stay
        // as they were.
        if (viewController.getSettingsGlobalFragment() != null && viewController.getSettingsPrematchFragment() != null) {
            AppSettings globalSettings = viewController.getSettingsGlobalFragment().getLocalSettings();
            AppSettings prematchSettings = viewController.getSettingsPrematchFragment().getLocalSettings();
            // Price, odd, format and language come from the general tab. Multi-selection and time
            // period come from the prematch tab.
            DataController.appSettings.setSavedInfo(
                    globalSettings.getCurrentPriceType(),
                    globalSettings.getCurrentOddType(),
                    globalSettings.getCurrentFormatType(),
                    globalSettings.getCurrentLanguageType(),
                    prematchSettings.isPrematchMultiSelection(),
                    prematchSettings.getCurrentTimePeriodTypes());
            // Runs on every pause, including when another screen covers this one, not only when
            // leaving.
            SaveAppSettings.saveAppSettingsInfo(DataController.appSettings, getApplicationContext());
        }
    }
}
