/*
 * Builds and runs a side navigation drawer for an Android activity. The constructor finds the
 * drawer's views, wires click listeners, sets icon glyphs, picks the highlighted row and hides
 * rows that the app config turns off. The drawer has a signed-in form and a signed-out form, which
 * setSignInView and setSignOutView swap with 300 ms fades. The signed-in form has a primary and a
 * secondary content area, which changeNavigationDrawerContent swaps when the header is tapped. Row
 * clicks go through OnMenuItemClickListener, which uses the owning activity's simple class name to
 * decide whether to finish it, start another activity or move the bet slip panel held by
 * ViewController. Two static flags carry the header and submenu state over to the next drawer
 * instance.
 */
package com.renbevia.velderioModule.navigationDrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.DepositLimitsActivity;
import com.renbevia.velderioModule.activities.DocumentListActivity;
import com.renbevia.velderioModule.activities.FavoritesActivity;
import com.renbevia.velderioModule.activities.GameActivity;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.MessagesActivityTabs;
import com.renbevia.velderioModule.activities.MyBetsActivityTabs;
import com.renbevia.velderioModule.activities.PersonalDetailsTabs;
import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.activities.SelfExclusionActivity;
import com.renbevia.velderioModule.activities.TimeOutActivity;
import com.renbevia.velderioModule.activities.VerifyAccountActivity;
import com.renbevia.velderioModule.activities.WalletActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.ourApps.activities.OurAppsActivity;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.renbevia.velderioModule.utils.ViewUtils;
import com.rey.material.widget.TextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * One instance belongs to each activity that shows a drawer. Most methods use view references
 * found once by id in the constructor, so they assume the layout passed in contains all of those
 * ids.
 */
public class NavigationDrawer {

    /**
     * Static, so it outlives this instance. It is true while the secondary content is showing
     * after a header tap, and the next drawer's constructor reads it to open in the same state.
     * changeNavigationDrawerContent flips it when each swap ends, and setSignInView clears it.
     */
    private static boolean isClickedOnHeader = false;
    /**
     * Static record of whether the account submenu was last expanded. The submenu header click
     * sets it, and the constructor reads it to show the submenu at once without the expand
     * animation.
     */
    private static boolean isClickedOnSubMenu = false;
    /**
     * Row ids passed to setSelectedCurrentMenuItem and carried by OnMenuItemClickListener. They
     * serve as switch case labels, so each value must stay distinct. The _SIGH_OUT ids name the
     * copies of rows shown in the signed-out menu; the other ids belong to the signed-in menu or
     * the account submenu.
     */
    public final static int GAMES = 0;
    public final static int MY_LISTS = 1;
    public final static int BETSLIP = 2;
    public final static int MY_BETS = 3;
    public final static int ACCOUNT = 4;
    public final static int WALLET = 5;
    public final static int MESSAGES = 6;
    public final static int ACCOUNT_SUB_PERSONAL_DETAILS = 7;
    public final static int ACCOUNT_SUB_CHANGE_PASSWORD = 8;
    public final static int ACCOUNT_SUB_SELF_EXCLUSION = 9;
    public final static int ACCOUNT_SUB_DEPOSIT_LIMITS = 10;
    public final static int GAMES_SIGH_OUT = 13;
    public final static int ACCOUNT_SUB_VERIFY_ACCOUNT = 12;
    public static final int MY_LISTS_SIGH_OUT = 15;
    public static final int BETSLIP_SIGH_OUT = 16;
    public static final int OUR_APPS = 17;
    public static final int OUR_APPS_SIGH_OUT=18;
    public static final int LIVE_CHAT=20;
    public static final int LIVE_CHAT_SIGH_OUT=21;
    public static final int ADD_DOCUMENT=22;
    public static final int ACCOUNT_SUB_TIME_OUT =19;
    /**
     * Vertical offset in pixels given to the primary content as it fades out in
     * changeNavigationDrawerContent. A negative value moves it upward, and the reverse swap
     * animates it back to 0.
     */
    public static final int HIDE_TRANSLATE_Y = -300;


    /**
     * Drawable ids for the header arrow. The same id is stored as the arrow's tag, and
     * changeNavigationDrawerContent reads the tag, not the image, to tell which way to swap.
     */
    private final int ARROW_UP = R.drawable.android_arrow_dropup;
    private final int ARROW_DOWN = R.drawable.android_arrow_dropdown;

    private ImageView mAccountSwitcherArrow;
    private Context mContext;

    private TextView accountSubItemChangePassword;
    private TextView accountSubItemVerifyAccount;
    private TextView accountItemSubSelfExclusionActivity;
    private TextView accountItemSubTimeOutActivity;
    private TextView accountItemSubPersonalDetailsActivity;
    private TextView accountItemSubDepositLimitsActivity;

    private android.widget.TextView mUserName;
    private android.widget.TextView mUserUniqueId;
    private android.widget.TextView mBalance;
    private android.widget.TextView logoTitle;
    private android.widget.TextView currencyName;
    private android.widget.TextView regText;

    /**
     * Bet slip count badges for the signed-in and signed-out menus; setBetSlipCount always updates
     * both.
     */
    private android.widget.TextView betSlipBadgeCount;
    private android.widget.TextView betSlipBadgeCountSignout;

    private android.widget.TextView currencyIconFont;
    private android.widget.TextView logoutFont;
    private LinearLayout messagesMainLayout;
    private ImageView mgaLogo;
    private RelativeLayout selfExclusionMainLayout;
    private RelativeLayout timeOutLayout;
    private RelativeLayout depositLimitsMainLayout;
    private RelativeLayout depositVerifyMainLayout;
    private RelativeLayout ourAppsMainLayoutLoginState;
    private RelativeLayout ourAppsMainLayoutLogOutState;
    private RelativeLayout liveChatMainLayoutLoginState;
    private RelativeLayout liveChatMainLayoutLogOutState;
    private RelativeLayout changePasswordLayout;

    private android.widget.TextView settingsFont;

    private LinearLayout signinDrawerHeader;
    /**
     * Stops changeNavigationDrawerContent from starting a second swap while one is animating. It
     * is cleared when a swap starts and set back when the swap ends or is cancelled, and also when
     * setSignInView finishes hiding the signed-out content.
     */
    private boolean allowChange = true;

    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;

    private LinearLayout mDrawerEntriesRootView;

