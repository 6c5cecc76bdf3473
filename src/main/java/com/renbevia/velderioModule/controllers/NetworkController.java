/*
 * Screens call its methods, and each one wraps a single request string and pushes it through
 * SocketHandler. Replies never return to the caller: they arrive later through onMessage and go to
 * SocketResponseHandler. Other classes share state with it through the static isConnected flag,
 * the subscription ids in Update that the unsubscribe methods clear, and the session id and search
 * text kept in AppData. initNetworkController must run before any send, reconnect or HTTP call,
 * because it sets the context and the response handler that those paths use. HTTP replies take a
 * separate path, through HttpSender and the inner receiver, keyed by call id.
 */
package com.renbevia.velderioModule.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.renbevia.loginregistration.LoginRegistrationCallCreater;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionChecker;
import com.renbevia.networker.utils.http.HttpSender;
import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.networker.utils.socket.SocketHandler;
import com.renbevia.networker.utils.socket.WebSocketClient;
import com.renbevia.payment.entities.PaymentResponse;
import com.renbevia.payment.entities.ResponseStatus;
import com.renbevia.payment.utils.JsonParserPayment;
import com.renbevia.velderioModule.activities.VivaroRegistrationActivity;
import com.renbevia.velderioModule.betSlip.BetType;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.BetBlank;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.NetworkControllerInterface;
import com.renbevia.velderioModule.utils.networker.CallCreator;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.renbevia.velderioModule.utils.networker.ResponseParser;
import com.renbevia.velderioModule.utils.networker.SocketResponseHandler;
import com.renbevia.velderioModule.utils.networker.Update;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the app's socket: connects SocketHandler to the config's swarm address, opens the session
 * once connected, hands every frame to SocketResponseHandler and sends each request that
 * CallCreator builds. The last ids asked for are kept, so the no-argument forms ask for the same
 * list again. The few calls without a builder go over HTTP.
 */
public class NetworkController implements NetworkConnector, NetworkControllerInterface {

    /**
     * The call ids below travel with each HTTP request and select its branch in httpReceiver, so
     * they must stay distinct.
     */
    private static final String TAG = "NetworkController";
    private static final int SEND_TOKEN_CALL_ID = 1;
    private static final int GEO_API_CALL_ID = 2;
    private static final int PAYMENT_CODE_CALL_ID = 3;

    /**
     * Created lazily on the first getNetworkController call and kept for the rest of the run.
     */
    private static NetworkController networkController;

    /**
     * True from the socket's connect until its next error or disconnect.
     */
    public static boolean isConnected;

    /**
     * Holds the application context, so the singleton never keeps a screen alive. It stays null
     * until initNetworkController runs.
     */
    private Context context;
    private CallCreator callCreator;
    private SocketResponseHandler socketResponseHandler;

    /**
     * These are the last ids each list was requested with, and the no-argument forms reuse them.
     * Each stays null until its argument form has run once, and until then the no-argument form
     * passes null on.
     */
    private String sportIdPrematch;
    private String sportIdLive;
    private String providerId;
    private List<String> regionsListPrematch;
    private List<String> competitionIdPrematch;
    private List<String> quickBetGameIdsPrematch;
    private String videoId;
    private String activeGameId;

    /**
     * Needs no Context: it is first built from field initialisers, before any screen exists. One
     * CallCreator is kept for the whole run, because the re-login calls reuse the credentials it
     * keeps from the last login.
     */
    private NetworkController() {
        callCreator = new CallCreator();
    }

    public static NetworkController getNetworkController() {
        if (networkController == null) {
            networkController = new NetworkController();
        }
        return networkController;
    }

    /**
     * Run by the start screen once DataController holds the config and its constants: makes the
     * response handler and connects the socket.
     */
    public void initNetworkController(Context context) {
        // The application context is taken because this object outlives every screen that calls
        // init.
        this.context = context.getApplicationContext();
        // Built here and not in the constructor, because the handler needs a context and the
        // constructor has none.
        socketResponseHandler = new SocketResponseHandler(this.context);
        connectSocket();
    }

    public SocketResponseHandler getSocketResponseHandler() {
        return socketResponseHandler;
    }

    /**
     * Checks the device's network, not the socket. The socket state is the static isConnected
     * field, which has the same name.
     */
    public static boolean isConnected(Context context) {
        return new ConnectionChecker().isConnectionExist(context);
    }

