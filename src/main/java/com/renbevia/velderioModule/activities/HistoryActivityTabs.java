/*
 * Shows a date period, a Show button and a ViewPager with one page per entry in tabs. onCreate
 * builds the default period, registers the loader and this screen with ViewController, and only
 * then creates the pager whose fragments fetch their own history. Show hands the shared from and
 * to calendars to the fragment of the open tab, taken back from ViewController, and starts that
 * tab's request. Each side reports whether it may be asked again through its own setter, and
 * updateShowButton applies the flag of whichever tab is visible.
 */
package com.renbevia.velderioModule.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.fragments.CasinoHistoryFragment;
import com.renbevia.velderioModule.fragments.HistoryFragment;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Transaction history and, when the config has a casino, casino history, one tab each. The period
 * chosen here is shown for the open tab with the Show button, which is off while that tab's
 * request is under way.
 */
public class HistoryActivityTabs extends AppCompatActivity {

    private ViewPager viewPager;
    private Tab[] tabs;
    private Button showButton;
    private TextView fromTextView;
    private TextView toTextView;
    private Calendar from;
    private Calendar to;
    private boolean transactionHistoryClickable = true;
    private boolean casinoHistoryClickable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tabs);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.wallet_item_history));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The default period of the history fragments: six days back from midnight through now.
        from = Calendar.getInstance();
        // Example: opened at 15:40 on the 10th, from becomes 00:00:00 on the 4th while to stays at
        // 15:40 on the 10th, seven calendar days in all.
        from.add(Calendar.DAY_OF_MONTH, -6);
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        to = Calendar.getInstance();
        fromTextView = (TextView) findViewById(R.id.history_from);
        toTextView = (TextView) findViewById(R.id.history_to);
        drawPeriod();
        // Each listener holds the calendar object itself, so a picked date changes from or to in
        // place and the next Show uses it.
        fromTextView.setOnClickListener(new OnDateClickListener(from));
        toTextView.setOnClickListener(new OnDateClickListener(to));
        showButton = (Button) findViewById(R.id.history_show);
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory();
            }
        });

        // Each tab asks for its history as soon as it is made and ends the loader when the list
        // is drawn, so the loader and this screen are registered first.
        CircularProgress loader = (CircularProgress) findViewById(R.id.loading_view);
        ViewController.getViewController().setHistoryLoader(loader);
        loader.start();
        ViewController.getViewController().setHistoryTabsActivity(this);

        // With no casino there is one tab, so index 0 is always TRANSACTIONS and the casino flag
        // is never read by updateShowButton.
        tabs = DataController.getInstance().getAppConfig().getPayment().isHaveCasino()
                ? new Tab[]{Tab.TRANSACTIONS, Tab.CASINO} : new Tab[]{Tab.TRANSACTIONS};
        viewPager = (ViewPager) findViewById(R.id.screen_pager);
        // The page count is tabs.length, and getItem and getTitle both map a position through
        // tabs, so page order follows the array.
        viewPager.setAdapter(new TabsPagerAdapter(this, tabs.length, true) {
            @Override
            public Fragment getItem(int position) {
                // Any tab other than TRANSACTIONS gets a CasinoHistoryFragment.
                return tabs[position] == Tab.TRANSACTIONS ? HistoryFragment.newInstance() : CasinoHistoryFragment.newInstance();
            }

            @Override
            int getTitle(int position) {
                return tabs[position].resId;
            }
        });
        // Switching pages re-applies the visible tab's flag, so a casino request under way doesn't
        // disable Show on the transactions tab, or the reverse.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateShowButton();
            }
        });
        ((TabLayout) findViewById(R.id.screen_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history lists are drawn through ViewController's context.
        ViewController.getViewController().setContext(this);
    }

    private void showHistory() {
        ViewController viewController = ViewController.getViewController();
        // Only the open tab's fragment gets the period and the request; the other tab is left as
        // it was.
        if (tabs[viewPager.getCurrentItem()] == Tab.TRANSACTIONS) {
            viewController.getHistoryFragment().setFrom(from);
            viewController.getHistoryFragment().setTo(to);
            viewController.historyCall();
        } else {
            viewController.getCasinoHistoryFragment().setFrom(from);
            viewController.getCasinoHistoryFragment().setTo(to);
            viewController.casinoHistoryCall();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void drawPeriod() {
        // Day first, two digits each for day and month: the 4th of March prints as 04.03 followed
        // by the four-digit year.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        fromTextView.setText(getString(R.string.history_from, format.format(from.getTime())));
        toTextView.setText(getString(R.string.history_to, format.format(to.getTime())));
    }

    /**
     * Records whether the transactions request may be started again; the button follows it only
     * while that tab is open.
     */
    public void setTransactionHistoryClickable(boolean state) {
        transactionHistoryClickable = state;
        updateShowButton();
    }

    /**
     * Same as the transactions setter, for the casino tab.
     */
    public void setCasinoHistoryClickable(boolean state) {
        casinoHistoryClickable = state;
        updateShowButton();
    }

    private void updateShowButton() {
        showButton.setEnabled(tabs[viewPager.getCurrentItem()] == Tab.TRANSACTIONS ? transactionHistoryClickable : casinoHistoryClickable);
    }

    /**
     * Picks the day of one end of the period; the time of day is kept.
     */
    private class OnDateClickListener implements View.OnClickListener {
        private final Calendar date;

        OnDateClickListener(Calendar date) {
            this.date = date;
        }

        @Override
        public void onClick(View v) {
            // The dialog opens on the day the calendar currently holds.
            new DatePickerDialog(HistoryActivityTabs.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker's zero-based month matches Calendar's, so it is passed unchanged;
                    // hour, minute and second are left as they were.
                    date.set(year, monthOfYear, dayOfMonth);
                    // Only the labels are redrawn; nothing is fetched until Show is pressed.
                    drawPeriod();
                }
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * The order of the tabs array, not of this enum, decides page order; resId is the title shown
     * in the TabLayout.
     */
    public enum Tab {
        TRANSACTIONS(R.string.history_tab_transactions),
        CASINO(R.string.history_tab_casino);

        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }
    }
}
