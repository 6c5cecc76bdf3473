/*
 * Runs the screen for a single game. onCreate builds the toolbar from the game held by
 * DataController, registers itself with the ViewController singleton, adds the game fragment and
 * requests the active game from NetworkController. If the icon set is missing it redirects to the
 * welcome screen and skips the rest of setup. onResume rebuilds the drawer, favourite star and bet
 * slip each time the screen returns, and onStop unsubscribes from the active game. startLoad and
 * stopLoad show and hide a loader over a blocking overlay.
 */
package com.renbevia.velderioModule.activities;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.BetSlipIncludedActivities;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class GameActivity extends AppCompatActivity {

    public final static String TAG = GameActivity.class.getSimpleName();

    private Toolbar mToolbar;
    private TextView menuFavoriteItem;
    private String currentGameId;
    private DataController dataController;
    private DrawerLayout mDrawerLayout;
    private ViewController viewController;

    private NetworkController networkController;

    private View mGhostView;

    private CircularProgress loader;
    private final Handler loaderHandler = new Handler();
    /**
     * Set only by initToolbar when the icon set is missing, so onCreate skips fragment, keyboard
     * and overlay setup for an activity that is already finishing.
     */
    private boolean exceptionThrown=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_game);

        viewController = ViewController.getViewController();
        dataController = DataController.getInstance();
        networkController = NetworkController.getNetworkController();

        viewController.setGameActivity(this);
        viewController.setIsGameViewActive(true);
        initToolbar();

        // initToolbar must run before this check, because it is the only place the flag is set.
        if(!exceptionThrown) {
            initFragmentView(savedInstanceState);
            initKeyboardListener();
            initGhostView();
        }
    }

    /**
     * Tracks soft keyboard visibility and updates the bet slip when it changes.
     */
    private void initKeyboardListener() {
        final View mainView = findViewById(R.id.drawer_layout);
        try {
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private final int DefaultKeyboardDP = 100;
                // The threshold is 100 dp, plus 56 dp on Lollipop and later. On a density of 3 the
                // 156 dp becomes 468 px after applyDimension.
                private final int EstimatedKeyboardDP = DefaultKeyboardDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 0);
                private final Rect r = new Rect();
                private boolean wasOpened;

                @Override
                public void onGlobalLayout() {
                    int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, mainView.getResources().getDisplayMetrics());
                    mainView.getWindowVisibleDisplayFrame(r);
                    // The height difference is the root view height minus the visible frame
                    // height. For example, a root of 1920 px and a visible frame of 1200 px gives
                    // 720, which is at least 468, so the keyboard counts as shown.
                    int heightDiff = mainView.getRootView().getHeight() - (r.bottom - r.top);
                    boolean isShown = heightDiff >= estimatedKeyboardHeight;

                    // The listener reacts only to changes in state, so the bet slip update runs
                    // once per open or close rather than on every layout pass.
                    if (isShown == wasOpened) return;

                    wasOpened = isShown;
                    // The shared static flag is written before updateBetSlipEvents is called, so
                    // that call sees the new state.
                    AppData.isKeyboardShown = isShown;
                    ViewController.getViewController().updateBetSlipEvents();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initFragmentView(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            viewController.setFragmentGame(getSupportFragmentManager(), R.id.main_activity_content_frame, ViewController.getViewController().getFragmentActiveGameNewInstance());
        }
        // The network request for the stored active game id is made on every create, including
        // after recreation.
        networkController.getActiveGame(AppData.activeGameId);
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        setSupportActionBar(mToolbar);
        RelativeLayout toolbarCont = (RelativeLayout) mToolbar.findViewById(R.id.toolbar_cont);
        FrameLayout menuFavoriteItemCont = (FrameLayout) mToolbar.findViewById(R.id.favorite_font_cont);
        menuFavoriteItem = (TextView) mToolbar.findViewById(R.id.favorite_font);
        // Without the feature icon set the screen cannot draw its favourite star, so it hands off
        // to the welcome screen instead.
        if (DataController.iconsConteyner != null && DataController.iconsConteyner.icon_iconset_feature != null) {
            IconsUtils.setIcon(menuFavoriteItem, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
            toolbarCont.setVisibility(View.VISIBLE);
            Game currentGame = dataController.getCurrentGame();
            // With no current game there is nothing to show, so the screen redirects to the
            // welcome screen and finishes.
            if (currentGame == null) {
                LogUtils.e(TAG, "DataController.getCurrentGame() is null. Moved to welcomeActivity");
                WelcomeViewActivity.startActivity(this,true);
                finish();
            } else {
                // The id is captured once here. The favourite click handler, setFavouriteStarColor
                // and removeFavoriteColor all read this field.
                currentGameId = currentGame.getId();
                menuFavoriteItemCont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is passed as the argument, and setFavoriteColor's parameter
                        // shadows the field with the same value.
                        setFavoriteColor(currentGameId);
                    }
                });
                TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
                toolbarTitle.setText(currentGame.getCompetition().getName());
                ActionBar mActionBar = getSupportActionBar();
                if (mActionBar != null) {
                    mActionBar.setCustomView(View.inflate(getApplicationContext(), R.layout.spinner_actionbar, null));
                    View customView = mActionBar.getCustomView();
                    ViewGroup.LayoutParams lp = customView.getLayoutParams();
                    // -1 is MATCH_PARENT, so the custom action bar view fills the bar's height.
                    lp.height = -1;
                    customView.setLayoutParams(lp);
                }
                loader = (CircularProgress) findViewById(R.id.loading_view);
                // The loader is marked started so that the isStarted check in stopLoad lets a
                // later call end it.
                loader.setIsStarted(true);
            }
        } else {
            WelcomeViewActivity.startActivity(this,true);
            finish();
            exceptionThrown = true;
        }
    }

    private void initGhostView() {
        mGhostView = findViewById(R.id.ghost_view);
        // Setting a click listener, even a null one, makes the view clickable, so while the
        // overlay is visible it absorbs taps meant for the content beneath.
        mGhostView.setOnClickListener(null);
    }

    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle keeps no drawer callbacks of its own; it links the toolbar's navigation icon
        // to the drawer, and syncState sets the icon to match the drawer's current state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // The drawer is handed to ViewController, which then fills its views, data and favourite
        // count. Because initDrawer runs from onResume, this happens on every resume.
        viewController.setMainNavigationDrawer(mDrawerLayout, this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
        viewController.setFavoriteCountInNavbar();

    }

    private void initBetslipView() {
        SlidingUpPanelLayout betSlipView = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The bet slip is registered with ViewController tagged as the game screen, then its
        // balance and item count are refreshed.
        viewController.setBetSlipView(betSlipView, BetSlipIncludedActivities.GAME_ACTIVITY);
        viewController.setBetSlipSwipeBalance();
        viewController.setBetSlipCount(DataController.betBetSlipCount);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The locale is reapplied from the current settings on each resume, so a language changed
        // elsewhere takes effect when the user returns.
        UtilsDevice.setLocale(this, LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));
        viewController.setIsGameViewActive(true);
        viewController.setContext(this);
        // This resubscribes to the active game, pairing with unsubscribeActiveGame in onStop.
        networkController.getActiveGame();
        initDrawer();
        setFavouriteStarColor();
        initBetslipView();

        // The soft keyboard starts hidden when the screen comes back.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The screen stops counting as active and drops its game subscription while it is not
        // visible, and onResume restores both.
        ViewController.getViewController().setIsGameViewActive(false);
        networkController.unsubscribeActiveGame();
    }

    @Override
    protected void onDestroy() {
        // The active flag is cleared again here as well as in onStop.
        ViewController.getViewController().setIsGameViewActive(false);
        super.onDestroy();
    }

    /**
     * This only turns the star white when the game is no longer a favourite; it never sets the
     * favourite colour.
     */
    public void removeFavoriteColor() {
        boolean check = dataController.isFavorite(currentGameId);
        if (!check) {
            menuFavoriteItem.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.holo_white_light));
        }
    }

    /**
     * This toggles the favourite. The colour is chosen from the state before the toggle: a
     * favourite turns white and is removed, otherwise the star turns yellow and the id is added.
     */
    public void setFavoriteColor(String currentGameId) {
        boolean check = dataController.isFavorite(currentGameId);
        menuFavoriteItem.setTextColor(ContextCompat.getColor(getApplicationContext(), check ? R.color.holo_white_light : R.color.yellow));
        if (check) {
            dataController.removeFavoriteGameId(currentGameId);
        } else {
            dataController.addFavoriteGameId(currentGameId);
        }
    }

    /**
     * The 500 ms delay means a load that ends before then never shows the loader, because stopLoad
     * cancels the pending runnable.
     */
    public void startLoad() {
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This guards against running before setup has assigned the views, for example on
                // the redirect path where loader is never set.
                if (loader != null && mGhostView != null) {
                    loader.start();
                    mGhostView.setVisibility(View.VISIBLE);
                }
            }
        }, 500);
    }

    public void stopLoad() {
        // Passing null removes every pending callback, so a queued startLoad cannot show the
        // overlay after the load has finished.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loader != null && loader.isStarted()) {
            loader.end();
        }
        if (mGhostView != null) {
            mGhostView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        viewController.betSlipOnConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The shared options menu has search hidden on this screen.
        searchMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            viewController.openSettingActivity(this);
            return true;
        } else if (id == android.R.id.home) {
            // Home navigates to the declared parent activity rather than just finishing this one.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setFavouriteStarColor() {
        boolean isFavorite = dataController.isFavorite(currentGameId);
        // The favourite state here uses list_item_cold_text_color, while a click in
        // setFavoriteColor uses yellow.
        menuFavoriteItem.setTextColor(ContextCompat.getColor(this, isFavorite ? R.color.list_item_cold_text_color : R.color.holo_white_light));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then an open bet slip, and only finishes the screen
        // when neither is open.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else if (!viewController.betSlipIsClosed()) {
            viewController.closeBetSlip();
        } else {
            finish();
        }
    }
}
