/*
 * Runs a two-tab bonus screen with the available and used lists, plus a details view that opens on
 * top of the tabs. init wires the toolbar and a pager whose adapter builds one fragment per Tab
 * value. It then registers this activity and its loader view with the shared ViewController and
 * requests free-bet history through NetworkController. goToBonusesDetailsFragment pushes a details
 * fragment onto the back stack, and onBackPressed pops it and restores the list title. Each resume
 * points the ViewController's context back at this activity.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.fragments.bonuses.AvailableBonusesFragment;
import com.renbevia.velderioModule.fragments.bonuses.BonusesDetailsFragment;
import com.renbevia.velderioModule.fragments.bonuses.UsedBonusesFragment;
import com.renbevia.velderioModule.thirdviews.CustomViewPager;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class BonusesActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private ViewController viewController;
    private ToolbarManager mToolbarManager;
    /**
     * Set at the start of init; changeToolbarName reads its title strings from it, so it must not
     * run before init.
     */
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonuses);
        viewController = ViewController.getViewController();
        init();
    }

    private void init() {
        resources = getResources();
        CircularProgress loaderView = (CircularProgress) findViewById(R.id.loading_view);
        // The order of this array sets the page order, and its length sets how many pages the
        // adapter reports.
        final Tab[] tabs = new Tab[]{
                Tab.AVAILABLE,
                Tab.USED
        };
        DrawerLayout drawerLayout = ((DrawerLayout) findViewById(R.id.main_dl));
        // The drawer stays locked closed, so the toolbar's navigation button acts only as a back
        // button.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar,this));
        viewController = ViewController.getViewController();
        viewController.setBonusesActivityLoaderView(loaderView);
        setSupportActionBar(mToolbar);
        changeToolbarName(false);
        final CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.main_vp);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tpi);

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // A click on the navigation button closes the activity rather than opening a drawer, and
        // the locked drawer's sliding progress is not synced to the icon.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(),
                mToolbar, null) {
            @Override
            public void onNavigationClick() {
                BonusesActivityTabs.this.finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The left arrow is used for every language except FAS, which gets the right-pointing
        // arrow.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        final PagerAdapter mPagerAdapter = new PagerAdapter(this, tabs);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // The activity and its loader view are registered with ViewController before the free-bet
        // history request goes out.
        ViewController.getViewController().setBonusesActivityTabs(this);
        NetworkController.getNetworkController().getFreeBetHistory();
    }

    /**
     * The details fragment is added, not swapped in, so the tab fragments stay below it. The
     * back-stack entry lets the back button remove it. The position is passed under a key taken
     * from a string resource, so the details fragment must read the same key.
     */
    public void goToBonusesDetailsFragment(int positionOfDetails){
        FragmentTransaction fragmentTransaction = BonusesActivityTabs.this
                .getSupportFragmentManager()
                .beginTransaction();
        BonusesDetailsFragment bonusesDetailsFragment = new BonusesDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(getString(R.string.bonus_details_id), positionOfDetails);
        bonusesDetailsFragment.setArguments(bundle);
        fragmentTransaction
                .add(R.id.bonuses_container, bonusesDetailsFragment, null)
                .addToBackStack(null)
                .commit();
        // The title switches to details here, and onBackPressed sets it back.
        changeToolbarName(true);
    }

    @Override
    public void onBackPressed() {
        // If the details fragment is on the back stack, super pops it; otherwise the activity
        // finishes. Either way the title goes back to the list title and a fade transition runs.
        super.onBackPressed(); changeToolbarName(false); overridePendingTransition(R.anim.fade_in, R.anim.fade_out); }

    private void changeToolbarName(boolean isDetails){
        // Does nothing when no support action bar is set.
        if (getSupportActionBar() != null){
            String title =  isDetails ? resources.getString(R.string.bonuses_details) : resources.getString(R.string.bonuses_account_view);
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(BonusesActivityTabs.this);
    }

    /**
     * Posts to the UI thread, so any thread may call it. The application context keeps the toast
     * from holding this activity.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each constant carries the string resource used as its tab label.
     */
    public enum Tab {
        AVAILABLE(R.string.available),
        USED(R.string.used);

        private final int resId;

        private Tab(int resId) {
            this.resId = resId;
        }

        public String getString(Resources res) {
            return res.getString(resId);
        }
    }

    /**
     * Keeps one fragment per position in mFragments, parallel to mTabs. Both arrays have the same
     * length, so the count is 2 here.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        Context context;
        Tab[] mTabs;
        Fragment[] mFragments;

        public PagerAdapter(AppCompatActivity activity, Tab[] tabs) {
            super(activity.getSupportFragmentManager());
            context = activity;
            mTabs = tabs;
            mFragments = new Fragment[mTabs.length];

        }

        @Override
        public Fragment getItem(int position) {
            // Fragments are built on first request only; later calls for the same position return
            // the cached instance.
            if (mFragments[position] == null) {
                switch (mTabs[position]) {
                    case AVAILABLE:
                        mFragments[position] = AvailableBonusesFragment.newInstance();
                        break;
                    case USED:
                        mFragments[position] = UsedBonusesFragment.newInstance();
                        break;
                }
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The label is upper-cased with the device's default locale.
            return mTabs[position].getString(context.getResources()).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    /**
     * Required by the listener interface; a toolbar group change needs no handling on this screen.
     */
    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {

    }
}
