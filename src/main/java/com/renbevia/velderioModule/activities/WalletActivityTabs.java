/*
 * Shows a tabbed pager of wallet screens: the balances tab always, and the transfer tab only when
 * the config enables transfers. The tabs array sets both the page count and the fragment and title
 * for each position, and the TabLayout mirrors the pager. The loader and the activity are handed
 * to ViewController before any page is built.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.fragments.InfoFragment;
import com.renbevia.velderioModule.fragments.TransferFragment;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Balances (InfoFragment) and, when the config enables transfers, the transfer between the main
 * and the casino balance (TransferFragment). Its loader is the wallet loader of ViewController.
 */
public class WalletActivityTabs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_tabs);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.wallet_item_balance));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // InfoFragment ends the wallet loader as soon as it is made, so the loader and this
        // screen are registered before the pager makes its fragments.
        ViewController.getViewController().setWalletActivityLoaderView((CircularProgress) findViewById(R.id.loading_view));
        ViewController.getViewController().setWalletActivityTabs(this);

        // With transfers off, the array is [INFO], giving a single page. With transfers on, it is
        // [INFO, TRANSFER], giving two pages. Both getItem and getTitle index this array, so a
        // page and its title always match.
        final Tab[] tabs = DataController.getInstance().getAppConfig().getMain().isTransferEnabled()
                ? new Tab[]{Tab.INFO, Tab.TRANSFER} : new Tab[]{Tab.INFO};
        ViewPager viewPager = (ViewPager) findViewById(R.id.screen_pager);
        viewPager.setAdapter(new TabsPagerAdapter(this, tabs.length, true) {
            @Override
            public Fragment getItem(int position) {
                // Any tab other than INFO gets a TransferFragment; a new Tab constant would need
                // its own case here.
                return tabs[position] == Tab.INFO ? InfoFragment.newInstance() : TransferFragment.newInstance();
            }

            @Override
            int getTitle(int position) {
                // Returns a string resource ID, not text; the adapter turns it into the tab's
                // title.
                return tabs[position].resId;
            }
        });
        ((TabLayout) findViewById(R.id.screen_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Transfer replies are posted through ViewController's context.
        ViewController.getViewController().setContext(this);
    }

    /**
     * Each constant holds the string resource for its tab title. The outer class reads resId
     * directly even though the field is private.
     */
    public enum Tab {
        INFO(R.string.wallet_tab_info),
        TRANSFER(R.string.withdraw_wallet_deposit_view_transfer);

        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }
    }
}
