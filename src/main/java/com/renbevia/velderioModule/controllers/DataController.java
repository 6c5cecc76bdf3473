/*
 * Holds the shared app-wide state of a betting client in one eagerly created singleton:
 * configuration, sign-in and guest flags, region, competition and game-list selections, favorite
 * games, bet slip and history data, and content page lists. Most members only store and return
 * values; the behaviour sits in a few flows. initDataController must run with a Context before any
 * favorite-id method, because it opens the SharedPreferences and editor those methods write
 * through, and setAppConfig must precede initSettingsTypes, the password checks and the login
 * calls, which all read appConfig. Saved credentials go to preferences through ProfileSettings,
 * using the activity that ViewController reports as current. Auto-login chooses operator
 * integration, birth-date login or plain login from config flags. Favorite ids live in a list
 * mirrored to a string set in preferences, and every add or remove asks NetworkController for a
 * fresh favorites count.
 */
package com.renbevia.velderioModule.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.SuperBet;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.validator.FormValidator;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.utils.JsonParserPayment;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.betSlip.BetType;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsContainer;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.controllers.containers.ProfileData;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.BetOutcome;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.BetshopCities;
import com.renbevia.velderioModule.entities.CountryDetails;
import com.renbevia.velderioModule.entities.DepositStatusData;
import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.OddTypes;
import com.renbevia.velderioModule.entities.PageChildren;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.StreamingTypes;
import com.renbevia.velderioModule.entities.TimePeriodTypes;
import com.renbevia.velderioModule.entities.WithdrawStatusData;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.entities.constants.VelderioConstants;
import com.renbevia.velderioModule.entities.settings.AppSettings;
import com.renbevia.velderioModule.entities.settings.NotificationSettings;
import com.renbevia.velderioModule.entities.settings.ProfileSettings;
import com.renbevia.velderioModule.entities.settings.SharedPrefsUtils;
import com.renbevia.velderioModule.interfaces.IVideoStream;
import com.renbevia.velderioModule.thirdviews.Country;
import com.renbevia.velderioModule.utils.LogUtils;
import com.fasterxml.jackson.databind.JsonNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton: the constructor is private, so getInstance is the usual way in, though
 * setDataController can swap in another instance that every later getInstance call returns.
 */
public class DataController {
    /**
     * Read by setBetTypeHistoryStringValues for the localized "all" label, so setResources must
     * run before setBetTypesArray whenever the config enables more than one bet type.
     */
    private static Resources resources;
    /**
     * Built when the class loads, so the constructor's side effects on the static appSettings,
     * profileSettings and usersListMap fields happen at that point.
     */
    private static DataController dataController = new DataController();
    /**
     * Filled by initDataController from the Context's resources; it is static, so it stays null
     * until that call.
     */
    public static IconsContainer iconsConteyner;
    public AppConfig appConfig;
    private NetworkController networkController;
    public static boolean isQuickBetChecked;
    /**
     * Starts as "0.0" until saveQuickBetStakeInfo replaces it; it is separate from the stake
     * amount that saveSettingsQuickBetInfo keeps in AppSettings.
     */
    public static String quickBetStakeAmount = "0.0";
    /**
     * Set by setCurrencyName, which logout calls with the default currency before showing this
     * value in the quick-bet view.
     */
    public static String quickBetCurrency;
    public static int betBetSlipCount;
    private NetworkConstants networkConstants;
    private VelderioConstants velderioConstants;
    private IntegrationNetworkController integrationNetworkController;
    public static boolean betFromGameHorseRace;
    public static boolean loginForPlaceBet = false;
    private AppData appData;
    private ProfileData profileData;
    private boolean rememberMe;
    /**
     * setSignIn keeps isGuest the opposite of this flag, but initUserLogInFunctions sets it
     * directly and leaves isGuest and anonId unchanged.
     */
    private boolean isSignIn = false;
    private boolean isGuest;
    /**
     * Replaced with a new list on each setFavoriteGames call, so a reference taken earlier from
     * getFavoriteGamesList stops tracking later updates.
     */
    private ArrayList<Game> favoriteGamesList = new ArrayList<>();
    private List<Bets> betsList;
    /**
     * The selection sets and group maps are created once in the constructor, and their getters
     * return these same instances, so callers change them in place and every reader sees the
     * changes.
     */
    private HashSet<String> selectedRegionSet;
    private HashSet<String> selectedCompetitionSet;
    private HashMap<Integer, Integer> selectedGroupCompetitionSet;
    private HashSet<String> selectedGameListSet;
    private HashMap<Integer, Integer> selectedGroupGameListSet;
    private boolean isRegionMultiSelectable;
    private boolean isCompetitionMultiSelectable;
    private boolean isGameListMultiSelectable;
    private String[] languageTypes;
    private String[] betTypeValues;
    private String[] betTypeHistoryValues;
    private OddTypes[] oddTypes;
    private FormatTypes[] formatTypes;
    private StreamingTypes[] streamingTypes;
    private TimePeriodTypes[] timePeriodTypes;
    private Game currentGame;
    private BetOutcome cBetOutcome;
    private String cBetAmount;
    private String cBetCoefficient;
    private String cBetPossibleWin;
    /**
     * Weak, so getSportsManager returns null once the stream handler has been garbage collected;
     * setSportsManager must have been called first, since the reference itself starts as null.
     */
    private WeakReference<IVideoStream> sportsManager;
    /**
     * Ordered ids of favorite games, mirrored to the "favoriteGamesId" preference set by
     * saveFavoriteGAmesId; addFavoriteGameId keeps it free of duplicates.
     */
    private List<String> favoriteGamesId;
    private BetPriceType[] priceTypes;
    private int favoriteGamesCount;
    private Sport favoriteGames;
    /**
     * Recomputed on each getCurrencyName call, so a value stored by setCurrencyName lasts only
     * until the next read.
     */
    private String currencyName = null;
    private String defaultCurrencyName;
    private List<History> historyList;
    private List<History> casinoHistoryList;
    private HashMap<String, Game> favoriteGamesMap;
    public static AppSettings appSettings;
    public static ProfileSettings profileSettings;
    private String anonId;
    private boolean isModeCheckedOnGlobal;
    private String loggedInUserName;
    private String loggedInUserPassword;
    private String loggedInUserBdate;
    private HashSet<Integer> betListCollapsedGroupsIdSet;
    private HashSet<Integer> competitionCollapsedGroupsIdSet;
    private HashSet<String> gamelistCollapsedGroupsIdSet;
    /**
     * Platform SDK level captured once, when the singleton is constructed.
     */
    private int currentApiVersion;
    private ArrayList<BetType> betTypesArray = new ArrayList<>();
    private BetshopCities betshop = new BetshopCities();
    /**
     * Both are set in initDataController; the favorite-id load and save methods use them and need
     * that call to have happened first.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private UserProfileGlobal cupisProfileData;
    private String cupisRedirectUrl;
    private String cupisInfoUrl = "http://bookmaker.example/#/popup/?u=&action=content&page=tsupis&pageIndex=2";
    /**
     * Starts as an empty object, so its getter returns non-null until a setter replaces it.
     */
    private WithdrawStatusData withdrawStatus = new WithdrawStatusData();
    private DepositStatusData depositStatus = new DepositStatusData();
    private String regUserName;
    private boolean isLanguageChanged;
    private String canceledWithdrawId;
    private CountryDetails countryDetails;
    private String passworHash;
    private String userID;
    private Partner partnerConfig;
    /**
     * Expected to be a JSON array whose first element holds a "min_bet_stakes" object keyed by
     * currency name; see getGetUserMinStakeCurrency.
     */
    private JsonNode getUserMinStakeCurrency;

