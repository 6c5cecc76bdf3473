/*
 * Shows the signed-in user's account screen: name, id, balance, currency, an unread-message badge
 * and a list of menu rows that each open another screen. onCreate first checks that the app config
 * and its main section are loaded; if either is missing it opens the welcome screen and finishes.
 * It then builds the toolbar, binds the views, hides the rows the main config switches off, fills
 * in the profile fields and asks DataController to fetch the profile from the network. The
 * activity hands itself to the shared ViewController, which reaches it through its public refresh
 * methods; onResume points the controller back at this activity and rebuilds the navigation
 * drawer.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.preferences.PreferencesActivity;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;

/**
 * Acts as the toolbar group listener and as a ViewUpdater; of the ViewUpdater methods, only
 * performAction does any work here.
 */
public class AccountActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener, ViewUpdater {

    // *************************************************************************
    // Constants
    // *************************************************************************

    public static final String TAG = AppCompatActivity.class.getSimpleName();


    // *************************************************************************
    // Fields
    // *************************************************************************

    private Context context;
    /**
     * Re-read from DataController's profile data on every setAccountData and performAction call,
     * so it follows whatever profile the controller currently holds.
     */
    private UserProfileGlobal userProfile;
    private TextView userName;
    private TextView userId;
    private TextView userBalance;
    private TextView currency;
    private RelativeLayout helpLayoutFaq;
    private RelativeLayout helpLayoutCredits;
    private RelativeLayout helpLayoutRules;
    private RelativeLayout helpLayoutTermsAndConditions;
    private RelativeLayout helpLayoutResponsibleGaming;
    /**
     * These row containers start visible from the layout and are set to GONE only when the
     * matching main-config flag is false.
     */
    private RelativeLayout messagesMainLayout;
    private RelativeLayout bonuseseMainLayout;
    private RelativeLayout timeOutMainLayout;
    private RelativeLayout selfExclMainLayout;
    private RelativeLayout depositLimitsMainLayout;
    private RelativeLayout verifyAccountMainLayout;
    /**
     * Wraps the five help rows and is hidden as a whole when none of their flags is set.
     */
    private LinearLayout helpMainLayout;
    private ViewController viewController;
    /**
     * Badge text view; setUnreadMsgCount toggles it only between VISIBLE and INVISIBLE.
     */
    private TextView unreadMsgCount;
    /**
     * Looked up only when performAction handles the bonus update, not during onCreate.
     */
    private TextView bonusValue;
    /**
     * Set only in onCreate, from the loaded AppConfig; intAccountData decides row visibility from
     * it.
     */
    private AppConfig.MainConfig mainConfig;
    /**
     * Set when the config or its main section is missing, before the activity is sent back to the
     * welcome screen.
     */
    private boolean goToWelcomeActivity;
    /**
     * Bound in onCreate after intAccountData, so enableLogoutBtn can only be used once onCreate
     * has run.
     */
    private Button logoutBtn;
    /**
     * Created lazily by getDelegate and then reused, so the toolbar manager and later callers
     * share one delegate.
     */
    private AppCompatDelegate mDelegate;

    // *************************************************************************
    // Methods
    // *************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);

        // The config is read once here; later rebuilds of the screen use mainConfig rather than
        // asking again.
        AppConfig appConfig = DataController.getInstance().getAppConfig();

        // Starts false and becomes true when either the AppConfig or its main section is null.
        goToWelcomeActivity = false;
        if (appConfig != null) {
            mainConfig = appConfig.getMain();
            if (mainConfig == null) {
                goToWelcomeActivity = true;
            }
        } else {
            goToWelcomeActivity = true;
        }
        if (goToWelcomeActivity) {
            // finish() does not leave onCreate, so the setup below still runs; intAccountData
            // repeats the mainConfig null check.
            WelcomeViewActivity.startActivity(this, true);
            this.finish();
        }
        viewController = ViewController.getViewController();
        // Must be set before initToolbar and intAccountData, which pass it to
        // UtilsDevice.setStatusBar and ContextCompat.getColor.
        context = this;

        initToolbar();
        // Binds the TextViews that setAccountData writes into, so it has to run before
        // setAccountData.
        intAccountData();
        setAccountData();
        // Starts a network refresh of the profile; the fields just filled show whatever profile
        // DataController already holds.
        DataController.getInstance().getUserProfileFromNetworkController();

