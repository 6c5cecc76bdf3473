/*
 * A process-wide singleton, reached through getViewController, that lets network and data code
 * reach whichever screens are alive and update them, mostly by posting work to the main thread
 * with runOnUiThread. Screens and fragments register themselves through setters; most are wrapped
 * in WeakReference, so a destroyed screen can be collected, and each use first checks
 * isReferenceNotNull. Most activity setters also move currentActivity, which starts new
 * activities, while activity, the host for most posts, toasts and dialogs, moves only in
 * setContext, the three registration setters and setPreferencesActivity. Numeric request ids
 * decide which button enableButtons re-enables and which loader disableLoaders stops. The sport
 * browsing fragments are long-lived instances swapped through the NavigationDrawer, and
 * lastActiveView, lastPrematchView and lastLiveView record which one to refetch, unsubscribe or
 * return to when the user moves between live and prematch.
 */
package com.renbevia.velderioModule.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.AccountVerificationActivity;
import com.renbevia.velderioModule.activities.BetEventsActivity;
import com.renbevia.velderioModule.activities.BonusesActivityTabs;
import com.renbevia.velderioModule.activities.CashOutActivity;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.CmsItemDetailsActivity;
import com.renbevia.velderioModule.activities.CopyrightCreditsActivity;
import com.renbevia.velderioModule.activities.CupisActivity;
import com.renbevia.velderioModule.activities.DepositLimitsActivity;
import com.renbevia.velderioModule.activities.DepositStatusActivity;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.activities.DocumentListActivity;
import com.renbevia.velderioModule.activities.FaqAndRulesActivity;
import com.renbevia.velderioModule.activities.FavoritesActivity;
import com.renbevia.velderioModule.activities.ForgetPasswordActivity;
import com.renbevia.velderioModule.activities.GameActivity;
import com.renbevia.velderioModule.activities.HistoryActivityTabs;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.MessagesActivityTabs;
import com.renbevia.velderioModule.activities.MyBetsActivityTabs;
import com.renbevia.velderioModule.activities.MyListsActivityTab;
import com.renbevia.velderioModule.activities.NewDocumentActivity;
import com.renbevia.velderioModule.activities.NewMessagesActivity;
import com.renbevia.velderioModule.activities.PersonalDetailsTabs;
import com.renbevia.velderioModule.activities.ReadMessageActivity;
import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.activities.RegistrationActivityCustom;
import com.renbevia.velderioModule.activities.SelfExclusionActivity;
import com.renbevia.velderioModule.activities.SettingsActivityTabs;
import com.renbevia.velderioModule.activities.ShowBonusActivity;
import com.renbevia.velderioModule.activities.SkypeActivity;
import com.renbevia.velderioModule.activities.TermsAndConditionsActivity;
import com.renbevia.velderioModule.activities.TimeOutActivity;
import com.renbevia.velderioModule.activities.VerifyAccountActivity;
import com.renbevia.velderioModule.activities.VideoStreamFullscreenActivity;
import com.renbevia.velderioModule.activities.VivaroRegistrationActivity;
import com.renbevia.velderioModule.activities.WalletActivity;
import com.renbevia.velderioModule.activities.WalletActivityTabs;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.velderioModule.activities.WithdrawStatusActivity;
import com.renbevia.velderioModule.betSlip.BetSlipSwipe;
import com.renbevia.velderioModule.betSlip.BetSlipView;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.controllers.containers.SportType;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.CashOutEnum;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.UserDocument;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.fragments.AccountDetailsFragment;
import com.renbevia.velderioModule.fragments.BetHistoryFragment;
import com.renbevia.velderioModule.fragments.CasinoHistoryFragment;
import com.renbevia.velderioModule.fragments.DepositFragment;
import com.renbevia.velderioModule.fragments.FavoritesFragment;
import com.renbevia.velderioModule.fragments.HistoryFragment;
import com.renbevia.velderioModule.fragments.InboxMessagesFragment;
import com.renbevia.velderioModule.fragments.InfoFragment;
import com.renbevia.velderioModule.fragments.ListsFragment;
import com.renbevia.velderioModule.fragments.PersonalFragment;
import com.renbevia.velderioModule.fragments.RecentBetsFragment;
import com.renbevia.velderioModule.fragments.SentMessagesFragment;
import com.renbevia.velderioModule.fragments.SettingsGlobalFragment;
import com.renbevia.velderioModule.fragments.SettingsPrematchFragment;
import com.renbevia.velderioModule.fragments.TransferFragment;
import com.renbevia.velderioModule.fragments.WithdrawFragment;
import com.renbevia.velderioModule.fragments.bonuses.AvailableBonusesFragment;
import com.renbevia.velderioModule.fragments.bonuses.BonusesDetailsFragment;
import com.renbevia.velderioModule.fragments.bonuses.UsedBonusesFragment;
import com.renbevia.velderioModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.velderioModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.velderioModule.fragments.type.GameHorseRaceTypeFragment;
import com.renbevia.velderioModule.fragments.type.GameListTypeFragment;
import com.renbevia.velderioModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.velderioModule.fragments.type.RegionTypeFragment;
import com.renbevia.velderioModule.fragments.type.SportsTypeFragment;
import com.renbevia.velderioModule.interfaces.OnOkClickListener;
import com.renbevia.velderioModule.interfaces.QuickBetModeInterface;
import com.renbevia.velderioModule.navigationDrawer.NavigationDrawer;
import com.renbevia.velderioModule.preferences.PreferencesActivity;
import com.renbevia.velderioModule.utils.BetSlipIncludedActivities;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewController {

    /**
     * The one shared instance, created on the first getViewController call and kept for the life
     * of the process, so every field below is shared by all callers.
     */
    private static ViewController controller;
    /**
     * Tag that setFragmentGame gives the game fragment it adds, so a FragmentManager can later
     * look that fragment up by tag.
     */
    public static final String TAG_FRAGMENT_GAME = "game_fragment";

    /**
     * Registered only by setContestsActivity and kept apart from registrationActivity, even though
     * both hold a RegistrationActivity.
     */
    private WeakReference<RegistrationActivity> contestsActivity;
    private WeakReference<ChangePasswordActivity> changePasswordActivity;
    /**
     * Held as a strong reference, not a WeakReference; only setCmsItemDetailsActivity writes it.
     */
    private CmsItemDetailsActivity cmsItemDetailsActivity;
    /**
     * Host for most runOnUiThread posts, toasts and dialogs in this class. Only setContext, the
     * three registration setters and setPreferencesActivity change it, so it can lag behind
     * currentActivity.
     */
    private WeakReference<Activity> activity;
    /**
     * The screen that registered itself last. goToLogin, goToLoginForBet, goToWelcomeActivity,
     * goToDepositActivity and startCashOutActivity start activities from it, and closeKeyboard
     * takes the input method service from it.
     */
    private WeakReference<Activity> currentActivity;
    private WeakReference<MessagesActivityTabs> messagesActivityTabs;
    private WeakReference<PersonalDetailsTabs> personalDetailsTabs;
    private WeakReference<GameActivity> gameActivity;
    private WeakReference<MainActivity> mainActivity;
    private WeakReference<WelcomeViewActivity> welcomeActivity;
    private WeakReference<VerifyAccountActivity> verifyAccountActivity;
    private ShowBonusActivity showBonusActivity;
    private WeakReference<ForgetPasswordActivity> forgetPasswordActivity;
    private WeakReference<CopyrightCreditsActivity> copyrightCreditsActivity;
    private WeakReference<SettingsActivityTabs> settingsActivity;
    private WeakReference<FaqAndRulesActivity> FAQActivity;
    private WeakReference<ReadMessageActivity> readMessageActivity;
    private WeakReference<NewMessagesActivity> newMessageActivity;
    private WeakReference<RecentBetsFragment> recentBetsFragment;
    private WeakReference<BetHistoryFragment> allBetsFragment;
    private WeakReference<WalletActivity> walletActivity;
    private WeakReference<CashOutActivity> cashOutActivity;
    private WeakReference<DocumentListActivity> documentListActivity;
    private WeakReference<NewDocumentActivity> newDocumentActivity;
    private WeakReference<MyBetsActivityTabs> myBetsActivityTabs;
    private WeakReference<AccountActivity> accountActivity;
    private WeakReference<NavigationDrawer> mainNavigationDrawer;
    private WeakReference<MyListsActivityTab> myListsActivityTab;
    private WeakReference<DepositLimitsActivity> depositLimitsActivity;
    private WeakReference<VideoStreamFullscreenActivity> videoStreamFullscreenActivity;
    /**
     * Chooses whether bet dialogs go to gameActivity or mainActivity, and whether
     * updateActiveViewCall and holdLastActiveView act on the active game or on lastActiveView.
     * Only setIsGameViewActive changes it.
     */
    private boolean isGameViewActive = false;
    /**
     * The game fragment last built by setFragmentActiveGame or getFragmentActiveGameNewInstance,
     * seen only through ViewUpdater, so updateActiveGameView can push updates without knowing
     * which of the two game layouts is on screen.
     */
    private WeakReference<ViewUpdater> activeGameFragmentInterface;
    private WeakReference<InboxMessagesFragment> inboxMessagesFragment;
    private WeakReference<SentMessagesFragment> sentMessageFragment;
    private WeakReference<PersonalFragment> personalFragment;
    private WeakReference<AccountDetailsFragment> accountDetailsFragment;
    private WeakReference<RegistrationActivity> registrationActivity;
    private WeakReference<RegistrationActivityCustom> registrationActivityCustom;
    private WeakReference<VivaroRegistrationActivity> vivaroRegistrationActivity;
    /**
     * Strong reference, unlike the other loaders, which are weak; disableLoaders ends it for
     * request id -1.
     */
    private CircularProgress registrationLoader;
    private WeakReference<SelfExclusionActivity> selfExclusionActivity;
    private WeakReference<TimeOutActivity> timeOutActivity;
    private WeakReference<HistoryActivityTabs> historyTabsActivity;
    private WeakReference<BonusesActivityTabs> bonusesActivityTabs;
    private WeakReference<HistoryFragment> historyFragment;
    private WeakReference<CasinoHistoryFragment> casinoHistoryFragment;
    /**
     * Stored by setFragmentContent together with viewId and reused by both animated swap methods,
     * so setFragmentContent has to run once before any setFragmentContentAnimationToRight or
     * ToLeft call.
     */
    private FragmentManager fragmentManager;
    private WeakReference<FavoritesFragment> favoritesFragment;
    private WeakReference<ListsFragment> listsFragment;
    private boolean mainActivityExist = false;
    private WeakReference<BetEventsActivity> betEventsActvity;
    private WeakReference<DepositWithdrawActivityTabs> depositWithdrawActivityTabs;
    private WeakReference<WalletActivityTabs> walletActivityTabs;
    private WeakReference<InfoFragment> infoFragment;
    /**
     * Container id paired with fragmentManager above; 0 until setFragmentContent runs.
     */
    private int viewId;
    /**
     * Shared arguments Bundle reused by backFragmentCompetitions. Nothing removes the flag it puts
     * in, so once set it stays true for every later CompetitionTypeFragment built from it.
     */
    private Bundle bundle = new Bundle();
    /**
     * The sport, region, competition, game list and quick bet fragments are built once with the
     * controller and reused across screens; backFragmentCompetitions is the only place that
     * replaces one of them.
     */
    private SportsTypeFragment sportsTypeFragment = new SportsTypeFragment();
    private RegionTypeFragment regionTypeFragment = new RegionTypeFragment();
    private CompetitionTypeFragment competitionTypeFragment = new CompetitionTypeFragment();
    private GameListTypeFragment gameListTypeFragment = new GameListTypeFragment();
    private QuickBetTypeFragment quickBetTypeFragment = new QuickBetTypeFragment();
    /**
     * All three history references start at sportsTypeFragment. Because the controller also holds
     * that fragment strongly, these weak references cannot be cleared while it lives.
     */
    private WeakReference<Fragment> lastActiveView = new WeakReference<Fragment>(sportsTypeFragment);
    private WeakReference<Fragment> lastPrematchView = new WeakReference<Fragment>(sportsTypeFragment);
    private WeakReference<Fragment> lastLiveView = new WeakReference<Fragment>(sportsTypeFragment);
    private WeakReference<DepositFragment> depositFragment;
    private WeakReference<WithdrawFragment> withdrawFragment;
    private WeakReference<TransferFragment> transferFragment;
    private WeakReference<AvailableBonusesFragment> availableBonusesFragment;
    private WeakReference<UsedBonusesFragment> usedBonusesFragment;
    private WeakReference<BonusesDetailsFragment> bonusesDetailsFragment;

    /**
     * Strong reference to the bet slip view; several methods here call it without a null check, so
     * it has to be set through setBetSlipView before they run.
     */
    private BetSlipView betSlipView;

    /**
     * The BetSlipSwipe in use now, switched by setBetSlipView between the one cached for the main
     * screen and the one cached for the game screen, each built once and then rebound.
     */
    private BetSlipSwipe betSlipSwipe;
    private BetSlipSwipe betSlipSwipeMainActivity;
    private BetSlipSwipe betSlipSwipeGameActivity;
    public static boolean isBetSlipOpen = false;

    /**
     * Strong reference written only by setCurrencyTextView; setQuickBetCurrencyText updates its
     * text when it is set.
     */
    private TextView currencyTextView;

    private WeakReference<CircularProgress> walletActivityLoaderView;
    private WeakReference<CircularProgress> withdrawDepositLoader;
    private WeakReference<CircularProgress> messageActivityLoaderView;
    private WeakReference<CircularProgress> bonusesActivityLoaderView;
    private WeakReference<CircularProgress> timeOutActivityLoaderView;
    private WeakReference<CircularProgress> myBetsActivityTabsLoaderView;
    private WeakReference<CircularProgress> documentListLoaderView;
    private WeakReference<CircularProgress> newDocumentLoaderView;
    private WeakReference<CircularProgress> cashOutLoaderView;
    private WeakReference<CircularProgress> historyLoader;
    private WeakReference<WithdrawFromBranchesActivity> withdrawFromBranchesActivity;
    /**
     * Set true by every registration success callback; finishRegistrationGoToWelcome acts only
     * while it is true and resets it to false.
     */
    private boolean registrationSuccess;
    private WeakReference<WithdrawStatusActivity> withdrawStatusActivity;
    private WeakReference<DepositStatusActivity> depositStatusActivity;
    private WeakReference<CircularProgress> withdrawStatusLoader;
    private WeakReference<CircularProgress> depositStatusLoader;

    private WeakReference<FavoritesActivity> favoriteActivity;
    public static boolean loginFromSetting = false;
    public static boolean isFirstTimeLogin = true;

    private WeakReference<GameDefaultTypeFragment> gameDefaultTypeFragment;
    private WeakReference<GameHorseRaceTypeFragment> gameHorseRaceTypeFragment;
    public static boolean isFirstHistoryCall = false;
    /**
     * Unread message count; setUnreadMsgCount sets it and decrementMsgCount lowers it without
     * going below zero.
     */
    private int messageCounter;
    private SettingsPrematchFragment settingsPrematchFragment;
    private SettingsGlobalFragment settingsGlobalFramgent;
    public static boolean isCashOutFromDetails;

    /**
     * The switch last passed to checkQuickBetMode, kept so getModeSwitch can hand it back to other
     * code.
     */
    private SwitchCompat quickBetModeSwitch;
    private WeakReference<PreferencesActivity> preferencesActivity;

    /**
     * Lazily creates the single instance on first use; the private constructor makes this the only
     * way to obtain one.
     */
    public static ViewController getViewController() {
        if (controller == null) {
            controller = new ViewController();
        }
        return controller;
    }

    public void setCurrencyTextView(TextView currencyTextView) {
        this.currencyTextView = currencyTextView;
    }

    /**
     * Private so that getViewController stays the only creator of the shared instance.
     */
    private ViewController() {
    }

    /**
     * runOnUiThread runs the toast at once when called on the main thread and queues it there
     * otherwise, so this is usable from any thread; it does nothing if activity was never set or
     * has been collected.
     */
    public void showUnknownHostToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), activity.get().getString(R.string.unknown_host));
                }
            });
        }
    }

    /**
     * True only when the WeakReference exists and its referent has not been collected; a null
     * field (never registered or deliberately cleared) and a collected screen both give false.
     */
    private <T> boolean isReferenceNotNull(WeakReference<T> reference) {
        return reference != null && reference.get() != null;
    }

    /**
     * Moves currentActivity to the welcome screen but leaves activity alone, so toasts and posted
     * work still go to whichever screen set activity last.
     */
    public void setWelcomeActivity(WelcomeViewActivity welcomeActivity) {
        this.welcomeActivity = new WeakReference<>(welcomeActivity);
        this.currentActivity = new WeakReference<Activity>(this.welcomeActivity.get());
    }

    /**
     * Read by callers to learn whether the main screen is up; goToLogin resets the flag to false
     * before opening the welcome screen.
     */
    public boolean isMainActivityExist() {
        return mainActivityExist;
    }

    public void setMainActivityExist(boolean mainActivityExist) {
        this.mainActivityExist = mainActivityExist;
    }

    /**
     * Returns null when setMainNavigationDrawer never ran or its drawer has been collected;
     * closeMainDrawer does not check for that.
     */
    public NavigationDrawer getMainNavigationDrawer() {
        return isReferenceNotNull(mainNavigationDrawer) ? mainNavigationDrawer.get() : null;
    }

    /**
     * Points both activity and currentActivity at the given screen and hands it to
     * gameListTypeFragment, which outlives individual screens and so needs the current context
     * given to it.
     */
    public void setContext(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.currentActivity = new WeakReference<>(this.activity.get());
        gameListTypeFragment.setContext(activity);
    }


    public VideoStreamFullscreenActivity getVideoStreamFullscreenActivity() {
        return isReferenceNotNull(videoStreamFullscreenActivity) ? videoStreamFullscreenActivity.get() : null;
    }

    /**
     * Registers the fullscreen video screen and makes it currentActivity; activity is left
     * unchanged.
     */
    public void setVideoStreamFullscreenActivity(VideoStreamFullscreenActivity videoStreamFullscreenActivity) {
        this.videoStreamFullscreenActivity = new WeakReference<>(videoStreamFullscreenActivity);
        this.currentActivity = new WeakReference<Activity>(this.videoStreamFullscreenActivity.get());
    }

    /**
     * Returns whichever BetSlipSwipe setBetSlipView made current, or null before the first call.
     */
    public BetSlipSwipe getBetSlipSwipe() {
        return betSlipSwipe;
    }

    public SportsTypeFragment getSportTypeFragment() {
        return sportsTypeFragment;
    }

    /**
     * Posts a redraw of the shared sport list on the main thread, passing isUpdate straight to
     * initInfo; without a live activity nothing is posted and the change is dropped.
     */
    public void updateSportListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSportTypeFragment().initInfo(isUpdate);
                }
            });
        }
    }

    /**
     * Same pattern as updateSportListView for the game list fragment; isUpdate is forwarded to
     * initInfo unchanged.
     */
    public void updateGameListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGameListTypeFragment().initInfo(isUpdate);
                }
            });
        }
    }

    /**
     * Returns the raw WeakReference, which may be null or hold a collected screen; callers such as
     * disableLoaders have to check both.
     */
    public WeakReference<RegistrationActivity> getRegistrationActivity() {
        return registrationActivity;
    }

    /**
     * Posts a redraw of the shared region fragment on the main thread; dropped when activity is
     * gone.
     */
    public void updateRegionListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getRegionFragment().initInfo(isUpdate);

                }
            });
        }
    }

    /**
     * Redraws whatever competitionTypeFragment currently holds, which after
     * backFragmentCompetitions is the newest instance built there.
     */
    public void updateCompetitionListView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCompetitionListFragment().initInfo(isUpdate);
                }
            });
        }
    }

    /**
     * Posts a redraw of the shared quick bet fragment, passing isUpdate through; dropped when
     * activity is gone.
     */
    public void updateQuickBetView(final boolean isUpdate) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getQuickBetTypeFragment().initInfo(isUpdate);
                }
            });
        }
    }

    /**
     * Runs in two parts. The view update is posted only when both activity and the active game
     * fragment are alive. The bet subscription step after it runs every time, even with no screen:
     * an expanded bet slip renews the bet subscription through BetSlipController, any other state
     * unsubscribes bets.
     */
    public void updateActiveGameView(final boolean isUpdate) {
        if (isReferenceNotNull(activity) && isReferenceNotNull(activeGameFragmentInterface)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activeGameFragmentInterface.get().notifyViewUpdate(isUpdate);
                }
            });
        }
        // Same subscribe-or-unsubscribe rule as at the end of updateActiveViewCall, keyed on
        // isBetSlipOpened, which is true only for the EXPANDED panel state.
        if (getViewController().isBetSlipOpened()) {
            BetSlipController.getBetSlip().betSlipSubscribe();
        } else {
            NetworkController.getNetworkController().unsubscribeBets();
        }
    }

    /**
     * Posts through gameActivity rather than activity; isUpdate is not passed on, and the horse
     * view is redrawn in full each time.
     */
    public void updateActiveGameHorseView(final boolean isUpdate) {
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameHorseRaceTypeFragment.get().updateHorseView();
                }
            });
        }
    }

    /**
     * Forwards a configuration change to the current bet slip panel so it can re-lay itself out;
     * ignored when no panel has been registered.
     */
    public void betSlipOnConfigurationChanged(Configuration newConfig) {
        if (betSlipSwipe != null) {
            betSlipSwipe.onConfigurationChanged(newConfig);
        }
    }

    /**
     * False when no panel is registered, so "not closed" does not mean a bet slip exists.
     */
    public boolean betSlipIsClosed() {
        return betSlipSwipe != null && betSlipSwipe.isClosed();
    }

    /**
     * Collapses the current panel; does nothing before setBetSlipView has registered one.
     */
    public void closeBetSlip() {
        if (betSlipSwipe != null) {
            betSlipSwipe.setPanelStateCollapsed();
        }
    }

    /**
     * Expands the current panel through setBetSlipSwipeState; after this, isBetSlipOpened returns
     * true, which makes updateActiveGameView and updateActiveViewCall subscribe to bets.
     */
    public void openBetSlip() {
        if (betSlipSwipe != null) {
            betSlipSwipe.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Builds a new NavigationDrawer on every call, replacing the previous one; all drawer work in
     * this class, including fragment swaps, goes through this object.
     */
    public void setMainNavigationDrawer(DrawerLayout mDrawerLayout, Activity activity) {
        this.mainNavigationDrawer = new WeakReference<>(new NavigationDrawer(mDrawerLayout, activity));
    }

    /**
     * Records the manager and container used by all later animated swaps and marks the fragment as
     * lastActiveView before delegating, so refresh and unsubscribe logic sees the new screen even
     * if no drawer is registered and nothing is swapped.
     */
    public void setFragmentContent(FragmentManager fragmentManager, int viewId, Fragment fragment) {
        this.fragmentManager = fragmentManager;
        this.viewId = viewId;
        this.lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContent(fragmentManager, viewId, fragment);
        }
    }

    /**
     * Uses add rather than replace, so any fragment already in viewId stays in the container; the
     * fragment is tagged with TAG_FRAGMENT_GAME.
     */
    public void setFragmentGame(FragmentManager fragmentManager, int viewId, Fragment fragment) {
        fragmentManager.beginTransaction().add(viewId, fragment, TAG_FRAGMENT_GAME).commit();

    }

    /**
     * Null when the fragment never registered or was collected; setAccountDetailsData's case 4
     * uses the field directly instead of this check.
     */
    public AccountDetailsFragment getAccountDetailsFragment() {
        return isReferenceNotNull(accountDetailsFragment) ? accountDetailsFragment.get() : null;

    }

    public void setAccountDetailsFragment(AccountDetailsFragment accountDetailsFragment) {
        this.accountDetailsFragment = new WeakReference<>(accountDetailsFragment);
    }

    /**
     * Forward navigation: marks the fragment as lastActiveView and asks the drawer for the forward
     * animation, reusing fragmentManager and viewId from setFragmentContent.
     */
    public void setFragmentContentAnimationToRight(Fragment fragment) {
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContentAnimation(fragmentManager, viewId, fragment);
        }
    }

    /**
     * Backward counterpart of setFragmentContentAnimationToRight; same stored manager and
     * container, back animation.
     */
    public void setFragmentContentAnimationToLeft(Fragment fragment) {
        lastActiveView = new WeakReference<>(fragment);
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setFragmentContentAnimationBack(fragmentManager, viewId, fragment);
        }
    }

    /**
     * Null when the main screen never registered, was collected, or was dropped by
     * killActualActivities.
     */
    public MainActivity getMainActivity() {
        return isReferenceNotNull(mainActivity) ? mainActivity.get() : null;
    }


    /**
     * Registers the main screen and makes it currentActivity; activity is not changed.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = new WeakReference<>(mainActivity);
        this.currentActivity = new WeakReference<Activity>(this.mainActivity.get());
    }

    public GameActivity getGameActivity() {
        return isReferenceNotNull(gameActivity) ? gameActivity.get() : null;
    }


    /**
     * Registers the game screen and makes it currentActivity. The game-related methods here post
     * through it, so it must be set before setFragmentActiveGame or updateActiveGameHorseView do
     * anything.
     */
    public void setGameActivity(GameActivity gameActivity) {
        this.gameActivity = new WeakReference<>(gameActivity);
        this.currentActivity = new WeakReference<Activity>(this.gameActivity.get());
    }

    /**
     * Returns to the shared game list fragment with the back animation; the instance and its state
     * are reused, not rebuilt.
     */
    public void backFragmentGameList() {
        setFragmentContentAnimationToLeft(gameListTypeFragment);
    }

    public void backFragmentSportList() {
        setFragmentContentAnimationToLeft(sportsTypeFragment);
    }

    /**
     * Back animation to any caller-chosen fragment; it becomes lastActiveView like the fixed
     * helpers.
     */
    public void backToFragment(Fragment fragment) {
        setFragmentContentAnimationToLeft(fragment);
    }

    public void backFragmentRegionList() {
        setFragmentContentAnimationToLeft(regionTypeFragment);
    }

    /**
     * Unlike the other back helpers, builds a new CompetitionTypeFragment and gives it the shared
     * bundle with comingBackToCompetitionsFragment set true, so getCompetitionListFragment and
     * setFragmentCompetitionList now return this new instance.
     */
    public void backFragmentCompetitions() {
        bundle.putBoolean("comingBackToCompetitionsFragment", true);
        competitionTypeFragment = new CompetitionTypeFragment();
        competitionTypeFragment.setArguments(bundle);
        setFragmentContentAnimationToLeft(competitionTypeFragment);
    }

    public void backFragmentQuickBet() {
        setFragmentContentAnimationToLeft(quickBetTypeFragment);
    }

    /**
     * Returns the long-lived region fragment instance, never null.
     */
    public RegionTypeFragment getRegionFragment() {
        return regionTypeFragment;
    }

    public GameListTypeFragment getGameListTypeFragment() {
        return gameListTypeFragment;
    }

    /**
     * Forward navigation to the shared game list fragment; it becomes lastActiveView, which
     * updateActiveViewCall maps to a prematch games request.
     */
    public void setFragmentGameList() {
        setFragmentContentAnimationToRight(gameListTypeFragment);
    }

    public void setFragmentRegionList() {
        setFragmentContentAnimationToRight(regionTypeFragment);
    }

    /**
     * Shows whatever competitionTypeFragment currently holds, which may be an instance built by
     * backFragmentCompetitions with its return flag set.
     */
    public void setFragmentCompetitionList() {
        setFragmentContentAnimationToRight(competitionTypeFragment);
    }

    public void setFragmentQuickBetList() {
        setFragmentContentAnimationToRight(quickBetTypeFragment);
    }

    /**
     * Strong reference with no collection check; may be null if no registration screen has set it.
     */
    public CircularProgress getRegistrationLoader() {
        return registrationLoader;
    }


    public void setRegistrationLoader(CircularProgress registrationLoader) {
        this.registrationLoader = registrationLoader;
    }

    /**
     * Posted through gameActivity and skipped when it is gone. The sport id is taken from
     * AppData.activeSportIdLive or activeSportIdPrematch depending on whether the current game is
     * live. Every branch stores the new fragment in its typed reference and in
     * activeGameFragmentInterface before swapping it in, so updateActiveGameView reaches the
     * fragment just shown.
     */
    public void setFragmentActiveGame() {
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // horse racing games get their own layout, everything else the default one
                    if (DataController.getInstance().getCurrentGame().isLive()) {
                        if (AppData.getSportTypeById(AppData.activeSportIdLive) == SportType.HORSE_RACING) {
                            // The new fragment is reachable only weakly from here until the swap
                            // on the next lines hands it to the drawer, so these steps stay
                            // together in one runnable.
                            gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                            activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameHorseRaceTypeFragment.get());
                            setFragmentContentAnimationToRight(gameHorseRaceTypeFragment.get());
                        } else {
                            gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                            activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameDefaultTypeFragment.get());
                            setFragmentContentAnimationToRight(gameDefaultTypeFragment.get());
                        }
                    } else if (AppData.getSportTypeById(AppData.activeSportIdPrematch) == SportType.HORSE_RACING) {
                        gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                        activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameHorseRaceTypeFragment.get());
                        setFragmentContentAnimationToRight(gameHorseRaceTypeFragment.get());
                    } else {
                        gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                        activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameDefaultTypeFragment.get());
                        setFragmentContentAnimationToRight(gameDefaultTypeFragment.get());
                    }
                }
            });
        }
    }

    /**
     * Builds the game fragment for the caller to place (for example with setFragmentGame) instead
     * of swapping it in. The sport comes from the current game's competition region, not from
     * AppData. Live and prematch branches pick the same way, so the result is a horse race
     * fragment exactly when that sport id maps to HORSE_RACING. The fields keep it only weakly, so
     * the caller has to hold on to the returned fragment.
     */
    public Fragment getFragmentActiveGameNewInstance() {
        Game currentGame = DataController.getInstance().getCurrentGame();
        Fragment fragment;
        if (currentGame.isLive()) {
            if (AppData.getSportTypeById(currentGame.getCompetition().getRegion().getSportId()) == SportType.HORSE_RACING) {
                gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
                activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameHorseRaceTypeFragment.get());
                fragment = gameHorseRaceTypeFragment.get();
            } else {
                gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
                activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameDefaultTypeFragment.get());
                fragment = gameDefaultTypeFragment.get();
            }
        } else if (AppData.getSportTypeById(currentGame.getCompetition().getRegion().getSportId()) == SportType.HORSE_RACING) {
            gameHorseRaceTypeFragment = new WeakReference<>(new GameHorseRaceTypeFragment());
            activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameHorseRaceTypeFragment.get());
            fragment = gameHorseRaceTypeFragment.get();
        } else {
            gameDefaultTypeFragment = new WeakReference<>(new GameDefaultTypeFragment());
            activeGameFragmentInterface = new WeakReference<ViewUpdater>(gameDefaultTypeFragment.get());
            fragment = gameDefaultTypeFragment.get();
        }
        return fragment;
    }

    /**
     * The game id is passed through the static AppData.activeGameId, not through the intent, so it
     * is set before the activity starts.
     */
    public void startActiveGameActivity(String gameId) {
        Intent gameIntent = new Intent(activity.get(), GameActivity.class);
        AppData.activeGameId = gameId;
        if (isReferenceNotNull(activity)) {
            activity.get().startActivity(gameIntent);
        }
    }

    /**
     * Returns the current competition instance, which backFragmentCompetitions may have replaced.
     */
    public CompetitionTypeFragment getCompetitionListFragment() {
        return competitionTypeFragment;
    }

    public GameDefaultTypeFragment getGameDefaultTypeFragment() {
        return isReferenceNotNull(gameDefaultTypeFragment) ? gameDefaultTypeFragment.get() : null;
    }

    public GameHorseRaceTypeFragment getGameHorseRaceTypeFragment() {
        return isReferenceNotNull(gameHorseRaceTypeFragment) ? gameHorseRaceTypeFragment.get() : null;
    }

    /**
     * Lets a horse race fragment register itself, which updateActiveGameHorseView and
     * checkClicking then reach; activeGameFragmentInterface is not updated here.
     */
    public void setGameHorseRaceTypeFragment(GameHorseRaceTypeFragment gameHorseRaceTypeFragment) {
        this.gameHorseRaceTypeFragment = new WeakReference<>(gameHorseRaceTypeFragment);
    }

    public QuickBetTypeFragment getQuickBetTypeFragment() {
        return quickBetTypeFragment;
    }

    public AccountActivity getAccountActivity() {
        return isReferenceNotNull(accountActivity) ? accountActivity.get() : null;
    }

    /**
     * Registers the account screen and makes it currentActivity; setBonusAccountView,
     * setAccountActivityData, setSelfExclusionSuccess and enableLogoutButtons reach it through
     * this reference.
     */
    public void setAccountActivity(AccountActivity accountActivity) {
        this.accountActivity = new WeakReference<>(accountActivity);
        this.currentActivity = new WeakReference<Activity>(this.accountActivity.get());
    }

    public MyListsActivityTab getMyListsActivityTab() {
        return isReferenceNotNull(myListsActivityTab) ? myListsActivityTab.get() : null;
    }

    public void setMyListsActivityTab(MyListsActivityTab myListsActivityTab) {
        this.myListsActivityTab = new WeakReference<>(myListsActivityTab);
        this.currentActivity = new WeakReference<Activity>(this.myListsActivityTab.get());
    }

    /**
     * Returns the screen registered by setContestsActivity, not the one in registrationActivity.
     */
    public RegistrationActivity getContestsActivity() {
        return isReferenceNotNull(contestsActivity) ? contestsActivity.get() : null;
    }

    public void setContestsActivity(RegistrationActivity contestsActivity) {
        this.contestsActivity = new WeakReference<>(contestsActivity);
        this.currentActivity = new WeakReference<Activity>(this.contestsActivity.get());
    }

    /**
     * Returns the raw WeakReference, which can be null before any screen registers or hold a
     * collected screen.
     */
    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    public MyBetsActivityTabs getMyBetsActivityTabs() {
        return isReferenceNotNull(myBetsActivityTabs) ? myBetsActivityTabs.get() : null;
    }

    /**
     * Registers the bets tabs screen; updateRecentBetsList and updateAllBetsList give it to the
     * bet fragments as their context.
     */
    public void setMyBetsActivityTabs(MyBetsActivityTabs myBetsActivityTabs) {
        this.myBetsActivityTabs = new WeakReference<>(myBetsActivityTabs);
        this.currentActivity = new WeakReference<Activity>(this.myBetsActivityTabs.get());
    }

    public CashOutActivity getCashOutActivity() {
        return isReferenceNotNull(cashOutActivity) ? cashOutActivity.get() : null;
    }

    public void setCashOutActivity(CashOutActivity cashOutActivity) {
        this.cashOutActivity = new WeakReference<>(cashOutActivity);
        this.currentActivity = new WeakReference<Activity>(this.cashOutActivity.get());
    }

    public WalletActivity getWalletActivity() {
        return isReferenceNotNull(walletActivity) ? walletActivity.get() : null;
    }

    public void setWalletActivity(WalletActivity walletActivity) {
        this.walletActivity = new WeakReference<>(walletActivity);
        this.currentActivity = new WeakReference<Activity>(this.walletActivity.get());
    }

    /**
     * Forwards a fixed action code with an empty message to AccountActivity.performAction; nothing
     * happens when the account screen is gone.
     */
    public void setBonusAccountView() {
        if (isReferenceNotNull(accountActivity)) {
            accountActivity.get().performAction(8, "");
        }
    }

    /**
     * Asks the account screen to reload its data, called directly on the caller's thread rather
     * than posted.
     */
    public void setAccountActivityData() {
        if (isReferenceNotNull(accountActivity)) {
            accountActivity.get().setAccountData();
        }
    }

    public ChangePasswordActivity getChangePasswordActivity() {
        return isReferenceNotNull(changePasswordActivity) ? changePasswordActivity.get() : null;
    }

    public void setChangePasswordActivity(ChangePasswordActivity changePasswordActivity) {
        this.changePasswordActivity = new WeakReference<>(changePasswordActivity);
        this.currentActivity = new WeakReference<Activity>(this.changePasswordActivity.get());
    }

    public void setSelfExclusionActivity(SelfExclusionActivity selfExclusionActivity) {
        this.selfExclusionActivity = new WeakReference<>(selfExclusionActivity);
        this.currentActivity = new WeakReference<Activity>(this.selfExclusionActivity.get());
    }

    public void setTimeOutActivity(TimeOutActivity timeOutActivity) {
        this.timeOutActivity = new WeakReference<>(timeOutActivity);
        this.currentActivity = new WeakReference<Activity>(this.timeOutActivity.get());
    }

    public void setCopyrightCreditsActivity(CopyrightCreditsActivity copyrightCreditsActivity) {
        this.copyrightCreditsActivity = new WeakReference<>(copyrightCreditsActivity);
        this.currentActivity = new WeakReference<Activity>(this.copyrightCreditsActivity.get());
    }

    public void setDepositLimitsActivity(DepositLimitsActivity depositLimitsActivity) {
        this.depositLimitsActivity = new WeakReference<>(depositLimitsActivity);
        this.currentActivity = new WeakReference<Activity>(this.depositLimitsActivity.get());
    }

    public void setMessagesActivityTabs(MessagesActivityTabs messagesActivityTabs) {
        this.messagesActivityTabs = new WeakReference<>(messagesActivityTabs);
        this.currentActivity = new WeakReference<Activity>(this.messagesActivityTabs.get());
    }

    public void setBonusesActivityTabs(BonusesActivityTabs bonusesActivityTabs) {
        this.bonusesActivityTabs = new WeakReference<>(bonusesActivityTabs);
        this.currentActivity = new WeakReference<Activity>(this.bonusesActivityTabs.get());
    }

    public PersonalDetailsTabs getPersonalDetailsActivity() {
        return isReferenceNotNull(personalDetailsTabs) ? personalDetailsTabs.get() : null;
    }

    public void setPersonalDetailsActivity(PersonalDetailsTabs personalDetailsActivity) {
        this.personalDetailsTabs = new WeakReference<>(personalDetailsActivity);
        this.currentActivity = new WeakReference<Activity>(this.personalDetailsTabs.get());
    }

    public DocumentListActivity getDocumentListActivity() {
        return isReferenceNotNull(documentListActivity) ? documentListActivity.get() : null;
    }

    public void setDocumentListActivity(DocumentListActivity documentListActivity) {
        this.documentListActivity = new WeakReference<>(documentListActivity);
        this.currentActivity = new WeakReference<Activity>(this.documentListActivity.get());
    }

    public NewDocumentActivity getNewDocumentActivity() {
        return isReferenceNotNull(newDocumentActivity) ? newDocumentActivity.get() : null;
    }

    public void setNewDocumentActivity(NewDocumentActivity newDocumentActivity) {
        this.newDocumentActivity = new WeakReference<>(newDocumentActivity);
        this.currentActivity = new WeakReference<Activity>(this.newDocumentActivity.get());
    }

    /**
     * Same registration pattern as the other screens, except currentActivity is built from the
     * argument rather than from the new reference; the result is the same screen.
     */
    public void setVerifyAccountActivity(VerifyAccountActivity verifyAccountActivity) {
        this.verifyAccountActivity = new WeakReference<>(verifyAccountActivity);
        this.currentActivity = new WeakReference<Activity>(verifyAccountActivity);
    }

    public void setFAQActivity(FaqAndRulesActivity FAQActivity) {
        this.FAQActivity = new WeakReference<>(FAQActivity);
        this.currentActivity = new WeakReference<Activity>(this.FAQActivity.get());
    }

    /**
     * Starts settings from the context passed in, not from activity or currentActivity, so it
     * works even before any screen has registered here.
     */
    public void openSettingActivity(Context context) {
        Intent settingsIntent = new Intent(context, SettingsActivityTabs.class);
        context.startActivity(settingsIntent);
    }

    /**
     * Null when no panel is registered, which isBetSlipOpened treats as not open.
     */
    public SlidingUpPanelLayout.PanelState getBetSlipSwipeState() {
        return betSlipSwipe != null ? betSlipSwipe.getBetSlipSwipeState() : null;

    }

    /**
     * Unlike openBetSlip and closeBetSlip, there is no null check, so a panel must be registered
     * through setBetSlipView first.
     */
    public void setBetSlipSwipeState(SlidingUpPanelLayout.PanelState panelState) {
        betSlipSwipe.setBetSlipSwipeState(panelState);
    }

    public SettingsActivityTabs getSettingsActivity() {
        return isReferenceNotNull(settingsActivity) ? settingsActivity.get() : null;
    }

    public void setSettingsActivity(SettingsActivityTabs settingsActivity) {
        this.settingsActivity = new WeakReference<>(settingsActivity);
        this.currentActivity = new WeakReference<Activity>(this.settingsActivity.get());
    }

    /**
     * Marks the drawer's menu entry for the given action; ignored when no drawer is registered.
     */
    public void setSelectedCurrentMenuItem(int currentAction) {
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().setSelectedCurrentMenuItem(currentAction);
        }
    }


    /**
     * The UI part (bet slip logout view, DataController.logout, drawer sign-out view) is posted
     * and runs only if activity is alive. The server logout call below runs regardless,
     * immediately on the calling thread, so it can start before the posted UI part has run.
     */
    public void logoutView() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (betSlipSwipe != null) {
                        betSlipSwipe.setLogoutView();
                    }
                    DataController.getInstance().logout();
                    setNavigationDrawerSignoutView();
                }
            });
        }

        // The app config decides the path: with operator integration enabled, the logout call goes
        // through IntegrationNetworkController instead of NetworkController.
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getUserLogoutCall();
        } else {
            NetworkController.getNetworkController().getUserLogoutCall();
        }
    }


    /**
     * Has no null check, so a drawer must have been registered with setMainNavigationDrawer.
     */
    public void closeMainDrawer() {
        getMainNavigationDrawer().closeDrawer();
    }


    /**
     * Clears the welcome screen's login fields; skipped when that screen is gone.
     */
    public void setUserNamePasswordEmpty() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().setUserNamePasswordEmpty();
        }
    }

    /**
     * Tells the welcome screen its animation is over; called directly, not posted.
     */
    public void animationEndWelcomeActivity() {
        System.out.println("Animend: !!!!"  );

        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().animationEnd();
        }
    }

    /**
     * Posted through the welcome screen itself rather than activity, so it reaches that screen
     * even when activity points elsewhere.
     */
    public void notifyViewUpdate() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    welcomeActivity.get().notifyViewUpdate();
                }
            });
        }
    }

    /**
     * The drawer is checked inside the runnable, when the post actually runs, so a drawer
     * registered after posting still gets the header data.
     */
    public void setNavigationDrawerData() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isReferenceNotNull(mainNavigationDrawer)) {
                        mainNavigationDrawer.get().setNavigationHeaderData();
                    }
                }
            });
        }
    }

    /**
     * Both the panel and activity must exist; the balance and currency text is then refreshed on
     * the main thread.
     */
    public void setBetSlipSwipeBalance() {
        if (betSlipSwipe != null) {
            if (isReferenceNotNull(activity)) {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        betSlipSwipe.setBetSlipBalanceAndCurrency();
                    }
                });
            }
        }
    }

    /**
     * Pushes the same count to up to three places, the drawer badge, the swipe panel and the bet
     * slip view, each checked when the post runs and skipped if absent; for example a count of 3
     * appears in all three that exist.
     */
    public void setBetSlipCount(final int betCount) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isReferenceNotNull(mainNavigationDrawer)) {
                        mainNavigationDrawer.get().setBetSlipCount(betCount);

                    }
                    if (betSlipSwipe != null) {
                        betSlipSwipe.setBetSlipCount(betCount);
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().setBetsCount(betCount);
                    }
                }
            });
        }
    }

    public void setSentMessageFragment(SentMessagesFragment sentMessageFragment) {
        this.sentMessageFragment = new WeakReference<>(sentMessageFragment);
    }

    public void setPersonalFragment(PersonalFragment personalFragment) {
        this.personalFragment = new WeakReference<>(personalFragment);
    }

    /**
     * Null when the inbox tab has not registered or was collected.
     */
    public InboxMessagesFragment getInboxMessagesFragment() {
        return isReferenceNotNull(inboxMessagesFragment) ? inboxMessagesFragment.get() : null;
    }

    public void setInboxMessagesFragment(InboxMessagesFragment inboxMessagesFragment) {
        this.inboxMessagesFragment = new WeakReference<>(inboxMessagesFragment);
    }

    /**
     * Stores the list in AppData first, then asks the inbox fragment to redraw. Unlike most
     * updates here, the fragment is called directly, so this runs on the caller's thread.
     */
    public void initUserInboxMessages(List<Message> inboxMessages) {
        DataController.getInstance().getAppData().setInboxMessages(inboxMessages);
        if (isReferenceNotNull(inboxMessagesFragment)) {
            inboxMessagesFragment.get().initInfo();
        }
    }

    /**
     * Stores the list as the sent messages despite the parameter name, then redraws the sent tab
     * if it exists; called directly on the caller's thread.
     */
    public void iniUserSentMessages(List<Message> inboxMessages) {
        DataController.getInstance().getAppData().setSentMessages(inboxMessages);
        if (isReferenceNotNull(sentMessageFragment)) {
            sentMessageFragment.get().initInfo();
        }
    }

    /**
     * Sets both stored lists to null rather than to empty lists, so anything reading them
     * afterwards sees null.
     */
    public void clearUserMessages() {
        DataController.getInstance().getAppData().setSentMessages(null);
        DataController.getInstance().getAppData().setInboxMessages(null);
    }

    /**
     * Order: success dialog, then clearing the new-message form, then refetching sent messages so
     * the sent tab picks up the new message.
     */
    public void messageSendSuccess() {
        showNewMessageSuccessDialog();
        clearOldDataFromView();
        NetworkController.getNetworkController().getSentMessages();
    }

    /**
     * Clears the form directly on the caller's thread; only the dialog in
     * showNewMessageSuccessDialog is posted.
     */
    private void clearOldDataFromView() {
        if (isReferenceNotNull(newMessageActivity)) {
            newMessageActivity.get().clearOldDataFromView();
        }
    }

    /**
     * Posted through the new-message screen and shown with its fragment manager, so it appears
     * over that screen even when activity points elsewhere.
     */
    private void showNewMessageSuccessDialog() {
        if (isReferenceNotNull(newMessageActivity)) {
            newMessageActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(newMessageActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.message_sent_success), true);
                }
            });
        }
    }

    public void setNewMessageActivity(NewMessagesActivity newMessageActivity) {
        this.newMessageActivity = new WeakReference<>(newMessageActivity);
        this.currentActivity = new WeakReference<Activity>(this.newMessageActivity.get());
    }

    /**
     * Returns at once unless both the personal details tabs and the personal fragment are alive.
     * Id 3 refreshes the profile only, id 4 refreshes the profile and the account details
     * fragment, and any other id does nothing.
     */
    public void setAccountDetailsData(int ridId) {
        if (!isReferenceNotNull(personalDetailsTabs) || !isReferenceNotNull(personalFragment)) {
            return;
        }
        switch (ridId) {
            case 3:
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        personalFragment.get().setProfileInfo();
                    }
                });
                break;
            case 4:
                if (isReferenceNotNull(activity)) {
                    activity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            personalFragment.get().setProfileInfo();
                            accountDetailsFragment.get().setData();
                        }
                    });
                }
                break;
        }

    }

    /**
     * Sends a fixed action code to the deposit limits screen; skipped when that screen is gone.
     */
    public void setDepositLimits() {
        if (isReferenceNotNull(depositLimitsActivity)) {
            depositLimitsActivity.get().performAction(19);
        }
    }

    /**
     * The reqId string is passed to the screen's showToast unchanged.
     */
    public void updateDepositLimits(final String reqId) {
        if (isReferenceNotNull(depositLimitsActivity)) {
            depositLimitsActivity.get().showToast(reqId);
        }
    }

    /**
     * Does nothing while AppData.isKeyboardShown is true, and the update is not queued, so a later
     * call is needed to refresh. The game screen wins when both it and the main screen are alive;
     * either way getBetSlipView must be set, and the post redraws the bet list and the error view.
     */
    public void updateBetSlipEvents() {

        if (!AppData.isKeyboardShown) {
            if (isReferenceNotNull(gameActivity) && getBetSlipView() != null) {
                gameActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipSwipe().updateBetList();
                        getBetSlipView().initErrorView();

                    }
                });
            } else if (isReferenceNotNull(mainActivity) && getBetSlipView() != null) {
                mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipSwipe().updateBetList();
                        getBetSlipView().initErrorView();
                    }
                });
            }
        }

    }

    /**
     * Same screen choice and keyboard rule as updateBetSlipEvents, but only the bet list is
     * redrawn, not the error view.
     */
    public void updateBetSlip() {
        if (!AppData.isKeyboardShown) {
            if (isReferenceNotNull(gameActivity) && getBetSlipView() != null) {
                gameActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipSwipe().updateBetList();


                    }
                });
            } else if (isReferenceNotNull(mainActivity) && getBetSlipView() != null) {
                mainActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipSwipe().updateBetList();


                    }
                });
            }
        }

    }

    /**
     * Weak registration; updateRecentBetsList and openCalendarView tab 0 reach the fragment
     * through it.
     */
    public void setRecentBetsFragment(RecentBetsFragment recentBetsFragment) {
        this.recentBetsFragment = new WeakReference<>(recentBetsFragment);
    }

    public void setAllBetsFragment(BetHistoryFragment allBetsFragment) {
        this.allBetsFragment = new WeakReference<>(allBetsFragment);
    }

    public WeakReference<BetHistoryFragment> getAllBetsFragment() {
        return allBetsFragment;
    }

    /**
     * The fragment is given the tabs screen as its context before initInfo, and only when both are
     * alive. updateCashOut runs either way, so an open cash-out screen refreshes even with no bets
     * tab.
     */
    public void updateRecentBetsList(final boolean isUpdate) {
        if (isReferenceNotNull(recentBetsFragment) && isReferenceNotNull(myBetsActivityTabs)) {
            recentBetsFragment.get().setContext(myBetsActivityTabs.get());
            recentBetsFragment.get().initInfo();
        }
        updateCashOut(isUpdate);
    }

    /**
     * The reference is checked again inside the runnable because the screen can be collected
     * between posting and running.
     */
    public void updateDocumentList(final List<UserDocument> documents) {
        if (isReferenceNotNull(documentListActivity)) {
            documentListActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (documentListActivity != null && documentListActivity.get() != null) {
                        documentListActivity.get().updateDocumentList(documents);
                    }
                }
            });
        }
    }

    /**
     * The msg argument is not shown; the dialog uses a fixed string. The loading animation is
     * ended first, and pressing OK finishes the change-password screen.
     */
    public void notifyChangePassword(String msg) {
        if (isReferenceNotNull(changePasswordActivity)) {
            changePasswordActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changePasswordActivity.get().endAnimation();
                    DialogUtils.showSuccessDialogWithListener(changePasswordActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_success_change_password_view), true, new OnOkClickListener() {
                        @Override
                        public void onOK() {
                            changePasswordActivity.get().finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * Signed in: the new-message and change-password screens accept clicks again. Signed out: only
     * the welcome screen, and only when it is not finishing. The quick bet fragment and any alive
     * game fragment managers are re-enabled in both cases.
     */
    public void checkClicking() {
        if (DataController.getInstance().isSignIn()) {
            if (isReferenceNotNull(newMessageActivity)) {
                newMessageActivity.get().enableClicking();
            }
            if (isReferenceNotNull(changePasswordActivity)) {
                changePasswordActivity.get().enableClicking();
            }
        } else {
            if (isReferenceNotNull(welcomeActivity)) {
                if (!welcomeActivity.get().isFinishing()) {
                    welcomeActivity.get().enableClicking();
                }
            }
        }
        if (quickBetTypeFragment != null) {
            quickBetTypeFragment.enableClicking();
        }
        if (getGameDefaultTypeFragment() != null) {
            getGameDefaultTypeFragment().getManager().enableClicking();
        }
        if (getGameHorseRaceTypeFragment() != null) {
            getGameHorseRaceTypeFragment().getManager().enableClicking();
        }
    }

    /**
     * Gives the all-bets fragment the tabs screen as its context, then redraws it; only the
     * fragment reference is checked.
     */
    public void updateAllBetsList() {
        if (isReferenceNotNull(allBetsFragment)) {
            allBetsFragment.get().setContext(myBetsActivityTabs.get());
            allBetsFragment.get().initInfo();
        }
    }


    /**
     * Clears mainActivityExist before opening the welcome screen from currentActivity with the
     * flag true; nothing happens without a current screen.
     */
    public void goToLogin() {
        if (isReferenceNotNull(currentActivity)) {
            setMainActivityExist(false);
            WelcomeViewActivity.startActivity(currentActivity.get(), true);
        }
    }

    /**
     * Finishes the main screen and drops the reference, so later getMainActivity calls return null
     * at once.
     */
    public void killActualActivities() {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().finish();
            mainActivity = null;
        }
    }

    /**
     * Handles the three registration screens independently: each one alive and not already
     * finishing is finished and its field cleared, so later checks fail fast.
     */
    public void finishRegistrationActivity() {
        if (isReferenceNotNull(registrationActivity) && !registrationActivity.get().isFinishing()) {
            registrationActivity.get().finish();
            registrationActivity = null;
        }
        if (isReferenceNotNull(registrationActivityCustom) && !registrationActivityCustom.get().isFinishing()) {
            registrationActivityCustom.get().finish();
            registrationActivityCustom = null;
        }
        if (isReferenceNotNull(vivaroRegistrationActivity) && !vivaroRegistrationActivity.get().isFinishing()) {
            vivaroRegistrationActivity.get().finish();
            vivaroRegistrationActivity = null;
        }
    }

    /**
     * The success flag is set even when no registration screen is alive, so
     * finishRegistrationGoToWelcome still proceeds; the screen gets a fixed action code with the
     * success text.
     */
    public void registrationSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
        }
    }

    /**
     * Same as registrationSuccess for the custom registration screen.
     */
    public void registrationCustomSuccess() {
        ViewController.getViewController().setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivityCustom)) {
            registrationActivityCustom.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
        }
    }

    /**
     * Same as registrationSuccess for the Vivaro registration screen.
     */
    public void vivaroRegistrationSuccess() {
        ViewController.getViewController().setRegistrationSuccess(true);
        if (isReferenceNotNull(vivaroRegistrationActivity)) {
            vivaroRegistrationActivity.get().performAction(2, DataController.getResources().getString(R.string.registration_success));
        }
    }

    /**
     * Like registrationSuccess but sends a different action code to the same screen, with the same
     * success text.
     */
    public void shortRegistrationSuccess() {
        setRegistrationSuccess(true);
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().performAction(3, DataController.getResources().getString(R.string.registration_success));
        }
    }

    public boolean isRegistrationSuccess() {
        return registrationSuccess;
    }

    public void setRegistrationSuccess(boolean registrationSuccess) {
        this.registrationSuccess = registrationSuccess;
    }


    public void setForgetPasswordActivity(ForgetPasswordActivity forgetPasswordActivity) {
        this.forgetPasswordActivity = new WeakReference<>(forgetPasswordActivity);
        this.currentActivity = new WeakReference<Activity>(this.forgetPasswordActivity.get());
    }

    /**
     * reqId is a string resource id resolved before the screen check, so an unknown id throws
     * Resources.NotFoundException even when the screen is gone.
     */
    public void forgetPasswordActivityShowMessage(int reqId, boolean isSuccess) {
        String msg = DataController.getResources().getString(reqId);
        if (isReferenceNotNull(forgetPasswordActivity)) {
            forgetPasswordActivity.get().performAction(isSuccess, msg);
        }
    }

    /**
     * Resolves the string resource first, then shows it as a toast on the account details fragment
     * if alive.
     */
    public void accountDetailsFragmentShowMessage(int reqId) {
        String msg = DataController.getResources().getString(reqId);
        if (isReferenceNotNull(accountDetailsFragment)) {
            accountDetailsFragment.get().showToast(msg);
        }
    }

    /**
     * Posted only when activity, the history tabs screen and the history fragment are all alive;
     * missing any one drops the redraw.
     */
    public void drawHistoryList() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(historyTabsActivity) && isReferenceNotNull(historyFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    historyFragment.get().drawHistoryList();
                }
            });

        }
    }

    /**
     * Same three-way check as drawHistoryList, for the casino history fragment.
     */
    public void drawCasinoHistoryList() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(historyTabsActivity) && isReferenceNotNull(casinoHistoryFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    casinoHistoryFragment.get().drawCasinoHistoryList();
                }
            });

        }
    }

    /**
     * Asks the main screen to refresh its search, directly on the caller's thread.
     */
    public void updateSearchView() {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().updateSearch();
        }
    }

    public void setBetEventsActvity(BetEventsActivity betEventsActvity) {
        this.betEventsActvity = new WeakReference<>(betEventsActvity);
        this.currentActivity = new WeakReference<Activity>(this.betEventsActvity.get());
    }


    /**
     * Calls updateViews directly, not posted, so the caller must already be on the main thread.
     */
    public void updateBetEventActivity() {
        if (betEventsActvity != null && betEventsActvity.get() != null) {
            betEventsActvity.get().updateViews();
        }
    }

    public WeakReference<BetEventsActivity> getBetEventsActvity() {
        return betEventsActvity;
    }

    public void setDepositWithdrawActivityTabs(DepositWithdrawActivityTabs depositWithdrawActivityTabs) {
        this.depositWithdrawActivityTabs = new WeakReference<>(depositWithdrawActivityTabs);
        this.currentActivity = new WeakReference<Activity>(this.depositWithdrawActivityTabs.get());
    }

    public WeakReference<DepositWithdrawActivityTabs> getDepositWithdrawActivityTabs() {
        return depositWithdrawActivityTabs;
    }

    /**
     * Despite the name, the toast is hosted by activity, not mainActivity, and uses
     * Toast.LENGTH_LONG.
     */
    public void mainActivityShowToast(final String toast) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.get(), toast, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Only activity is checked; betSlipView is used without a null check, so it must be set before
     * this runs.
     */
    public void updateBetSlipSystemSpinner() {

        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.updateBetSlipSystemSpinner();
                }
            });
        }
    }

    /**
     * True only for EXPANDED; collapsed, anchored, hidden or no panel all count as not open.
     */
    public boolean isBetSlipOpened() {
        return getBetSlipSwipeState() != null && getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    public void reDrawBetSlip() {

    }


    public void setReadMessageActivity(ReadMessageActivity readMessageActivity) {
        this.readMessageActivity = new WeakReference<>(readMessageActivity);
        this.currentActivity = new WeakReference<Activity>(this.readMessageActivity.get());
    }


    /**
     * Finishes both screens right after showing the dialog. The dialog is shown through the
     * self-exclusion activity's fragment manager. The account screen is finished only if alive.
     */
    public void setSelfExclusionSuccess() {
        if (isReferenceNotNull(selfExclusionActivity)) {
            DialogUtils.showSuccessDialog(selfExclusionActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.self_exclusion_period_set), false);
            selfExclusionActivity.get().finish();
            if (isReferenceNotNull(accountActivity)) {
                accountActivity.get().finish();
            }
        }
    }

    /**
     * Unlike setSelfExclusionSuccess, the timeout screen is left open after the dialog.
     */
    public void setTimeOutSuccess() {
        if (isReferenceNotNull(timeOutActivity)) {
            DialogUtils.showSuccessDialog(timeOutActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.timeout_period_set), false);
        }
    }

    /**
     * The error dialog is given the activity itself rather than a fragment manager.
     */
    public void setSelfExclusionUnSuccess() {
        if (isReferenceNotNull(selfExclusionActivity)) {
            DialogUtils.showErrorDialog(selfExclusionActivity.get(), DataController.getResources().getString(R.string.fail), false);
        }
    }

    /**
     * Shown on the withdraw-from-branches screen, on the caller's thread.
     */
    public void showEmptyAmountDialog() {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            DialogUtils.showErrorDialog(withdrawFromBranchesActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        }
    }

    public void showTransfereToBranchSuccess() {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            DialogUtils.showSuccessDialog(withdrawFromBranchesActivity.get(), DataController.getResources().getString(R.string.msg_transfer_completed_wallet_child_view), false);
        }
    }

    /**
     * The flag is named isFail: true shows the generic failure dialog, false shows the success
     * text with the screen's fragment manager.
     */
    public void setDepositLimitSuccess(boolean isFail) {
        if (isReferenceNotNull(depositLimitsActivity)) {
            if (isFail) {
                DialogUtils.showErrorDialog(depositLimitsActivity.get(), DataController.getResources().getString(R.string.fail), false);
            } else {
                DialogUtils.showSuccessDialog(depositLimitsActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_success_deposit_limits_view), false);
            }
        }
    }

    public void setDepsostLimitsFail() {
        if (isReferenceNotNull(depositLimitsActivity)) {
            DialogUtils.showErrorDialog(depositLimitsActivity.get(), DataController.getResources().getString(R.string.fail), false);
        }
    }

    public void setFavoritesFragment(FavoritesFragment favoritesFragment) {
        this.favoritesFragment = new WeakReference<>(favoritesFragment);
    }

    public void setListsFragment(ListsFragment listsFragment) {
        this.listsFragment = new WeakReference<>(listsFragment);
    }

    /**
     * Reading a message lowers the unread count through decrementMsgCount.
     */
    public void messageReadSuccess() {
        decrementMsgCount();
    }

    /**
     * Posted through the deposit/withdraw tabs screen, which also hosts the error dialog.
     */
    public void paymentErrorDialog(final String error) {
        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showErrorDialog(depositWithdrawActivityTabs.get(), error, false);
                }
            });
        }
    }

    /**
     * Cache of the last code dialog arguments, so the no-argument paymentShowCodeDialog can show
     * it again. paymentShowPaymentVerificationDialog overwrites only paymentData, so a later
     * reshow pairs that new data with the earlier url and system id.
     */
    String paymentData;
    String paymentSystemId;
    String paymentCachedUrl;

    /**
     * Caches all three values before posting, so a reshow works even if the deposit screen was
     * gone this time.
     */
    public void paymentShowCodeDialog(final String data, final String url, final String systemId) {

        paymentData = data;
        paymentSystemId = systemId;
        paymentCachedUrl = url;

        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showPaymentCodeDialog(depositWithdrawActivityTabs.get(), data, url, systemId, false);
                }
            });
        }
    }

    /**
     * Only paymentData is replaced here; paymentCachedUrl and paymentSystemId keep their earlier
     * values.
     */
    public void paymentShowPaymentVerificationDialog(final String data) {

        paymentData = data;

        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showPaymentVerificationDialog(depositWithdrawActivityTabs.get(), data);
                }
            });
        }
    }

    /**
     * Reshows the code dialog from the cached fields; if none were cached they are null.
     */
    public void paymentShowCodeDialog() {
        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showPaymentCodeDialog(depositWithdrawActivityTabs.get(), paymentData, paymentCachedUrl, paymentSystemId, false);
                }
            });
        }
    }

    /**
     * Shows msg as given, with the deposit/withdraw screen's fragment manager.
     */
    public void paymentSuccessDialog(final String msg) {
        if (isReferenceNotNull(depositWithdrawActivityTabs)) {
            depositWithdrawActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(depositWithdrawActivityTabs.get().getSupportFragmentManager(), msg, false);
                }
            });
        }
    }

    /**
     * Only the info fragment is checked before walletActivityTabs is used, so the wallet tabs
     * screen must be registered too.
     */
    public void setInWalletActivity() {
        if (isReferenceNotNull(infoFragment) && !walletActivityTabs.get().isFinishing()) {
            walletActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    infoFragment.get().drawInfoView();
                }
            });
        }
    }

    /**
     * Registers the wallet tabs screen; transferSuccess, transferUnSuccess and
     * enableTransferButton use it to host dialogs or gate the transfer button.
     */
    public void setWalletActivityTabs(WalletActivityTabs walletActivityTabs) {
        this.walletActivityTabs = new WeakReference<>(walletActivityTabs);
        this.currentActivity = new WeakReference<Activity>(this.walletActivityTabs.get());
    }

    public void setInfoFragment(InfoFragment infoFragment) {
        this.infoFragment = new WeakReference<>(infoFragment);
    }

    public int getUnreadMsgCount() {
        return messageCounter;
    }

    public void setUnreadMsgCount(int messageCounter) {
        this.messageCounter = messageCounter;
    }

    /**
     * Decrements without going below zero, for example 3 becomes 2 and 0 stays 0, then copies the
     * count into the global user profile when one exists.
     */
    public void decrementMsgCount() {
        if (messageCounter > 0) {
            messageCounter--;
        }
        if (DataController.getInstance().getProfileData().getUserProfileGlobal() != null) {
            DataController.getInstance().getProfileData().getUserProfileGlobal().setUnreadCount(messageCounter);
        }
    }

    /**
     * Tab 0 opens the calendar on the recent bets fragment, tab 1 on the all-bets fragment; any
     * other position is ignored.
     */
    public void openCalendarView(int selectedTabPosition) {
        switch (selectedTabPosition) {
            case 0:
                if (isReferenceNotNull(recentBetsFragment)) {
                    recentBetsFragment.get().openCalendarView();
                }
                break;
            case 1:
                if (isReferenceNotNull(allBetsFragment)) {
                    allBetsFragment.get().openCalendarView();
                }
                break;
        }
    }

    /**
     * Strong reference; several methods here check it, but others use the field directly without a
     * check.
     */
    public BetSlipView getBetSlipView() {
        return betSlipView;
    }

    public void setBetSlipView(BetSlipView betSlipView) {
        this.betSlipView = betSlipView;
    }

    /**
     * Keeps one BetSlipSwipe per host type, built on the first call and rebound with initAll on
     * later calls. For example MAIN_ACTIVITY twice makes one panel then rebinds it, while
     * GAME_ACTIVITY keeps its own. Any type other than MAIN_ACTIVITY falls to the game branches.
     */
    public void setBetSlipView(SlidingUpPanelLayout betSlipView, BetSlipIncludedActivities activityType) {
            if(activityType == BetSlipIncludedActivities.MAIN_ACTIVITY && betSlipSwipeMainActivity == null) {
                betSlipSwipe = new BetSlipSwipe(betSlipView);
                betSlipSwipeMainActivity = betSlipSwipe;
            } else if(activityType == BetSlipIncludedActivities.MAIN_ACTIVITY) {
                betSlipSwipe = betSlipSwipeMainActivity;
                betSlipSwipe.initAll(betSlipView);
            } else if(activityType == BetSlipIncludedActivities.GAME_ACTIVITY && betSlipSwipeGameActivity == null) {
                betSlipSwipe = new BetSlipSwipe(betSlipView);
                betSlipSwipeGameActivity = betSlipSwipe;
            } else {
                betSlipSwipe = betSlipSwipeGameActivity;
                betSlipSwipe.initAll(betSlipView);
            }
    }

    /**
     * The transfer button is re-enabled on the main thread, while the success dialog is shown
     * directly on the caller's thread and only when the wallet tabs screen is alive and not
     * finishing.
     */
    public void transferSuccess() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(transferFragment)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    transferFragment.get().enableTransferButton();
                }
            });
            if (isReferenceNotNull(walletActivityTabs) && !walletActivityTabs.get().isFinishing()) {
                DialogUtils.showSuccessDialog(walletActivityTabs.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_transfer_completed_wallet_child_view), false);
            }
        }
    }

    public void setTransferFragment(TransferFragment transferFragment) {
        this.transferFragment = new WeakReference<>(transferFragment);
    }

    public void setAvailableBonusesFragment(AvailableBonusesFragment availableBonusesFragment) {
        this.availableBonusesFragment = new WeakReference<>(availableBonusesFragment);
    }

    public AvailableBonusesFragment getAvailableBonusesFragment() {
        return isReferenceNotNull(availableBonusesFragment) ? availableBonusesFragment.get() : null;
    }

    public void setUsedBonusesFragment(UsedBonusesFragment usedBonusesFragment) {
        this.usedBonusesFragment = new WeakReference<>(usedBonusesFragment);
    }

    public void setBonusesDetailsFragment(BonusesDetailsFragment bonusesDetailsFragmentFragment) {
        this.bonusesDetailsFragment = new WeakReference<>(bonusesDetailsFragmentFragment);
    }

    public BonusesDetailsFragment getBonusesDetailsFragment() {
        return isReferenceNotNull(bonusesDetailsFragment) ? bonusesDetailsFragment.get() : null;
    }

    public UsedBonusesFragment getUsedBonusesFragment() {
        return isReferenceNotNull(usedBonusesFragment) ? usedBonusesFragment.get() : null;
    }

    /**
     * errIndex is shown as the dialog text unchanged; nothing happens unless activity, the
     * transfer fragment and the wallet tabs screen are all alive.
     */
    public void transferUnSuccess(String errIndex) {
        if (isReferenceNotNull(activity) && isReferenceNotNull(transferFragment) && isReferenceNotNull(walletActivityTabs)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    transferFragment.get().enableTransferButton();
                }
            });
            DialogUtils.showErrorDialog(walletActivityTabs.get(), errIndex, false);
        }
    }

    /**
     * The main toolbar star is lit only when item is the current game's id and that id is in the
     * favorites list (indexOf not -1); otherwise it is cleared. The game list and quick bet
     * fragments are then told about item either way.
     */
    public void updateFavoritesLists(String item) {
        final Game game = DataController.getInstance().getCurrentGame();
        if (isReferenceNotNull(mainActivity)) {
            if (game != null && gameListTypeFragment != null && game.getId().equals(item) && DataController.getInstance().getFavoriteGamesId().indexOf(game.getId()) != -1) {
                mainActivity.get().menuFavoriteItemColor(true);
            } else {
                mainActivity.get().menuFavoriteItemColor(false);
            }
        }
        if (gameListTypeFragment != null) {
            gameListTypeFragment.setFavoriteColor(item);
        }
        if (quickBetTypeFragment != null) {
            quickBetTypeFragment.updateList(item);
        }

    }

    /**
     * isGameViewActive picks the host screen; if that screen is gone nothing is shown, and the
     * other screen is not tried.
     */
    public void openLoginMessageForBet() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showSignInDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.login_register_for_place_bet), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showSignInDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.login_register_for_place_bet), false);
        }
    }

    /**
     * Same host choice as openLoginMessageForBet, with the stake amount error text.
     */
    public void openMessageForStakeValue() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.please_enter_stake_amount), false);
        }
    }

    /**
     * The bet slip is cleared even when neither host was alive and not finishing, so no dialog was
     * shown.
     */
    public void showBetSuccessDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                            DialogUtils.showBetSuccessDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_placed_betslip_view), false);
                        } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                            DialogUtils.showBetSuccessDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_placed_betslip_view), false);
                        }
                        if (getBetSlipView() != null) {
                            getBetSlipView().clearBetSlip();
                        }
                }
            });
        }
    }

    /**
     * Same host rule and bet slip clearing as showBetSuccessDialog, for the super bet review
     * dialog.
     */
    public void showSuperBetUnderReviewDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showSuperBetUnderReviewDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showSuperBetUnderReviewDialog(mainActivity.get().getSupportFragmentManager());
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Same pattern for a counter offer under review: dialog on the chosen host, then the bet slip
     * cleared.
     */
    public void showCounterOfferUnderReviewDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showCounterOfferIsUnderReviewDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showCounterOfferIsUnderReviewDialog(mainActivity.get().getSupportFragmentManager());
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Same pattern for a stake too low for a counter offer; the bet slip is cleared afterwards
     * either way.
     */
    public void showLowStakeForCounterOfferDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showLowStakeForCounterOfferDialog(gameActivity.get().getSupportFragmentManager());
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showLowStakeForCounterOfferDialog(mainActivity.get().getSupportFragmentManager());
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Looks for the stored super bet whose id and amount, turned into strings, exactly match those
     * of the first bet. On the first match it builds the new_offer text from the first event's
     * game name and info plus the coefficient and amount, removes that entry, shows the dialog and
     * stops. Only the first bet and its first event are read, so the list and its events must not
     * be empty.
     */
    public void showNewOfferDialog(final List<Bets> bets) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < DataController.getInstance().getSuperBetsList().size(); i++) {
                        SuperBet item = DataController.getInstance().getSuperBetsList().get(i);
                        if(String.valueOf(item.getSuperBetId()).equals(bets.get(0).getId()) && String.valueOf(item.getSuperBetAmount()).equals(bets.get(0).getAmount())) {
                            String msg;
                            if(item.getSuperBetStatus() == -1) {
                                msg = String.format(DataController.getResources().getString(R.string.new_offer),
                                        bets.get(0).getEvents().get(0).getGameName(),
                                        bets.get(0).getEvents().get(0).getGameInfo(),
                                        bets.get(0).getCoefficient(),
                                        bets.get(0).getAmount());
                            } else {
                                msg = String.format(DataController.getResources().getString(R.string.new_offer),
                                        bets.get(0).getEvents().get(0).getGameName(),
                                        bets.get(0).getEvents().get(0).getGameInfo(),
                                        bets.get(0).getCoefficient(),
                                        bets.get(0).getAmount());
                            }
                            // Removing index i inside the loop is followed by break, so at most
                            // one stored super bet is removed per call.
                            DataController.getInstance().getSuperBetsList().remove(i);
                            if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                                DialogUtils.showNewOfferDialog((FragmentActivity) activity.get(), msg, bets.get(0).getId());
                            } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                                DialogUtils.showNewOfferDialog((FragmentActivity) activity.get(), msg, bets.get(0).getId());
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Same host rule as the other bet dialogs; the bet slip is cleared afterwards.
     */
    public void showBetStatusUnkonwnDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                        DialogUtils.showBetStatusUnknownDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_status_unknown_betslip_view), false);
                    } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                        DialogUtils.showBetStatusUnknownDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.msg_bet_status_unknown_betslip_view), false);
                    }
                    if (getBetSlipView() != null) {
                        getBetSlipView().clearBetSlip();
                    }
                }
            });
        }
    }

    /**
     * Shown only on the main screen, regardless of isGameViewActive.
     */
    public void showBetNoAmountDialog() {
        if (isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.message_invalid_amount), false);
        }
    }

    public void showEventChangeDialog() {
        if (isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.message_event_change), false);
        }
    }

    /**
     * Host picked by isGameViewActive; nothing is shown if that host is gone.
     */
    public void showEventBlockedDialog() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.event_blocked), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.event_blocked), false);
        }
    }

    public void showEventDeletedDialog() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showErrorDialog(gameActivity.get(), DataController.getResources().getString(R.string.event_deleted), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showErrorDialog(mainActivity.get(), DataController.getResources().getString(R.string.event_deleted), false);
        }
    }


    /**
     * Both activity and the bet slip view are checked before posting the button state change.
     */
    public void changeAcceptButtonState(final boolean state) {
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().changeAcceptButtonState(state);
                }
            });
        }
    }


    /**
     * Null when never set or collected; disableLoaders ends it for ids -1 and 12.
     */
    public CircularProgress getWalletActivityLoaderView() {
        return isReferenceNotNull(walletActivityLoaderView) ? walletActivityLoaderView.get() : null;
    }

    public void setWalletActivityLoaderView(CircularProgress walletActivityLoaderView) {
        this.walletActivityLoaderView = new WeakReference<>(walletActivityLoaderView);
    }

    public CircularProgress getWithdrawDepositLoader() {
        return isReferenceNotNull(withdrawDepositLoader) ? withdrawDepositLoader.get() : null;
    }

    public void setWithdrawDepositLoader(CircularProgress withdrawalLoader) {
        this.withdrawDepositLoader = new WeakReference<>(withdrawalLoader);
    }

    public CircularProgress getMessageActivityLoaderView() {
        return isReferenceNotNull(messageActivityLoaderView) ? messageActivityLoaderView.get() : null;
    }

    public CircularProgress getBonusesActivityLoaderView() {
        return isReferenceNotNull(bonusesActivityLoaderView) ? bonusesActivityLoaderView.get() : null;
    }

    /**
     * Besides storing the loader, makes the bonuses tabs screen currentActivity again when it is
     * alive.
     */
    public void setBonusesActivityLoaderView(CircularProgress bonusesActivityLoaderView) {
        this.bonusesActivityLoaderView = new WeakReference<>(bonusesActivityLoaderView);
        if (isReferenceNotNull(bonusesActivityTabs)) {
            this.currentActivity = new WeakReference<Activity>(bonusesActivityTabs.get());
        }
    }

    /**
     * Also makes the messages tabs screen currentActivity again when alive; disableLoaders ends
     * this loader for ids 22 and 23.
     */
    public void setMessageActivityLoaderView(CircularProgress messageActivityLoaderView) {
        this.messageActivityLoaderView = new WeakReference<>(messageActivityLoaderView);
        if (isReferenceNotNull(messagesActivityTabs)) {
            this.currentActivity = new WeakReference<Activity>(messagesActivityTabs.get());
        }
    }

    public CircularProgress getTimeOutActivityLoaderView() {
        return isReferenceNotNull(timeOutActivityLoaderView) ? timeOutActivityLoaderView.get() : null;
    }

    /**
     * Also makes the timeout screen currentActivity again when alive.
     */
    public void setTimeOutActivityLoaderView(CircularProgress timeoutActivityLoaderView) {
        this.timeOutActivityLoaderView = new WeakReference<>(timeoutActivityLoaderView);
        if (isReferenceNotNull(timeOutActivity)) {
            this.currentActivity = new WeakReference<Activity>(timeOutActivity.get());
        }
    }

    /**
     * The favorites count is read on the calling thread and captured, so the drawer shows the
     * value from the time of the call.
     */
    public void setFavoriteCountInNavbar() {
        final int favoriteCount = DataController.getInstance().getFavoriteGamesCount();
        if (isReferenceNotNull(activity) && isReferenceNotNull(mainNavigationDrawer)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainNavigationDrawer.get().setFavoritesCount(favoriteCount);
                }
            });
        }
    }

    /**
     * Registers the favorites screen as currentActivity; updateFavoritesView refreshes it.
     */
    public void setFavoriteActivity(FavoritesActivity favoritesActivity) {
        this.favoriteActivity = new WeakReference<>(favoritesActivity);
        this.currentActivity = new WeakReference<Activity>(this.favoriteActivity.get());
    }

    /**
     * Same keyboard rule as updateBetSlip, but posted through activity and redrawing the bet slip
     * view's list and error view rather than the swipe panel.
     */
    public void updateBetSlipAll() {
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            if (!AppData.isKeyboardShown) {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getBetSlipView().updateList();
                        getBetSlipView().initErrorView();
                    }
                });
            }
        }

    }


    /**
     * Registers the history tabs screen; drawHistoryList, drawCasinoHistoryList, errorHistory and
     * the history button helpers require it.
     */
    public void setHistoryTabsActivity(HistoryActivityTabs historyTabsActivity) {
        this.historyTabsActivity = new WeakReference<>(historyTabsActivity);
        this.currentActivity = new WeakReference<Activity>(this.historyTabsActivity.get());
    }


    public CircularProgress getHistoryLoader() {
        return isReferenceNotNull(historyLoader) ? historyLoader.get() : null;
    }

    public void setHistoryLoader(CircularProgress historyLoader) {
        this.historyLoader = new WeakReference<>(historyLoader);
    }

    public CircularProgress getWithdrawStatusLoader() {
        return isReferenceNotNull(withdrawStatusLoader) ? withdrawStatusLoader.get() : null;
    }

    public void setWithdrawStatusLoader(CircularProgress withdrawalLoader) {
        this.withdrawStatusLoader = new WeakReference<>(withdrawalLoader);
    }

    public CircularProgress getDepositStatusLoader() {
        return isReferenceNotNull(depositStatusLoader) ? depositStatusLoader.get() : null;
    }

    public void setDepositStatusLoader(CircularProgress depositlLoader) {
        this.depositStatusLoader = new WeakReference<>(depositlLoader);
    }

    public HistoryFragment getHistoryFragment() {
        return isReferenceNotNull(historyFragment) ? historyFragment.get() : null;
    }

    public void setHistoryFragment(HistoryFragment historyFragment) {
        this.historyFragment = new WeakReference<>(historyFragment);
    }

    /**
     * Starts the shared history loader before the fragment's request, and only when both are
     * alive.
     */
    public void historyCall() {
        if (isReferenceNotNull(historyLoader) && isReferenceNotNull(historyFragment)) {
            historyLoader.get().start();
            historyFragment.get().historyCall();
        }
    }

    public CasinoHistoryFragment getCasinoHistoryFragment() {
        return isReferenceNotNull(casinoHistoryFragment) ? casinoHistoryFragment.get() : null;
    }

    public void setCasinoHistoryFragment(CasinoHistoryFragment casinoHistoryFragment) {
        this.casinoHistoryFragment = new WeakReference<>(casinoHistoryFragment);
    }

    /**
     * Uses the same historyLoader as historyCall; disableLoaders ends it for ids 9 and 11.
     */
    public void casinoHistoryCall() {
        if (isReferenceNotNull(historyLoader) && isReferenceNotNull(casinoHistoryFragment)) {
            historyLoader.get().start();
            casinoHistoryFragment.get().historyCall();
        }
    }


    public CircularProgress getMyBetsActivityTabsLoaderView() {
        return isReferenceNotNull(myBetsActivityTabsLoaderView) ? myBetsActivityTabsLoaderView.get() : null;
    }

    public void setMyBetsActivityTabsLoaderView(CircularProgress betsActivityTabsLoaderView) {
        this.myBetsActivityTabsLoaderView = new WeakReference<>(betsActivityTabsLoaderView);
    }

    public CircularProgress getDocumentListLoaderView() {
        return isReferenceNotNull(documentListLoaderView) ? documentListLoaderView.get() : null;
    }

    public void setDocumentListLoaderView(CircularProgress documentListLoaderView) {
        this.documentListLoaderView = new WeakReference<>(documentListLoaderView);
    }

    public CircularProgress getNewDocumentLoaderView() {
        return isReferenceNotNull(newDocumentLoaderView) ? newDocumentLoaderView.get() : null;
    }

    public void setNewDocumentLoaderView(CircularProgress newDocumentLoaderView) {
        this.newDocumentLoaderView = new WeakReference<>(newDocumentLoaderView);
    }

    public CircularProgress getCashOutLoaderView() {
        return isReferenceNotNull(cashOutLoaderView) ? cashOutLoaderView.get() : null;
    }

    public void setCashOutLoaderView(CircularProgress cashOutLoaderView) {
        this.cashOutLoaderView = new WeakReference<>(cashOutLoaderView);
    }


    /**
     * Starts the loading state on the game and the main screen independently, so both spin when
     * both are alive.
     */
    public void startLoaderGameView() {
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameActivity.get().startLoad();
                }
            });
        }
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.get().startLoad();
                }
            });
        }
    }

    /**
     * Ends the waiting state on every registered screen that is still alive, each block
     * independent of the others.
     */
    public void stopLoaderGameView() {
        if (isReferenceNotNull(registrationActivity)) {
            final RegistrationActivity registration = registrationActivity.get();
            registration.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    registration.stopLoad();
                }
            });
        }
        if (isReferenceNotNull(registrationActivityCustom)) {
            final RegistrationActivityCustom registrationCustom = registrationActivityCustom.get();
            registrationCustom.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    registrationCustom.stopLoad();
                }
            });
        }
        if (isReferenceNotNull(vivaroRegistrationActivity)) {
            final VivaroRegistrationActivity vivaroRegistration = vivaroRegistrationActivity.get();
            vivaroRegistration.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivaroRegistration.stopLoad();
                }
            });
        }
        if (isReferenceNotNull(mainActivity)) {
            final MainActivity main = mainActivity.get();
            if (!main.isFinishing()) {
                main.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        main.stopLoad();
                    }
                });
            }
        }
        // The game screen is checked again when the post runs; if it has been collected by then,
        // activity gets a back press instead.
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gameActivity.get() == null) {
                        activity.get().onBackPressed();
                    } else {
                        gameActivity.get().stopLoad();
                    }
                }
            });
        }
        // The NullPointerException from endAnimation is caught and printed, so the remaining
        // blocks still get their turn when the post runs.
        if (isReferenceNotNull(changePasswordActivity)) {
            final ChangePasswordActivity changePassword = changePasswordActivity.get();
            changePassword.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        changePassword.endAnimation();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (isReferenceNotNull(timeOutActivity)) {
            timeOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress loader = getTimeOutActivityLoaderView();
                    if (loader != null) {
                        loader.end();
                    }
                }
            });
        }
        if (isReferenceNotNull(messagesActivityTabs)) {
            messagesActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress loader = getMessageActivityLoaderView();
                    if (loader != null) {
                        loader.end();
                    }
                }
            });
        }
        if (isReferenceNotNull(bonusesActivityTabs)) {
            bonusesActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress loader = getBonusesActivityLoaderView();
                    if (loader != null) {
                        loader.end();
                    }
                }
            });
        }
        // The loader is ended first, and the all-bets spinners are re-enabled only when the loader
        // existed.
        if (isReferenceNotNull(myBetsActivityTabs)) {
            myBetsActivityTabs.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress loader = getMyBetsActivityTabsLoaderView();
                    if (loader != null) {
                        getMyBetsActivityTabsLoaderView().end();
                        // The bets fragment may not exist yet, so its reference is checked first.
                        if (isReferenceNotNull(getAllBetsFragment())) {
                            getAllBetsFragment().get().enableOrDisableSpinners(true);
                        }
                    }
                }
            });
        }
        if (isReferenceNotNull(betEventsActvity)) {
            final BetEventsActivity betEvents = betEventsActvity.get();
            if (!betEvents.isFinishing()) {
                betEvents.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        betEvents.stopLoad();
                    }
                });
            }
        }
        // Both the loader and the activity's own stopLoad run only when the loader is alive; the
        // same rule holds for the two document screens below.
        if (isReferenceNotNull(cashOutActivity)) {
            final CashOutActivity cashOut = cashOutActivity.get();
            cashOut.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress loader = getCashOutLoaderView();
                    if (loader != null) {
                        getCashOutLoaderView().end();
                        cashOut.stopLoad();
                    }
                }
            });
        }
        if (isReferenceNotNull(documentListActivity)) {
            final DocumentListActivity documentList = documentListActivity.get();
            documentList.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress loader = getDocumentListLoaderView();
                    if (loader != null) {
                        getDocumentListLoaderView().end();
                        documentList.stopLoad();
                    }
                }
            });
        }
        if (isReferenceNotNull(newDocumentActivity)) {
            final NewDocumentActivity newDocument = newDocumentActivity.get();
            newDocument.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CircularProgress loader = getNewDocumentLoaderView();
                    if (loader != null) {
                        getNewDocumentLoaderView().end();
                        newDocument.stopLoad();
                    }
                }
            });
        }
        // The preferences screen's loader is turned off without a loader check.
        if (isReferenceNotNull(preferencesActivity)) {
            final PreferencesActivity preferences = preferencesActivity.get();
            preferences.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    preferences.disableLoader();
                }
            });
        }
    }

    /**
     * Skipped when the favorites screen is finishing; the post goes through activity but redraws
     * the favorites screen.
     */
    public void updateFavoritesView() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(favoriteActivity)) {
            if (!favoriteActivity.get().isFinishing()) {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        favoriteActivity.get().updateView();
                    }
                });
            }


        }
    }

    /**
     * The message is reqId with a fixed prefix, for example "12" becomes "ERROR CODE: 12"; no
     * resource lookup is involved.
     */
    public void verifyAccountActivityShowError(String reqId) {
        DataController.getResources();
        String msg = "ERROR CODE: " + reqId;
        if (isReferenceNotNull(verifyAccountActivity)) {
            verifyAccountActivity.get().showError(msg);
        }
    }

    /**
     * reqId here is a string resource id, resolved before the screen check.
     */
    public void verifyAccountActivityShowMessage(int reqId) {
        String msg = DataController.getResources().getString(reqId);
        if (isReferenceNotNull(verifyAccountActivity)) {
            verifyAccountActivity.get().showToast(msg);
        }
    }

    /**
     * Opens the bets tabs screen from activity; nothing happens without it.
     */
    public void openBetHistoryActivity() {
        if (isReferenceNotNull(activity)) {
            Intent betHistoryIntent = new Intent(activity.get(), MyBetsActivityTabs.class);
            activity.get().startActivity(betHistoryIntent);
        }
    }

    /**
     * Posted through the history tabs screen; both it and the history fragment must be alive.
     */
    public void errorHistory() {
        if (isReferenceNotNull(historyTabsActivity) && isReferenceNotNull(historyFragment)) {
            historyTabsActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    historyFragment.get().showError();
                }
            });
        }
    }

    /**
     * With the game view active, only the active game is refetched and the bet subscription is
     * left alone. Otherwise the type of lastActiveView picks the request; sports and quick bet ask
     * AppData.isLive(), so quick bet in prematch mode fetches prematch sports, and region,
     * competition and game list always use prematch calls. The bet subscription rule follows.
     */
    public void updateActiveViewCall() {
        if (isGameViewActive) {
            NetworkController.getNetworkController().getActiveGame();
        } else {
            if (isReferenceNotNull(lastActiveView)) {
                if (lastActiveView.get() instanceof SportsTypeFragment) {
                    if (AppData.isLive()) {
                        NetworkController.getNetworkController().getLiveSports();
                    } else {
                        NetworkController.getNetworkController().getPreMatchSports();
                    }
                } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                    NetworkController.getNetworkController().getPreMatchRegions();
                } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                    NetworkController.getNetworkController().getPreMatchCompetitions();
                } else if (lastActiveView.get() instanceof GameListTypeFragment) {
                    NetworkController.getNetworkController().getPreMatchGames();
                } else if (lastActiveView.get() instanceof QuickBetTypeFragment) {
                    if (AppData.isLive()) {
                        NetworkController.getNetworkController().getLiveQuickBetList();
                    } else {
                        NetworkController.getNetworkController().getPreMatchSports();
                    }
                } else if (lastActiveView instanceof ViewUpdater) {

                }
            }
            if (getViewController().isBetSlipOpened()) {
                BetSlipController.getBetSlip().betSlipSubscribe();
            } else {
                NetworkController.getNetworkController().unsubscribeBets();
            }
        }

    }

    /**
     * Mirrors the type switch of updateActiveViewCall with unsubscribe calls, so the subscription
     * the last view started is the one dropped; with the game view active only the active game
     * subscription is dropped.
     */
    public void holdLastActiveView() {
        if (isGameViewActive) {
            NetworkController.getNetworkController().unsubscribeActiveGame();
        } else {
            if (isReferenceNotNull(lastActiveView)) {
                if (lastActiveView.get() instanceof SportsTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeSports();
                } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeRegions();
                } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeCompetition();
                } else if (lastActiveView.get() instanceof GameListTypeFragment) {
                    NetworkController.getNetworkController().unsubscribePreMatchGames();
                } else if (lastActiveView.get() instanceof QuickBetTypeFragment) {
                    NetworkController.getNetworkController().unsubscribeQuickBetGames();
                } else if (lastActiveView instanceof ViewUpdater) {
                    NetworkController.getNetworkController().unsubscribeActiveGame();
                }
            }
        }
    }

    /**
     * Forwards the favorite type to the main screen's spinner, on the caller's thread.
     */
    public void changeSpinner(int favoriteType) {
        if (isReferenceNotNull(mainActivity)) {
            mainActivity.get().changeSpinner(favoriteType);
        }
    }

    /**
     * Restores the saved view of the current mode: AppData.isLive() picks the live or prematch
     * history.
     */
    public void getLastSportTypeView() {
        if (AppData.isLive()) {
            getLastLiveViewCall();
        } else {
            getLastPrematchViewCall();
        }
    }

    public DepositFragment getDepositFragment() {
        return isReferenceNotNull(depositFragment) ? depositFragment.get() : null;
    }

    public void setDepositFragment(DepositFragment depositFragment) {
        this.depositFragment = new WeakReference<>(depositFragment);
    }

    public WithdrawFragment getWithdrawFragment() {
        return isReferenceNotNull(withdrawFragment) ? withdrawFragment.get() : null;
    }

    public void setWithdrawFragment(WithdrawFragment widthdrawFragment) {
        this.withdrawFragment = new WeakReference<>(widthdrawFragment);
    }

    /**
     * activity is cast to FragmentActivity, so it must be one or the post throws
     * ClassCastException.
     */
    public void showErrorMsg(final String msg) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showErrorDialog((FragmentActivity) activity.get(), msg, true);
                }
            });
        }
    }

    /**
     * Checks isFinishing before posting, unlike showErrorMsg and showSuccessDialog.
     */
    public void showWarningDialog(final String msg) {
        if (isReferenceNotNull(activity)) {
            if (!activity.get().isFinishing()) {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showWarningDialog(((FragmentActivity) activity.get()).getSupportFragmentManager(), msg, true);
                    }
                });
            }

        }
    }

    public void showSuccessDialog(final String msg) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(((FragmentActivity) activity.get()).getSupportFragmentManager(), msg, true);
                }
            });
        }
    }

    /**
     * Posts msg as a toast on activity; dropped without one.
     */
    public void showToast(final String msg) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), msg);
                }
            });
        }
    }

    /**
     * The resource id is resolved inside the post, through the activity that shows it.
     */
    public void showToast(final int resId) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), activity.get().getString(resId));
                }
            });
        }
    }

    /**
     * Collapses the given view and then updates the button state in one post; betSlipView is used
     * without a null check.
     */
    public void collapse(final LinearLayout openStateView) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.collapse(openStateView);
                    betSlipView.changeButtonStateAfterBet();
                }
            });
        }
    }

    /**
     * Clears the favorite colour on the game screen, posted through that screen.
     */
    public void unSetCurrentGameFavorite() {
        if (isReferenceNotNull(gameActivity)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameActivity.get().removeFavoriteColor();

                }
            });
        }
    }

    /**
     * Uses a local Bundle, not the shared field, so the competitions flag in the field stays
     * untouched; the extra tag_show_login_bar_expanded set to true goes to the welcome screen.
     */
    public void goToLoginForBet() {
        if (isReferenceNotNull(currentActivity)) {
            Intent intent = new Intent(currentActivity.get(), WelcomeViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("tag_show_login_bar_expanded", true);
            intent.putExtras(bundle);
            currentActivity.get().startActivity(intent);
        }
    }

    /**
     * Opens the welcome screen from currentActivity with no extras.
     */
    public void goToWelcomeActivity() {
        if (isReferenceNotNull(currentActivity)) {
            Intent intent = new Intent(currentActivity.get(), WelcomeViewActivity.class);
            currentActivity.get().startActivity(intent);
        }
    }

    /**
     * Flipping this changes both where bet dialogs appear and what updateActiveViewCall and
     * holdLastActiveView subscribe or unsubscribe.
     */
    public void setIsGameViewActive(boolean flag) {
        isGameViewActive = flag;
    }

    public boolean isGameViewActive() {
        return isGameViewActive;
    }

    public void showNoInternetToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), activity.get().getString(R.string.check_internet_connection));
                }
            });
        }
    }

    public void showUnableHostToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), activity.get().getString(R.string.unable_to_resolve_host));
                }
            });
        }
    }

    public void showWrongUrlToast() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), activity.get().getString(R.string.wrong_url));
                }
            });
        }
    }

    /**
     * After the toast, checkClicking re-enables clicking on the screens it covers, in the same
     * post on the main thread.
     */
    public void showUnknownException() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(activity.get(), DataController.getResources().getString(R.string.unknown_exception));
                    checkClicking();

                }
            });
        }
    }

    /**
     * Chooses sign-in or sign-out drawer content from DataController.isSignIn at the time of the
     * call.
     */
    public void updateNavigationDrawerView() {
        if (DataController.getInstance().isSignIn()) {
            setNavigationDrawerSigningView();
        } else {
            setNavigationDrawerSignoutView();
        }
    }

    /**
     * Posted through activity; the sign-in counterpart below posts through the main or game screen
     * instead.
     */
    public void setNavigationDrawerSignoutView() {
        if (isReferenceNotNull(activity) && isReferenceNotNull(mainNavigationDrawer)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainNavigationDrawer.get().setSignOutView();
                }
            });
        }
    }

    /**
     * The main screen is preferred and the game screen is the fallback; the drawer is checked
     * again when the post runs.
     */
    public void setNavigationDrawerSigningView() {
        if (isReferenceNotNull(mainActivity) && isReferenceNotNull(mainNavigationDrawer)) {
            mainActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mainNavigationDrawer != null && mainNavigationDrawer.get() != null) {
                        mainNavigationDrawer.get().setSignInView();
                    }
                }
            });
        } else if (isReferenceNotNull(gameActivity) && isReferenceNotNull(mainNavigationDrawer)) {
            gameActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mainNavigationDrawer != null && mainNavigationDrawer.get() != null) {
                        mainNavigationDrawer.get().setSignInView();
                    }
                }
            });
        }
    }

    /**
     * Posted through the forgot-password screen so the button change runs on the main thread.
     */
    public void enableResetPasswordButton(final boolean state) {
        if (isReferenceNotNull(forgetPasswordActivity)) {
            forgetPasswordActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    forgetPasswordActivity.get().enableResetPasswordBtn(state);
                }
            });
        }
    }

    public void enableWithdrawButton(final boolean state) {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            withdrawFromBranchesActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    withdrawFromBranchesActivity.get().enableWithdrawBtn(state);
                }
            });
        }
    }

    /**
     * Applies the state to each of the three registration screens that is alive, directly on the
     * caller's thread; enableButtons calls it from inside its own post.
     */
    public void enableRegistrationButton(boolean state) {
        if (isReferenceNotNull(registrationActivity)) {
            registrationActivity.get().enableRegistrationButton(state);
        }
        if (isReferenceNotNull(registrationActivityCustom)) {
            registrationActivityCustom.get().enableRegistrationButton(state);
        }
        if (isReferenceNotNull(vivaroRegistrationActivity)) {
            vivaroRegistrationActivity.get().enableRegistrationButton(state);
        }
    }

    public void enableChangePasswordButton(boolean state) {
        if (isReferenceNotNull(changePasswordActivity)) {
            changePasswordActivity.get().enableChangePassword(state);
        }
    }

    /**
     * Both the tabs screen's clickable state and the fragment's caller are set, and only when both
     * references are alive.
     */
    public void enableTransactionHistoryCaller(boolean state) {
        if (isReferenceNotNull(historyFragment) && isReferenceNotNull(historyTabsActivity)) {
            historyTabsActivity.get().setTransactionHistoryClickable(state);
            historyFragment.get().enableHistoryCaller(state);
        }
    }

    /**
     * Only the tabs screen is needed here; no fragment is touched.
     */
    public void enableCasinoHistoryCaller(boolean state) {
        if (isReferenceNotNull(historyTabsActivity)) {
            historyTabsActivity.get().setCasinoHistoryClickable(state);
        }
    }

    /**
     * Requires both the wallet tabs screen and the transfer fragment alive.
     */
    public void enableTransferButton(boolean state) {
        if (isReferenceNotNull(walletActivityTabs) && isReferenceNotNull(transferFragment)) {
            transferFragment.get().enableTransferButton(state);
        }
    }

    /**
     * The account screen and the drawer are updated independently, so either one alone still gets
     * the state.
     */
    public void enableLogoutButtons(boolean state) {
        if (isReferenceNotNull(accountActivity)) {
            accountActivity.get().enableLogoutBtn(state);
        }
        if (isReferenceNotNull(mainNavigationDrawer)) {
            mainNavigationDrawer.get().enableLogoutBtn(state);
        }
    }

    public void enableDepositLimitsButtons(boolean state) {
        if (isReferenceNotNull(depositLimitsActivity)) {
            depositLimitsActivity.get().enableDepositLimitsSaveButton(state);
        }
    }

    private void enableSelfExclusionButtons(boolean state) {
        if (isReferenceNotNull(selfExclusionActivity)) {
            selfExclusionActivity.get().enableSelfExclusionButton(state);
        }
    }

    private void enableTimeoutButtons(boolean state) {
        if (isReferenceNotNull(timeOutActivity)) {
            timeOutActivity.get().enableTimeOutButton(state);
        }
    }

    private void enableReadUserMessage(boolean state) {
    }

    private void enableNewMessage(boolean state) {
    }

    private void enableVerifyBtn(boolean state) {
        if (isReferenceNotNull(verifyAccountActivity)) {
            verifyAccountActivity.get().enableVerifyBtn(state);
        }
    }

    private void enableSaveBtn(boolean state) {
        if (isReferenceNotNull(verifyAccountActivity)) {
            verifyAccountActivity.get().enableSaveBtn(state);
        }
    }

    // requestId is the id of the network request that finished; -1 re-enables everything
    public void enableButtons(final int requestId) {
        // Unknown ids fall through the switch and do nothing.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (requestId) {
                        // Re-enables every button group handled below and allows
                        // AccountDetailsFragment saves again.
                        case -1:
                            enableResetPasswordButton(true);
                            enableRegistrationButton(true);
                            enableChangePasswordButton(true);
                            enableTransactionHistoryCaller(true);
                            enableCasinoHistoryCaller(true);
                            enableTransferButton(true);
                            enableLogoutButtons(true);
                            enableDepositLimitsButtons(true);
                            enableSelfExclusionButtons(true);
                            enableTimeoutButtons(true);
                            enableReadUserMessage(true);
                            enableNewMessage(true);
                            enableVerifyBtn(true);
                            enableSaveBtn(true);
                            enableWithdrawButton(true);
                            AccountDetailsFragment.sCanSave = true;

                            break;
                        // These four ids all re-enable the registration buttons.
                        case 2:
                        case 62:
                        case 69:
                        case 83:
                            enableRegistrationButton(true);
                            break;

                        // Id 5 only sets the static AccountDetailsFragment.sCanSave flag; no view
                        // is touched.
                        case 5:
                            AccountDetailsFragment.sCanSave = true;
                            break;
                        case 6:
                            enableChangePasswordButton(true);
                            break;
                        case 7:
                            enableResetPasswordButton(true);
                            break;
                        case 9:
                            enableTransactionHistoryCaller(true);
                            break;
                        case 11:
                            enableCasinoHistoryCaller(true);
                            break;
                        case 12:
                            enableTransferButton(true);
                            break;
                        case 13:
                            enableLogoutButtons(true);
                            break;
                        case 20:
                            enableDepositLimitsButtons(true);
                            break;
                        case 21:
                            enableSelfExclusionButtons(true);
                            break;
                        case 24:
                            enableReadUserMessage(true);
                            break;
                        case 25:
                            enableNewMessage(true);
                            break;
                        case 26:
                            enableVerifyBtn(true);
                            break;
                        case 27:
                            enableSaveBtn(true);
                            break;
                        case 60:
                            enableWithdrawButton(true);
                            break;
                        case 87:
                            enableTimeoutButtons(true);
                            break;
                    }
                }
            });
        }
    }

    public void updatePossibleWin() {
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().updatePossibleWin();
                }
            });
        }
    }

    // nrid is the id of the network request whose loader should stop; -1 stops the common ones
    public void disableLoaders(final int nrid) {
        // Already on the main thread inside this post, so the nested runOnUiThread for the
        // preferences screen runs at once.
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (nrid) {
                        // Ends the history, wallet and registration loaders; other loaders are
                        // left running.
                        case -1:
                            if (getHistoryLoader() != null) {
                                getHistoryLoader().end();
                            }
                            if (getWalletActivityLoaderView() != null) {
                                getWalletActivityLoaderView().end();
                            }
                            if (getRegistrationLoader() != null) {
                                getRegistrationLoader().end();
                            }
                            break;
                        case 2:
                            if (getRegistrationActivity() != null) {
                                getRegistrationActivity().get().stopLoad();
                            }
                            break;
                        case 6:
                            if (getChangePasswordActivity() != null) {
                                getChangePasswordActivity().stopLoad();
                            }
                            break;
                        // Ids 9 and 11 share the history loader.
                        case 9:
                        case 11:
                            if (getHistoryLoader() != null) {
                                getHistoryLoader().end();
                            }
                            break;
                        case 12:
                            if (getWalletActivityLoaderView() != null) {
                                getWalletActivityLoaderView().end();
                            }
                            break;
                        case 22:
                        case 23:
                            if (getMessageActivityLoaderView() != null) {
                                getMessageActivityLoaderView().end();
                            }
                            break;
                        case 43:
                        case 98:
                            if (preferencesActivity != null && !preferencesActivity.get().isFinishing()) {
                                preferencesActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        preferencesActivity.get().disableLoader();
                                    }
                                });
                            }

                            break;
                        case 69:
                            if (getRegistrationActivityCustom() != null) {
                                getRegistrationActivityCustom().get().stopLoad();
                            }
                            break;
                        case 72:
                            if (getCashOutLoaderView() != null) {
                                getCashOutLoaderView().end();
                            }
                            break;
                        case 83:
                            if (getVivaroRegistrationActivity() != null) {
                                getVivaroRegistrationActivity().get().stopLoad();
                            }
                            break;
                        case 85:
                            if (getWithdrawStatusLoader() != null) {
                                getWithdrawStatusLoader().end();
                            }
                            break;
                        case 87:
                            if (getTimeOutActivityLoaderView() != null) {
                                getTimeOutActivityLoaderView().end();
                            }
                            break;
                        case 100:
                            if (getDocumentListLoaderView() != null) {
                                getDocumentListLoaderView().end();
                            }
                            break;
                        case 104:
                            if (getDepositStatusLoader() != null) {
                                getDepositStatusLoader().end();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * toggleSoftInput flips the keyboard rather than hiding it, so this relies on
     * AppData.isKeyboardShown being accurate; the flag is cleared afterwards.
     */
    public void closeKeyboard() {
        if (AppData.isKeyboardShown && isReferenceNotNull(currentActivity)) {
            InputMethodManager imm = (InputMethodManager) currentActivity.get().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            AppData.isKeyboardShown = false;
        }
    }

    /**
     * Records isChecked in DataController.isQuickBetChecked first. Turning on while signed in with
     * an empty bet list colours the stake green and prompts for a stake when its text is exactly
     * "0.0", so "0" does not prompt. A non-empty list or a signed-out user turns the switch back
     * off. Any exception is printed and swallowed.
     */
    public void checkQuickBetMode(FragmentManager fragmentManager, QuickBetModeInterface quickBetModeInterface, Context context, final SwitchCompat quickBetModeSwitch, boolean isChecked, TextView stakeAmount) {
        DataController.isQuickBetChecked = isChecked;
        this.quickBetModeSwitch = quickBetModeSwitch;
        try {
            Resources resources = DataController.getResources();
            int darkColor = ContextCompat.getColor(context, R.color.holo_white_light);
            int greenColor = ContextCompat.getColor(context, R.color.accent2);
            if (isChecked) {
                if (DataController.getInstance().isSignIn()) {
                    if (BetSlipController.getBetSlip().getBetList().isEmpty()) {
                        stakeAmount.setTextColor(greenColor);
                        if (stakeAmount.getText().toString().equals("0.0")) {
                            DialogUtils.showQuickBetDialog(context, quickBetModeInterface);
                        }
                    } else {
                        DialogUtils.showErrorDialogForQuickBet(fragmentManager, resources.getString(R.string.quick_bet_err_msg), true, quickBetModeInterface);
                        // The listener is removed before setChecked(false) so that turning the
                        // switch off does not fire the listener again; it is left null here.
                        quickBetModeSwitch.setOnCheckedChangeListener(null);
                        quickBetModeSwitch.setChecked(false);
                    }
                } else {
                    DialogUtils.showSignInDialog(fragmentManager, resources.getString(R.string.login_register_for_place_bet), true);
                    // The shared flag is reset only in this signed-out branch.
                    DataController.isQuickBetChecked = false;
                    quickBetModeSwitch.setOnCheckedChangeListener(null);
                    quickBetModeSwitch.setChecked(false);
                }
            } else {
                stakeAmount.setTextColor(darkColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the last switch given to checkQuickBetMode, or null before the first call.
     */
    public SwitchCompat getModeSwitch() {
        return quickBetModeSwitch;
    }

    public void showToastPleaseWait() {
        showToast(DataController.getResources().getString(R.string.please_wait));
    }

    /**
     * Warning shown on the host chosen by isGameViewActive; nothing if that host is gone.
     */
    public void openWarningDialogMoreEvents() {
        if (isGameViewActive && isReferenceNotNull(gameActivity)) {
            DialogUtils.showWarningDialog(gameActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.more_event_for_place_bet), false);
        } else if (!isGameViewActive && isReferenceNotNull(mainActivity)) {
            DialogUtils.showWarningDialog(mainActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.more_event_for_place_bet), false);
        }
    }

    /**
     * Ignored until setCurrencyTextView has stored a view.
     */
    public void setQuickBetCurrencyText(String currencyType) {
        if (currencyTextView != null) {
            currencyTextView.setText(currencyType);
        }
    }

    /**
     * Starts the welcome screen's animation directly on the caller's thread.
     */
    public void startLoadingWelcomeActivity(){
        if(isReferenceNotNull(welcomeActivity)){
            welcomeActivity.get().animationStart();
        }
    }

    /**
     * No reference check, so activity must be set and alive.
     */
    public void startTermsAndConditionsActivity() {
        Intent intent = new Intent(activity.get(), TermsAndConditionsActivity.class);
        activity.get().startActivity(intent);
    }

    /**
     * Registers the branch withdrawal screen as currentActivity; drawBranchesList,
     * enableWithdrawButton and the branch dialogs reach it through this reference.
     */
    public void setWithdrawFromBranchesActivity(WithdrawFromBranchesActivity withdrawFromBranchesActivity) {
        this.withdrawFromBranchesActivity = new WeakReference<>(withdrawFromBranchesActivity);
        this.currentActivity = new WeakReference<Activity>(this.withdrawFromBranchesActivity.get());
    }

    @SuppressWarnings("unused")
    public WeakReference<WithdrawFromBranchesActivity> getWithdrawFromBranchesActivity() {
        return withdrawFromBranchesActivity;
    }

    public WeakReference<WithdrawStatusActivity> getWithdrawStatusActivity() {
        return withdrawStatusActivity;
    }

    public void setWithdrawStatusActivity(WithdrawStatusActivity withdrawStatusActivity) {
        this.withdrawStatusActivity = new WeakReference<>(withdrawStatusActivity);
        this.currentActivity = new WeakReference<Activity>(this.withdrawStatusActivity.get());
    }

    public WeakReference<DepositStatusActivity> getDepositStatusActivity() {
        return depositStatusActivity;
    }

    public void setDepositStatusActivity(DepositStatusActivity depositStatusActivity) {
        this.depositStatusActivity = new WeakReference<>(depositStatusActivity);
        this.currentActivity = new WeakReference<Activity>(this.depositStatusActivity.get());
    }

    /**
     * Posted through activity and skipped without a bet slip view; changeTypeToMultiple below is
     * neither posted nor checked.
     */
    public void changeTypeToSingle() {
        if (isReferenceNotNull(activity) && getBetSlipView() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetSlipView().changeTypeToSingle();
                }
            });
        }
    }

    public void changeTypeToMultiple() {
        getBetSlipView().changeTypeToMultiple();
    }

    public void setSettingsPrematchFragment(SettingsPrematchFragment settingsPrematchFragment) {
        this.settingsPrematchFragment = settingsPrematchFragment;
    }

    public SettingsPrematchFragment getSettingsPrematchFragment() {
        return this.settingsPrematchFragment;
    }

    public SettingsGlobalFragment getSettingsGlobalFragment() {
        return settingsGlobalFramgent;
    }

    public void setSettingsGlobalFramgent(SettingsGlobalFragment settingsGlobalFramgent) {
        this.settingsGlobalFramgent = settingsGlobalFramgent;
    }

    // 1 switches to live: remember the prematch view and restore the live one
    public void changeSportType(int currentViewType) {
        // Saving comes first because the restore call navigates and replaces lastActiveView. Any
        // value other than 1 is treated as a switch to prematch.
        if (currentViewType == 1) {
            saveLastPrematchView();
            getLastLiveViewCall();
        } else {
            saveLastLiveView();
            getLastPrematchViewCall();
        }
    }

    /**
     * Saves lastActiveView into the history of the mode AppData reports as current.
     */
    public void saveSportType() {
        if (AppData.isLive()) {
            saveLastLiveView();
        } else {
            saveLastPrematchView();
        }
    }

    /**
     * Each saved fragment type maps to one VelderioController call, for example RegionTypeFragment
     * to backFromCompetition and GameDefaultTypeFragment to selectFromQuickBetView with the
     * prematch game id; any other type, such as the horse race fragment, does nothing.
     */
    public void getLastPrematchViewCall() {
        if (isReferenceNotNull(lastPrematchView)) {
            if (lastPrematchView.get() instanceof SportsTypeFragment) {
                VelderioController.getInstance().backFromRegion();
            } else if (lastPrematchView.get() instanceof RegionTypeFragment) {
                VelderioController.getInstance().backFromCompetition();
            } else if (lastPrematchView.get() instanceof CompetitionTypeFragment) {
                VelderioController.getInstance().backFromGameListView();
            } else if (lastPrematchView.get() instanceof GameListTypeFragment) {
                VelderioController.getInstance().backFromQuickBet();
            } else if (lastPrematchView.get() instanceof QuickBetTypeFragment) {
                VelderioController.getInstance().backFromGameView();
            } else if (lastPrematchView.get() instanceof GameDefaultTypeFragment) {
                VelderioController.getInstance().selectFromQuickBetView(AppData.activeGameIdPrematch);
            }
        }
    }

    /**
     * The live history knows only three types: sports, quick bet and the default game fragment,
     * which is reopened with AppData.activeGameIdLive.
     */
    public void getLastLiveViewCall() {
        if (isReferenceNotNull(lastLiveView)) {
            if (lastLiveView.get() instanceof SportsTypeFragment) {
                VelderioController.getInstance().backFromQuickBet();
            } else if (lastLiveView.get() instanceof QuickBetTypeFragment) {
                VelderioController.getInstance().backFromGameView();
            } else if (lastLiveView.get() instanceof GameDefaultTypeFragment) {
                VelderioController.getInstance().selectFromQuickBetView(AppData.activeGameIdLive);
            }
        }
    }

    /**
     * Copies the reference object, not the fragment. Later navigation gives lastActiveView a new
     * WeakReference, so the saved one keeps pointing at the old fragment.
     */
    private void saveLastPrematchView() {
        lastPrematchView = lastActiveView;
    }

    private void saveLastLiveView() {
        lastLiveView = lastActiveView;
    }


    /**
     * Returns true only on the top-level sports list, after clearing it. Deeper views are cleared
     * and stepped back one level and give false, as does a missing last view. Leaving a game view
     * also resets the main toolbar, which requires the main screen to be registered.
     */
    public boolean performBack() {
        if (isReferenceNotNull(lastActiveView)) {
            if (lastActiveView.get() instanceof SportsTypeFragment) {
                VelderioController.getInstance().clearSports();
                return true;
            } else if (lastActiveView.get() instanceof RegionTypeFragment) {
                VelderioController.getInstance().clearRegion(true);
                VelderioController.getInstance().backFromRegion();
            } else if (lastActiveView.get() instanceof CompetitionTypeFragment) {
                VelderioController.getInstance().clearCompetition();
                VelderioController.getInstance().backFromCompetition();
            } else if (lastActiveView.get() instanceof GameListTypeFragment) {
                VelderioController.getInstance().clearGameList();
                VelderioController.getInstance().backFromGameListView();
            } else if (lastActiveView.get() instanceof QuickBetTypeFragment) {
                VelderioController.getInstance().clearQuickBet();
                VelderioController.getInstance().backFromQuickBet();
            } else if (lastActiveView.get() instanceof ViewUpdater) {
                mainActivity.get().onToolbarChange(false);
                VelderioController.getInstance().clearActiveGame();
                VelderioController.getInstance().backFromGameView();
            }
            return false;

        }
        return false;
    }

    /**
     * Only betSlipView is checked; activity must be alive too.
     */
    public void updateCurrencyInBetSlip(final String currency) {
        if (betSlipView != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.updateCurrencyName(currency);
                }
            });
        }
    }

    private void backFromSearch() {
       }

    /**
     * Posted through activity, not the branches screen, then fills and notifies the branches list.
     */
    public void drawBranchesList() {
        if (isReferenceNotNull(withdrawFromBranchesActivity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    withdrawFromBranchesActivity.get().initInfo();
                    withdrawFromBranchesActivity.get().notifyBranchesList();
                }
            });
        }
    }

    public void drawWithdrowStatusList() {
        if (isReferenceNotNull(withdrawStatusActivity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    withdrawStatusActivity.get().initInfo();
                }
            });
        }
    }

    public void drawDepositStatusList() {
        if (isReferenceNotNull(depositStatusActivity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    depositStatusActivity.get().initInfo();
                }
            });
        }
    }

    /**
     * Starts the activity from activity only after checking it.
     */
    public void goToCupisActivity() {
        Intent cupis = new Intent(activity.get(), CupisActivity.class);
        if (isReferenceNotNull(activity)) {
            activity.get().startActivity(cupis);
        }
    }

    /**
     * Resources are fetched on the calling thread, the dialog is built in the post; activity must
     * be a FragmentActivity.
     */
    public void showVerificationDialog() {
        final Resources res = DataController.getResources();
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showVerifyMessage(((FragmentActivity) activity.get()).getSupportFragmentManager(), res.getString(R.string.activate_profile_from_email_code_description), true, res.getString(R.string.activate_profile_from_email_code_view_title));

                }
            });
        }
    }

    /**
     * Shown with activity's fragment manager, so activity must be a FragmentActivity.
     */
    public void accountActivationSuccess() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(((FragmentActivity) activity.get()).getSupportFragmentManager(), DataController.getResources().getString(R.string.activation_success), true);
                }
            });
        }
    }

    /**
     * Hosted by the welcome screen, not activity.
     */
    public void showOver18Dialog() {
        if (isReferenceNotNull(welcomeActivity)) {
            welcomeActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showOver18Dialog(welcomeActivity.get().getSupportFragmentManager(), DataController.getResources().getString(R.string.over_18), true);

                }
            });
        }
    }

    public void startSkypeActivity() {
        Intent skypeActivity = new Intent(activity.get(), SkypeActivity.class);
        activity.get().startActivity(skypeActivity);
    }

    /**
     * No reference check; activity must be set and alive.
     */
    public void startAccountVerificationActivity() {
        Intent verificationIntent = new Intent(activity.get(), AccountVerificationActivity.class);
        activity.get().startActivity(verificationIntent);
    }

    /**
     * Does nothing unless a registration success was recorded. Order: open the welcome screen,
     * start the auto-login, finish the registration screens, then clear the flag so a repeat call
     * is a no-op.
     */
    public void finishRegistrationGoToWelcome() {
        if (isRegistrationSuccess()) {
            goToLogin();
            doAutologinAfterRegistration();
            finishRegistrationActivity();
            setRegistrationSuccess(false);
        }
    }

    /**
     * Logs in only when the registration config enables auto-login and
     * RegistrationActivity.EMAIL_AUTOLOGIN is non-empty; goToDepositActivity empties that field,
     * which turns this off.
     */
    public static void doAutologinAfterRegistration() {
        if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isEnableAutoLoginAfterRegistration() && !RegistrationActivity.EMAIL_AUTOLOGIN.isEmpty()) {
            NetworkController.getNetworkController().login(RegistrationActivity.EMAIL_AUTOLOGIN, RegistrationActivity.PASSWORD_AUTOLOGIN);
        }
    }

    public void setShowBonusActivity(ShowBonusActivity showBonusActivity) {
        this.showBonusActivity = showBonusActivity;
    }


    /**
     * Stores the list in AppData first, then posts the tab redraws through activity.
     */
    public void updateUserBonusesRecyclerView(List<BonuseItem> list) {

        DataController.getInstance().getAppData().setBonusesList(list);
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A tab that is not made yet draws the list when it is made.
                    if (getAvailableBonusesFragment() != null) getAvailableBonusesFragment().initInfo();
                    if (getUsedBonusesFragment() != null) getUsedBonusesFragment().initInfo();

                }
            });

        }
    }

    /**
     * Unlike most setters, also points activity at this screen, so later toasts and dialogs use
     * it.
     */
    public void setRegistrationActivityCustom(RegistrationActivityCustom registrationActivityCustom) {
        this.registrationActivityCustom = new WeakReference<>(registrationActivityCustom);
        this.activity = new WeakReference<Activity>(this.registrationActivityCustom.get());
        this.currentActivity = new WeakReference<Activity>(this.registrationActivityCustom.get());
    }

    public void setVivaroRegistrationActivity(VivaroRegistrationActivity vivaroRegistrationActivity) {
        this.vivaroRegistrationActivity = new WeakReference<>(vivaroRegistrationActivity);
        this.activity = new WeakReference<Activity>(this.vivaroRegistrationActivity.get());
        this.currentActivity = new WeakReference<Activity>(this.vivaroRegistrationActivity.get());
    }

    /**
     * Also moves activity, so the posts in stopLoaderGameView and disableLoaders have this screen
     * as host.
     */
    public void setRegistrationActivity(RegistrationActivity registrationActivity) {
        this.registrationActivity = new WeakReference<>(registrationActivity);
        this.activity = new WeakReference<Activity>(this.registrationActivity.get());
        this.currentActivity = new WeakReference<Activity>(this.registrationActivity.get());
    }

    public WeakReference<RegistrationActivityCustom> getRegistrationActivityCustom() {
        return registrationActivityCustom;
    }

    public WeakReference<VivaroRegistrationActivity> getVivaroRegistrationActivity() {
        return vivaroRegistrationActivity;
    }

    /**
     * activity is cast to FragmentActivity to host the cash-out dialog; the four values are passed
     * through unchanged.
     */
    public void showCashoutDialog(final String betID, final String betTime, final String amountValue, final boolean isfromBetDetails) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showCashoutDialog((FragmentActivity) activity.get(), betID, betTime, amountValue, isfromBetDetails);
                }
            });

        }
    }

    /**
     * No check on the fragment reference; the recent bets fragment must be registered and alive.
     */
    public void clearRecentBetsList() {
        recentBetsFragment.get().clearList();
    }

    public void showCashoutSuccessDialog(final String price) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showCashoutSuccessDialog((FragmentActivity) activity.get(), price);
                }
            });

        }
    }

    public void showAutoCashoutSuccessDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showAutoCashOutSuccess((FragmentActivity) activity.get());
                }
            });

        }
    }

    public void showCancelCashOutSuccessDialog() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.cashOutCancelSuccessDialog((FragmentActivity) activity.get());
                }
            });

        }
    }

    /**
     * getBetEventsActvity is used without a check, so the bet events screen must be registered and
     * alive when the post runs.
     */
    public void initEventsViewUpdate(final String betID) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBetEventsActvity().get().getFullScreenBetsAdapter().makeItemCashouted(betID);
                }
            });

        }
    }

    public void setCmsItemDetailsActivity(CmsItemDetailsActivity cmsItemDetailsActivity) {
        this.cmsItemDetailsActivity = cmsItemDetailsActivity;
    }

    /**
     * Posted through activity; betSlipView is used without a null check.
     */
    public void updateMaxBetValue(final String maxWin) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.updateMaxBetValue(maxWin);
                }
            });

        }
    }

    /**
     * Sets the free bet values first, then shows the free bet title, in one post.
     */
    public void updateForFreeBet() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betSlipView.setFreeBetValues();
                    betSlipView.showFreeBetTitleView();
                }
            });

        }
    }
    public void stopLoading(){

    }
    public void startLoading(){

    }

    public void buddyToBuddyTransferSuccess() {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(((FragmentActivity) activity.get()).getSupportFragmentManager(), DataController.getResources().getString(R.string.transfer_success), true);
                }
            });
        }
    }

    /**
     * Called directly on the caller's thread.
     */
    public void updateCanceledWithdrawView() {
        if (isReferenceNotNull(withdrawStatusActivity)) {
            withdrawStatusActivity.get().updateCanceledWithdrawView();
        }
    }

    public void updateVivaraoRegistrationView() {
        if(isReferenceNotNull(vivaroRegistrationActivity)) {
            vivaroRegistrationActivity.get().updateView();
        }
    }

    /**
     * pos is passed unchanged to the bonuses tabs screen.
     */
    public void goToBonusesDetailsFragment(final int pos) {
        if (isReferenceNotNull(activity)) {
            bonusesActivityTabs.get().goToBonusesDetailsFragment(pos);
        }
    }

    /**
     * Clears RegistrationActivity.EMAIL_AUTOLOGIN before opening the deposit screen, which stops
     * doAutologinAfterRegistration from logging in afterwards.
     */
    public void goToDepositActivity() {

        if (isReferenceNotNull(currentActivity)) {
            RegistrationActivity.EMAIL_AUTOLOGIN = "";
            currentActivity.get().startActivity(new Intent(currentActivity.get(), DepositWithdrawActivityTabs.class));

        }
    }

    /**
     * The item id travels as an intent extra keyed by CashOutEnum.CASH_OUT_ITEM_ID.toString();
     * currentActivity must be alive.
     */
    public void startCashOutActivity(String item) {
        Intent cashOutIntent = new Intent(currentActivity.get(), CashOutActivity.class);
        cashOutIntent.putExtra(CashOutEnum.CASH_OUT_ITEM_ID.toString(), item);
        currentActivity.get().startActivity(cashOutIntent);
    }

    /**
     * Called from updateRecentBetsList; the screen is checked again inside the post.
     */
    private void updateCashOut(final boolean isUpdate) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cashOutActivity != null && cashOutActivity.get() != null) {
                        cashOutActivity.get().changeCashOutPossibleAmount(isUpdate);
                    }
                }
            });
        }
    }

    /**
     * The size is forwarded unchanged to the cash-out screen, which is checked again when the post
     * runs.
     */
    public void setAutoPartialCashOut(final int autoCashOut) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cashOutActivity.get() != null) {
                        cashOutActivity.get().updateAutoPartialCashOutSize(autoCashOut);
                    }
                }
            });
        }
    }

    public void updateAutoCashOut(final boolean autoCashOut) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cashOutActivity.get() != null) {
                        cashOutActivity.get().updateAutoCashOutView(autoCashOut);
                    }
                }
            });
        }
    }

    public void isAfterFullCashOut(final boolean isAfterFull) {
        if (isReferenceNotNull(cashOutActivity)) {
            cashOutActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (cashOutActivity.get() != null) {
                        cashOutActivity.get().isAfterFullCashOut(isAfterFull);
                    }
                }
            });
        }
    }

    /**
     * Matches a stored super bet the same way as showNewOfferDialog. Status -1 picks the declined
     * text, any other status the accepted text, both formatted from the first event and the bet
     * id. The matched entry is removed before the dialog, and at most one entry per call.
     */
    public void showSuperBetAnswerDialog(final List<Bets> bets) {
        if (isReferenceNotNull(activity)) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < DataController.getInstance().getSuperBetsList().size(); i++) {
                        SuperBet item = DataController.getInstance().getSuperBetsList().get(i);
                        if(String.valueOf(item.getSuperBetId()).equals(bets.get(0).getId()) && String.valueOf(item.getSuperBetAmount()).equals(bets.get(0).getAmount())) {
                            String msg;
                            if(item.getSuperBetStatus() == -1) {
                                msg = String.format(DataController.getResources().getString(R.string.super_bet_declined),
                                        bets.get(0).getEvents().get(0).getGameName(),
                                        bets.get(0).getEvents().get(0).getGameInfo(),
                                        bets.get(0).getId());
                            } else {
                                msg = String.format(DataController.getResources().getString(R.string.super_bet_accept),
                                        bets.get(0).getEvents().get(0).getGameName(),
                                        bets.get(0).getEvents().get(0).getGameInfo(),
                                        bets.get(0).getId());
                            }
                            DataController.getInstance().getSuperBetsList().remove(i);
                            if (isGameViewActive && isReferenceNotNull(gameActivity) && !gameActivity.get().isFinishing()) {
                                DialogUtils.showSuperBetMessageDialog((FragmentActivity) activity.get(), msg);
                            } else if (!isGameViewActive && isReferenceNotNull(mainActivity) && !mainActivity.get().isFinishing()) {
                                DialogUtils.showSuperBetMessageDialog((FragmentActivity) activity.get(), msg);
                            }
                            break;
                        }
                    }
                }
            });

        }
    }

    public PreferencesActivity getPreferencesActivity() {
        return isReferenceNotNull(preferencesActivity) ? preferencesActivity.get() : null;
    }

    /**
     * Also moves activity, so the loader posts in disableLoaders for ids 43 and 98 run on this
     * screen.
     */
    public void setPreferencesActivity(PreferencesActivity activity){
        this.preferencesActivity = new WeakReference<>(activity);
        this.activity = new WeakReference<Activity>(this.preferencesActivity.get());
        this.currentActivity = new WeakReference<Activity>(this.preferencesActivity.get());
    }

    /**
     * Opens preferences only when the global user profile reports GDPR not passed; the flag rides
     * in the EXTRA_PREFERENCES extra, and the profile must exist.
     */
    public void startPreferencesActivity(final boolean isOpenedFromProfileSettings){
        if(!DataController.getInstance().getProfileData().getUserProfileGlobal().isGdprPassed()){
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(activity.get(), PreferencesActivity.class);
                    intent.putExtra(PreferencesActivity.EXTRA_PREFERENCES, isOpenedFromProfileSettings);
                    activity.get().startActivity(intent);
                }
            });
        }
    }

    /**
     * Skipped when the screen is gone or already finishing; the finish itself is posted through
     * that screen.
     */
    public void finishPreferencesActivity(){
        if(getPreferencesActivity() != null && !getPreferencesActivity().isFinishing()){
            getPreferencesActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getPreferencesActivity().finish();
                }
            });

        }
    }

}