    public static boolean isConnected(boolean showMessage, Context context) {
        boolean connected = isConnected(context);
        // The toast appears only when the device is offline and the caller asked for a message.
        // Its text comes from the loaded network constants.
        if (!connected && showMessage) {
            Toast.makeText(context, DataController.getInstance().getNetworkConstants().getNoConnectionMsg(), Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /**
     * Does nothing while the device is offline: SocketHandler then retries by itself, and a
     * connect here would only report the same offline state again at once.
     */
    public void reconnectToSocket() {
        if (isConnected(context)) {
            connectSocket();
        }
    }

    public void disconnectToSocket() {
        // The client is null before the first connect, and then there is nothing to close.
        WebSocketClient client = SocketHandler.getSocketHandler().getClient();
        if (client != null) {
            client.disconnect();
        }
    }

    // SocketHandler makes its Handler on the calling thread, and the reconnect requests come from
    // the socket's thread, so the connect always runs on the main thread.
    private void connectSocket() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Passing this as the connector routes every socket event back to onMessage and
                // onError. The host is read at connect time, so it follows the current config.
                SocketHandler.getSocketHandler().connect(context, DataController.getInstance().getNetworkConstants().getSocketHost(), NetworkController.this);
            }
        });
    }

    public void sendData(String data) {
        SocketHandler.getSocketHandler().send(data);
    }

    /**
     * Code 200 is the connect, after which the session is requested; -1 is a frame from the
     * server. Until a session id has been received the request goes out with the first-session
     * rid 10, which also starts the auto-login and the partner config; later ones keep the rid 28
     * that CallCreator writes, the reconnect path.
     */
    @Override
    public void onMessage(String data, int code) {
        if (code == 200) {
            // Set before the session request is sent, so any code running while it goes out
            // already sees the socket as connected.
            isConnected = true;
            NetworkConstants constants = DataController.getInstance().getNetworkConstants();
            String session = callCreator.getRequestSession(constants.getLanguage(), constants.getSiteId(), constants.getProductType());
            // Only a missing session id selects the first-session path. After a session exists,
            // reconnects keep the reconnect rid.
            if (AppData.getSessionId() == null) {
                // The match is on the exact text of the rid key with one space, followed by the
                // reconnect constant. If CallCreator's spacing changed, nothing would match and
                // even the first connect would go out with the reconnect rid.
                session = session.replace("\"rid\": " + RIdValues.REQUEST_SESSION_RECCONECT_RID, "\"rid\": " + RIdValues.REQUEST_SESSION_RID);
            }
            sendData(session);
        } else {
            // Every reply to every request sent through sendData arrives here, tagged by its rid,
            // and the parser decides what it answers.
            socketResponseHandler.parseOnMessage(data);
        }
    }

    /**
     * SocketHandler's 2 (offline) and -1 (an exception) go to the response handler as they are;
     * any other code is the close code of a disconnect, which the handler knows as 0.
     */
    @Override
    public void onError(String reason, int code) {
        // Cleared before the handler runs, so whatever the handler triggers already sees the
        // socket as down.
        isConnected = false;
        // For example, code 2 or -1 is passed on as it is, while a close code such as 1000 becomes
        // 0.
        socketResponseHandler.parseOnError(reason, code == 2 || code == -1 ? code : 0);
    }

    // Ends a subscription by the subid its reply gave; nothing is sent when there is none.
    private void unsubscribe(String subId, int rid) {
        // The id is null when the list was never subscribed or was already ended. Because callers
        // clear it after this call, a second unsubscribe sends nothing.
        if (subId != null) {
            // The subid passes through findAndReplace before it is placed between quotes, and the
            // rid is sent as a string.
            sendData("{\"command\":\"unsubscribe\",\"params\":{\"subid\":\"" + LoginRegistrationCallCreater.findAndReplace(subId) + "\"},\"rid\":\"" + rid + "\"}");
        }
    }

    // ---- session and account ----

    @Override
    public void login(String userName, String password) {
        sendData(callCreator.getLoginCall(userName, password));
    }

    public void loginWithBDate(String userName, String password, String bDate) {
        sendData(callCreator.getLoginCallWidthBirthDate(userName, password, bDate));
    }

    public void AutoLogin(String userName, String password) {
        sendData(callCreator.getAutoLoginCall(userName, password));
    }

    public void AutoLoginWithBDate(String userName, String password, String bDate) {
        sendData(callCreator.getAutoLoginCallWithBDate(userName, password, bDate));
    }

    @Override
    public void updateLoginCall() {
        sendData(callCreator.getUpdateLoginCall());
    }

    public void updateLoginCallWithBDate() {
        sendData(callCreator.getUpdateLoginCallWithBDate());
    }

    @Override
    public void getUserLogoutCall() {
        sendData(callCreator.userLogout());
    }

    /**
     * The Vivaro form's request goes out under rid 83, the one that MessageReceiver and
     * ViewController route to that screen; the full form's under rid 2.
     */
    @Override
    public void registration(RegistrationUserProfile rup, String siteId, String language, String langCode, String registrationKey, boolean haveGdpr) {
        // The current screen comes from a reference whose get() can return null. In that case
        // instanceof is false and the full form's call is sent.
        if (ViewController.getViewController().getCurrentActivity().get() instanceof VivaroRegistrationActivity) {
            // This builder takes the rid as an argument, which is how the Vivaro rid is chosen
            // here and not by CallCreator.
            sendData(LoginRegistrationCallCreater.getRegistrationCall(rup, 83, siteId, language, langCode, registrationKey, haveGdpr));
        } else {
            sendData(callCreator.getRegistrationCall(rup, siteId, language, langCode, registrationKey, haveGdpr));
        }
    }

    @Override
    public void registrationCustom(RegistrationUserProfile rup, String siteId, String language, String langCode, String registrationKey) {
        sendData(callCreator.getRegistrationCustomCall(rup, siteId, language, langCode, registrationKey));
    }

    @Override
    public void shortRegistration(RegistrationUserProfile regProfile, String siteId, String language, String langCode, String registrationKey, boolean isByPhoneNumber) {
        // The flag only picks the request builder. Both forms take the same profile, site,
        // language and key.
        if (isByPhoneNumber) {
            sendData(callCreator.getRegistrationCallByPhoneOrEmail(regProfile, siteId, language, langCode, registrationKey));
        } else {
            sendData(callCreator.getShortRegistrationCall(regProfile, siteId, language, langCode, registrationKey));
        }
    }

    @Override
    public void verifyRegisteredUser(String vCode) {
        sendData(callCreator.getVerifyUserCall(vCode));
    }

    public void verifyUserByPhone(String userName, String code) {
        sendData(callCreator.verifyUserByPhone(userName, code));
    }

    public void getUserPhoneVerificationCode(String userName) {
        sendData(callCreator.getUserPhoneVerificationCode(userName));
    }

    public void getUserState() {
        sendData(callCreator.getUserStatus());
    }

    public void getActiveStep() {
        sendData(callCreator.getUserActiveStep());
    }

    public void getUserOver18() {
        sendData(callCreator.getUserOver18());
    }

    public void sendSkypeInfo(String login, String birthday) {
        sendData(callCreator.sendSkypeInfo(login, birthday));
    }

    @Override
    public void getUserProfile() {
        sendData(callCreator.getUserProfileCall());
    }

    public void unsubscribeProfile() {
        // The id is read before it is cleared. The same order holds in each unsubscribe method
        // below, and swapping it would send nothing.
        unsubscribe(Update.BALANCE_SUID, RIdValues.BALANCE_SUID_UNSUBSCRIBE);
        Update.BALANCE_SUID = null;
    }

    @Override
    public void getUserProfileSettings() {
        sendData(callCreator.getUserProfileSettingsCall());
    }

    @Override
    public void updateProfile(UserProfileGlobal userProfile, String password) {
        sendData(callCreator.updateProfileCall(userProfile, password));
    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        sendData(callCreator.changePasswordCall(oldPassword, newPassword));
    }

    public void resetUserPassword(String userName, String userEmail) {
        sendData(callCreator.resetUserPasswordCall(userName, userEmail));
    }

    @Override
    public void getUserCurrency(String currencyName) {
        sendData(callCreator.getUserCurrencyData(currencyName));
    }

    @Override
    public void getTransactionHistoryCall(String dataS) {
        sendData(callCreator.getTransactionHistoryCall(dataS));
    }

    @Override
    public void getCasinoTransactionHistoryCall(String dataS) {
        sendData(callCreator.getCasinoTransactionHistoryCall(dataS));
    }

    @Override
    public void initBalanceTransfer(float amount, String from, String to) {
        sendData(callCreator.getBalanceTransferCall(amount, from, to));
    }

    @Override
    public void setSelfExclusion(String limit) {
        sendData(callCreator.setSelfExclusion(limit));
    }

    @Override
    public void setClientSelfExclusion(String limit) {
        sendData(callCreator.setClientSelfExclusion(limit));
    }

    @Override
    public void setClientTimeOut(String limit) {
        sendData(callCreator.setClientTimeOut(limit));
    }

    @Override
    public void getDepositLimits() {
        sendData(callCreator.getDepositLimitsCall());
    }

    // The screen fills only the day, week and month limits: the list form, as the operator
    // variant sends.
    @Override
    public void setDepositLimits(DepositLimits depositLimits) {
        sendData(callCreator.setClientDepositLimits(depositLimits));
    }

    @Override
    public void getInboxMessages() {
        sendData(callCreator.getInboxMessages());
    }

    @Override
    public void getSentMessages() {
        sendData(callCreator.getSentMessages());
    }

    @Override
    public void readUserMessage(String mid) {
        sendData(callCreator.readNewMessage(mid));
    }

    @Override
    public void sendNewMessage(String subject, String body) {
        sendData(callCreator.sendNewMessage(subject, body));
    }

    @Override
    public void getPartnerConfig() {
        sendData(callCreator.getPartnerConfig());
    }

    public void getAvailableVideoProviders() {
        sendData(callCreator.availableVideoProviders());
    }

    @Override
    public void updateClientGdprTerms(boolean message, boolean pushNotification, boolean phoneCall, boolean email, boolean sms) {
        sendData(callCreator.updateClientGdprTerms(message, pushNotification, phoneCall, email, sms));
    }

    @Override
    public void updateProfileSubscribtion(String password, boolean message, boolean pushNotification, boolean phoneCall, boolean email, boolean sms) {
        sendData(callCreator.updateProfileSubscribtionCall(password, message, pushNotification, phoneCall, email, sms));
    }

    // ---- sports lists ----

    public void getLiveSports() {
        sendData(callCreator.getLiveSports());
    }

    public void getPreMatchSports() {
        sendData(callCreator.getPreMatchSports());
    }

    public void unsubscribeSports() {
        unsubscribe(Update.SPORT_LIST_SUID, RIdValues.SPORT_LIST_UNSUBSCRIBE);
        Update.SPORT_LIST_SUID = null;
    }

    public void getPreMatchRegions(String sportId) {
        // Stored before sending, so getPreMatchRegions() and the competition request use this
        // sport.
        sportIdPrematch = sportId;
        sendData(callCreator.getPreMatchRegionsBySportId(sportId));
    }

    public void getPreMatchRegions() {
        // Repeats the last sport. Before any sport has been asked for, this passes null.
        getPreMatchRegions(sportIdPrematch);
    }

    public void unsubscribeRegions() {
        unsubscribe(Update.REGION_LIST_SUID, RIdValues.REGION_LIST_UNSUBSCRIBE);
        Update.REGION_LIST_SUID = null;
    }

    public void getPreMatchCompetitions(List<String> regions) {
        regionsListPrematch = regions;
        // Competitions combine the stored sport with these regions, so the regions request for the
        // matching sport must have been made first.
        sendData(callCreator.getPreMatchCompetition(sportIdPrematch, regions));
    }

    public void getPreMatchCompetitions() {
        getPreMatchCompetitions(regionsListPrematch);
    }

    public void unsubscribeCompetition() {
        unsubscribe(Update.PREMATCH_COMPETITION_LIST_SUID, RIdValues.COMPETITION_LIST_UNSUBSCRIBE);
        Update.PREMATCH_COMPETITION_LIST_SUID = null;
    }

    public void getPreMatchGames(List<String> competitionIds) {
        // Stored so getPreMatchGames() can ask for the same competitions again.
        competitionIdPrematch = competitionIds;
        sendData(callCreator.getPreMatchGames(competitionIds));
    }

    public void getPreMatchGames() {
        getPreMatchGames(competitionIdPrematch);
    }

    public void unsubscribePreMatchGames() {
        unsubscribe(Update.PREMATCH_GAME_LIST_SUID, RIdValues.PREMATCH_GAME_LIST_UNSUBSCRIBE);
        Update.PREMATCH_GAME_LIST_SUID = null;
    }

    public void getPreMatchQuickBetGames(List<String> gameIds) {
        // Stored so the no-argument form asks for the same quick-bet games again.
        quickBetGameIdsPrematch = gameIds;
        sendData(callCreator.getPreMatchQuickBetGames(gameIds));
    }

    public void getPreMatchQuickBetGames() {
        getPreMatchQuickBetGames(quickBetGameIdsPrematch);
    }

    public void getLiveQuickBetList(String sportId) {
        // Kept apart from the prematch sport, so the live and prematch lists each repeat their own
        // sport.
        sportIdLive = sportId;
        sendData(callCreator.getLiveQuickBetList(sportId));
    }

    public void getLiveQuickBetList() {
        getLiveQuickBetList(sportIdLive);
    }

    public void unsubscribeQuickBetGames() {
        // The rid depends on the live or prematch mode at the moment of unsubscribing, so changing
        // the mode first sends the other mode's rid.
        unsubscribe(Update.QUICKBET_GAME_LIST_SUID, AppData.isLive() ? RIdValues.LIVE_QUICKBET_LIST_UNSUBSCRIBE : RIdValues.QUICKBET_LIST_UNSUBSCRIBE);
        Update.QUICKBET_GAME_LIST_SUID = null;
    }

    public void getActiveGame(String gameId) {
        // Stored so getActiveGame() can subscribe to the same game again.
        activeGameId = gameId;
        sendData(callCreator.getActiveGame(gameId));
    }

    public void getActiveGame() {
        getActiveGame(activeGameId);
    }

    public void unsubscribeActiveGame() {
        unsubscribe(Update.ACTIVE_GAME_SUID, RIdValues.ACTIVE_GAME_UNSUBSCRIBE);
        Update.ACTIVE_GAME_SUID = null;
    }

    public void getVideoUrl(String videoId, String tvType) {
        this.videoId = videoId;
        // The stream type is kept as providerId, and the no-argument form sends it back.
        providerId = tvType;
        sendData(callCreator.getVideoUrl(videoId, tvType));
    }

    /**
     * Asks again for the last game's stream, whose address can depend on the sign-in; nothing
     * before a stream has been asked for.
     */
    public void getVideoUrl() {
        if (videoId != null) {
            getVideoUrl(videoId, providerId);
        }
    }

    public void getFavoritGames() {
        // The favourite game ids are read from DataController when the call is made, so the
        // request follows the current favourites.
        sendData(callCreator.getFavoriteGames(DataController.getInstance().getFavoritesGameIdArray()));
    }

    public void unsubscribeFavoritGames() {
        unsubscribe(Update.FAVORIT_GAMES_SUID, RIdValues.FAVORIT_GAMES_UNSUBSCRIBE);
        Update.FAVORIT_GAMES_SUID = null;
    }

    public void getFavoritGamesCount() {
        // The count request uses a different getter for the favourite ids than the game list does.
        sendData(callCreator.getFavoriteGamesCount(DataController.getInstance().getFavoriteGamesId()));
    }

    /**
     * The game search; its reply then asks for the competitions with the same text.
     */
    public void searchCallGames(String text) {
        // The text is kept in AppData so searchCallCompetitions can send the same search later.
        AppData.setSearchString(text);
        sendData(callCreator.searchGameCall(text, AppData.getSearchLanguage()));
    }

    public void searchCallCompetitions() {
        // Uses the text and language that the last searchCallGames left in AppData, so it must
        // come after that call.
        sendData(callCreator.searchCompetitionsCall(AppData.getSearchString(), AppData.getSearchLanguage()));
    }

    // ---- bet slip and bets ----

    public void subscribeBets(String gameIds, String eventIds) {
        // Both strings are built by the caller and sent as they are.
        sendData(callCreator.getBetSlip(gameIds, eventIds));
    }

    public void unsubscribeBets() {
        unsubscribe(Update.BET_SLIP_SUID, RIdValues.BET_SLIP_UNSUBSCRIBE);
        Update.BET_SLIP_SUID = null;
    }

    public void getBetSlipAll(String eventIds) {
        sendData(callCreator.getBetSlipAll(eventIds));
    }

    public void getMaxBetValue(String events, boolean singleBet) {
        sendData(callCreator.getMaxBet(events, singleBet));
    }

    /**
     * Single bets ask per event, each reply tagged with its event id before 67; the other types
     * ask once for the whole slip.
     */
    public void getFreeBets(List<BetItem> betList, BetType betType) {
        // For example, a slip of three single bets sends three requests, while a multiple, system
        // or chain slip of three bets sends one.
        if (betType == BetType.SINGLE) {
            for (BetItem item : betList) {
                sendData(callCreator.getFreeBetsForBetslip(item));
            }
        } else {
            sendData(callCreator.getFreeBetsForBetslip(betList));
        }
    }

    public void updateFreeBets() {
        // Reads the slip's current list and type, so the free bets follow any change made to the
        // slip since.
        getFreeBets(BetSlipController.getBetSlip().getBetList(), BetSlipController.getBetSlip().getBetType());
    }

    public void placeBet(BetBlank blank) {
        sendData(callCreator.placeBet(blank));
    }

    public void placeBetSystem(BetBlank blank, int sysBet) {
        // sysBet is passed to the builder along with the blank. The other place-bet forms take
        // only the blank or a bonus id.
        sendData(callCreator.placeBetSystem(blank, sysBet));
    }

    public void placeFreeBet(BetBlank blank, String bonusId) {
        sendData(callCreator.placeFreeBet(blank, bonusId));
    }

    public void placeQuickBet(BetBlank blank) {
        sendData(callCreator.placeQuickBet(blank));
    }

    public void getRecentBetsByFilter(String dateS, String betType) {
        sendData(callCreator.getRecentBetsByFilter(dateS, betType));
    }

    public void getBetHistory(String dateS, String outcomeS, String poolBets) {
        sendData(callCreator.getBetHistory(dateS, outcomeS, poolBets));
    }

    public void getChashoutEvents(List<Bets> bets, boolean isFromRecent) {
        sendData(callCreator.getCashout(bets, isFromRecent));
    }

    public void unsubscribeChashoutEvents() {
        // Both cashout subscriptions, recent and all bets, are ended together, and each is skipped
        // if it is already null.
        unsubscribe(Update.BETS_CHASHOUT_RECENT_SUID, RIdValues.BETS_CHASHOUT_RECENT_UNSUBSCRIBE);
        unsubscribe(Update.BETS_CHASHOUT_ALL_BETS_SUID, RIdValues.BETS_CHASHOUT_ALL_BETS_UNSUBSCRIBE);
        Update.BETS_CHASHOUT_RECENT_SUID = null;
        Update.BETS_CHASHOUT_ALL_BETS_SUID = null;
    }

    public void calculateCashoutAmount(String betIds, boolean isUpdateForRecents) {
        sendData(callCreator.calculateCashoutAmount(betIds, isUpdateForRecents));
    }

    public void getBetCashout(String betId, double price) {
        sendData(callCreator.betCashout(betId, price));
    }

    public void getPartialCashOut(String betId, String possibleAmount, double partialPrice) {
        sendData(callCreator.betPartishalCashout(betId, possibleAmount, partialPrice));
    }

    public void getBetAutoCashOut(String betId, double minAmount) {
        sendData(callCreator.betAutoCashOut(betId, minAmount));
    }

    public void getBetAutoPartialCashOut(String betId, double minAmount, double partialAmount) {
        sendData(callCreator.betPartialAutoCashOut(betId, minAmount, partialAmount));
    }

    public void getAutoCashOut(String betId) {
        sendData(callCreator.getBetcashOut(betId));
    }

    public void cancelAutoCashOut(String betId) {
        sendData(callCreator.cancelCashOut(betId));
    }

    public void getSuperBetHistory(int betId, float price) {
        sendData(callCreator.getBetHistoryForSuperBet(betId, price));
    }

    public void acceptOrdeclineCounterOffer(String betId, boolean isAccepted) {
        sendData(callCreator.accessOrDeclineCounterOffer(betId, isAccepted));
    }

    // ---- bonuses, wallet, documents ----

    public void getFreeBetHistory() {
        sendData(callCreator.freeBetHistory());
    }

    public void claimBonus(int bonusId) {
        sendData(callCreator.claimBonus(bonusId));
    }

    public void cancelBonus(int bonusId) {
        sendData(callCreator.cancelBonus(bonusId));
    }

    public void getBetShops() {
        sendData(callCreator.getBetShops());
    }

    public void withdrawToBranch(String officeId, String amount) {
        sendData(callCreator.withdrawToBranch(officeId, amount));
    }

    public void buddyToBuddyTransfer(String toUser, String amount) {
        sendData(callCreator.getBuddyToBuddyTransfer(toUser, amount));
    }

    public void withdrawStatus() {
        sendData(callCreator.getWithdrawStatus());
    }

    public void withdrawCancel(String requestId) {
        sendData(callCreator.getWithdrawCancel(requestId));
    }

    public void depositStatus() {
        sendData(callCreator.getDepositStatus());
    }

    public void getDocumentList() {
        sendData(callCreator.documentList());
    }

    public void addNewPhoto(String imageData, String imageName, int imageType) {
        sendData(callCreator.addNewPhoto(imageData, imageName, imageType));
    }

    // ---- calls over HTTP ----

    /**
     * Registers the device's push token, with the user it now belongs to, at the config's
     * notifications address.
     */
    public void sendToken(String deviceToken) {
        NetworkConstants constants = DataController.getInstance().getNetworkConstants();
        // Each value passes through findAndReplace before it goes between quotes. The user id is
        // read when the call is sent.
        String body = "{\"token\":\"" + LoginRegistrationCallCreater.findAndReplace(deviceToken)
                + "\",\"user_id\":\"" + LoginRegistrationCallCreater.findAndReplace(DataController.getInstance().getUserID())
                + "\",\"app_type\":\"" + LoginRegistrationCallCreater.findAndReplace(constants.getAppType())
                + "\",\"notification_secure_key\":\"" + LoginRegistrationCallCreater.findAndReplace(constants.getNotificationSecureKey()) + "\"}";
        // The path is empty, so the request posts to the notifications base address itself.
        sendHttp(constants.getNotificationsBaseUrl(), "", body, SEND_TOKEN_CALL_ID);
    }

    /**
     * Asks the country of the device's address; the config names no geo service, so the
     * operator's CMS host answers it under "geo".
     */
    public void getCountryDetailsFromGeoAPI(Context context) {
        // The body is empty, and the host and path together select the service.
        sendHttp(DataController.getInstance().getNetworkConstants().getCmsHost(), "geo", "", GEO_API_CALL_ID);
    }

    /**
     * Sends the code of a pending payment request to the address its payment method gave.
     */
    public void sendPaymentVerificationCode(String url, String code, String paymentSystemId) {
        String body = "{\"verification_code\":\"" + LoginRegistrationCallCreater.findAndReplace(code)
                + "\",\"payment_system_id\":\"" + LoginRegistrationCallCreater.findAndReplace(paymentSystemId) + "\"}";
        sendHttp(url, "", body, PAYMENT_CODE_CALL_ID);
    }

    // AsyncTask is started on the main thread, where it also delivers the reply.
    private void sendHttp(String hostName, String path, String body, int callId) {
        // Every HTTP call here posts JSON, so the header is the same for all three.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The call id goes with the request and comes back in httpReceiver, which uses it to tell
        // the replies apart.
        final HttpObject httpObject = new HttpObject(hostName, path, HttpObject.RequestMethods.POST, headers, body, callId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new HttpSender(httpObject, httpReceiver, context).execute();
            }
        });
    }

    /**
     * HttpSender reports a failure first and then still delivers what it read, so the replies
     * are handled in onMessage only.
     */
    private DataReceiver httpReceiver = new DataReceiver() {
        @Override
        public void onMessage(String data, int callId) {
            // The push-token reply has no case and falls to default, so it is not read.
            switch (callId) {
                case GEO_API_CALL_ID:
                    // The country is stored before the registration view is refreshed, so that the
                    // view reads the new details.
                    DataController.getInstance().setCountryDetails(ResponseParser.getInstance().countryDetails(data));
                    ViewController.getViewController().updateVivaraoRegistrationView();
                    break;
                case PAYMENT_CODE_CALL_ID: {
                    PaymentResponse response = new JsonParserPayment(context).getPaymentData(data);
                    // Only the ERROR status opens the error dialog. Any other status shows the
                    // success dialog, and both show the response's data string.
                    if (response.getResponseStatus() == ResponseStatus.ERROR) {
                        ViewController.getViewController().paymentErrorDialog(response.getDataString());
                    } else {
                        ViewController.getViewController().paymentSuccessDialog(response.getDataString());
                    }
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onError(String error, int callId) {
            // A failed call is only logged and is not retried.
            Log.e(TAG, "HTTP call " + callId + " failed: " + error);
        }
    };
}