    /**
     * Static holders for credentials passed to saveChangedPassword; they stay in memory until
     * updateUserPassword hands them to initUserLogInFunctions.
     */
    private static String PASSWORD;
    private static String USERNAME;
    private static String BDATE;

    /**
     * Empty string until setCashOutAmountSize is called.
     */
    private String cashOutAmountSize = "";
    private ArrayList<SuperBet> superBetsList = new ArrayList<>();


    /**
     * Static, but re-created by the constructor, so installing a new instance through
     * setDataController would not empty it; only building a new DataController does.
     */
    public static Map<String, String> usersListMap;

    /**
     * Creates every selection, collapse and favorites collection up front, so their getters never
     * return null, and reassigns the static profileSettings and appSettings on each construction.
     */
    private DataController() {
        profileSettings = new ProfileSettings();
        appData = new AppData();
        profileData = new ProfileData();
        appSettings = AppSettings.getInstance();
        selectedRegionSet = new HashSet<>();
        selectedCompetitionSet = new HashSet<>();
        selectedGroupCompetitionSet = new HashMap<>();
        selectedGameListSet = new HashSet<>();
        selectedGroupGameListSet = new HashMap<>();
        favoriteGamesMap = new HashMap<>();
        favoriteGamesId = new ArrayList<>();
        usersListMap = new HashMap<>();
        betListCollapsedGroupsIdSet = new HashSet<>();
        competitionCollapsedGroupsIdSet = new HashSet<>();
        gamelistCollapsedGroupsIdSet = new HashSet<>();
        currentApiVersion = Build.VERSION.SDK_INT;

    }

    public UserProfileGlobal getCupisProfileData() {
        return cupisProfileData;
    }

    public String getCupisRedirectUrl() {
        return cupisRedirectUrl;
    }

    public String getCupisInfoUrl() {
        return cupisInfoUrl;
    }

    public String getPassworHash() {
        return passworHash;
    }