    private TextView mDrawerItemsGames;
    private TextView mDrawerItemsMyLists;
    private TextView mDrawerItemsBetSlip;
    private TextView mDrawerItemsMyBets;
    private TextView mDrawerItemsAccount;
    private TextView mDrawerItemsWallet;
    private TextView mDrawerItemsOurApps;
    private TextView mDrawerItemsOurAppsSighOut;
    private TextView mDrawerItemsLiveChat;
    private TextView mDrawerItemsLiveChatSighOut;
    private TextView mDrawerItemsMessages;
    private TextView itemSettings;
    private TextView mDrawerItemsGamesSighOut;
    private TextView mDrawerItemsMyListsSighOut;
    private TextView mDrawerItemsBetSlipSighOut;
    private TextView itemLogout;
    private TextView mDrawerItemsAccountWithSubMenu;


    private LinearLayout accountSubMenuContent;
    /**
     * Primary and secondary content are the two signed-in areas that the header swaps between.
     * Logout content is the signed-out menu. The two header layouts are exchanged by setSignInView
     * and setSignOutView.
     */
    private LinearLayout navDrawerSecondaryContent;
    private LinearLayout navDrawerPrimaryContent;
    private LinearLayout navDrawerLogoutContent;
    private LinearLayout signoutDrawerHeader;
    private TextView addDocumentActivity;

    private Activity drawerCreatorActivity;
    /**
     * Simple class name of the owning activity. It is compared against AccountActivity,
     * GameActivity and MainActivity to choose what row clicks do.
     */
    private String drawerCreatorActivityName;

    /**
     * Id of the highlighted row. The starting value -1 matches no row id, so the first click on
     * any row is handled. A click on the row already recorded here only closes the drawer.
     */
    private int currentSelectedItem = -1;
    /**
     * Shared ViewController instance that holds the bet slip panel and the main drawer; many click
     * paths go through it.
     */
    private ViewController viewController;

