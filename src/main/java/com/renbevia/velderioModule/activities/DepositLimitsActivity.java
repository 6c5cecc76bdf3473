/*
 * Lets the user view and edit day, week and month deposit limits. onCreate shows each limit row
 * only if the app config enables it and registers the activity with ViewController. It then asks
 * for the current limits through the integration controller or the regular NetworkController,
 * depending on the operator-integration flag. The reply arrives as performAction(19), which copies
 * the limits stored in DataController into the fields. Save checks the visible fields, disables
 * the button and sends a new DepositLimits through the same controller choice. SetInfoTextView
 * also lays out two icon info blocks.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.EditText;
import com.rey.material.widget.FloatingActionButton;

public class DepositLimitsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {
    private Toolbar mToolbar;
    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    private EditText dayDeposit, weekDeposit, monthDeposit;
    private FloatingActionButton saveButton;
    private Context context;
    private EditText singleDeposit;

    /**
     * Returns the quotient num/divisor rounded up, for non-negative num and positive divisor. For
     * example, roundUp(50, 24) = (50 + 23) / 24 = 73 / 24 = 3. A divisor of 0 throws
     * ArithmeticException.
     */
    public static int roundUp(int num, int divisor) {
        return (num + divisor - 1) / divisor;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_limits);
        context = this;

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.deposit_limits_account_view));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        saveButton = (FloatingActionButton) findViewById(R.id.dep_limit_update_save);
        saveButton.setIcon(getResources().getDrawable(R.drawable.ic_done_white_24dp), true);

        dayDeposit = (EditText) findViewById(R.id.max_day);
        dayDeposit.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});

        // GONE removes the row from the layout. Its validator at isDayDepositValid then always
        // passes, so a hidden row never blocks saving. The week and month rows below follow the
        // same rule.
        findViewById(R.id.day_layout).setVisibility(DataController.getInstance().getAppConfig().getDepositLimits().isHaveDayDepost() ? View.VISIBLE : View.GONE);
        weekDeposit = (EditText) findViewById(R.id.max_week);
        weekDeposit.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});

        findViewById(R.id.week_layout).setVisibility(DataController.getInstance().getAppConfig().getDepositLimits().isHaveWeekDepost() ? View.VISIBLE : View.GONE);
        monthDeposit = (EditText) findViewById(R.id.max_month);
        monthDeposit.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});

        findViewById(R.id.month_layout).setVisibility(DataController.getInstance().getAppConfig().getDepositLimits().isHaveMonthDepost() ? View.VISIBLE : View.GONE);

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // This registers the activity, before its limits are asked for, so ViewController can
        // route callbacks to it, such as performAction and enableDepositLimitsSaveButton.
        ViewController.getViewController().setDepositLimitsActivity(this);
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getDepositLimits();
        }
        else {
            NetworkController.getNetworkController().getDepositLimits();
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows enabled in config must be non-empty. One empty required field stops
                // the save with an error dialog, and nothing is sent.
                if (!isDayDepositValid() || !isWeekDepositValid() || !isMonthDepositValid()) {
                    DialogUtils.showErrorDialog(DepositLimitsActivity.this, context.getString(R.string.fill_all_fields), false);
                    return;
                }
                DepositLimits masterData = new DepositLimits();
                // An empty field is sent as "0" rather than an empty string. This applies to every
                // field, including ones whose row is hidden.
                masterData.setMaxDayDeposit(dayDeposit.getText().toString().equals("") ? "0" : dayDeposit.getText().toString());
                masterData.setMaxWeekDeposit(weekDeposit.getText().toString().equals("") ? "0" : weekDeposit.getText().toString());
                masterData.setMaxMonthDeposit(monthDeposit.getText().toString().equals("") ? "0" : monthDeposit.getText().toString());
                // Disabling the button stops repeated submissions while the request is pending.
                // Nothing in this class turns it back on, so the public
                // enableDepositLimitsSaveButton(true) must be called from outside.
                enableDepositLimitsSaveButton(false);

                // The same config flag as in onCreate picks the controller, so reading and saving
                // go through the same backend path.
                if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                    IntegrationNetworkController.getNetworkController().setDepositLimits(masterData);
                }
                else {
                    NetworkController.getNetworkController().setDepositLimits(masterData);
                }

            }
        });


        // onNavigationClick closes the keyboard and finishes instead of opening the drawer. The
        // drawer is locked closed above, and shouldSyncDrawerSlidingProgress returns false, so the
        // navigation icon never tracks drawer sliding.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                LogUtils.i("HK_LOG", "DepositLimitActivity onNavigationClick");
                ViewController.getViewController().closeKeyboard();
                finish();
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
        // The right-pointing arrow is used only when the current language is LanguageTypes.FAS.
        // Every other language gets the left arrow.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);


        // Two info blocks, with ids with and without the "_1" suffix, get the same split of side
        // text into under text.
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView iconRightSideText = (TextView) findViewById(R.id.icon_side_text);
        TextView iconUnderSideText = (TextView) findViewById(R.id.icon_under_text);
        SetInfoTextView(icon, iconRightSideText, iconUnderSideText);
        icon = (ImageView) findViewById(R.id.icon_1);
        iconRightSideText = (TextView) findViewById(R.id.icon_side_text_1);
        iconUnderSideText = (TextView) findViewById(R.id.icon_under_text_1);
        SetInfoTextView(icon, iconRightSideText, iconUnderSideText);

    }

    /**
     * Valid when config turns the day limit off, or when the field holds any text. The content
     * itself is not checked here; the input filter set in onCreate shapes what can be typed.
     */
    private boolean isDayDepositValid() {
        return !DataController.getInstance().getAppConfig().getDepositLimits().isHaveDayDepost() || !dayDeposit.getText().toString().isEmpty();
    }

    private boolean isWeekDepositValid() {
        return !DataController.getInstance().getAppConfig().getDepositLimits().isHaveWeekDepost() || !weekDeposit.getText().toString().isEmpty();
    }

    private boolean isMonthDepositValid() {
        return !DataController.getInstance().getAppConfig().getDepositLimits().isHaveMonthDepost() || !monthDeposit.getText().toString().isEmpty();

    }

    public void enableDepositLimitsSaveButton(boolean b) {
        saveButton.setEnabled(b);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets ViewController's context to this activity each time it returns to the foreground.
        ViewController.getViewController().setContext(this);


    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        super.addContentView(view, params);
    }


    /**
     * Posts to the UI thread, so callers on any thread may use it. The toast uses the application
     * context.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),
                        text,
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Only id 19 is handled, and every other id is ignored. The update runs on the UI thread
     * because callers may be off it. If any field or the stored limits are null, nothing changes.
     * A null limit value shows as an empty field.
     */
    public void performAction(int id) {
        switch (id) {
            case 19:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DepositLimits rec = DataController.getInstance().getDepositLimits();
                        if (dayDeposit != null && weekDeposit != null && monthDeposit != null && rec != null) {
                            dayDeposit.setText(rec.getMaxDayDeposit() == null ? "" : rec.getMaxDayDeposit());
                            weekDeposit.setText(rec.getMaxWeekDeposit() == null ? "" : rec.getMaxWeekDeposit());
                            monthDeposit.setText(rec.getMaxMonthDeposit() == null ? "" : rec.getMaxMonthDeposit());

                        }

                    }
                });
                break;
        }
    }

    /**
     * Reruns the text split for both info blocks after a configuration change, before passing the
     * change to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView iconRightSideText = (TextView) findViewById(R.id.icon_side_text);
        TextView iconUnderSideText = (TextView) findViewById(R.id.icon_under_text);
        SetInfoTextView(icon, iconRightSideText, iconUnderSideText);

        icon = (ImageView) findViewById(R.id.icon_1);
        iconRightSideText = (TextView) findViewById(R.id.icon_side_text_1);
        iconUnderSideText = (TextView) findViewById(R.id.icon_under_text_1);
        SetInfoTextView(icon, iconRightSideText, iconUnderSideText);


        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {

    }

    // Moves the part of the side text that doesn't fit next to the icon into the text below it.
    public void SetInfoTextView(final ImageView icon, final TextView iconRightSideText, final TextView iconUnderSideText) {
        // post defers the work until the views have been laid out, so getHeight, getLineCount and
        // getLayout return real values. For example, with an icon 100px high and 30px lines,
        // currentLines = roundUp(100, 30) = 4. If the side text has 6 lines, its height is set to
        // 120px. The text from the start of line index 4 onward moves to the under text, without
        // its final character. The side text keeps everything before the character preceding that
        // line start.
        icon.post(new Runnable() {
            @Override
            public void run() {
                int iconHeight = icon.getHeight();
                int lineHeight = iconRightSideText.getLineHeight();
                int currentLines = roundUp(iconHeight, lineHeight);

                if (currentLines < iconRightSideText.getLineCount()) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconRightSideText.getLayoutParams();
                    layoutParams.height = (lineHeight * currentLines);
                    iconRightSideText.setLayoutParams(layoutParams);
                    int rightTextLastCharIndex = iconRightSideText.getLayout().getLineStart(currentLines);
                    iconUnderSideText.setText(iconRightSideText.getText().toString().substring(rightTextLastCharIndex, iconRightSideText.getText().toString().length() - 1));
                    iconRightSideText.setText(iconRightSideText.getText().toString().substring(0, rightTextLastCharIndex - 1));
                }
            }
        });
    }
}