    public void setPassworHash(String passworHash) {
        this.passworHash = passworHash;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public WithdrawStatusData getWithdrawStatus() {
        System.out.println("withdrawStatus_get: " + withdrawStatus);

        return withdrawStatus;
    }

    public void setWithdrawStatus(WithdrawStatusData withdrawStatus) {
        System.out.println("withdrawStatus_set: " + withdrawStatus);
        this.withdrawStatus = withdrawStatus;
    }

    public DepositStatusData getDepositStatus() {
        System.out.println("depositStatus_get: " + depositStatus);

        return depositStatus;
    }

    public void setDepositStatus(DepositStatusData depositStatus) {
        System.out.println("depositStatus_set: " + depositStatus);
        this.depositStatus = depositStatus;
    }

    public BetshopCities getBetshop() {
        return betshop;
    }

    /**
     * Returns whichever instance setDataController last installed, or the one created at class
     * load.
     */
    public static DataController getInstance() {
        return dataController;
    }

    public static void setDataController(DataController dataController) {
        DataController.dataController = dataController;
    }

    public static Resources getResources() {
        return resources;
    }

    public static void setResources(Resources resources) {
        DataController.resources = resources;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Loads saved favorite ids. If the key is absent the current list is left as it is; otherwise
     * the list is replaced. The order follows the stored set's iteration order, not the order ids
     * were added.
     */
    public void intFavoriteGamesIdList() {
        Set<String> set = prefs.getStringSet("favoriteGamesId", null);
        if (set != null) {
            List<String> favoriteIds = new ArrayList<>(set);
            // Clearing first means repeated loads replace the list instead of appending duplicates
            // to it.
            favoriteGamesId.clear();
            for (String s : favoriteIds) {
                favoriteGamesId.add(s);
            }
        }
    }

    /**
     * The indexOf check skips ids already present, yet the save and the count request still run.
     * For example, with [a, b], adding "b" leaves the list as it is but still rewrites preferences
     * and asks the network for the count.
     */
    public void addFavoriteGameId(String newGameId) {
        if (favoriteGamesId.indexOf(newGameId) == -1) {
            favoriteGamesId.add(newGameId);
        }

        saveFavoriteGAmesId();
        NetworkController.getNetworkController().getFavoritGamesCount();
    }

    /**
     * Removes only the first matching id. An id that is absent still triggers a save and a network
     * count request.
     */
    public void removeFavoriteGameId(String gameId) {
        int index = favoriteGamesId.indexOf(gameId);
        if (index != -1) {
            favoriteGamesId.remove(index);
        }
        saveFavoriteGAmesId();
        NetworkController.getNetworkController().getFavoritGamesCount();
    }

    /**
     * Builds the option arrays for the settings screens; the getters return them in exactly this
     * order. Language names come from appConfig, so setAppConfig must already have run, and until
     * this method runs every one of these getters returns null.
     */
    public void initSettingsTypes() {
        oddTypes = new OddTypes[]{OddTypes.DECIMAL, OddTypes.FRACTIONAL, OddTypes.AMERICAN,
                OddTypes.HONG_KONG, OddTypes.MALAY, OddTypes.INDO};
        priceTypes = new BetPriceType[]{BetPriceType.NONE, BetPriceType.HIGHER_ODDS, BetPriceType.ANY_ODDS};
        formatTypes = new FormatTypes[]{FormatTypes.HOURS12, FormatTypes.HOURS24};

        AppConfig.MainConfig.AvailableLanguagesConfig[] languagesConfig = appConfig.getMain().getAvailableLanguages();
        // One entry per configured language, in config order; a config with no languages gives an
        // empty array.
        languageTypes = new String[languagesConfig.length];
        for (int i = 0; i < languagesConfig.length; i++) {
            languageTypes[i] = languagesConfig[i].getFullName();
        }

        streamingTypes = new StreamingTypes[]{StreamingTypes.VIDEO, StreamingTypes.ANIMATION, StreamingTypes.OFF};

        timePeriodTypes = new TimePeriodTypes[]{TimePeriodTypes.ALL, TimePeriodTypes.HOUR1, TimePeriodTypes.HOUR2,
                TimePeriodTypes.HOUR3, TimePeriodTypes.HOUR6, TimePeriodTypes.HOUR12, TimePeriodTypes.HOUR24,
                TimePeriodTypes.HOUR48, TimePeriodTypes.HOUR72};
    }

    private HashMap transTypeMap;

    public HashMap getTransTypeMap() {
        return transTypeMap;
    }

    public void setTransTypeMap(HashMap transTypeMap) {
        this.transTypeMap = transTypeMap;
    }

    private DepositLimits depositLimits;

    public DepositLimits getDepositLimits() {
        return depositLimits;
    }

    public void setDepositLimits(DepositLimits depositLimits) {
        this.depositLimits = depositLimits;
    }

    public HashMap<String, Game> getFavoriteGamesMap() {
        return favoriteGamesMap;
    }

    public AppData getAppData() {
        return appData;
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    /**
     * Order matters: the constants and icons are built from the Context's resources, the
     * controller singletons are captured, then the private "favoriteGames" preferences and their
     * editor are opened, and only after that can intFavoriteGamesIdList read the saved ids.
     */
    public void initDataController(Context context) {
        networkConstants = new NetworkConstants(context.getResources());
        velderioConstants = new VelderioConstants(context.getResources());
        iconsConteyner = new IconsContainer(context.getResources(), context);
        networkController = NetworkController.getNetworkController();
        integrationNetworkController = IntegrationNetworkController.getNetworkController();
        prefs = context.getSharedPreferences("favoriteGames", context.MODE_PRIVATE);
        editor = prefs.edit();
        intFavoriteGamesIdList();
    }

    /**
     * An empty password pattern in the registration config accepts every password; otherwise
     * FormValidator checks the password against that pattern. For example, with pattern "" the
     * password "abc" passes.
     */
    public boolean isValidPassword(String password) {
        return appConfig.getMain().getRegistrationConfig().getPasswordPattern().isEmpty() ||
                FormValidator.isValidPassword(password,
                        appConfig.getMain().getRegistrationConfig().getPasswordPattern());
    }

    /**
     * Uses the same empty-pattern shortcut as isValidPassword, but when a pattern is set only
     * FormValidator's length check runs and the pattern itself is not applied.
     */
    public boolean isValidPasswordLength(String password) {
        return appConfig.getMain().getRegistrationConfig().getPasswordPattern().isEmpty() ||
                FormValidator.isValidPasswordLength(password);
    }

    public String getLoggedInUserPassword() {
        return loggedInUserPassword;
    }

    public void setLoggedInUserPassword(String loggedInUserPassword) {
        this.loggedInUserPassword = loggedInUserPassword;
    }

    public String getLoggedInUserName() {
        return loggedInUserName;
    }

    public VelderioConstants getVelderioConstants() {
        return velderioConstants;
    }

    public NetworkConstants getNetworkConstants() {
        return networkConstants;
    }

    public void setNetworkConstants(NetworkConstants networkConstants) {
        this.networkConstants = networkConstants;
    }

    /**
     * Each clear method here pairs a NetworkController unsubscribe with clearing the matching
     * AppData cache, doing the unsubscribe first.
     */
    public void clearRegions() {
        networkController.unsubscribeRegions();
        appData.clearRegions();
    }

    public void clearQuickBet() {
        networkController.unsubscribeQuickBetGames();
        appData.clearQuickGames();
    }

    public void clearActiveGame() {
        networkController.unsubscribeActiveGame();
        appData.clearActiveGame();
    }

    public void clearSports() {
        networkController.unsubscribeSports();
        appData.clearSports();
    }

    public void clearGameList() {
        networkController.unsubscribePreMatchGames();
        appData.clearGameList();
    }

    public void clearCompetition() {
        networkController.unsubscribeCompetition();
        appData.clearCompetition();
    }

    public void clearBetSlipList() {
        networkController.unsubscribeBets();
        appData.clearBetSlipList();
    }

    /**
     * Stored in the shared AppSettings instance, which is where getStakeAmount and
     * isSettingsQuickBetChecked read from.
     */
    public void saveSettingsQuickBetInfo(String stakeAmount, boolean isChecked) {
        appSettings.setStakeAmount(stakeAmount);
        appSettings.setQuickBetMode(isChecked);
    }

    public String getStakeAmount() {
        return appSettings.getStakeAmount();
    }

    public boolean isSettingsQuickBetChecked() {
        return appSettings.isQuickBetMode();
    }

    public TimePeriodTypes[] getTimePeriodTypes() {
        return timePeriodTypes;
    }

    public StreamingTypes[] getStreamingTypes() {
        return streamingTypes;
    }

    public String[] getLanguageTypes() {
        return languageTypes;
    }

    public OddTypes[] getOddTypes() {
        return oddTypes;
    }

    public FormatTypes[] getFormatTypes() {
        return formatTypes;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public boolean isSignIn() {
        return isSignIn;
    }

    /**
     * Signing in clears the guest flag and blanks anonId; signing out marks the user as guest but
     * keeps any stored anonId.
     */
    public void setSignIn(boolean isSignIn) {
        this.isSignIn = isSignIn;
        if (isSignIn) {
            setIsGuest(false);
            setAnonId("");
        } else {
            setIsGuest(true);
        }
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setAnonId(String anonId) {
        this.anonId = anonId;
    }

    /**
     * Persists credentials only when remember-me is on and ViewController's current activity is
     * still alive. It also replaces the context field with that activity. The three keys written
     * here are the ones getUserNameAndPassword reads back for auto-login.
     */
    public void initUserLogInFunctions(String userName, String password, String bDate) {
        context = ViewController.getViewController().getCurrentActivity();
        if (this.isRememberMe() && isReferenceNotNull(context)) {
            isSignIn = true;
            ProfileSettings.saveToPrefs(context.get(), "__USERNAME__", userName);
            ProfileSettings.saveToPrefs(context.get(), "__PASSWORD__", password);
            ProfileSettings.saveToPrefs(context.get(), "__BIRTH_DATE__", bDate);
        }
    }

    /**
     * Wraps the welcome activity weakly, so holding it here does not keep it alive.
     */
    public void setContext(WelcomeViewActivity context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * True only when both the reference and the object it points to still exist.
     */
    private <T> boolean isReferenceNotNull(WeakReference<T> weakReference) {
        return weakReference != null && weakReference.get() != null;
    }

    /**
     * Loads the stored credentials and, if both name and password are non-empty, starts one login
     * flow picked by config: operator login posted to the UI thread, birth-date login, or plain
     * AutoLogin. Without credentials the welcome animation ends, so startup goes on as logged out.
     * It relies on getUserNameAndPassword having found a live activity to fill the fields.
     */
    public void initAutoLoginCall() {
        getUserNameAndPassword();
        if (!loggedInUserName.equals("") && !loggedInUserPassword.equals("")) {

            if (appConfig.getMain().isOperatorIntegrationEnabled()) {
                // Posts through the activity that getUserNameAndPassword just stored in the
                // context field.
                context.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        integrationNetworkController.operatorLogin(loggedInUserName, loggedInUserPassword,
                                80);
                    }
                });

            } else if (appConfig.getMain().isSigninWithBirthDate()) {
                // When birth-date sign-in is required but no birth date was saved, no login is
                // attempted and the welcome screen finishes as it does for missing credentials.
                if (!loggedInUserBdate.equals("")) {
                    NetworkController.getNetworkController().AutoLoginWithBDate(loggedInUserName,
                            loggedInUserPassword, loggedInUserBdate);
                } else {
                    ViewController.getViewController().animationEndWelcomeActivity();
                }
            } else {
                NetworkController.getNetworkController().AutoLogin(loggedInUserName, loggedInUserPassword);
            }

        } else {
            ViewController.getViewController().animationEndWelcomeActivity();
        }
    }

    /**
     * Re-runs login with whatever name and password were cached by the last getUserNameAndPassword
     * call. The operator path runs on the UI thread of the activity in the context field; the
     * other paths call NetworkController's refresh variants.
     */
    public void updateLoginCall() {
        if (appConfig.getMain().isOperatorIntegrationEnabled()) {
            context.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    integrationNetworkController.operatorLogin(loggedInUserName, loggedInUserPassword,
                            82);

                }
            });
        } else {
            if (appConfig.getMain().isSigninWithBirthDate()) {
                NetworkController.getNetworkController().updateLoginCallWithBDate();
            } else {
                NetworkController.getNetworkController().updateLoginCall();
            }
        }
    }