    /**
     * Expects drawerLayout to contain the navigation view, the toolbar and the entries root with
     * every id looked up below, because the results are cast and used without null checks. Setup
     * order matters: mContext must exist before setRegisterTextForSignIn, viewController before
     * initNavigationDrawer (which queries the bet slip panel), and the row views before
     * initNavigationDrawer highlights the starting row.
     */
    public NavigationDrawer(DrawerLayout drawerLayout, Activity activityClass) {
        this.drawerCreatorActivity = activityClass;
        this.drawerCreatorActivityName = activityClass.getClass().getSimpleName();
        this.mDrawerLayout = drawerLayout;
        NavigationView nv = (NavigationView) drawerLayout.findViewById(R.id.navigation_view);
        // Hides the scroll bar on the NavigationView's first child, the container that scrolls its
        // content.
        nv.getChildAt(0).setVerticalScrollBarEnabled(false);
        mToolbar = (Toolbar) mDrawerLayout.findViewById(R.id.toolbar);

        mDrawerEntriesRootView = (LinearLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_linearLayout_entries_root_view);
        messagesMainLayout = (LinearLayout) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_messages_main_layout);
        selfExclusionMainLayout = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_self_exc_main_layout);
        timeOutLayout = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_timeout_main_layout);
        depositLimitsMainLayout = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_deposit_limits_main_layout);
        depositVerifyMainLayout = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_verify_main_layout);
        ourAppsMainLayoutLoginState = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.our_apps_main_layout_login);
        ourAppsMainLayoutLogOutState = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.our_apps_main_layout_logout);
        liveChatMainLayoutLoginState = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.live_chat_main_layout_login);
        liveChatMainLayoutLogOutState = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.live_chat_main_layout_logout);
        changePasswordLayout = (RelativeLayout) mDrawerEntriesRootView.findViewById(R.id.change_password_layout);

        mDrawerItemsGames = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_games);
        mDrawerItemsMyLists = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_my_lists);
        mDrawerItemsBetSlip = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_betslip);
        mDrawerItemsMyBets = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_my_bets);
        mDrawerItemsAccount = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_account);
        mDrawerItemsWallet = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_wallet);
        mDrawerItemsOurApps = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_our_apps);
        mDrawerItemsOurAppsSighOut = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_our_apps_sign_out);
        mDrawerItemsLiveChat = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_live_chat);
        mDrawerItemsLiveChatSighOut = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_live_chat_sign_out);
        mDrawerItemsMessages = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_messages);
        itemSettings = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_settings);
        mDrawerItemsGamesSighOut = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_games_sign_out);
        mDrawerItemsMyListsSighOut = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_my_lists_sign_out);
        mDrawerItemsBetSlipSighOut = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_betslip_sign_out);
        itemLogout = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_logout);
        mDrawerItemsAccountWithSubMenu = (TextView) mDrawerEntriesRootView.findViewById(R.id.item_account_with_sub_menu);

        accountSubMenuContent = (LinearLayout) mDrawerEntriesRootView.findViewById(R.id.account_sub_menu_content);
        navDrawerSecondaryContent = (LinearLayout) mDrawerEntriesRootView.findViewById(R.id.nav_drawer_secondary_content);
        navDrawerPrimaryContent = (LinearLayout) mDrawerEntriesRootView.findViewById(R.id.nav_drawer_primary_content);
        navDrawerLogoutContent = (LinearLayout) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_logout);
        signoutDrawerHeader = (LinearLayout) mDrawerEntriesRootView.findViewById(R.id.signout_background);

        // The context comes from the view hierarchy and is used later to start activities and read
        // strings. It has to be set before setRegisterTextForSignIn runs below.
        mContext = mDrawerEntriesRootView.getContext();
        android.widget.TextView itemSingIn = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.item_sign_in);
        regText = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.reg_text);

        // The sign-in row uses the viewController field, which is assigned further down. This
        // works because a click can only arrive after the constructor returns.
        itemSingIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.goToLogin();
            }
        });
        // Bet slip badges are stored as fields because setBetSlipCount updates them from outside.
        // The message and favorite badges are instead looked up on each update.
        betSlipBadgeCount = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.badge_contests);
        betSlipBadgeCountSignout = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.badge_contests_sign_out);

        setRegisterTextForSignIn();

        // Must be assigned before initNavigationDrawer, which reads the bet slip panel state
        // through it.
        viewController = ViewController.getViewController();
        initNavigationDrawer();
        setNavigationHeaderFonts();
        initMenuItems();
        // Replays an expanded header from the previous drawer. The arrow has just been set to
        // point down and allowChange is true, so this call starts the swap to the secondary
        // content. The flag is flipped to false here and flipped back to true when that animation
        // ends, so it ends up true as before.
        if (isClickedOnHeader) {
            changeNavigationDrawerContent();
            isClickedOnHeader = !isClickedOnHeader;
        }
        // Shows the account submenu directly, without ViewUtils.expand, if it was open when the
        // last drawer was built.
        if(isClickedOnSubMenu){
            accountSubMenuContent.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Closes every open drawer in this layout, not only this navigation view.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }


    /**
     * Binds each row to an OnMenuItemClickListener with its target activity and id. The live chat
     * rows open a browser instead, and the account header and the signed-in bet slip row share the
     * listener defined below. The signed-out bet slip row carries MyBetsActivityTabs, but the bet
     * slip cases in the click handler only move the panel and never start that class.
     */
    private void initMenuItems() {

        mDrawerItemsGames.setOnClickListener(new OnMenuItemClickListener(MainActivity.class, GAMES));
        mDrawerItemsMyLists.setOnClickListener(new OnMenuItemClickListener(FavoritesActivity.class, MY_LISTS));
        mDrawerItemsMyBets.setOnClickListener(new OnMenuItemClickListener(MyBetsActivityTabs.class, MY_BETS));
        mDrawerItemsAccount.setOnClickListener(new OnMenuItemClickListener(AccountActivity.class, ACCOUNT));
        mDrawerItemsWallet.setOnClickListener(new OnMenuItemClickListener(WalletActivity.class, WALLET));
        mDrawerItemsLiveChat.setOnClickListener(new OnLiveChatItemClickListener());
        mDrawerItemsOurApps.setOnClickListener(new OnMenuItemClickListener(OurAppsActivity.class, OUR_APPS));
        mDrawerItemsMessages.setOnClickListener(new OnMenuItemClickListener(MessagesActivityTabs.class, MESSAGES));

        mDrawerItemsGamesSighOut.setOnClickListener(new OnMenuItemClickListener(MainActivity.class, GAMES_SIGH_OUT));
        mDrawerItemsMyListsSighOut.setOnClickListener(new OnMenuItemClickListener(FavoritesActivity.class, MY_LISTS_SIGH_OUT));
        mDrawerItemsOurAppsSighOut.setOnClickListener(new OnMenuItemClickListener(OurAppsActivity.class,OUR_APPS_SIGH_OUT));
        mDrawerItemsLiveChatSighOut.setOnClickListener(new OnLiveChatItemClickListener());
        mDrawerItemsBetSlipSighOut.setOnClickListener(new OnMenuItemClickListener(MyBetsActivityTabs.class,BETSLIP_SIGH_OUT));

        // Handles the two rows that are not plain navigation, dispatching on the clicked view's
        // id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.item_account_with_sub_menu) {
                    // Toggles the account submenu with an animated expand or collapse. The choice
                    // is stored in the static flag so the next drawer opens the same way.
                    if (accountSubMenuContent.getVisibility() == View.GONE) {
                        isClickedOnSubMenu = true;
                        ViewUtils.expand(accountSubMenuContent);

                    } else {
                        isClickedOnSubMenu = false;
                        ViewUtils.collapse(accountSubMenuContent);
                    }
                } else if (id == R.id.item_betslip) {
                    // Opens the bet slip panel only when it is collapsed; any other panel state is
                    // left as it is.
                    if (viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                    // The bet slip panel sits under the account screen. When this drawer belongs
                    // to AccountActivity, that activity is finished and the main drawer closed as
                    // well. This drawer is then closed in every case.
                    if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
                        drawerCreatorActivity.finish();
                        viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                    }
                    mDrawerLayout.closeDrawers();
                }
            }
        };
          mDrawerItemsAccountWithSubMenu.setOnClickListener(onClickListener);
          mDrawerItemsBetSlip.setOnClickListener(onClickListener);


    }

    /**
     * Looks up the header and footer views, wires the logo links, drawer toggle and action rows,
     * fills the badges, chooses the starting highlight and finally hides rows the app config turns
     * off. It runs from the constructor after the row views are found and viewController is set.
     */
    private void initNavigationDrawer() {

        signinDrawerHeader = (LinearLayout) mDrawerLayout.findViewById(R.id.signin_background);
        mAccountSwitcherArrow = (ImageView) signinDrawerHeader.findViewById(R.id.material_drawer_account_header_text_switcher);
        settingsFont = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.settings);
        logoutFont = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.logout_icon);
        // These icon views receive glyphs in setNavigationHeaderFonts. The currency icon is also
        // made visible in setNavigationHeaderData once a profile exists.
        currencyIconFont= (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_currency);

        mUserName = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_account_username);
        mUserUniqueId = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_account_unique_id);
        mBalance = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_account_balance);
        currencyName = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.navigation_drawer_account_currency_name);
        logoTitle = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.logo_title_text_nav_drawer);
        View mainBalance  = mDrawerEntriesRootView.findViewById(R.id.main_balance);

        // The arrow starts pointing down, and its tag must match. changeNavigationDrawerContent
        // unboxes the tag as an Integer, so it needs a value there before the first header tap.
        mAccountSwitcherArrow.setImageResource(ARROW_DOWN);
        mAccountSwitcherArrow.setTag(ARROW_DOWN);
        mgaLogo = (ImageView) mDrawerEntriesRootView.findViewById(R.id.mga_logo);
        // Each logo image opens a fixed web page through an ACTION_VIEW intent in the BROWSABLE
        // category, so a browser app handles it.
        mgaLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://www.authorisation.mga.org.mt/verification.aspx?lang=EN&company=b710d930-3cba-47ba-ab1f-0b13a64c935c&details=1"));
                mContext.startActivity(intent);
            }
        });

        ImageView gamcareLogo = (ImageView) mDrawerEntriesRootView.findViewById(R.id.gamcare_logo);
        gamcareLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://www.gamcare.org.uk/"));
                mContext.startActivity(intent);
            }
        });

        // Ties the toolbar's navigation icon to the drawer. Only onDrawerClosed adds anything: it
        // asks the activity to rebuild its options menu once the drawer is shut. The other
        // overrides only call through to the superclass.
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(drawerCreatorActivity, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerCreatorActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }
        };

        // setDrawerListener holds a single listener, so this replaces any listener the layout
        // already had.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // syncState is posted so it runs after the current layout pass, when the drawer's open or
        // closed state is known. This keeps the toolbar icon in step with the drawer.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Tapping the signed-in header swaps the primary and secondary content. Taps during a
        // running swap are ignored through allowChange.
        signinDrawerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNavigationDrawerContent();
            }
        });

        // When logging out from the account screen, that activity is finished first so the logout
        // view is applied on the screen beneath it.
        itemLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerCreatorActivity.getClass().getSimpleName().equals(AccountActivity.class.getSimpleName())) {
                    drawerCreatorActivity.finish();
                }
                viewController.logoutView();
            }
        });

        // Settings opens through ViewController with this drawer's context.
        itemSettings .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.openSettingActivity(mContext);
            }
        });

        // A tap on the balance area runs the Wallet row's listener through performClick, so it
        // follows the same selection and navigation rules.
        mainBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerItemsWallet.performClick();
            }
        });


        accountSubItemChangePassword = (TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_change_password);
        accountSubItemVerifyAccount= (TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_verify_account);
        accountItemSubSelfExclusionActivity = (TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_self_exclusion);
        accountItemSubTimeOutActivity = (TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_timeout);
        accountItemSubPersonalDetailsActivity = (TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_personal_details);
        addDocumentActivity= (TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_add_document);
        accountItemSubDepositLimitsActivity = (TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_deposit_limits);

        // Account submenu rows navigate through the same listener class as the main rows, each
        // with its own target activity and id.
        accountSubItemChangePassword.setOnClickListener(new OnMenuItemClickListener(ChangePasswordActivity.class, ACCOUNT_SUB_CHANGE_PASSWORD));
        accountSubItemVerifyAccount.setOnClickListener(new OnMenuItemClickListener(VerifyAccountActivity.class, ACCOUNT_SUB_VERIFY_ACCOUNT));
        accountItemSubTimeOutActivity.setOnClickListener(new OnMenuItemClickListener(TimeOutActivity.class, ACCOUNT_SUB_TIME_OUT));
        accountItemSubSelfExclusionActivity.setOnClickListener(new OnMenuItemClickListener(SelfExclusionActivity.class, ACCOUNT_SUB_SELF_EXCLUSION));
        accountItemSubPersonalDetailsActivity.setOnClickListener(new OnMenuItemClickListener(PersonalDetailsTabs.class, ACCOUNT_SUB_PERSONAL_DETAILS));
        addDocumentActivity.setOnClickListener(new OnMenuItemClickListener(DocumentListActivity.class, ACCOUNT_SUB_PERSONAL_DETAILS));
        accountItemSubDepositLimitsActivity.setOnClickListener(new OnMenuItemClickListener(DepositLimitsActivity.class, ACCOUNT_SUB_DEPOSIT_LIMITS));


        // The badges start from the counts DataController already holds.
        setFavoritesCount(DataController.getInstance().getFavoriteGamesId().size());
        setBetSlipCount(DataController.betBetSlipCount);

        // Chooses the starting highlight. For example, a signed-out user on a screen whose bet
        // slip panel exists but is closed gets GAMES_SIGH_OUT, and with the panel open gets
        // BETSLIP_SIGH_OUT. A screen with no bet slip panel gets the games row for the current
        // sign-in state. A drawer owned by AccountActivity gets ACCOUNT whether or not the user is
        // signed in.
        if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
            setSelectedCurrentMenuItem(ACCOUNT);
        } else {
            if (viewController.getBetSlipSwipe() != null) {
                if (viewController.isBetSlipOpened()) {
                    if (DataController.getInstance().isSignIn()) {
                        setSelectedCurrentMenuItem(BETSLIP);
                    } else {
                        setSelectedCurrentMenuItem(BETSLIP_SIGH_OUT);
                    }
                } else {
                    if (DataController.getInstance().isSignIn()) {
                        setSelectedCurrentMenuItem(GAMES);
                    } else {
                        setSelectedCurrentMenuItem(GAMES_SIGH_OUT);
                    }
                }

            } else if (DataController.getInstance().isSignIn()) {
                setSelectedCurrentMenuItem(GAMES);
            } else {
                setSelectedCurrentMenuItem(GAMES_SIGH_OUT);
            }
        }

        // When the main config is null, nothing is hidden and each row keeps the visibility set in
        // the layout. Each feature that is turned off is set to GONE so its row takes no space.
        // Features with separate signed-in and signed-out rows have both rows hidden.
        AppConfig.MainConfig config = DataController.getInstance().getAppConfig().getMain();

        if (config != null) {

            if (!config.isHaveMessages()) {
                messagesMainLayout.setVisibility(View.GONE);
            }

            if(!config.isHaveTimeOut()) {
                timeOutLayout.setVisibility(View.GONE);
            }

            if(!config.isHaveSelfExclusion()) {
                selfExclusionMainLayout.setVisibility(View.GONE);
            }
            if(!config.isDepositLimits()) {
                depositLimitsMainLayout.setVisibility(View.GONE);
            }
            if(!config.isHaveVerifyAccount()) {
                depositVerifyMainLayout.setVisibility(View.GONE);
            }
            if(!config.getRegistrationConfig().isRegistrationEnabled()) {
                regText.setVisibility(View.GONE);
            }
            if(!config.isHaveOurApps()) {
                ourAppsMainLayoutLoginState.setVisibility(View.GONE);
                ourAppsMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if(!config.isHaveLiveChat()){
                liveChatMainLayoutLoginState.setVisibility(View.GONE);
                liveChatMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if(!config.isChangePasswordEnabled()){
                changePasswordLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Other drawers reach this layout through ViewController's main drawer to close it.
     */
    public DrawerLayout getmDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * Adds the fragment on top of whatever the container already holds instead of replacing it.
     * commitAllowingStateLoss lets the commit run after the activity has saved its state without
     * throwing, but the change may then be lost if the activity is restored.
     */
    public void setFragmentContent(FragmentManager fragmentManger, int container, Fragment fragment) {
        fragmentManger.beginTransaction()
                .add(container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces the container's fragment using the slide_in_left and slide_out_right animations.
     */
    public void setFragmentContentAnimation(FragmentManager fragmentManger, int container, Fragment fragment) {
        fragmentManger.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Mirror of setFragmentContentAnimation, using the slide_in_right and slide_out_left
     * animations for moving back.
     */
    public void setFragmentContentAnimationBack(FragmentManager fragmentManger, int container, Fragment fragment) {
        fragmentManger.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(container, fragment)
                .commitAllowingStateLoss();
    }


    /**
     * Switches the drawer to its signed-in form and does nothing if the signed-in header is
     * already visible. The primary content is moved back to offset 0, and the arrow and header
     * flag are reset. A swap to the secondary content made before sign-out is therefore not
     * carried into the signed-in view.
     */
    public void setSignInView() {
        if (signinDrawerHeader.getVisibility() != View.VISIBLE) {

            final View hideView = navDrawerLogoutContent;
            final View showView = navDrawerPrimaryContent;
            showView.setTranslationY(0f);
            mAccountSwitcherArrow.setImageResource(ARROW_DOWN);
            mAccountSwitcherArrow.setTag(ARROW_DOWN);
            isClickedOnHeader = false;

            signinDrawerHeader.animate().alpha(0f);
            signinDrawerHeader.setVisibility(View.VISIBLE);
            signinDrawerHeader.animate().alpha(1f).setDuration(300).setListener(null);
            signoutDrawerHeader.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    signoutDrawerHeader.setVisibility(View.GONE);
                }
            });

            // The incoming content starts fully transparent before it is made visible, so it fades
            // in over 300 ms instead of appearing at once.
            showView.setAlpha(0f);
            showView.setVisibility(View.VISIBLE);
            showView.animate().alpha(1f).setDuration(300).setListener(null);


            // The outgoing signed-out content is removed from layout only when its fade ends.
            // allowChange is restored there so header taps work again.
            hideView.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideView.setVisibility(View.GONE);
                    allowChange = true;
                }
            });

            // If the bet slip panel is open when the user signs in, the signed-in bet slip row is
            // highlighted. On the account screen ACCOUNT stays selected instead.
            if (viewController.getBetSlipSwipe() != null) {
                if (viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (!drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
                        setSelectedCurrentMenuItem(BETSLIP);
                    }
                }
            }
        }

    }

    /**
     * Three cases. A zero count on a visible badge hides it with INVISIBLE, which keeps its space.
     * A nonzero count on an INVISIBLE badge shows it and sets the number. Anything else only sets
     * the text. So a count of 0 on a badge that is already invisible writes "0" into the hidden
     * view, and a badge that is GONE gets new text but stays GONE. The view is looked up by id on
     * every call.
     */
    public void setMessageBadgeText(int countNewMessage) {
        android.widget.TextView messageBadge = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.badge_message);
        if (countNewMessage == 0 && messageBadge.getVisibility() == View.VISIBLE) {
            messageBadge.setVisibility(View.INVISIBLE);
        } else if (countNewMessage != 0 && messageBadge.getVisibility() == View.INVISIBLE) {
            messageBadge.setVisibility(View.VISIBLE);
            messageBadge.setText(String.valueOf(countNewMessage));
        } else {
            messageBadge.setText(String.valueOf(countNewMessage));
        }
    }

    /**
     * Returns the toolbar found in the constructor, the same one the drawer toggle is attached to.
     */
    public Toolbar getmToolbar() {
        return mToolbar;
    }

    /**
     * Sends the same count to the signed-in and signed-out bet slip badges, using the show and
     * hide rules of checkAndSetBetSlipCount.
     */
    public void setBetSlipCount(int count) {
        checkAndSetBetSlipCount(betSlipBadgeCount, count);
        checkAndSetBetSlipCount(betSlipBadgeCountSignout,count);

    }

    /**
     * Applies the same three-way visibility rule as setMessageBadgeText to the given badge. The
     * parameter has the same name as a field and hides it within this method.
     */
    private void checkAndSetBetSlipCount(android.widget.TextView betSlipBadgeCount, int count) {
        if (count == 0 && betSlipBadgeCount.getVisibility() == View.VISIBLE) {
            betSlipBadgeCount.setVisibility(View.INVISIBLE);
        } else if (count != 0 && betSlipBadgeCount.getVisibility() == View.INVISIBLE) {
            betSlipBadgeCount.setVisibility(View.VISIBLE);
            betSlipBadgeCount.setText(String.valueOf(count));
        } else {
            betSlipBadgeCount.setText(String.valueOf(count));
        }
    }

    /**
     * Fills the signed-in header from the user profile held by DataController. With no profile,
     * the header keeps its previous values. A balance of -1 leaves the old balance text, and a
     * null currency name leaves the old currency text. The unread count goes to the message badge.
     * The site name is written in every case, even when there is no profile.
     */
    public void setNavigationHeaderData() {
        UserProfileGlobal userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        UserProfileGlobal userProfileSettings = DataController.getInstance().getProfileData().getUserProfileGlobal();

        if (userProfile != null && mDrawerEntriesRootView != null) {

            if (mDrawerEntriesRootView != null) {
                currencyIconFont.setVisibility(View.VISIBLE);
                if (userProfileSettings != null) {
                    mUserName.setText(userProfileSettings.getUsername());
                    // The unique id is inserted into the user_id format string from resources.
                    mUserUniqueId.setText(String.format(DataController.getResources().getString(R.string.user_id), userProfile.getUniqueId()));
                }
                if (userProfile.getCurrencyName() != null) {
                    currencyName.setText(userProfile.getCurrencyName());
                }
                if (userProfile.getBalance() != -1) {
                    mBalance.setText(UtilsDevice.balanceWithFormat(userProfile.getBalance()));

                }
                setMessageBadgeText(userProfile.getUnreadCount());
            }

        }

        logoTitle.setText(DataController.getInstance().getSiteName());
    }


    public void setSelectedCurrentMenuItem(int selectedMenuItem) {
        // Stores the id, then repaints the highlights. Only the games, bet slip and account rows,
        // signed in and out, are first reset to the normal background; then the row for the id
        // gets the selected colour. GAMES paints both games rows, so the signed-out copy is
        // already marked after a sign-out. An id with no case, such as -1, leaves only the reset.
        // Each row's parent is cast to RelativeLayout, so the layout must keep that parent type.
        currentSelectedItem = selectedMenuItem;
        ((RelativeLayout) mDrawerItemsGames.getParent()).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) mDrawerItemsBetSlip.getParent()).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) mDrawerItemsAccount.getParent()).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent()).setBackgroundResource(R.color.menu_background);

        switch (selectedMenuItem) {
            case GAMES:
                ((RelativeLayout) mDrawerItemsGames.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case GAMES_SIGH_OUT:
                ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case MY_LISTS:
                ((RelativeLayout) mDrawerItemsMyLists.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case BETSLIP:
                ((RelativeLayout) mDrawerItemsBetSlip.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case BETSLIP_SIGH_OUT:
                ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case MY_BETS:
                ((RelativeLayout) mDrawerItemsMyBets.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT:
                ((RelativeLayout) mDrawerItemsAccount.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case WALLET:
                ((RelativeLayout) mDrawerItemsWallet.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case MESSAGES:
                ((RelativeLayout) mDrawerItemsMessages.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_PERSONAL_DETAILS:
                ((RelativeLayout) accountItemSubPersonalDetailsActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_CHANGE_PASSWORD:
                ((RelativeLayout) accountSubItemChangePassword.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_SELF_EXCLUSION:
                ((RelativeLayout) accountItemSubSelfExclusionActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_DEPOSIT_LIMITS:
                ((RelativeLayout) accountItemSubDepositLimitsActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_VERIFY_ACCOUNT:
                ((RelativeLayout) accountSubItemVerifyAccount.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ADD_DOCUMENT:
                ((RelativeLayout) addDocumentActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_TIME_OUT:
                ((RelativeLayout) accountItemSubTimeOutActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case OUR_APPS: {
                ((RelativeLayout) mDrawerItemsOurApps.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            }
            case LIVE_CHAT:{
                ((RelativeLayout) mDrawerItemsOurApps.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            }
            default:
                break;

        }
    }

    /**
     * Puts glyphs into the icon text views with IconsUtils, using the values in
     * DataController.iconsConteyner and the matching IconsTypeEnum constant. Signed-out rows reuse
     * the glyphs of their signed-in twins. It runs once from the constructor, and the icon views
     * it finds here are local variables that are not kept.
     */
    private void setNavigationHeaderFonts() {

        IconsUtils.setIcon(currencyIconFont, DataController.iconsConteyner.icon_iconset_cash, IconsTypeEnum.icon_iconset_cash);
        IconsUtils.setIcon(logoutFont, DataController.iconsConteyner.icon_iconset_sign_out, IconsTypeEnum.icon_iconset_sign_out);
        IconsUtils.setIcon(settingsFont, DataController.iconsConteyner.icon_iconset_settings, IconsTypeEnum.icon_iconset_settings);

        android.widget.TextView fontGames = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_games);
        android.widget.TextView fontMyLists = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_my_lists);
        android.widget.TextView fontContests = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_contests);
        android.widget.TextView fontMyBets = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_my_bets);
        android.widget.TextView fontAccount = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_account);
        android.widget.TextView fontWallet = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_wallet);
        android.widget.TextView fontMessages = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_messages);

        android.widget.TextView fontAccountSubMenu = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_account_with_sub_menu);
        android.widget.TextView fontSignIn = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_sign_in);


        android.widget.TextView fontGamesSignOut = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_games_sign_out);
        android.widget.TextView fontContestsSignOut = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_my_lists_sign_out);
        android.widget.TextView fontMyBetsSignOut = (android.widget.TextView)mDrawerEntriesRootView.findViewById(R.id.icon_contests_sign_out);


        android.widget.TextView accountSubPersonalDetails =(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_deposit_limits_text_icon);
        android.widget.TextView accountSubChangePassword =(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_change_password_text_icon);
        android.widget.TextView accountSubverifyAccount=(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_verify_account_text_icon);
        android.widget.TextView accountSelfExclusion =(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_self_exclusion_text_icon);
        android.widget.TextView accountTimeOut =(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_timeout_text_icon);
        android.widget.TextView accountSubDepositLimits= (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_personal_details_text_icon);
        android.widget.TextView addDocumentIcon= (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.sub_item_account_add_document_icon);

        android.widget.TextView fontOurApps=(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_our_apps);
        android.widget.TextView fontOurAppsSignOut=(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_our_apps_sign_out);
        android.widget.TextView fontLiveChat=(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_live_chat);
        android.widget.TextView fontLiveChatSignOut=(android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.icon_live_chat_sign_out);


        IconsUtils.setIcon(fontSignIn, DataController.iconsConteyner.icon_iconset_sign_in, IconsTypeEnum.icon_iconset_sign_in);
        IconsUtils.setIcon(fontGames, DataController.iconsConteyner.icon_iconset_games, IconsTypeEnum.icon_iconset_games);
        IconsUtils.setIcon(fontMyLists, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        IconsUtils.setIcon(fontContests, DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);

        IconsUtils.setIcon(fontGamesSignOut, DataController.iconsConteyner.icon_iconset_games, IconsTypeEnum.icon_iconset_games);
        IconsUtils.setIcon(fontContestsSignOut, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        IconsUtils.setIcon(fontMyBetsSignOut, DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);

        IconsUtils.setIcon(fontMyBets, DataController.iconsConteyner.icon_iconset_my_bets, IconsTypeEnum.icon_iconset_my_bets);
        IconsUtils.setIcon(fontAccount, DataController.iconsConteyner.icon_iconset_user_circle, IconsTypeEnum.icon_iconset_user_circle);
        IconsUtils.setIcon(fontWallet, DataController.iconsConteyner.icon_iconset_wallet, IconsTypeEnum.icon_iconset_wallet);
        IconsUtils.setIcon(fontMessages, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);

        IconsUtils.setIcon(fontOurApps, DataController.iconsConteyner.icon_icons_our_apps, IconsTypeEnum.icon_icons_our_apps);
        IconsUtils.setIcon(fontOurAppsSignOut, DataController.iconsConteyner.icon_icons_our_apps, IconsTypeEnum.icon_icons_our_apps);
        IconsUtils.setIcon(fontLiveChat, DataController.iconsConteyner.icon_live_chat, IconsTypeEnum.icon_live_chat);
        IconsUtils.setIcon(fontLiveChatSignOut, DataController.iconsConteyner.icon_live_chat, IconsTypeEnum.icon_live_chat);


        IconsUtils.setIcon(fontAccountSubMenu, DataController.iconsConteyner.icon_iconset_user_circle, IconsTypeEnum.icon_iconset_user_circle);

        IconsUtils.setIcon(accountSubPersonalDetails,DataController.iconsConteyner.icon_iconset_user,IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(accountSubChangePassword,DataController.iconsConteyner.icon_iconset_wallet,IconsTypeEnum.icon_iconset_wallet);
        IconsUtils.setIcon(accountTimeOut,DataController.iconsConteyner.icon_iconset_message,IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(accountSelfExclusion,DataController.iconsConteyner.icon_iconset_message,IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(accountSubDepositLimits,DataController.iconsConteyner.icon_iconset_user,IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(addDocumentIcon,DataController.iconsConteyner.icon_iconset_user,IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(accountSubverifyAccount,DataController.iconsConteyner.icon_iconset_user,IconsTypeEnum.icon_iconset_user);


    }

    /**
     * Builds the registration prompt. The first two '!' characters are removed from register_text,
     * so for example "a!b!c" becomes "abc". The remaining text may then become one clickable span
     * that opens RegistrationActivity and is drawn without an underline.
     */
    public void setRegisterTextForSignIn() {
        String registrWord = mContext.getString(R.string.register_text);
        registrWord.indexOf("!");
        registrWord = registrWord.replaceFirst("!", "");
        registrWord.indexOf("!");
        registrWord = registrWord.replaceFirst("!", "");

        SpannableString ss = new SpannableString(registrWord);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                mContext.startActivity(new Intent(mContext, RegistrationActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Because && binds tighter than ||, the span is attached when the default_language
        // resource is "iw" or the current language type is anything other than KOR. In every other
        // case the prompt is plain text.
        if (!DataController.getResources().getString(R.string.default_language).equals("fa")
                && DataController.getResources().getString(R.string.default_language).equals("iw")
                || DataController.appSettings.getCurrentLanguageType() != LanguageTypes.KOR) {
            ss.setSpan(clickableSpan, 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what sends taps to the ClickableSpan. The transparent highlight
        // stops the text from flashing a colour when it is tapped.
        regText.setText(ss);
        regText.setMovementMethod(LinkMovementMethod.getInstance());
        regText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Switches to the signed-out form and does nothing if the signed-out content is already
     * visible. The signed-in header is set to GONE at once. Whichever of the primary or secondary
     * content is visible fades out while the signed-out header and content fade in over 300 ms.
     */
    public void setSignOutView() {
        if (navDrawerLogoutContent.getVisibility() != View.VISIBLE) {
            if (signinDrawerHeader.getVisibility() == View.VISIBLE) {
                signinDrawerHeader.setVisibility(View.GONE);

            }
            final View showView;
            final View hideView;
            // Hides whichever content area is visible, so this works whether or not the header had
            // been tapped to show the secondary content.
            if (navDrawerPrimaryContent.getVisibility() == View.VISIBLE) {
                hideView = navDrawerPrimaryContent;
            } else {
                hideView = navDrawerSecondaryContent;
            }

            showView = navDrawerLogoutContent;

            signoutDrawerHeader.animate().alpha(0f);
            signoutDrawerHeader.setVisibility(View.VISIBLE);
            signoutDrawerHeader.animate().alpha(1f).setDuration(300).setListener(null);


            signinDrawerHeader.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    signinDrawerHeader.setVisibility(View.GONE);
                }
            });

            showView.setAlpha(0f);
            showView.setVisibility(View.VISIBLE);
            showView.animate().alpha(1f).setDuration(300).setListener(null);


            hideView.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideView.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Swaps the primary and secondary content and ignores calls while a swap is running. An arrow
     * pointing down means the primary content is showing, so the swap goes to the secondary
     * content: the primary fades out and slides up 300 px together over 300 ms, then the secondary
     * fades in over 300 ms, 600 ms in all. In the other direction the secondary fades out first,
     * then the primary fades in while sliding back to 0.
     */
    public void changeNavigationDrawerContent() {
        if (allowChange) {
            allowChange = false;
            // The tag holds the arrow's drawable id, and comparing the unboxed Integer with
            // ARROW_DOWN gives the current direction. The arrow image and tag are flipped together
            // before the animation starts.
            final boolean expanded = (Integer) mAccountSwitcherArrow.getTag() == ARROW_DOWN ? true : false;
            mAccountSwitcherArrow.setImageResource(expanded ? ARROW_UP : ARROW_DOWN);
            mAccountSwitcherArrow.setTag(expanded ? ARROW_UP : ARROW_DOWN);
            // The area about to appear is made transparent before it becomes visible, so it fades
            // in instead of flashing.
            if (expanded) {
                navDrawerSecondaryContent.setAlpha(0f);
            } else {
                navDrawerPrimaryContent.setAlpha(0f);
            }

            AnimatorSet set = new AnimatorSet();
            // Visibility is settled only when the whole set finishes: the hidden side becomes
            // GONE, the header flag is flipped and allowChange is restored. A cancel runs the same
            // code, so a cancelled swap cannot leave allowChange stuck at false.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    navDrawerPrimaryContent.setVisibility(expanded ? View.GONE : View.VISIBLE);
                    navDrawerSecondaryContent.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    isClickedOnHeader = !isClickedOnHeader;
                    allowChange = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    onAnimationEnd(animation);
                }

            });

            AnimatorSet subSet = new AnimatorSet();
            if (expanded) {
                // The secondary content must be VISIBLE for its fade-in to show. The primary
                // content stays VISIBLE until the end listener sets it to GONE.
                navDrawerSecondaryContent.setVisibility(View.VISIBLE);
                subSet.playTogether(
                        ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.ALPHA, 0f).setDuration(300),
                        ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.TRANSLATION_Y, (float) HIDE_TRANSLATE_Y).setDuration(300)
                );

                set.playSequentially(
                        subSet,
                        ObjectAnimator.ofFloat(navDrawerSecondaryContent, View.ALPHA, 1f).setDuration(300)
                );


            } else {
                // The primary content must be VISIBLE for its fade-in and slide back to show. The
                // secondary content is only set to GONE by the end listener.
                navDrawerPrimaryContent.setVisibility(View.VISIBLE);
                subSet.playTogether(
                        ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.ALPHA, 1f).setDuration(300),
                        ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.TRANSLATION_Y, 0f).setDuration(300)
                );
                set.playSequentially(
                        ObjectAnimator.ofFloat(navDrawerSecondaryContent, View.ALPHA, 0f).setDuration(300),
                        subSet
                );

            }
            set.start();
        }
    }

    /**
     * Click handler for navigation rows. It holds the target activity and the row id, and what a
     * click does depends on which activity owns the drawer. A click on the row already recorded as
     * selected only closes the drawer. Every click ends by closing the main drawer held by
     * ViewController.
     */
    private class OnMenuItemClickListener implements View.OnClickListener {

        private Class activityClass;
        private int clickedItem;


        public OnMenuItemClickListener(Class activityClass, int clickedItem) {
            this.activityClass = activityClass;
            this.clickedItem = clickedItem;
        }

        @Override
        public void onClick(View v) {
            System.out.println("clickedItem: " + clickedItem);
            if (currentSelectedItem != clickedItem) {
                // Drawer on the account screen. GAMES finishes that screen to return to the one
                // below and collapses an open bet slip panel. The listed rows start their activity
                // on top without changing the selection. ACCOUNT only reselects itself. Other ids,
                // such as the signed-out rows, fall to default and only repaint the highlight.
                if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
                    switch (clickedItem) {
                        case GAMES:
                            currentSelectedItem = GAMES;
                            drawerCreatorActivity.finish();
                            if (viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            break;
                        case MY_LISTS:
                        case WALLET:
                        case MESSAGES:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case ACCOUNT_SUB_TIME_OUT:
                        case MY_BETS:
                        case OUR_APPS:
                        {
                            System.out.println("activityClass: "+activityClass);
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        }
                        case ACCOUNT:
                            currentSelectedItem = ACCOUNT;

                            break;
                        default:
                            break;
                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);


                } else if (drawerCreatorActivityName.equals(GameActivity.class.getSimpleName())) {
                    switch (clickedItem) {
                        case GAMES:
                        case GAMES_SIGH_OUT:
                            if (viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                            break;
                        case MY_LISTS:
                        case WALLET:
                        case MESSAGES:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case MY_BETS:
                        case MY_LISTS_SIGH_OUT:
                        case ACCOUNT_SUB_TIME_OUT:
                        case OUR_APPS_SIGH_OUT:
                        case OUR_APPS:
                        case ACCOUNT:{
                            if (viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        }
                        case BETSLIP:
                        case BETSLIP_SIGH_OUT:
                            currentSelectedItem = BETSLIP;
                            if (viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            }
                            break;

                        default:
                            break;
                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);


                } else {
                    // Any other owning activity is finished unless it is MainActivity, so
                    // navigating from a secondary screen replaces it instead of stacking on top of
                    // it. For example, tapping My Lists on the wallet screen finishes that screen
                    // and starts FavoritesActivity.
                    if (!drawerCreatorActivityName.equals(MainActivity.class.getSimpleName())) {
                        drawerCreatorActivity.finish();

                    }
                    switch (clickedItem) {
                        case GAMES:
                        case GAMES_SIGH_OUT: {
                            // The games id is chosen by sign-in state so the highlight lands on
                            // the row the user can see, and an open bet slip panel is collapsed.
                            if (DataController.getInstance().isSignIn()) {
                                currentSelectedItem = GAMES;
                            } else {
                                currentSelectedItem = GAMES_SIGH_OUT;
                            }
                            if (ViewController.getViewController().getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                ViewController.getViewController().setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            break;
                        }
                        case MY_LISTS:
                        case WALLET:
                        case MESSAGES:
                        case MY_BETS:
                        case MY_LISTS_SIGH_OUT:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case ACCOUNT_SUB_TIME_OUT:
                        case ACCOUNT:
                        case OUR_APPS:
                        case OUR_APPS_SIGH_OUT: {
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        }
                        case BETSLIP:
                        case BETSLIP_SIGH_OUT:
                            // The bet slip id is chosen by sign-in state in the same way, and a
                            // collapsed panel is opened.
                            if (DataController.getInstance().isSignIn()) {
                                currentSelectedItem = BETSLIP;
                            } else {
                                currentSelectedItem = BETSLIP_SIGH_OUT;
                            }
                            if (ViewController.getViewController().getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                ViewController.getViewController().setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            }
                            break;
                        default:
                            break;
                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);

                }
            } else {
                mDrawerLayout.closeDrawers();
            }
            // Runs for every click, in addition to the close above when a row is reselected. This
            // shuts the main drawer even when this drawer belongs to another activity.
            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
        }
    }


    /**
     * Looks up both favorite badges by id on each call and updates them with the same three-way
     * rule the other badges use.
     */
    public void setFavoritesCount(int countFavorites) {
        android.widget.TextView badgeFavorites = (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.badge_favorite_count);
        android.widget.TextView badgeFavoritesSignOut= (android.widget.TextView) mDrawerEntriesRootView.findViewById(R.id.badge_favorite_count_sign_out);
        checkAndSetFavoriteCount(badgeFavorites, countFavorites);
        checkAndSetFavoriteCount(badgeFavoritesSignOut, countFavorites);
    }

    private void checkAndSetFavoriteCount(android.widget.TextView tx, int countFavorites) {
        if (countFavorites == 0 && tx.getVisibility() == View.VISIBLE) {
            tx.setVisibility(View.INVISIBLE);
        } else if (countFavorites != 0 && tx.getVisibility() == View.INVISIBLE) {
            tx.setVisibility(View.VISIBLE);
            tx.setText(String.valueOf(countFavorites));
        } else {
            tx.setText(String.valueOf(countFavorites));
        }
    }

    /**
     * Enables or disables only the logout icon view. The click listener that logs the user out is
     * on the itemLogout row.
     */
    public void enableLogoutBtn(boolean enabled){
        logoutFont.setEnabled(enabled);
    }
    private class OnLiveChatItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String liveChatUrl=DataController.getInstance().getAppConfig().getMain().getLiveChatUrl();
            if(!(liveChatUrl.startsWith("http://") || liveChatUrl.startsWith("https://"))){
                liveChatUrl="http://" + liveChatUrl;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(liveChatUrl));
            mContext.startActivity(browserIntent);
        }
    }
}
