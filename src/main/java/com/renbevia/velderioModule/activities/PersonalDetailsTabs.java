/*
 * Builds a two-page pager, with personal data on page 0 and account details on page 1, under a
 * toolbar whose arrow follows the language. It then registers the screen with ViewController and
 * asks DataController for the user's profile; filling the pages is left to the code that handles
 * the reply. On every resume the screen becomes ViewController's context again.
 */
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
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.fragments.AccountDetailsFragment;
import com.renbevia.velderioModule.fragments.PersonalFragment;
import com.renbevia.velderioModule.thirdviews.CustomViewPager;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * The user's details in two tabs: the personal data (PersonalFragment) and the editable contact
 * data (AccountDetailsFragment). Both are filled when the profile asked for here arrives (rids 3
 * and 4, through ViewController.setAccountDetailsData).
 */
public class PersonalDetailsTabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.personal_details_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        // For FAS the arrow points right; for every other language type it points left.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.personal_details_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.personal_details_tabs);
        // Both pages are kept, since the profile reply fills both fragments at once.
        viewPager.setAdapter(new TabsPagerAdapter(this, 2, true) {
            @Override
            public Fragment getItem(int position) {
                // PersonalFragment is built with its constructor, while AccountDetailsFragment
                // comes from its factory method.
                return position == 0 ? new PersonalFragment() : AccountDetailsFragment.newInstance();
            }

            @Override
            int getTitle(int position) {
                // Passing true above makes both of these titles show in capitals.
                return position == 0 ? R.string.personal_tab : R.string.account_details_tab;
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        // The screen is registered before the profile request on the next line, so it is already
        // known when that request is made.
        ViewController.getViewController().setPersonalDetailsActivity(this);
        DataController.getInstance().getUserProfileFromNetworkController();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may have become ViewController's context while this one was hidden, so it
        // is set again here.
        ViewController.getViewController().setContext(this);
    }
}