    /**
     * Each missing key gives "" as its default. If no activity is alive, the fields keep their
     * earlier values.
     */
    private void getUserNameAndPassword() {
        context = ViewController.getViewController().getCurrentActivity();
        if (isReferenceNotNull(context)) {
            loggedInUserName = ProfileSettings.getFromPrefs(
                    context.get(),
                    "__USERNAME__",
                    "");
            loggedInUserPassword = ProfileSettings.getFromPrefs(
                    context.get(),
                    "__PASSWORD__", "");
            loggedInUserBdate = ProfileSettings.getFromPrefs(
                    context.get(),
                    "__BIRTH_DATE__", "");
        }
    }

    /**
     * Signs out in a fixed order: guest mode on, remember-me off, the two ViewController login
     * flags reset, stored credentials blanked so the next initAutoLoginCall skips login, the
     * welcome animation ended, and the cached profile list dropped.
     */
    public void initLogOutFirstTime() {
        setSignIn(false);
        setRememberMe(false);
        ViewController.loginFromSetting = false;
        ViewController.isFirstTimeLogin = false;
        context = ViewController.getViewController().getCurrentActivity();
        if (isReferenceNotNull(context)) {
            ProfileSettings.saveToPrefs(context.get(), "__USERNAME__", "");
            ProfileSettings.saveToPrefs(context.get(), "__PASSWORD__", "");
            ProfileSettings.saveToPrefs(context.get(), "__BIRTH_DATE__", "");
        }
        ViewController.getViewController().animationEndWelcomeActivity();
        profileData.setUserProfileGlobalList(null);
    }

