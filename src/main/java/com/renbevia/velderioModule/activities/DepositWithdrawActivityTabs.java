package com.renbevia.velderioModule.activities;

import android.content.Intent;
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
import com.renbevia.velderioModule.fragments.DepositFragment;
import com.renbevia.velderioModule.fragments.WithdrawFragment;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Deposit and withdrawal through the payment server, one tab each. The tabs share the loader
 * that this screen registers with ViewController, and the payment page's result comes back here
 * and goes on to the deposit tab.
 */
public class DepositWithdrawActivityTabs extends AppCompatActivity {

    /**
     * Int extra: the ordinal of the tab to open; the deposit tab without it.
     */
    public static final String EXTRA_TAB = "tab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_tabs);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.deposit_withdraw_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both tabs ask for their payment methods as soon as they are made and end the loader
        // when the methods arrive, so it is registered and started first.
        CircularProgress loader = (CircularProgress) findViewById(R.id.loading_view);
        ViewController.getViewController().setWithdrawDepositLoader(loader);
        loader.start();
        // Lets the deposit tab reach this screen, for setGoToWelcomeActivity among other calls.
        ViewController.getViewController().setDepositWithdrawActivityTabs(this);

        final Tab[] tabs = Tab.values();
        ViewPager viewPager = (ViewPager) findViewById(R.id.screen_pager);
        viewPager.setAdapter(new TabsPagerAdapter(this, tabs.length, true) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment for each page the pager asks for; any tab other than DEPOSIT is
                // the withdrawal tab.
                return tabs[position] == Tab.DEPOSIT ? DepositFragment.newInstance() : WithdrawFragment.newInstance();
            }

            @Override
            int getTitle(int position) {
                return tabs[position].resId;
            }
        });
        // ViewPager clamps an out-of-range index to the first or last tab.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, Tab.DEPOSIT.ordinal()));
        ((TabLayout) findViewById(R.id.screen_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    /**
     * Called by the deposit tab when no app config is loaded: the welcome screen loads it again.
     */
    public void setGoToWelcomeActivity(boolean goToWelcomeActivity) {
        // false does nothing. true restarts the welcome screen and closes this one, so the config
        // is loaded again from the start.
        if (goToWelcomeActivity) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        }
    }

    /**
     * SendToPaymentPage (request 1) answers with the deposit tab's ordinal as result code and the
     * return address it reached under "data". Back on that page gives no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment comes from ViewController; when none is registered the result is dropped.
        DepositFragment depositFragment = ViewController.getViewController().getDepositFragment();
        // resultCode is compared with a Tab ordinal, so reordering Tab changes which results count
        // as deposits.
        if (requestCode == 1 && resultCode == Tab.DEPOSIT.ordinal() && data != null && depositFragment != null) {
            depositFragment.resultHandlerPayment(data.getStringExtra("data"));
        }
    }

    /**
     * The tabs in page order; the ordinal is also the result code of the payment page.
     */
    public enum Tab {
        /**
         * The order here is both the page order and the ordinals, so DEPOSIT must stay first for
         * the default tab and for the payment result.
         */
        DEPOSIT(R.string.wallet_item_deposit),
        WITHDRAW(R.string.tab_withdraw_cashier_view);

        /**
         * The string resource of the tab's title.
         */
        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }
    }
}