        logoutBtn = (Button) findViewById(R.id.logout_btn);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen first, then disables the controller's logout buttons and runs
                // its logout view flow.
                finish();
                viewController.enableLogoutButtons(false);
                ViewController.getViewController().logoutView();
            }
        });
        // Hands this instance to the shared controller, so it can later reach enableLogoutBtn,
        // setAccountData and the other public methods.
        viewController.setAccountActivity(AccountActivity.this);
    }

    /**
     * Enables or disables the logout button; it needs logoutBtn, which is bound in onCreate.
     */
    public void enableLogoutBtn(boolean flag){
    	logoutBtn.setEnabled(flag);
    }

    @Override
    protected void onResume() {
    	super.onResume();
        // Keeps the soft keyboard hidden whenever the screen comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Points the shared controller at this activity again, since another screen may have set
        // its context in the meantime.
        viewController.setContext(this);
        // Refreshes the badge from the controller's current count each time the screen resumes.
        setUnreadMsgCount(ViewController.getViewController().getUnreadMsgCount());
        initDrawer();
    }

    private void initToolbar() {


        final Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.acc_menu_title));
        // Uses the lazily created delegate from getDelegate, with fade in and fade out animations
        // for toolbar group changes.
        ToolbarManager mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // isBackState returns true, so the navigation icon acts as a back button; tapping it
        // finishes the activity without syncing drawer sliding progress.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, null){
            @Override
            public void onNavigationClick() {
                AccountActivity.this.finish();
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
        // The arrow points right only when the current language is LanguageTypes.FAS and points
        // left for every other language.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        // Applies the layout params that UtilsDevice computes for the status bar, using the
        // context set in onCreate.
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, context));
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Does nothing when the profile is null. Otherwise it posts the updates to the UI thread, so
     * it can be called from a background thread.
     */
    public void setAccountData() {
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if (userProfile != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Inserts the unique id into the user_id format string; the balance is shown
                    // as String.valueOf of the raw value.
                    userId.setText(String.format(getString(R.string.user_id), userProfile.getUniqueId()));
                    userBalance.setText(String.valueOf(userProfile.getBalance()));
                    // A null currency name or username leaves the text view with its previous
                    // text.
                    if (userProfile.getCurrencyName() != null) {
                        currency.setText(userProfile.getCurrencyName());
                    }
                    if (userProfile.getUsername() != null) {
                        userName.setText(userProfile.getUsername());
                    }
                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds this screen's drawer layout to the shared controller, then has the controller refresh
     * the drawer view and its data.
     */
    private void initDrawer() {
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_account);
        viewController.setMainNavigationDrawer(mDrawerLayout, this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
    }

    /**
     * Binds the header views and the menu rows, wires each row to its target screen and applies
     * the main-config visibility flags.
     */
    private void intAccountData() {
        // Icon
        TextView balanceIconFont = (TextView) findViewById(R.id.balance_icon);

        // Any failure while setting the icon is printed and skipped, so the rest of the views
        // still get bound.
        try {
            IconsUtils.setIcon(balanceIconFont, DataController.iconsConteyner.icon_iconset_cash, IconsTypeEnum.icon_iconset_cash);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tints the balance icon gold; this needs context, which onCreate sets before calling this
        // method.
        balanceIconFont.setTextColor(ContextCompat.getColor(context, R.color.gold));
        // *********** Texts **********

        // user name
        userName = (TextView) findViewById(R.id.user_name);
        // user id
        userId = (TextView) findViewById(R.id.user_id);
        // user balance
        userBalance = (TextView) findViewById(R.id.balance);
        // ListItem
        final com.rey.material.widget.TextView accountItemWallet = (com.rey.material.widget.TextView) findViewById(R.id.account_item_wallet);
        final com.rey.material.widget.TextView accountItemChangePassword = (com.rey.material.widget.TextView) findViewById(R.id.account_item_change_password);
        final com.rey.material.widget.TextView accountItemTimeOutActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_time_out);
        final com.rey.material.widget.TextView accountItemSelfExclusionActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_self_exclusion);
        final com.rey.material.widget.TextView accountItemMessagesActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_messages);
        final com.rey.material.widget.TextView accountItemPersonalDetailsActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_personal_details);
        final com.rey.material.widget.TextView accountItemPreferencesActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_manage_notifications);
        final com.rey.material.widget.TextView accountItemVerifyAccountActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_verify_account);
        final com.rey.material.widget.TextView accountItemDepositLimitsActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_deposit_limits);
        final com.rey.material.widget.TextView accountItemFAQActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_faq);
        final com.rey.material.widget.TextView accountItemCopyrightCreditsActivity = (com.rey.material.widget.TextView) findViewById(R.id.account_item_copyright_credits);
        final com.rey.material.widget.TextView accountItemTermsConditions = (com.rey.material.widget.TextView) findViewById(R.id.account_item_terms_conditions);
        final com.rey.material.widget.TextView accountItemResponsibleGaming = (com.rey.material.widget.TextView) findViewById(R.id.account_item_res_gaming);
        final com.rey.material.widget.TextView accountItemBonuses = (com.rey.material.widget.TextView) findViewById(R.id.account_item_bonuses);
        final com.rey.material.widget.TextView accountItemRules = (com.rey.material.widget.TextView) findViewById(R.id.account_item_rules);
        currency = (TextView) findViewById(R.id.user_currency);
        unreadMsgCount = (TextView) findViewById(R.id.unread_ms_count);
        //updating unread msg count
        setUnreadMsgCount(ViewController.getViewController().getUnreadMsgCount());

        // ListItems Listeners
        accountItemWallet.setOnClickListener(new OnMenuItemClickCheckedListener(WalletActivity.class));
        accountItemChangePassword.setOnClickListener(new OnMenuItemClickCheckedListener(ChangePasswordActivity.class));
        accountItemTimeOutActivity.setOnClickListener(new OnMenuItemClickCheckedListener(TimeOutActivity.class));
        accountItemSelfExclusionActivity.setOnClickListener(new OnMenuItemClickCheckedListener(SelfExclusionActivity.class));
        accountItemMessagesActivity.setOnClickListener(new OnMenuItemClickCheckedListener(MessagesActivityTabs.class));
        accountItemPersonalDetailsActivity.setOnClickListener(new OnMenuItemClickCheckedListener(PersonalDetailsTabs.class));
        accountItemVerifyAccountActivity.setOnClickListener(new OnMenuItemClickCheckedListener(VerifyAccountActivity.class));
        accountItemPreferencesActivity.setOnClickListener(new OnMenuItemClickCheckedListener(PreferencesActivity.class));
        accountItemDepositLimitsActivity.setOnClickListener(new OnMenuItemClickCheckedListener(DepositLimitsActivity.class));
        accountItemFAQActivity.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        accountItemCopyrightCreditsActivity.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        accountItemTermsConditions.setOnClickListener(new OnMenuItemClickCheckedListener(TermsAndConditionsActivity.class));
        accountItemResponsibleGaming.setOnClickListener(new OnMenuItemClickCheckedListener(ResponsibleGamblingsActivity.class));
        accountItemBonuses.setOnClickListener(new OnMenuItemClickCheckedListener(BonusesActivityTabs.class));
        accountItemRules.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        // **********************************************HIDE AND SHOW LAYOUT*****************************************************************************************

        helpMainLayout = (LinearLayout) findViewById(R.id.help_and_other_layout);
        helpLayoutFaq = (RelativeLayout) findViewById(R.id.faq_rel_layout);
        helpLayoutCredits = (RelativeLayout) findViewById(R.id.credit_rel_layout);
        helpLayoutRules = (RelativeLayout) findViewById(R.id.rules_rel_layout);
        helpLayoutTermsAndConditions = (RelativeLayout) findViewById(R.id.terms_rel_layout);
        helpLayoutResponsibleGaming = (RelativeLayout) findViewById(R.id.res_gaming_rel_layout);
        messagesMainLayout = (RelativeLayout) findViewById(R.id.account_messages_main_layout);
        bonuseseMainLayout = (RelativeLayout) findViewById(R.id.account_bonuses_main_layout);
        timeOutMainLayout = (RelativeLayout) findViewById(R.id.account_time_out_main_layout);
        selfExclMainLayout = (RelativeLayout) findViewById(R.id.account_self_excl_main_layout);
        depositLimitsMainLayout = (RelativeLayout) findViewById(R.id.account_deposit_limits_main_layout);
        verifyAccountMainLayout = (RelativeLayout)findViewById(R.id.account_verify_main_layout);
        // With no main config, no rows are hidden and the activity redirects to the welcome screen
        // below.
        if (mainConfig != null) {

            // The help block shows when at least one help flag is true, and then each row whose
            // flag is false is hidden. For example, with only isHaveFaq true, the block stays
            // visible but the rules, terms, credits and responsible-gaming rows are hidden.
            if (mainConfig.isHaveFaq() || mainConfig.isHaveCopyrightAndCredit() || mainConfig.isHaveTermsConditions() || mainConfig.isHaveRules() || mainConfig.isHaveResponsibleGaming()) {
                helpMainLayout.setVisibility(View.VISIBLE);
                if (!mainConfig.isHaveRules()) {
                    helpLayoutRules.setVisibility(View.GONE);
                }
                if (!mainConfig.isHaveFaq()) {
                    helpLayoutFaq.setVisibility(View.GONE);
                }
                if (!mainConfig.isHaveTermsConditions()) {
                    helpLayoutTermsAndConditions.setVisibility(View.GONE);
                }
                if (!mainConfig.isHaveCopyrightAndCredit()) {
                    helpLayoutCredits.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveResponsibleGaming()) {
                    helpLayoutResponsibleGaming.setVisibility(View.GONE);
                }
            } else {
                helpMainLayout.setVisibility(View.GONE);
            }

            // The bonuses row depends on freeBetEnabled, while the bonus value in performAction
            // depends on isBonusesEnabled.
            if (!mainConfig.freeBetEnabled()) {
                bonuseseMainLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveMessages()) {
                messagesMainLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveTimeOut()) {
                timeOutMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isHaveSelfExclusion()) {
                selfExclMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isDepositLimits()) {
                depositLimitsMainLayout.setVisibility(View.GONE);
            }
            if (!mainConfig.isHaveVerifyAccount()) {
                verifyAccountMainLayout.setVisibility(View.GONE);
            }
            if ( !mainConfig.isChangePasswordEnabled()){
                // The change-password row is looked up by id only here and hidden when that
                // feature is off.
                findViewById(R.id.change_password_layout).setVisibility(View.GONE);
            }

        } else {
            // Same fallback as in onCreate: open the welcome screen with the true flag and close
            // this activity.
            goToWelcomeActivity = true;
            WelcomeViewActivity.startActivity(this, true);
            AccountActivity.this.finish();
        }

    }

    /**
     * Click listener that opens one fixed activity class and adds extras that depend on which row
     * was clicked.
     */
    private class OnMenuItemClickCheckedListener implements View.OnClickListener {
        private Class activityClass;

        public OnMenuItemClickCheckedListener(Class activityClass) {
            this.activityClass = activityClass;
        }

        @Override
        public void onClick(View v) {
            // Built with the activity's context field, so it relies on onCreate having set that
            // field before any click.
            Intent intent = new Intent(context, activityClass);
            // The three CMS-backed rows pass their item type, a first-time flag and a title string
            // to the shared target screen.
            if (v.getId() == R.id.account_item_faq) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.FAQ);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.faq_account_view));

            } else if (v.getId() == R.id.account_item_rules) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.RULES);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.rules_account_view));
            } else if (v.getId() == R.id.account_item_copyright_credits) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.COPYRIGHT);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.copyright_and_legal_account_view));
            } else if (v.getId() == R.id.account_item_manage_notifications) {
                // The notifications row opens PreferencesActivity with its EXTRA_PREFERENCES flag
                // set to true.
                intent.putExtra(PreferencesActivity.EXTRA_PREFERENCES, true);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The badge is switched only between VISIBLE and INVISIBLE. For a count of 0 while visible, it
     * is hidden. For a count of 3 while invisible, the text becomes "3" and it is shown. In every
     * other case only the text changes; a count of 0 while invisible sets "0" but the badge stays
     * hidden.
     */
    public void setUnreadMsgCount(int count) {
        String countS = "" + count;
        if (count == 0 && unreadMsgCount.getVisibility() == View.VISIBLE) {
            unreadMsgCount.setVisibility(View.INVISIBLE);
        } else if (count != 0 && unreadMsgCount.getVisibility() == View.INVISIBLE) {
            unreadMsgCount.setText(countS);
            unreadMsgCount.setVisibility(View.VISIBLE);
        } else {
            unreadMsgCount.setText(countS);
        }
    }

    /**
     * Creates the delegate with a null callback the first time it is asked for, then returns that
     * same instance on every later call.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

    @Override
    public void notifyViewUpdate(boolean isUpdate) {

    }

    @Override
    public void showError(String text) {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Handles only action id 8, the bonus balance update; any other id is ignored and the name
     * argument is not used.
     */
    @Override
    public void performAction(int actionId, String name) {
        switch (actionId) {
            // bonus balance update
            case 8: {
                bonusValue = (TextView) findViewById(R.id.bonus_value);
                // Re-reads the profile so the bonus comes from the latest profile data.
                userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
                final UserCasinoBalance casinoBalance = userProfile != null ? userProfile.getCasinoBalance() : null;
                // The bonus text is updated only when the profile and its casino balance both
                // exist and the main config has bonuses enabled; otherwise the previous text
                // stays.
                if (userProfile != null && casinoBalance != null && DataController.getInstance().getAppConfig().getMain().isBonusesEnabled()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The bonus amount is appended straight after the bonus_value string
                            // with no separator, and the update is posted to the UI thread.
                            bonusValue.setText(getString(R.string.bonus_value) + casinoBalance.getBonus());
                        }
                    });
                }
            }
            break;
        }
    }
}