    public HashSet<String> getSelectedRegionSet() {
        return selectedRegionSet;
    }

    public HashSet<String> getSelectedCompetitionSet() {
        return selectedCompetitionSet;
    }

    public HashMap<Integer, Integer> getSelectedGroupCompetitionSet() {
        return selectedGroupCompetitionSet;
    }

    public HashSet<String> getSelectedGameListSet() {
        return selectedGameListSet;
    }

    public HashMap<Integer, Integer> getSelectedGroupGameListSet() {
        return selectedGroupGameListSet;
    }

    public boolean isRegionMultiSelectable() {
        return isRegionMultiSelectable;
    }

    public void setRegionMultiSelectable(boolean isMultiSelectable) {
        isRegionMultiSelectable = isMultiSelectable;
    }

    public boolean isCompetitionMultiSelectable() {
        return isCompetitionMultiSelectable;
    }

    public void setCompetitionMultiSelectable(boolean isMultiSelectable) {
        isCompetitionMultiSelectable = isMultiSelectable;
    }

    public boolean isGameListMultiSelectable() {
        return isGameListMultiSelectable;
    }

    public void setGameListMultiSelectable(boolean isMultiSelectable) {
        isGameListMultiSelectable = isMultiSelectable;
    }

    public void clearSelectedRegions() {
        selectedRegionSet.clear();
    }

    public boolean isValidEmail(String email) {
        return FormValidator.isValidEmail(email);
    }


    /**
     * Runs the full sign-out, turns quick bet off and syncs the switch if one exists, then falls
     * back to the default currency.
     */
    public void logout() {
        this.initLogOutFirstTime();
        isQuickBetChecked = false;
        if (ViewController.getViewController().getModeSwitch() != null) {
            ViewController.getViewController().getModeSwitch().setChecked(isQuickBetChecked);
        }
        // setCurrencyName also assigns quickBetCurrency and updates the bet slip, so the next line
        // displays the default currency.
        setCurrencyName(defaultCurrencyName);
        ViewController.getViewController().setQuickBetCurrencyText(quickBetCurrency);
    }

    public List<History> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    public List<History> getCasinoHistoryList() {
        return casinoHistoryList;
    }

    public void setCasinoHistoryList(List<History> casinoHistoryList) {
        this.casinoHistoryList = casinoHistoryList;
    }

    /**
     * Keeps the last bet's values as given, with no parsing; of these, only the amount has a
     * getter in this class.
     */
    public void saveCurrentBetInfo(String amount, String coefficient, String possibleWin,
                                   BetOutcome betOutcome) {
        cBetAmount = amount;
        cBetCoefficient = coefficient;
        cBetPossibleWin = possibleWin;
        cBetOutcome = betOutcome;
    }

    public String getcBetAmount() {
        return cBetAmount;
    }

    public IconsContainer getIconsConteyner() {
        return iconsConteyner;
    }

    public List<Bets> getBetsList() {
        return betsList;
    }

    public void setBetsList(List<Bets> betsList) {
        this.betsList = betsList;
    }

    public HashSet<Integer> getBetListCollapsedGroupsIdSet() {
        return betListCollapsedGroupsIdSet;
    }

    public HashSet<Integer> getCompetitionCollapsedGroupsIdSet() {
        return competitionCollapsedGroupsIdSet;
    }

    public HashSet<String> getGamelistCollapsedGroupsIdSet() {
        return gamelistCollapsedGroupsIdSet;
    }

    public int getCurrentApiVersion() {
        return currentApiVersion;
    }

    public Game getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(Game currentGame) {
        this.currentGame = currentGame;
    }

    /**
     * Linear search through the id list.
     */
    public boolean isFavorite(String gameId) {
        return (favoriteGamesId.indexOf(gameId) != -1);
    }

    public Sport getFavoriteGames() {
        return favoriteGames;
    }

    /**
     * Gives the map and list new instances, lets the Sport fill them, then rebuilds the id list
     * from the filled list in its order and persists it. The argument must be non-null; callers
     * holding the old map or list references keep stale copies.
     */
    public void setFavoriteGames(Sport favoriteGames) {
        this.favoriteGames = favoriteGames;
        favoriteGamesMap = new HashMap<String, Game>();
        favoriteGamesList = new ArrayList<Game>();
        favoriteGamesId.clear();
        favoriteGames.setAllGames(favoriteGamesMap, favoriteGamesList);
        for (int i = 0; i < favoriteGamesList.size(); i++) {
            favoriteGamesId.add(favoriteGamesList.get(i).getId());
        }
        saveFavoriteGAmesId();
    }

    /**
     * Copies the ids into a HashSet for the preference, so duplicates collapse and order is lost;
     * String.valueOf turns a null id into the text "null". The editor from initDataController must
     * exist.
     */
    public void saveFavoriteGAmesId() {
        List<String> arrayFav = new ArrayList<>();
        for (String s : favoriteGamesId) {
            arrayFav.add(String.valueOf(s));
        }
        Set<String> set = new HashSet<String>();
        set.addAll(arrayFav);

        editor.putStringSet("favoriteGamesId", set);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }

    public List<Game> getFavoriteGamesList() {
        return favoriteGamesList;
    }

