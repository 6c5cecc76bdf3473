/*
 * Drives the sports browsing screen through the shared controllers. onCreate registers the screen
 * with ViewController, builds toolbar, search, keyboard tracking and drawer, and on a fresh start
 * shows the sport-type fragment and asks for live or prematch sports according to
 * AppData.activeType. The type switch, search and list picks send requests through
 * NetworkController and start the delayed loader, while public methods such as updateSearch,
 * stopLoad, changeSpinner and onToolbarChange let other code update the screen. onResume takes the
 * controllers back, rebuilds drawer and bet slip, and asks again for the shown prematch list when
 * the period setting changed.
 */
package com.renbevia.velderioModule.activities;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.VelderioController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.entities.TimePeriodTypes;
import com.renbevia.velderioModule.utils.BetSlipIncludedActivities;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main sports screen: toolbar with the live/prematch switch and search, the navigation drawer,
 * the sports lists in the content frame (starting on the sports list) and the bet slip below.
 * Back goes up the lists, and leaves at the sports list.
 */
public class MainActivity extends AppCompatActivity {

    private ViewController viewController;
    private NetworkController networkController;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private Spinner sportTypeSpinner;
    private TextView menuFavoriteItem;
    private EditText searchText;
    private ListView searchList;
    /**
     * Replaced by a new list on each search result; the adapter and the item click both index into
     * it by position, so they see the same list.
     */
    private List<Game> searchGames = new ArrayList<Game>();
    private SearchAdapter searchAdapter;
    private View mGhostView;
    private CircularProgress loader;
    /**
     * Holds the delayed loader starts; stopLoad removes every pending one, so a load that ends
     * early never shows the loader.
     */
    private final Handler loaderHandler = new Handler();
    /** The settings' period that the prematch list shown was asked for. */
    private TimePeriodTypes shownPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sports);
        viewController = ViewController.getViewController();
        networkController = NetworkController.getNetworkController();
        viewController.setMainActivity(this);
        // Cleared again in onDestroy, so the flag is true only between creation and destruction of
        // this screen.
        viewController.setMainActivityExist(true);
        viewController.setIsGameViewActive(false);
        viewController.setContext(this);
        initToolbar();
        initSearch();
        loader = (CircularProgress) findViewById(R.id.loading_view);
        mGhostView = findViewById(R.id.ghost_view);
        // setOnClickListener makes the view clickable even with a null listener, so while it is
        // shown during loading it takes the taps meant for the views below it.
        mGhostView.setOnClickListener(null);
        initKeyboardListener();
        // The drawer does the fragment transactions, so it is made before the first list is shown.
        initDrawer();
        // On recreation the fragment manager restores the content, so no fragment is added and no
        // request is sent; only the spinner is synced below.
        if (savedInstanceState == null) {
            // -1 means no type chosen yet; the first start falls back to prematch.
            if (AppData.activeType == -1) {
                AppData.activeType = AppData.TYPE_PREMATCH_ID;
            }
            viewController.setFragmentContent(getSupportFragmentManager(), R.id.main_activity_content_frame, viewController.getSportTypeFragment());
            if (AppData.isLive()) {
                networkController.getLiveSports();
            } else {
                networkController.getPreMatchSports();
            }
            startLoad();
        }
        // Selecting the type already active reaches the spinner listener with position equal to
        // activeType, so it reloads nothing; with activeType 1 (live), selection 1 is skipped by
        // the guard.
        sportTypeSpinner.setSelection(AppData.isLive() ? AppData.TYPE_LIVE_ID : AppData.TYPE_PREMATCH_ID);
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        menuFavoriteItem = (TextView) mToolbar.findViewById(R.id.favorite_font);
        IconsUtils.setIcon(menuFavoriteItem, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        sportTypeSpinner = (Spinner) mToolbar.findViewById(R.id.main_sport_type_spinner);
        ArrayAdapter<CharSequence> typesAdapter = ArrayAdapter.createFromResource(this, R.array.start_sport_types, android.R.layout.simple_spinner_item);
        typesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sportTypeSpinner.setAdapter(typesAdapter);
        // Item n is the type n (0 prematch, 1 live). Choosing the shown type again does nothing.
        sportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != AppData.activeType) {
                    // Order matters: the last view is held while activeType still has the old
                    // type, and the new type is stored before changeSportType runs with it.
                    viewController.holdLastActiveView();
                    AppData.activeType = position;
                    viewController.changeSportType(position);
                    startLoad();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Search asks for the games whose names hold the text; their reply asks for the competitions,
     * and updateSearch shows the games of both. A found game opens like one of the lists.
     */
    private void initSearch() {
        searchText = (EditText) findViewById(R.id.main_search_text);
        searchList = (ListView) findViewById(R.id.main_search_list);
        searchAdapter = new SearchAdapter();
        searchList.setAdapter(searchAdapter);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is sent as typed, untrimmed; the loader started here is ended by
                    // stopLoad in updateSearch.
                    networkController.searchCallGames(searchText.getText().toString());
                    startLoad();
                    // Returning true consumes the search action; other editor actions fall through
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Game game = searchGames.get(position);
                // The search flag and the current game are set before selectFromQuickBetView opens
                // the game by its id.
                AppData.isFromSearch = true;
                DataController.getInstance().setCurrentGame(game);
                VelderioController.getInstance().selectFromQuickBetView(game.getId());
            }
        });
    }

    private void showSearch(boolean isShown) {
        searchText.setVisibility(isShown ? View.VISIBLE : View.GONE);
        searchList.setVisibility(isShown ? View.VISIBLE : View.GONE);
        if (isShown) {
            searchText.requestFocus();
        }
    }

    /**
     * Tracks the soft keyboard, which the bet slip's stake entry raises, as GameActivity does.
     */
    private void initKeyboardListener() {
        final View mainView = findViewById(R.id.drawer_layout);
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            private boolean wasOpened;

            @Override
            public void onGlobalLayout() {
                // The threshold is 100 dp, plus 56 dp from Lollipop on, in pixels: at density 3.0,
                // 156 dp gives 468 px.
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        100 + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 56 : 0), mainView.getResources().getDisplayMetrics());
                mainView.getWindowVisibleDisplayFrame(r);
                // The keyboard counts as shown when the root view is taller than the visible frame
                // by at least the threshold.
                boolean isShown = mainView.getRootView().getHeight() - (r.bottom - r.top) >= estimatedKeyboardHeight;
                // Global layout fires on every layout pass, so only a change between hidden and
                // shown is acted on.
                if (isShown == wasOpened) return;
                wasOpened = isShown;
                AppData.isKeyboardShown = isShown;
                viewController.updateBetSlipEvents();
            }
        });
    }

    /**
     * Runs from onCreate and again on each onResume, so the drawer's toggle, data and favourite
     * count are rebuilt whenever the screen returns.
     */
    private void initDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();
        viewController.setMainNavigationDrawer(mDrawerLayout, this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
        viewController.setFavoriteCountInNavbar();
    }

    /**
     * Called only from onResume, so the bet slip panel is bound back to this screen after another
     * screen bound its own.
     */
    private void initBetslipView() {
        SlidingUpPanelLayout betSlipView = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        viewController.setBetSlipView(betSlipView, BetSlipIncludedActivities.MAIN_ACTIVITY);
        viewController.setBetSlipSwipeBalance();
        viewController.setBetSlipCount(DataController.betBetSlipCount);
    }

    /**
     * Screens opened from here (the game screen) take over the controllers, so they are given back
     * to this screen on its return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so a language chosen on another screen takes effect here on
        // return.
        UtilsDevice.setLocale(this, LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));
        viewController.setMainActivity(this);
        viewController.setIsGameViewActive(false);
        viewController.setContext(this);
        initDrawer();
        initBetslipView();
        // The prematch lists are asked for the settings' period: one changed on another screen
        // (the settings) asks again for the list shown.
        TimePeriodTypes period = DataController.appSettings.getCurrentTimePeriodTypes();
        // Example: the list was asked for period A and the settings now hold B, with prematch
        // active, so it is asked again; the first resume (shownPeriod null) or live mode only
        // records the period.
        if (shownPeriod != null && shownPeriod != period && !AppData.isLive()) {
            viewController.holdLastActiveView();
            viewController.updateActiveViewCall();
            startLoad();
        }
        shownPeriod = period;
    }

    @Override
    protected void onDestroy() {
        viewController.setMainActivityExist(false);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bet slip is told of the new configuration, such as a turn of the screen.
        viewController.betSlipOnConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // The search item toggles: it hides the search when shown and shows it when hidden.
            showSearch(searchText.getVisibility() != View.VISIBLE);
            return true;
        } else if (id == R.id.action_settings) {
            viewController.openSettingActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes the drawer, the bet slip or the search first, then goes up one list; at the
     * sports list it leaves.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else if (!viewController.betSlipIsClosed()) {
            viewController.closeBetSlip();
        } else if (searchText.getVisibility() == View.VISIBLE) {
            showSearch(false);
        } else if (viewController.performBack()) {
            finish();
        }
    }

    /**
     * Switches to the type (0 prematch, 1 live), for a game of the other type that is to be
     * opened; the switch's listener does the change.
     */
    public void changeSpinner(final int favoriteType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread lets this be called from any thread; a type equal to the active
                // one is skipped by the spinner listener.
                sportTypeSpinner.setSelection(favoriteType);
            }
        });
    }

    /**
     * The favourite star of a game shown here, in the colours of GameActivity's star.
     */
    public void menuFavoriteItemColor(boolean isFavorite) {
        menuFavoriteItem.setTextColor(ContextCompat.getColor(this, isFavorite ? R.color.list_item_cold_text_color : R.color.holo_white_light));
    }

    /**
     * A game shown here has the favourite star in the toolbar instead of the type switch.
     */
    public void onToolbarChange(boolean isGameView) {
        menuFavoriteItem.setVisibility(isGameView ? View.VISIBLE : View.GONE);
        sportTypeSpinner.setVisibility(isGameView ? View.GONE : View.VISIBLE);
    }

    /**
     * Each call posts another delayed start; several calls are all removed by one stopLoad.
     */
    public void startLoad() {
        // As on the game screen: loads shorter than 500 ms show no loader.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.start();
                mGhostView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public void stopLoad() {
        // A null token removes every pending callback and message on this handler, including the
        // starts of several startLoad calls.
        loaderHandler.removeCallbacksAndMessages(null);
        loader.end();
        mGhostView.setVisibility(View.GONE);
    }

    /**
     * Called from the socket's thread with the search replies in AppData.
     */
    public void updateSearch() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so the list is swapped and the adapter told in one step;
                // a null search or sports list leaves an empty result.
                searchGames = new ArrayList<Game>();
                Sport search = DataController.getInstance().getAppData().getAllSearch();
                if (search != null && search.getSports() != null) {
                    for (SportsTypes sportsTypes : search.getSports()) {
                        // Games of every sport type are merged into one list, sport by sport in
                        // the order the reply holds them.
                        searchGames.addAll(sportsTypes.getAllGames());
                    }
                }
                searchAdapter.notifyDataSetChanged();
                stopLoad();
            }
        });
    }

    private class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchGames.size();
        }

        @Override
        public Game getItem(int position) {
            return searchGames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only inflated when the list has none to give.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_start_row, parent, false);
            }
            // A game with no second team shows only the first team's name.
            Game game = getItem(position);
            ((TextView) convertView.findViewById(R.id.type_start_row_name)).setText(game.getTeam2Name() != null
                    ? game.getTeam1Name() + " - " + game.getTeam2Name() : game.getTeam1Name());
            ((TextView) convertView.findViewById(R.id.type_start_row_info)).setText(game.getFormattedDateFull());
            return convertView;
        }
    }
}
