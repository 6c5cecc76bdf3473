/*
 * Routes server responses to the app by numeric request id. onReceiveVelderioResponse and
 * onReceive are the two entry points, and each switches on its own set of ids. A branch usually
 * parses the JSON payload with ResponseParser and stores the result in AppData, DataController or
 * ProfileData. It then asks ViewController to redraw the matching screen, and some branches send
 * follow-up requests through NetworkController. Branches also write shared static state:
 * subscription ids into Update's *_SUID fields, and the button and betting flags on several
 * activities and on BetSlipController. The sign-in paths all end in loginSuccess, which marks the
 * user signed in and starts the profile, video-provider and optional bet-shop and notification
 * requests.
 */
package com.renbevia.velderioModule.utils.networker;

import android.util.Log;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.NewMessagesActivity;
import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.activities.VerifyAccountActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.betSlip.BetType;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.MyApplication;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.VelderioController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.controllers.containers.ProfileData;
import com.renbevia.velderioModule.entities.AutoBetInfo;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.EventDetails;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.UserDocument;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.fragments.AccountDetailsFragment;
import com.renbevia.velderioModule.interfaces.IVideoStream;
import com.renbevia.velderioModule.utils.LogUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eagerly created singleton with no per-request state of its own. Apart from the cached
 * collaborators and viewController, which case 10 of onReceive reassigns, anything that changes
 * lives in the other controllers' static and singleton state.
 */
public class MessageReceiver {
    /**
     * Built when the class loads, so the ResponseParser, ViewController and DataController
     * singletons must already be obtainable at that point.
     */
    private static MessageReceiver messageReceiver = new MessageReceiver();

    /**
     * References cached once in the constructor. Many branches call
     * ViewController.getViewController() or DataController.getInstance() directly instead, and
     * those calls reach the same singletons.
     */
    private ResponseParser responseParser;
    private ViewController viewController;
    private DataController dataController;
    private AppData appData;
    private ProfileData profileData;
    private boolean afterFulLCashOut = true;

    /**
     * Log tag used by LogUtils calls in the profile and message-read handlers.
     */
    public static final String TAG = MessageReceiver.class.getSimpleName();

    /**
     * dataController must be assigned before appData and profileData, because both are read from
     * it.
     */
    private MessageReceiver() {
        responseParser = ResponseParser.getInstance();
        viewController = ViewController.getViewController();
        dataController = DataController.getInstance();
        appData = dataController.getAppData();
        profileData = dataController.getProfileData();
    }

    /**
     * Returns the one instance made at class load. No lazy creation or locking is needed.
     */
    public static MessageReceiver getInstance() {
        return messageReceiver;
    }