    /**
     * Removes only the first list entry with a matching id and leaves the id list, the map and the
     * preferences unchanged. TextUtils.equals treats two nulls as equal.
     */
    public void removeFavoriteGameById(String gameId) {
        for (int i = 0; i < favoriteGamesList.size(); i++) {
            if (TextUtils.equals(favoriteGamesList.get(i).getId(), gameId)) {
                favoriteGamesList.remove(i);
                break;
            }
        }
    }

    public List<String> getFavoriteGamesId() {
        return favoriteGamesId;
    }

    /**
     * Replaces the list reference, so later add, remove and save calls work on the caller's list.
     */
    public void setFavoriteGamesId(List<String> favoriteGamesId) {
        this.favoriteGamesId = favoriteGamesId;
    }

    /**
     * Copies the ids in list order; an empty list gives an empty array.
     */
    public String[] getFavoritesGameIdArray() {
        String[] array = new String[favoriteGamesId.size()];
        for (int i = 0; i < favoriteGamesId.size(); i++) {
            array[i] = favoriteGamesId.get(i);
        }
        return array;
    }

    public BetPriceType[] getPriceTypes() {
        return priceTypes;
    }

    public void saveQuickBetStakeInfo(String quickBetStakeAmout) {
        quickBetStakeAmount = quickBetStakeAmout;
    }

    public int getFavoriteGamesCount() {
        return favoriteGamesCount;
    }

    /**
     * Takes the total game count from the Sport, then refreshes the favorites badge in the
     * navigation bar.
     */
    public void setFavoriteGamesCount(Sport favoriteGames) {
        this.favoriteGamesCount = favoriteGames.getAllGamesCount();
        ViewController.getViewController().setFavoriteCountInNavbar();
    }

    public IVideoStream getSportsManager() {
        return sportsManager.get();
    }

    public void setSportsManager(IVideoStream sportsManager) {

        this.sportsManager = new WeakReference<>(sportsManager);
    }

    /**
     * Writes into the current game, so setCurrentGame must have been called first.
     */
    public void setVideoUrl(String videoUrl) {
        currentGame.setVideoUrl(videoUrl);
    }

    public String getVideoUrl() {
        return currentGame.getVideoUrl();
    }

    /**
     * The signed-in profile's currency takes precedence over the default, and the field is
     * overwritten on every call. For example, with no profile and a default of "USD" it returns
     * "USD" even if setCurrencyName stored something else.
     */
    public String getCurrencyName() {
        UserProfileGlobal userProfile = getProfileData().getUserProfileGlobal();
        if (userProfile != null) {
            currencyName = userProfile.getCurrencyName();
        } else {
            currencyName = defaultCurrencyName;
        }
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
        quickBetCurrency = currencyName;
        ViewController.getViewController().updateCurrencyInBetSlip(currencyName);
    }

    /**
     * Video needs a signed-in user with a loaded profile and a balance above zero; a balance of
     * exactly 0 disables it.
     */
    public boolean isVideoEnabled() {
        return isSignIn() && getProfileData().getUserProfileGlobal() != null &&
                getProfileData().getUserProfileGlobal().getBalance() > 0;
    }

    public String getDefaultCurrencyName() {
        return defaultCurrencyName;
    }

    public void setDefaultCurrencyName(String defaultCurrencyName) {
        this.defaultCurrencyName = defaultCurrencyName;
    }

    /**
     * Rebuilds the list in the fixed order single, multiple, system, chain, including only the
     * types the config enables, then derives both string arrays from it. For example, single and
     * system enabled gives [SINGLE, SYSTEM].
     */
    public void setBetTypesArray(AppConfig.BettingConfig bettingConfig) {
        AppConfig.BettingConfig bettingCon = bettingConfig;
        betTypesArray.clear();
        if (bettingCon.isSingleBetExist()) {
            betTypesArray.add(BetType.SINGLE);
        }
        if (bettingCon.isMultibetExist()) {
            betTypesArray.add(BetType.MULTIPLE);
        }
        if (bettingCon.isSystemExist()) {
            betTypesArray.add(BetType.SYSTEM);
        }
        if (bettingCon.isChainBetExist()) {
            betTypesArray.add(BetType.CHAIN);
        }
        setBetTypeStringValues(betTypesArray);
        setBetTypeHistoryStringValues(betTypesArray);
    }

    /**
     * One string per bet type, taken from each type's toString in list order.
     */
    private void setBetTypeStringValues(ArrayList<BetType> betTypesArray) {
        betTypeValues = new String[betTypesArray.size()];
        for (int i = 0; i < betTypesArray.size(); i++) {
            betTypeValues[i] = betTypesArray.get(i).toString();
        }
    }

    /**
     * With more than one type, a localized "all" entry comes first, so two types give three
     * entries. With one type there is no "all" entry, and with none the array is empty.
     */
    private void setBetTypeHistoryStringValues(ArrayList<BetType> betTypesArray) {
        int size = betTypesArray.size();
        if (size > 1) {
            int i;
            betTypeHistoryValues = new String[size + 1];
            betTypeHistoryValues[0] = resources.getString(R.string.all);
            for (i = 0; i < size; i++) {
                betTypeHistoryValues[i + 1] = betTypesArray.get(i).toString();
            }
        } else {
            betTypeHistoryValues = new String[size];
            for (int i = 0; i < size; i++) {
                betTypeHistoryValues[i] = betTypesArray.get(i).toString();
            }
        }
    }

    public String[] getBetTypeValues() {
        return betTypeValues;
    }

    public String[] getBetTypeHistoryValues() {
        return betTypeHistoryValues;
    }

    public ArrayList<BetType> getBetTypesArray() {
        return betTypesArray;
    }

    /**
     * Returns "" when no config has been set yet.
     */
    public String getSiteName() {
        String siteName = "";
        if (getAppConfig() != null) {
            siteName = getAppConfig().getMain().getSiteName();
        }
        return siteName;
    }

