/*
 * Sets up a toolbar whose arrow follows the language and a pager over the bonus list that
 * DataController's AppData holds at creation time. The pager then jumps to the index passed in the
 * Intent, and the screen registers with ViewController.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.FullScreenBonusesAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * The user's bonuses full screen, one page each (FullScreenBonusesAdapter over the bonus list of
 * AppData), starting at the position given under the bonus_details_id key.
 */
public class ShowBonusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bonus);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.bonuses_account_view));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        // For FAS the arrow points right; for every other language type it points left.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.show_bonus_pager);
        // The adapter gets the list as it is when onCreate runs.
        viewPager.setAdapter(new FullScreenBonusesAdapter(this, DataController.getInstance().getAppData().getBonusesList()));
        // The extra's key is itself a string resource. A missing extra opens the first bonus, and
        // ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra(getString(R.string.bonus_details_id), 0));
        // Registered after the pager is set up, unlike the other screens here, which have no
        // resume hook.
        ViewController.getViewController().setShowBonusActivity(this);
    }
}