    /**
     * Routes velderio responses by rID. The default branch reads rIdString instead, because some
     * ids carry extra data such as an event id.
     */
    public void onReceiveVelderioResponse(String data, int rID, String rIdString) {
        // Most branches follow the same pattern. They parse data as JSON, keep "subid" as the
        // subscription id, convert "data" and store it, and then redraw outside the try. If the
        // payload is not valid JSON, the JSONException is printed and the view is redrawn with
        // whatever list was stored before.
        switch (rID) {
            case 31:
            case 32: {
                try {
                    System.out.println("LIVE_SPORT_LIST" + data);
                    // optString with "null" as fallback stores the literal text "null" as the
                    // subscription id when the response has no subid. The converter on the next
                    // line gets the same text when "data" is missing.
                    Update.SPORT_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setSportList(responseParser.convertSportsTypes(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateSportListView(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 34: {
                try {
                    // The competition search result is stored before updateSearchView runs. Case
                    // 35 stores game results without redrawing, so the search screen is drawn only
                    // here, once both lists are in place.
                    appData.setCompetitionSearch(responseParser.convertCompetitionSearch(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateSearchView();
                break;
            }
            case 35: {
                try {
                    appData.setGamesSearch(responseParser.convertGameSearch(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // game search is followed by the competition search
                NetworkController.getNetworkController().searchCallCompetitions();
                break;
            }
            case 36: {
                try {
                    Update.REGION_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setPrematchRegions(responseParser.convertRegions(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateRegionListView(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 38: {
                try {
                    Update.PREMATCH_COMPETITION_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setPrematchCompetition(responseParser.convertCompetition(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateCompetitionListView(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 40:
            case 44: {
                try {
                    Update.QUICKBET_GAME_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    // convertQucikBetGame turns a game list into a Sport. It is reused for the
                    // prematch game list (49), favourites (55) and the favourites count (58).
                    appData.setQuickBetGame(responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateQuickBetView(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 42: {
                try {
                    System.out.println("ACTIVE_GAME " + data);
                    Update.ACTIVE_GAME_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setActiveGame(responseParser.convertActiveGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateActiveGameView(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 46: {
                // Bet history is parsed from the whole payload, not from a "data" field. After the
                // list is stored, getChashoutEvents is asked for cash-out events on it, with true
                // marking the recent list. Case 70 later applies the updates to the recent history
                // with the same true flag.
                List<Bets> betList = responseParser.convertBetHistory(data);
                appData.setRecentBetHistory(betList);
                viewController.updateRecentBetsList(true);
                NetworkController.getNetworkController().getChashoutEvents(betList, true);
                break;
            }
            case 47: {
                System.out.println("VIDEO_URL data: " + data);
                // The raw payload is stored as the video URL without parsing. The player is told
                // to refresh only when a sports manager is registered, so a response that arrives
                // with no such screen is just kept for later.
                DataController.getInstance().setVideoUrl(data);
                IVideoStream iVideoStream = DataController.getInstance().getSportsManager();
                if (iVideoStream != null) {
                    iVideoStream.updateVideoStream();
                }
                break;
            }
            case 49: {
                try {
                    Update.PREMATCH_GAME_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setPrematchGameList(responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateGameListView(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 50: {
                List<Bets> betList = responseParser.convertBetHistory(data);
                appData.setAllBetsList(betList);
                // Cash-out events are requested for getAllUnsettledBetsList, which is read after
                // setAllBetsList so that it reflects the new list. Case 73 applies those updates
                // with false.
                NetworkController.getNetworkController().getChashoutEvents(appData.getAllUnsettledBetsList(), false);
                viewController.updateAllBetsList();
                break;
            }
            case 52: {
                try {
                    Update.BET_SLIP_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setBetSlipList(responseParser.convertBetSlipList(new JSONObject(data).optString("data", "null")));
                    // Free bets are requested only for a signed-in user with free bets enabled.
                    // The request uses the bet slip's current bets and type, so the slip must
                    // already hold them when this response arrives.
                    if (DataController.getInstance().isSignIn() && DataController.getInstance().isFreeBetEnabled())
                        NetworkController.getNetworkController().getFreeBets(BetSlipController.getBetSlip().getBetList(), BetSlipController.getBetSlip().getBetType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateBetSlipEvents();
                break;
            }
            case 54: {
                try {
                    // Any result other than "OK", including a missing one, which reads as "null",
                    // is treated as a rejection. The "details" text is converted to per-event
                    // details and stored for the bet slip to show.
                    if (!new JSONObject(data).optString("result", "null").equals("OK")) {
                        String details = new JSONObject(data).optString("details", "null");
                        List<EventDetails> eventDetailsList = responseParser.convertBetSlipResponse(details);
                        appData.setPlaceBetResponse(eventDetailsList);
                    } else {
                        // Only one success dialog is shown, checked in order: super bet review,
                        // then counter-offer review, then a plain success. The matching mode flag
                        // is switched off so that the next bet starts in normal mode.
                        if (BetSlipController.getBetSlip().isSuperBetEnabled()) {
                            viewController.showSuperBetUnderReviewDialog();
                            BetSlipController.getBetSlip().setSuperBetEnabled(false);
                        } else if (BetSlipController.getBetSlip().isCounterOfferEnable()) {
                            viewController.showCounterOfferUnderReviewDialog();
                            BetSlipController.getBetSlip().setCounterOfferEnable(false);
                        } else {
                            viewController.showBetSuccessDialog();

                        }
                        DataController.getInstance().isFirstBet();
                        // A single bet removes only the placed event, and any other bet type
                        // empties the whole slip. The check reads BetSlipController.placedBetType,
                        // so that value must be set before the bet request goes out.
                        if (BetSlipController.placedBetType == BetType.SINGLE)
                            BetSlipController.getBetSlip().deleteSingleEvent();
                        else
                            BetSlipController.getBetSlip().clearAll();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateBetSlipEvents();
                // Betting is unblocked after success, rejection or a parse failure. Once a bet
                // response arrives, enableBetting later finds no unanswered bet.
                BetSlipController.sIsBetBlocked = false;
                viewController.stopLoaderGameView();
                break;
            }
            case 55: {
                try {
                    Update.FAVORIT_GAMES_SUID = new JSONObject(data).optString("subid", "null");
                    Sport favGames = responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null"));
                    dataController.setFavoriteGames(favGames);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateFavoritesView();
                break;
            }
            case 57: {
                try {
                    // Same result test as case 54. On rejection, the details are converted but not
                    // stored in appData, and no dialog is picked by bet mode.
                    if (!new JSONObject(data).optString("result", "null").equals("OK")) {
                        String details = new JSONObject(data).optString("details", "null");
                        responseParser.convertBetSlipResponse(details);
                    } else
                        viewController.showBetSuccessDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BetSlipController.sIsBetBlocked = false;
                viewController.stopLoaderGameView();
                break;
            }
            case 58: {
                try {
                    DataController.getInstance().setFavoriteGamesCount(responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.setFavoriteCountInNavbar();

                break;
            }
            case 59: {
                try {
                    System.out.println("BET_SHOPS_LIST" + data);
                    // Bet shops are read from the "result" field rather than "data". The branch
                    // list is redrawn only when parsing succeeds.
                    dataController.setBetshop(responseParser.convertBetshops(new JSONObject(data).optString("result", "null")));
                    viewController.drawBranchesList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            case 60: {
                try {
                    // Accepts both "OK" and "0" as success. Any other result shows nothing.
                    if (new JSONObject(data).optString("result", "null").equals("OK") || new JSONObject(data).optString("result", "null").equals("0"))
                        ViewController.getViewController().showTransfereToBranchSuccess();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 61: {
                try {
                    // A missing status reads as "null" and falls through to the last else. That
                    // branch, like any status other than the three named, asks for the active
                    // step.
                    String statusString = new JSONObject(data).optString("status", "null");

                    if (statusString.equals("UnknownCustomer")) {
                        // The redirect URL is stored before the screen opens, because
                        // openCupisActivity only starts the activity and the activity has to find
                        // the URL already saved.
                        DataController.getInstance().setCupisRedirectUrl(new JSONObject(data).optString("redirect", "null"));
                        openCupisActivity();
                    } else {

                        if (statusString.equals("UnidentifiedCustomer")) {

                            ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.cupis_registration_incomplete));
                            viewController.animationEndWelcomeActivity();
                        } else {
                            if (statusString.equals("GeneralError")) {
                                ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.service_fault));
                                viewController.animationEndWelcomeActivity();
                            } else {
                                NetworkController.getNetworkController().getActiveStep();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 62: {
                String regResult = null;
                try {
                    // With null as fallback, a missing result stays null. "OK".equals(...) is
                    // written with the literal first so that null simply means no success.
                    regResult = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("OK".equals(regResult)) {
                    viewController.shortRegistrationSuccess();
                }
                break;
            }
            case 63: {
                // Starts as the empty string so that equals on the next check is safe even when
                // parsing fails and the catch leaves it unchanged.
                String result = "";
                try {
                    result = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                }
                if (result.equals("0")) {
                    viewController.accountActivationSuccess();
                }
                break;
            }
            case 64: {
                // Only the first profile of the converted list is used. Its active step then
                // decides between finishing sign-in and the other steps in userActiveStateParse.
                UserProfileGlobal userProfileGlobal = responseParser.convertUserProfileGlobal(data).get(0);
                DataController.getInstance().setCupisProfileData(userProfileGlobal);
                userActiveStateParse(userProfileGlobal.getActiveStep());
                break;
            }
            case 65: {
                NetworkController.getNetworkController().getActiveStep();
                break;
            }
            // free bets for the whole bet slip
            case 67: {
                // The free-bet list is stored first, because margeFreeBets reads it when merging
                // into the slip. The slip is redrawn only after the merge.
                appData.setFreeEventsList(responseParser.convertFreeBets(data));
                BetSlipController.getBetSlip().margeFreeBets();
                ViewController.getViewController().updateBetSlipEvents();
                break;
            }
            case 68: {
                List<BonuseItem> bonuseItemList = responseParser.convertFreeBetsHistory(data);
                viewController.updateUserBonusesRecyclerView(bonuseItemList);
                break;
            }
            case 69: {
                String regResultSt = null;
                try {
                    regResultSt = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Success and failure both report a sign-up to Answers and to the default tracker.
                // The tracker value is 1 on success and 0 otherwise, so the two can be counted
                // apart.
                if ("OK".equals(regResultSt)) {
                    viewController.registrationCustomSuccess();
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(true)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));
                    MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Profile").setAction("Sign Up").setValue(1).build());
                } else {
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(false)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));
                    MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Profile").setAction("Sign Up").setValue(0).build());
                }

                break;
            }
            case 70: {
                try {
                    Update.BETS_CHASHOUT_RECENT_SUID = new JSONObject(data).optString("subid", "null");
                    // Cash-out updates are applied to the recent bet history, with true marking
                    // that list. Case 73 does the same for all unsettled bets with false.
                    appData.updateEventChashouts(appData.getRecentBetHistory(), responseParser.convertEventList(new JSONObject(data).optString("data", "null")), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 72: {
                String resultString = null;
                String cashoutNummber = "";
                try {
                    resultString = new JSONObject(data).optString("result", null);
                    // Where the price is read depends on the server type. On a spring server,
                    // "details.price" is used, falling back to "details.new_price" when price is
                    // blank or "0". Other servers use "details.cash_out_price". A missing details
                    // object throws and leaves cashoutNummber empty.
                    if (DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("details");
                        cashoutNummber = jsonObject.optString("price");
                        if (cashoutNummber.trim().length() == 0 || cashoutNummber.equals("0")) {
                            JSONObject jsonObject1 = new JSONObject(data).getJSONObject("details");
                            cashoutNummber = jsonObject1.optString("new_price");
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("details");
                        cashoutNummber = jsonObject.optString("cash_out_price");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // String.valueOf turns a null result into the text "null", so the equals check
                // below cannot throw. The check is for "Ok" exactly: "OK" or "0", accepted
                // elsewhere in this class, count as failure here.
                String result = String.valueOf(resultString);
                if (result.equals("Ok")) {
                    // When the server sent no price, for example after a missing details object,
                    // the dialog shows the amount from getCashOutAmountSize. A price of "  " trims
                    // to empty and takes the same path.
                    if (cashoutNummber.trim().length() == 0) {
                        cashoutNummber = DataController.getInstance().getCashOutAmountSize();
                    }
                    viewController.isAfterFullCashOut(true);
                    viewController.showCashoutSuccessDialog(cashoutNummber);
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.cashed_failed));
                    viewController.stopLoaderGameView();
                }
                // The recent bets list is cleared unless the cash-out came from the details
                // screen. Success or failure, both recent bets and bet history are then fetched
                // again with the filters stored in DataController, so the lists show the bet's new
                // state.
                if (!ViewController.isCashOutFromDetails)
                    viewController.clearRecentBetsList();

                NetworkController.getNetworkController().getRecentBetsByFilter(dataController.getRecentBetHistoryDateS(), dataController.getRecentBetTypeString());
                NetworkController.getNetworkController().getBetHistory(dataController.getBetHistoryDateS(), dataController.getBetHistoryDoutcomeS(), dataController.getBetHistorypoolBetsString());
                break;
            }
            case 73: {
                try {
                    Update.BETS_CHASHOUT_ALL_BETS_SUID = new JSONObject(data).optString("subid", "null");
                    appData.updateEventChashouts(appData.getAllUnsettledBetsList(), responseParser.convertEventList(new JSONObject(data).optString("data", "null")), false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 75: {
                try {
                    // The currency is set only when a profile already exists, so a currency
                    // response that arrives before the profile is dropped. The catch takes any
                    // Exception, not just JSON errors.
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal() != null) {
                        DataController.getInstance().getProfileData().getUserProfileGlobal().setCurrencyObject(responseParser.convertCurrencyObject(new JSONObject(data).optString("data", "null")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 76: {
                try {
                    // With null as fallback, a missing result is passed on as null.
                    viewController.updateMaxBetValue(new JSONObject(data).optString("result", null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.stopLoaderGameView();
                break;
            }
            case 77: {
                try {
                    // The single-bet maximum is stored before updateBetListMaxValue, because that
                    // call reads it and applies it to the slip's bets. The slip is redrawn
                    // afterwards.
                    appData.setSingleBetMaxValue(new JSONObject(data).optString("result", null));
                    BetSlipController.getBetSlip().updateBetListMaxValue();
                    ViewController.getViewController().updateBetSlip();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.stopLoaderGameView();
                break;
            }
            case 78: {
                System.out.println("ENABLED_VIDEO_PROVIDERS" + data);
                // The raw payload is kept as the provider list without parsing.
                appData.setAvailableVideoProviders(data);
                break;

            }
            // restore login, 79 signs in directly while 80 continues with request 81
            case 79:
            case 80: {
                String authToken = "";
                String userid = "";
                try {
                    // With null fallbacks, a missing token or user id is passed to restoreLogin as
                    // null. A parse failure leaves both as empty strings.
                    authToken = new JSONObject(data).optString("auth_token", null);
                    userid = new JSONObject(data).optString("user_id", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (rID == 79) {
                    IntegrationNetworkController.getNetworkController().restoreLogin(authToken, userid, 1);
                } else {
                    IntegrationNetworkController.getNetworkController().restoreLogin(authToken, userid, 81);
                }
                break;
            }
            case 81: {
                // Signs in from the token in the payload and then clears the bet block, reporting
                // an unanswered bet if one was still pending.
                initAutoLogin(data);
                enableBetting();
                break;
            }
            case 82: {
                loginSuccess();
                enableBetting();
                break;
            }
            case 83: {
                String regResultStr = null;
                try {
                    regResultStr = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("OK".equals(regResultStr)) {
                    viewController.vivaroRegistrationSuccess();
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(true)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));
                    MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Profile").setAction("Sign Up").setValue(1).build());
                } else {
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(false)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));
                    MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Profile").setAction("Sign Up").setValue(0).build());
                }

                break;
            }
            case 84: {
                System.out.println("BUDDY_TO_BUDDY_TRANSFER_RID" + data);
                String resultStr = "";
                try {
                    resultStr = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                }
                // Only a result of "0" counts as success. The default of "" makes a parse failure
                // or a missing result a silent no-op.
                if (resultStr.equals("0")) {
                    viewController.buddyToBuddyTransferSuccess();
                }
                break;
            }
            case 85: {
                System.out.println("WITHDRAW_STATUS_RID" + data);
                // The whole payload is parsed as withdraw status, and the list is redrawn right
                // after it is stored.
                dataController.setWithdrawStatus(responseParser.convertWithdrawStatus(data));
                viewController.drawWithdrowStatusList();
                break;
            }
            case 86: {
                String resultCancel = "";
                try {
                    resultCancel = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                }
                // As in case 84, only "0" refreshes the withdraw view, and anything else is
                // ignored.
                if (resultCancel.equals("0")) {
                    viewController.updateCanceledWithdrawView();
                }
                break;
            }
            case 87: {
                String resTO = "";
                try {
                    resTO = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Accepts "0" or "OK". A parse failure leaves the default "" and nothing happens.
                if (resTO.equals("0") || resTO.equals("OK")) {
                    ViewController.getViewController().setTimeOutSuccess();
                }
                break;
            }
            case 88: {
                try {
                    // Calculated cash-out values come from "details" and are applied to the recent
                    // history. The list is redrawn with false here, while case 46 passes true.
                    // Case 89 does the same for all unsettled bets.
                    appData.setCashoutValue(appData.getRecentBetHistory(), responseParser.convertCashoutCalculatedData(new JSONObject(data).optString("details", "null")));
                    viewController.updateRecentBetsList(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 89: {
                try {
                    appData.setCashoutValue(appData.getAllUnsettledBetsList(), responseParser.convertCashoutCalculatedData(new JSONObject(data).optString("details", "null")));
                    viewController.updateAllBetsList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 90: {
                try {
                    System.out.println("BET_SLIP_CHANGE_LANGUGE" + data);
                    // Bet slip events are reloaded, for example after a language change. The order
                    // matters: store the sport list, rebuild the event list from it, redraw, then
                    // subscribe again so that updates apply to the new events.
                    appData.setBetSlipSportList(responseParser.convertBetSlipEventsList(new JSONObject(data).optString("data", "null")));
                    appData.initEventListFromCompetition();
                    ViewController.getViewController().updateBetSlip();
                    BetSlipController.getBetSlip().betSlipSubscribe();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 91: {
                LogUtils.i("HK_LOG", "Message receiver claim bonus RID");
                break;
            }
            case 93: {
                System.out.println("PARTNER_CONFIG_RID" + data);
                // Only the first converted partner config is kept.
                DataController.getInstance().setPartnerConfig(responseParser.convertPartnerConfig(data).get(0));

                break;
            }
            case 94: {
                String autoResultString = null;
                try {
                    autoResultString = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The null check comes first because the fallback is null. Both "0" and "OK" count
                // as success, and success switches the view into auto cash-out mode with full
                // cash-out off.
                if (autoResultString != null && (autoResultString.equals("0") || autoResultString.equals("OK"))) {
                    viewController.showAutoCashoutSuccessDialog();
                    viewController.isAfterFullCashOut(false);
                    viewController.updateAutoCashOut(true);
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.cashed_failed));
                    viewController.stopLoaderGameView();
                }
                viewController.stopLoaderGameView();
                break;
            }
            case 95: {
                String autoInfo = null;
                try {
                    autoInfo = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (autoInfo != null && (autoInfo.equals("0") || autoInfo.equals("OK"))) {
                    // Auto cash-out info is converted from the whole payload, and only its partial
                    // amount is pushed to the view. A null conversion changes nothing.
                    AutoBetInfo autoBetInfo = responseParser.convertBetInfo(data);
                    if (autoBetInfo != null) {
                        viewController.setAutoPartialCashOut(autoBetInfo.getPartialAmount());
                    }
                }
                break;
            }
            case 96: {
                String cancelString = null;
                try {
                    cancelString = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success and failure both switch auto cash-out off in the view. The loader is
                // stopped afterwards.
                if (cancelString != null && (cancelString.equals("0") || cancelString.equals("OK"))) {
                    viewController.showCancelCashOutSuccessDialog();
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.reset_msg_complete));
                    viewController.stopLoaderGameView();
                }
                viewController.updateAutoCashOut(false);
                viewController.stopLoaderGameView();
                break;
            }
            case 97: {
                // The super-bet answer is parsed with the bet-history converter and shown in a
                // dialog. Case 101 does the same for counter offers.
                List<Bets> betListForSuperBet = responseParser.convertBetHistory(data);
                viewController.showSuperBetAnswerDialog(betListForSuperBet);
                break;
            }
            case 98:
            case 99: {
                int clientGdprTermsResult = -1;
                try {
                    // optInt("result") gives 0 when the field is missing or not a number, so a
                    // response without a result still closes the preferences screen. The value -1
                    // remains only when the JSON itself fails to parse.
                    clientGdprTermsResult = new JSONObject(data).optInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (clientGdprTermsResult == 0) {
                    viewController.finishPreferencesActivity();
                }
                break;
            }
            case 100: {
                List<UserDocument> userDocumentList = responseParser.convertDocumentList(data);
                viewController.updateDocumentList(userDocumentList);
                break;
            }
            case 101: {
                List<Bets> betListForCounterOffer = responseParser.convertBetHistory(data);
                viewController.showNewOfferDialog(betListForCounterOffer);
                break;
            }
            // No handling. The code after the switch still runs.
            case 102:
                break;
            case 103: {
                viewController.stopLoaderGameView();
                Log.d("dasdogkoigfj", data + " ");
                break;
            }
            case 104: {
                System.out.println("DEPOSIT_STATUS_RID" + data);
                dataController.setDepositStatus(responseParser.convertDepositStatus(data));
                viewController.drawDepositStatusList();
                break;
            }

            default:
                // Request ids not matched above come here, and only the string form of the id is
                // checked.
                try {
                    // free bets for a single event: the request id is the event id followed by "67"
                    if (rIdString.substring(rIdString.length() - 2, rIdString.length()).equals("67"))
                        BetSlipController.getBetSlip().setFreeBetValues(responseParser.convertFreeBets(data), rIdString.substring(0, rIdString.length() - 2));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }

        // Runs after every velderio response, so a pending jump to a game happens as soon as any
        // response arrives.
        if (VelderioController.changeSpinnerForGame) {
            VelderioController.getInstance().goToGame();
        }
    }

    /**
     * Maps the profile's active step to the next action. A null step signs in at once, and the
     * check is needed because a switch on a null String throws.
     */
    private void userActiveStateParse(String activeStep) {
        if (activeStep != null) {
            // The default label is grouped with "1" to "3", so an unknown step signs the user in
            // just like those. Only "4", "5" and "20" lead elsewhere.
            switch (activeStep) {
                case "1":
                case "2":
                case "3":
                default:
                    loginSuccess();
                    break;

                case "4":
                    NetworkController.getNetworkController().getUserState();
                    break;

                case "5":
                    ViewController.getViewController().startSkypeActivity();
                    break;
                case "20":
                    ViewController.getViewController().showOver18Dialog();
                    break;
            }
        } else loginSuccess();
    }

    private void openCupisActivity() {
        ViewController.getViewController().goToCupisActivity();
    }

    /**
     * Message send reply. The button flag is re-enabled before parsing, so the user can send again
     * even when the JSON is bad. A missing result reads as -1, which is not success.
     */
    private void messageSendSuccess(String data) throws JSONException {
        NewMessagesActivity.sCanSendMessage = true;
        int result = new JSONObject(data).optInt("result", -1);
        if (result == 0) {
            viewController.messageSendSuccess();
        }
    }

    /**
     * Read confirmation. optInt falls back to -1, so only an explicit 0 notifies the view.
     */
    private void messageReadSuccess(String data) throws JSONException {
        int result = new JSONObject(data).optInt("result", -1);
        LogUtils.i(TAG, "result: " + result);
        if (result == 0) {
            viewController.messageReadSuccess();
        }
    }

    /**
     * Second entry point, for account, profile, session and messaging replies. Id 13 is handled
     * before the switch and only unsubscribes the profile. Unknown ids do nothing, and unlike the
     * other entry point no step runs after the switch.
     */
    public void onReceive(String data, int rID) {
        if (rID == 13) {
            NetworkController.getNetworkController().unsubscribeProfile();
        } else {
            switch (rID) {
                case 1:
                    try {
                        // The sign-in button is re-enabled first, so that it comes back for both
                        // an empty token and a parse failure.
                        WelcomeViewActivity.sCanSignIn = true;
                        String authToken = new JSONObject(data).optString("auth_token", null);
                        String userid = new JSONObject(data).optString("user_id", null);
                        // An empty or missing token ends the welcome animation without signing in.
                        // With a token, the hash and user id are stored before either path, so
                        // loginSuccess and the active-step check can use them.
                        if (authToken != null && !authToken.equals("")) {
                            dataController.setPassworHash(authToken);
                            dataController.setUserID(userid);
                            // Without an additional check, the user is signed in at once.
                            // Otherwise the active step is fetched first, and case 64 of
                            // onReceiveVelderioResponse later finishes the sign-in through
                            // userActiveStateParse.
                            if (!dataController.getAppConfig().getMain().isAdditionalCheckExist()) {
                                loginSuccess();
                                return;
                            } else {
                                NetworkController.getNetworkController().getActiveStep();
                                return;
                            }
                        } else viewController.animationEndWelcomeActivity();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: {
                    try {
                        String regResult = new JSONObject(data).optString("result", null);

                        if ("OK".equals(regResult)) {
                            viewController.registrationSuccess();
                            Answers.getInstance().logSignUp(new SignUpEvent()
                                    .putMethod("Digits")
                                    .putSuccess(true)
                                    .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));
                            MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Profile").setAction("Sign Up").setValue(1).build());
                            // The registration-complete step runs only after a successful
                            // registration, after the view and analytics calls.
                            DataController.getInstance().adjustRegistrationComplite();
                        } else {
                            // No account to sign in to: a later sign-in must not go on to the
                            // deposit screen of a new account.
                            RegistrationActivity.EMAIL_AUTOLOGIN = "";
                            Answers.getInstance().logSignUp(new SignUpEvent()
                                    .putMethod("Digits")
                                    .putSuccess(false)
                                    .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));
                            MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Profile").setAction("Sign Up").setValue(0).build());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 3: {
                    try {
                        LogUtils.i(TAG, "PROFILE: " + data);

                        // The profile subscription id is kept as the balance subscription. The
                        // first profile response builds the profile list, and later ones update
                        // the first profile in place, reading it from data.profile[0].
                        Update.BALANCE_SUID = new JSONObject(data).optString("subid", "null");
                        if (DataController.getInstance().getProfileData().getUserProfileGlobal() == null)
                            DataController.getInstance().getProfileData().setUserProfileGlobalList(responseParser.convertUserProfileGlobal(data));
                        else // the profile itself, under data.profile as convertUserProfileGlobal reads it
                            responseParser.updateUserProfileGlobal(new JSONObject(data).getJSONObject("data").getJSONArray("profile").get(0).toString(), DataController.getInstance().getProfileData().getUserProfileGlobalList());

                        ViewController.getViewController().setAccountActivityData();
                        ViewController.getViewController().setNavigationDrawerData();
                        ViewController.getViewController().setBetSlipSwipeBalance();
                        ViewController.getViewController().setAccountDetailsData(3);
                        ViewController.getViewController().setInWalletActivity();
                        ViewController.getViewController().startPreferencesActivity(false);
                        NetworkController.getNetworkController().getVideoUrl();
                        // The email is added to the login event only when the profile has one.
                        // Both forms log the user name and id, and the tracker records a sign-in
                        // with value 1.
                        if (DataController.getInstance().getProfileData().getUserProfileGlobal().getEmail() != null)
                            Answers.getInstance().logLogin(new LoginEvent()
                                    .putCustomAttribute("User name", DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername())
                                    .putCustomAttribute("User Id", DataController.getInstance().getProfileData().getUserProfileGlobal().getId())
                                    .putCustomAttribute("User Email", DataController.getInstance().getProfileData().getUserProfileGlobal().getEmail())
                            );
                        else Answers.getInstance().logLogin(new LoginEvent()
                                .putCustomAttribute("User name", DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername())
                                .putCustomAttribute("User Id", DataController.getInstance().getProfileData().getUserProfileGlobal().getId())
                        );
                        MyApplication.getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Profile").setAction("Sign In").setValue(1).build());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 4: {
                    LogUtils.i(TAG, "PROFILE SETTINGS: " + data);
                    System.out.println("isPROFNULL: " + (DataController.getInstance().getProfileData().getUserProfileGlobal() == null));
                    // With no profile yet, the payload builds one. Operator-integration builds use
                    // convertUserProfile, and the others use the global-profile list converter. An
                    // existing profile is updated in place.
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal() == null) {
                        if (!DataController.getInstance().appConfig.getMain().isOperatorIntegrationEnabled())
                            DataController.getInstance().getProfileData().setUserProfileGlobalList(responseParser.convertUserProfileGlobal(data));
                        else
                            DataController.getInstance().getProfileData().setUserProfileGlobal(responseParser.convertUserProfile(data));
                    } else {
                        responseParser.updateUserProfileGlobal(data, DataController.getInstance().getProfileData().getUserProfileGlobalList());
                    }
                    ViewController.getViewController().setAccountDetailsData(4);
                    ViewController.getViewController().setNavigationDrawerData();
                    // Asks for the currency of the stored profile. That needs a profile, which the
                    // lines above provide.
                    NetworkController.getNetworkController().getUserCurrency(DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName());
                    break;
                }
                case 5: {
                    try {
                        // The save button is re-enabled before parsing. Only a result of "0" shows
                        // the edit-success message, and a null or empty result is skipped first.
                        AccountDetailsFragment.sCanSave = true;
                        String res = new JSONObject(data).optString("result", null);
                        if (res != null && !res.isEmpty()) {
                            if (res.equals("0")) {
                                viewController.accountDetailsFragmentShowMessage(R.string.acc_success_msg_edit_profile);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 6: {
                    try {
                        String authToken = new JSONObject(data).optString("auth_token", null);
                        // The confirm button is re-enabled even when no token comes back. With a
                        // token, the view is notified, remember-me is turned on and the stored
                        // password is updated.
                        ChangePasswordActivity.sCanConfirm = true;
                        if (authToken != null) {
                            ViewController.getViewController().notifyChangePassword(data);
                            DataController.getInstance().setRememberMe(true);
                            dataController.updateUserPassword();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 7: {
                    try {
                        // The reset button is re-enabled before parsing so that a failed reply
                        // does not leave it disabled. optInt falls back to -1, so only 0 shows the
                        // completed message.
                        viewController.enableResetPasswordButton(true);
                        JSONObject jsonObject = new JSONObject(data);
                        int result = jsonObject.optInt("result", -1);
                        if (result == 0) {
                            viewController.forgetPasswordActivityShowMessage(R.string.reset_msg_complete, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 8: {
                    LogUtils.i(TAG, "USER BALANCE RID: " + data);
                    // Needs a profile already stored, because getUserProfileGlobal() is
                    // dereferenced directly. The casino balance is set, and then every view
                    // showing the profile is refreshed.
                    DataController.getInstance().getProfileData().getUserProfileGlobal().setCasinoBalance(responseParser.convertUserBalance(data));
                    DataController.getInstance().getProfileData().updateProfileViews();
                    break;
                }
                case 9: {
                    try {
                        String regResult1 = new JSONObject(data).optString("details", null);
                        if (regResult1 != null) {
                            // A details value that reads as the text "null" is handled as a
                            // history error and returns before any list is stored. A missing
                            // details field, which gives null here, goes on to normal parsing.
                            if (regResult1.equals("null")) {
                                ViewController.getViewController().errorHistory();
                                return;
                            }
                        }
                        DataController.getInstance().setHistoryList(responseParser.convertTransactionHistory(data));
                        ViewController.getViewController().drawHistoryList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 10: {
                    try {
                        // viewController is fetched again here, so the cached reference follows
                        // ViewController.getViewController() from this point on.
                        viewController = ViewController.getViewController();

                        dataController.initAutoLoginCall();
                        // A missing sid is stored as null. All action buttons are re-enabled after
                        // the session id is set, and the partner config is then requested.
                        AppData.setSessionId(new JSONObject(data).optString("sid", null));
                        enableAllButtons();
                        NetworkController.getNetworkController().getPartnerConfig();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 11: {
                    DataController.getInstance().setCasinoHistoryList(responseParser.convertTransactionHistory(data));
                    ViewController.getViewController().drawCasinoHistoryList();
                    break;
                }
                case 12: {
                    try {
                        // The default "-1" makes a missing result a failure, so only "0" reports
                        // the transfer as done.
                        String resultTransfer = new JSONObject(data).optString("result", "-1");
                        if (resultTransfer.equals("0")) {
                            ViewController.getViewController().transferSuccess();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 14: {
                    // Same handling as case 81 of onReceiveVelderioResponse: sign in from the
                    // token, then clear the bet block.
                    initAutoLogin(data);
                    enableBetting();
                    break;
                }
                case 19: {
                    System.out.println("DEPOSIT_LIMITS_RID=" + data);
                    // Deposit limits are parsed from the whole payload and stored before the view
                    // reads them.
                    DataController.getInstance().setDepositLimits(responseParser.convertDepositLimits(data));
                    ViewController.getViewController().setDepositLimits();
                    break;
                }
                case 20: {
                    try {
                        String depResult = new JSONObject(data).optString("result");
                        // The argument is false for a result of "0" or "OK" and true for anything
                        // else, a missing result included.
                        if (depResult.equals("0") || depResult.equals("OK")) {
                            ViewController.getViewController().setDepositLimitSuccess(false);
                        } else {
                            ViewController.getViewController().setDepositLimitSuccess(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 21: {
                    try {
                        String resSF = new JSONObject(data).optString("result");
                        // A successful self-exclusion shows its confirmation and then logs the
                        // user out of the view.
                        if (resSF.equals("0") || resSF.equals("OK")) {
                            ViewController.getViewController().setSelfExclusionSuccess();
                            ViewController.getViewController().logoutView();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 22: {
                    // Inbox and sent messages are parsed from the whole payload and handed
                    // straight to the view without being stored.
                    List<Message> userInboxMessages = responseParser.convertMessages(data);
                    viewController.initUserInboxMessages(userInboxMessages);
                    break;
                }
                case 23: {
                    List<Message> sentMessages = responseParser.convertMessages(data);
                    viewController.iniUserSentMessages(sentMessages);
                    break;
                }
                case 24: {
                    try {
                        messageReadSuccess(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 25: {
                    try {
                        messageSendSuccess(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 26: {
                    VerifyAccountActivity.sCanVerify = true;
                    try {
                        // A refused code has its error shown already and is not reported verified.
                        if (new JSONObject(data).optString("result").equals("0")) {
                            viewController.verifyAccountActivityShowMessage(R.string.va_success_msg_verified);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 27: {
                    // No parsing is done. Any reply to this request is taken to mean that the code
                    // was sent.
                    viewController.verifyAccountActivityShowMessage(R.string.va_success_msg_send_code);
                    break;
                }
                case 28: {
                    try {
                        // A new session id arrives. Buttons are re-enabled and the active view is
                        // refreshed. A signed-in user gets the auto-login and login calls sent
                        // again on the new session, while a signed-out user only sees the welcome
                        // animation end.
                        AppData.setSessionId(new JSONObject(data).optString("sid", null));
                        enableAllButtons();
                        ViewController.getViewController().updateActiveViewCall();
                        if (DataController.getInstance().isSignIn()) {
                            dataController.initAutoLoginCall();
                            DataController.getInstance().updateLoginCall();
                        } else {
                            ViewController.getViewController().animationEndWelcomeActivity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 29: {
                    loginSuccess();
                    enableBetting();
                    break;
                }
                default:
                    break;
            }
        }


    }

    /**
     * Private wrapper around the user-state request.
     */
    private void getUserState() {
        NetworkController.getNetworkController().getUserState();
    }

    /**
     * Re-enables the activity buttons that are disabled while a request is pending.
     */
    private void enableAllButtons() {
        RegistrationActivity.sCanRegister = true;
        NewMessagesActivity.sCanSendMessage = true;
        WelcomeViewActivity.sCanSignIn = true;
        AccountDetailsFragment.sCanSave = true;
        ChangePasswordActivity.sCanConfirm = true;
        VerifyAccountActivity.sCanVerify = true;
        ViewController.getViewController().enableResetPasswordButton(true);
        // The bet block is cleared only for signed-out users. A signed-in user keeps it, so that
        // enableBetting, run after sign-in, can still see whether a bet got no response.
        if (!DataController.getInstance().isSignIn()) {
            BetSlipController.sIsBetBlocked = false;
        }
    }

    /**
     * When the block is still set for a signed-in user, neither case 54 nor case 57 cleared it
     * after the last bet, so the bet's outcome is unknown. An Answers event is logged with the
     * user id and a dialog is shown. The block is cleared either way.
     */
    private void enableBetting() {
        if (BetSlipController.sIsBetBlocked && DataController.getInstance().isSignIn()) {
            Answers.getInstance().logCustom(new CustomEvent("Bet state unknown")
                    .putCustomAttribute("User Id", DataController.getInstance().getUserID())
            );
            ViewController.getViewController().showBetStatusUnkonwnDialog();
        }
        BetSlipController.sIsBetBlocked = false;
    }

    /**
     * Reads the token and user id from the payload. A missing token becomes null, and a parse
     * failure leaves "". Either case logs out through initLogOutFirstTime instead of signing in.
     */
    private void initAutoLogin(String data) {
        String authToken = "";
        String userid = "";
        try {
            authToken = new JSONObject(data).optString("auth_token", null);
            userid = new JSONObject(data).optString("user_id", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The hash and user id are stored before loginSuccess, which updates the stored password
        // and fetches the profile from these values.
        if (authToken != null && !authToken.equals("")) {
            dataController.setPassworHash(authToken);
            dataController.setUserID(userid);
            loginSuccess();
        } else dataController.initLogOutFirstTime();
    }

    /**
     * Public shared end point of every sign-in path. The order matters: the signed-in state is set
     * first, so the profile request and view updates after it see a signed-in user.
     */
    public void loginSuccess() {
        dataController.setSignIn(true);
        dataController.updateUserPassword();
        viewController.setUserNamePasswordEmpty();
        viewController.animationEndWelcomeActivity();
        DataController.getInstance().getUserProfileFromNetworkController();
        viewController.notifyViewUpdate();
        viewController.setNavigationDrawerSigningView();
        // Bet shops are requested only when withdrawing from branches is configured, and the
        // notification call is sent only when push notifications are enabled. The video-provider
        // list is always requested, and case 78 stores the reply.
        if (DataController.getInstance().getAppConfig().getMain().isHaveWithdrawFromBranches()) {
            NetworkController.getNetworkController().getBetShops();
        }
        if (DataController.getInstance().getAppConfig().getMain().isPushNotificationsEnabled()) {
            DataController.getInstance().sendCallForNotification();
        }
        NetworkController.getNetworkController().getAvailableVideoProviders();
        // A non-empty EMAIL_AUTOLOGIN sends the user to the deposit screen after sign-in. Case 2
        // of onReceive empties it when registration fails.
        if (!RegistrationActivity.EMAIL_AUTOLOGIN.equals("")) {
            viewController.goToDepositActivity();

        }

    }


}