    public void setBetshop(BetshopCities betshop) {
        this.betshop = betshop;
    }

    public void setCupisRedirectUrl(String cupisRedirectUrl) {
        this.cupisRedirectUrl = cupisRedirectUrl;
    }

    public void setCupisProfileData(UserProfileGlobal cupisProfileData) {
        this.cupisProfileData = cupisProfileData;
    }

    /**
     * False when no profile is loaded.
     */
    public boolean isFreeBetEnabled() {
        return getProfileData().getUserProfileGlobal() != null ? getProfileData().getUserProfileGlobal().isHasFreeBets() : false;
    }

    public void setRegUserName(String regUserName) {
        this.regUserName = regUserName;
    }

    public String getRegUserName() {
        return this.regUserName;
    }

    private String betHistoryDateS;
    private String betHistoryDoutcomeS;
    private String betHistorypoolBetsString;

    /**
     * Kept in memory only, so the bet history screen can restore its last filter from the getters
     * below.
     */
    public void saveBetHistoryFilter(String dateS, String outcomeS, String poolBetsString) {
        this.betHistoryDateS = dateS;
        this.betHistoryDoutcomeS = outcomeS;
        this.betHistorypoolBetsString = poolBetsString;

    }

    private String recentBetHistoryDateS;
    private String recentBetTypeString;

    public void saveRecentBetHistoryFilter(String dateS, String recentBetTypeString) {
        this.recentBetHistoryDateS = dateS;
        this.recentBetTypeString = recentBetTypeString;

    }

    public String getBetHistoryDateS() {
        return betHistoryDateS;
    }

    public String getBetHistoryDoutcomeS() {
        return betHistoryDoutcomeS;
    }

    public String getBetHistorypoolBetsString() {
        return betHistorypoolBetsString;
    }

    /**
     * The page lists below are holders for fetched content pages; each setter stores the given
     * list reference as it is.
     */
    private List<PageChildren> rulesList;

    public void setRulesList(List<PageChildren> additionalInfoList) {
        rulesList = additionalInfoList;
    }

    public List<PageChildren> getRulesList() {
        return rulesList;
    }

    private List<PageChildren> FAQList;

    public void setFAQList(List<PageChildren> FAQList) {
        this.FAQList = FAQList;
    }

    public List<PageChildren> getFAQList() {
        return FAQList;
    }


    private List<PageChildren> FAQChildOfChildList;

    public void setFAQChildOfChildList(List<PageChildren> FAQChildOfChildList) {
        this.FAQChildOfChildList = FAQChildOfChildList;
    }

    public List<PageChildren> getFAQChildOfChildList() {
        return FAQChildOfChildList;
    }


    private List<PageChildren> rulseChildList;

    public void setRulseChildList(List<PageChildren> rulseChildList) {
        this.rulseChildList = rulseChildList;
    }

    public List<PageChildren> getRulseChildList() {
        return rulseChildList;
    }

    private List<PageChildren> copyrightChildList;

    public List<PageChildren> getCopyrightChildList() {
        return copyrightChildList;
    }

    public void setCopyrightList(List<PageChildren> copyrightList) {
        this.copyrightList = copyrightList;
    }

    private List<PageChildren> helpList;

    public void setHelpList(List<PageChildren> responsibleGamingList) {
        helpList = responsibleGamingList;
    }

    public List<PageChildren> getHelpList() {
        return helpList;
    }

    private List<PageChildren> helpChildList;

    public void setCopyrightChildList(List<PageChildren> copyrightChildList) {
        this.copyrightChildList = copyrightChildList;
    }

    private List<PageChildren> copyrightList;

    public List<PageChildren> getCopyrightList() {
        return copyrightList;
    }

    public List<PageChildren> getHelpChildList() {
        return helpChildList;
    }

    public String getRecentBetHistoryDateS() {
        return recentBetHistoryDateS;
    }

    public String getRecentBetTypeString() {
        return recentBetTypeString;
    }

    private Country country;

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * Keeps the changed credentials in static fields until updateUserPassword persists them.
     */
    public void saveChangedPassword(String password, String userName, String bDate) {
        PASSWORD = password;
        USERNAME = userName;
        BDATE = bDate;
    }

    /**
     * Saves the credentials only under initUserLogInFunctions' conditions: remember-me on and a
     * live current activity.
     */
    public void updateUserPassword() {
        initUserLogInFunctions(USERNAME, PASSWORD, BDATE);
    }

    /**
     * Weak reference to an activity, overwritten by several methods with ViewController's current
     * activity; methods that read it use whatever was stored last.
     */
    private WeakReference<Activity> context;
    private String deviceToken;

    /**
     * Keeps the token in memory and writes it under "__TOKEN__" when ViewController returns an
     * activity reference.
     */
    public void setDeviceToken(String token) {
        deviceToken = token;
        if (ViewController.getViewController().getCurrentActivity() != null) {
            NotificationSettings.saveToPrefs(ViewController.getViewController().getCurrentActivity().get(), "__TOKEN__", token);
        }
    }

    /**
     * Reads the saved token from preferences instead of the in-memory field and returns "" if none
     * was saved; the context field must hold a live activity.
     */
    public String getDeviceToken() {
        return NotificationSettings.getFromPrefs(context.get(), "__TOKEN__", "");
    }

    /**
     * Sends the token read from preferences, which is "" if none was ever saved.
     */
    public void sendCallForNotification() {
        NetworkController.getNetworkController().sendToken(getDeviceToken());
    }

