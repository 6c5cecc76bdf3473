package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.fragments.BetHistoryFragment;
import com.renbevia.velderioModule.fragments.RecentBetsFragment;
import com.renbevia.velderioModule.thirdviews.CustomViewPager;

/**
 * My bets in two tabs: the open bets with their cash-out values and the whole bet history. It
 * registers itself and its loader with ViewController, which hands it to the tabs' fragments when
 * their lists arrive; the dates button opens the calendar of the tab on show.
 */
public class MyBetsActivityTabs extends AppCompatActivity {

    private CircularProgress loaderView;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bets_tabs);
        // Registered before the tabs ask for their lists, so the replies find this screen.
        ViewController viewController = ViewController.getViewController();
        viewController.setMyBetsActivityTabs(this);
        initToolbar();
        loaderView = (CircularProgress) findViewById(R.id.loading_view);
        // Both lists are asked for at once, so the loader shows until the first one is drawn.
        loaderView.setIsStarted(true);
        // ViewController ends this loader when a list is drawn, and startLoad shows it again for a
        // cash-out.
        viewController.setMyBetsActivityTabsLoaderView(loaderView);

        final CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // Two pages, with the titles kept as written.
        viewPager.setAdapter(new TabsPagerAdapter(this, 2, false) {
            /**
             * The order is the one ViewController.openCalendarView uses: 0 open bets, 1 all bets.
             */
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? RecentBetsFragment.newInstance() : BetHistoryFragment.newInstance();
            }

            @Override
            int getTitle(int position) {
                return position == 0 ? R.string.my_bets_tab_recent : R.string.my_bets_tab_all;
            }
        });
        // Kept in a field because the calendar button reads the selected tab at click time.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.my_bets_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is -1 when no tab is selected. Otherwise it is 0 for open bets and 1 for
                // all bets, as in getItem.
                ViewController.getViewController().openCalendarView(tabLayout.getSelectedTabPosition());
            }
        });
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.my_bets_title));
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBetsActivityTabs.this.finish();
            }
        });
    }

    /**
     * Shown while a cash-out is pending; ViewController.stopLoaderGameView or the next list ends it.
     */
    public void startLoad() {
        loaderView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs and the cash-out screen open from the screen that ViewController holds.
        ViewController.getViewController().setContext(MyBetsActivityTabs.this);
    }

    @Override
    protected void onDestroy() {
        // The cash-out values of the listed bets are needed only while the lists are there.
        NetworkController.getNetworkController().unsubscribeChashoutEvents();
        super.onDestroy();
    }
}