    /**
     * Does nothing without a live activity. Otherwise it posts to the UI thread: with operator
     * integration only the integration controller's settings request runs, otherwise both the
     * profile and the profile settings requests run.
     */
    public void getUserProfileFromNetworkController() {
        context = ViewController.getViewController().getCurrentActivity();
        if (context != null && context.get() != null) {
            context.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (appConfig.getMain().isOperatorIntegrationEnabled()) {
                        IntegrationNetworkController.getNetworkController().getUserProfileSettings();
                    } else {
                        NetworkController.getNetworkController().getUserProfile();
                        NetworkController.getNetworkController().getUserProfileSettings();
                    }
                }
            });
        }
    }

    /**
     * Sends the Adjust first-bet event only once: a boolean preference, keyed by a string
     * resource, is set to true before tracking, so later calls find it true and skip. Requires
     * Adjust to be enabled in config and a live current activity.
     */
    public void isFirstBet() {
        if (appConfig != null && appConfig.getMain().isAdjustIntegrated()) {
            Context ctx = ViewController.getViewController().getCurrentActivity().get();
            String first_bet_key = ctx.getString(R.string.first_bet);
            if (!SharedPrefsUtils.getFromPrefs(ctx, first_bet_key)) {
                LogUtils.i("HK_LOG_ADJUST", "isFirstBet");
                SharedPrefsUtils.saveToPrefs(ctx, first_bet_key, true);
                AdjustEvent event = new AdjustEvent(ctx.getString(R.string.adjust_first_bet));
                Adjust.trackEvent(event);
            }
        }
    }

    /**
     * Same once-only guard as isFirstBet, using the first-deposit preference key and event token.
     */
    public void isFirstDeposit() {
        if (appConfig != null && appConfig.getMain().isAdjustIntegrated()) {
            Context ctx = ViewController.getViewController().getCurrentActivity().get();
            String first_deposit = ctx.getString(R.string.first_deposit);
            if (!SharedPrefsUtils.getFromPrefs(ctx, first_deposit)) {
                LogUtils.i("HK_LOG_ADJUST", "isFirstDeposit");
                SharedPrefsUtils.saveToPrefs(ctx, first_deposit, true);
                AdjustEvent event = new AdjustEvent(ctx.getString(R.string.adjust_first_deposit));
                Adjust.trackEvent(event);
            }
        }
    }

    /**
     * Stores the label only when Adjust is enabled; with Adjust off, getAdjustClickLabel returns
     * "".
     */
    public void setAdjustClickLabel(String clickLabelValue) {
        if (appConfig != null && appConfig.getMain().isAdjustIntegrated()) {
            Context ctx = ViewController.getViewController().getCurrentActivity().get();
            String click_label_key = ctx.getString(R.string.adjust_click_label);
            SharedPrefsUtils.saveToPrefs(ctx, click_label_key, clickLabelValue);
        }
    }

    public String getAdjustClickLabel() {
        String clickLabel = "";
        if (appConfig != null && appConfig.getMain().isAdjustIntegrated()) {
            Context ctx = ViewController.getViewController().getCurrentActivity().get();
            String click_label_key = ctx.getString(R.string.adjust_click_label);
            clickLabel = SharedPrefsUtils.getStringFromPrefs(ctx, click_label_key);
        }
        return clickLabel;
    }

    /**
     * Appends the buddy-to-buddy method to the end of the caller's list when the payment config
     * allows it, and returns that same list. The parser is built from the context field either
     * way.
     */
    public List<PaymentMethod> addBuddyObjectToMethodList(List<PaymentMethod> paymentMethodList) {
        JsonParserPayment parser = new JsonParserPayment(context.get());
        if (appConfig.getPayment().isHaveBuddyToBuddy()) {
            PaymentMethod singleObject = parser.getBuddyToBuddyData();
            paymentMethodList.add(singleObject);
        }

        return paymentMethodList;
    }

    public void setCanceledWithdrawId(String canceledWithdrawId) {
        this.canceledWithdrawId = canceledWithdrawId;
    }

    public String getCanceledWithdrawId() {
        return this.canceledWithdrawId;
    }

    public void setCountryDetails(CountryDetails countryDetails) {
        this.countryDetails = countryDetails;
    }

    public CountryDetails getCountryDetails() {
        return this.countryDetails;
    }

    /**
     * Unlike the other Adjust methods, this does not check appConfig for null, so setAppConfig and
     * a live context activity are preconditions.
     */
    public void adjustRegistrationComplite() {
        if (getAppConfig().getMain().isAdjustIntegrated()) {
            AdjustEvent event = new AdjustEvent(context.get().getString(R.string.adjust_complete_registration));
            Adjust.trackEvent(event);
        }
    }

    public boolean isLanguageChanged() {
        return isLanguageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        isLanguageChanged = languageChanged;
    }

    public void setHelpChildList(List<PageChildren> gamingChildList) {
        this.helpChildList = gamingChildList;
    }

    public void setPartnerConfig(Partner partnerConfig) {
        this.partnerConfig = partnerConfig;
    }

    public Partner getPartnerConfig() {
        return partnerConfig;
    }

    /**
     * Follows element 0, then "min_bet_stakes", then the current currency name. For
     * [{"min_bet_stakes":{"EUR":"0.5"}}] it returns "0.5" for EUR; for a currency with no entry,
     * path yields a missing node whose asText is "".
     */
    public String getGetUserMinStakeCurrency() {
        return getUserMinStakeCurrency.get(0).get("min_bet_stakes").path(getInstance().getCurrencyName()).asText();
    }

    public void setGetUserMinStakeCurrency(JsonNode getUserMinStakeCurrency) {
        this.getUserMinStakeCurrency = getUserMinStakeCurrency;
    }

    public String getCashOutAmountSize() {
        return cashOutAmountSize;
    }

    public void setCashOutAmountSize(String cashOutAmountSize) {
        this.cashOutAmountSize = cashOutAmountSize;
    }

    public ArrayList<SuperBet> getSuperBetsList() {
        return superBetsList;
    }

    /**
     * Replaces the list reference that the getter hands out.
     */
    public void setSuperBetsList(ArrayList<SuperBet> superBetsList) {
        this.superBetsList = superBetsList;
    }
}
