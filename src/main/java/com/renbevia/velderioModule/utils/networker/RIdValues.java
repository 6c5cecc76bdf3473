/*
 * Integer request ids that tag each call, so HttpResponseHandler can match a response to the UI
 * and handler waiting for it. All constants hold distinct values, and none uses 0, which the
 * handler reserves for pushed updates. Routing compares only the numeric value, so a new id needs
 * an unused number, and its side of GAME_CALLS_START_INDEX decides which MessageReceiver method
 * gets its data.
 */
package com.renbevia.velderioModule.utils.networker;

public class RIdValues {

    /**
     * At -1 this falls below GAME_CALLS_START_INDEX, so a successful response tagged with it would
     * reach MessageReceiver.onReceive.
     */
    public static final int PARSE_ERORR = -1;
    public static final int USER_LOGIN_RID = 1;
    public static final int REGISTRATION_RID = 2;
    public static final int USER_PROFILE_RID = 3;
    public static final int USER_PROFILE_SETTINGS_RID = 4;
    public static final int UPDATE_PROFILE_RID = 5;
    public static final int CHANGE_PASSWORD_RID = 6;
    /**
     * Any embedded validation error for this rid is replaced by the invalid email address text
     * before it is shown.
     */
    public static final int RESET_PASSWORD_RID = 7;
    public static final int USER_BALANCE_RID = 8;
    public static final int TRANSACTION_HISTORY_RID = 9;
    public static final int REQUEST_SESSION_RID = 10;
    public static final int CASINO_TRANSACTIONS_HISTORY_RID = 11;
    public static final int BALANCE_TRANSFER_RID = 12;
    public static final int USER_LOGOUT = 13;
    /**
     * HttpResponseHandler starts the first-time logout on an error for this rid.
     */
    public static final int USER_AUTO_LOGIN_RID = 14;
    public static final int USER_CASINO_DATA_RID = 15;
    public static final int USER_BALANCE_MAIN_RID = 16;
    public static final int USER_BALANCE_POKER_RID = 17;
    /**
     * No constant holds 18; the numbers resume here at 19.
     */
    public static final int DEPOSIT_LIMITS_RID = 19;
    public static final int UPDATE_DEPOSIT_LIMITS_RID = 20;
    public static final int SELF_EXCLUSION_RID = 21;
    public static final int INBOX_MESSAGES = 22;
    public static final int SENT_MESSAGES = 23;
    /**
     * HttpResponseHandler shows no errors for this rid.
     */
    public static final int READ_USER_MESSAGE = 24;
    public static final int NEW_MESSAGE = 25;
    public static final int VERIFY_USER_BY_PHONE_RID = 26;
    public static final int GET_USER_PHONE_VERIFICATION_CODE_RID = 27;

    public static final int REQUEST_SESSION_RECCONECT_RID = 28;

    /**
     * At 29 this is the last named id routed to MessageReceiver.onReceive.
     */
    public static final int USER_UPDATE_LOGIN_RID = 29;
    /**
     * Dispatch boundary: rids below this go to MessageReceiver.onReceive, this value and above to
     * onReceiveVelderioResponse; moving it reroutes responses.
     */
    public static final int GAME_CALLS_START_INDEX = 30;
    /**
     * From here on every id is at least GAME_CALLS_START_INDEX, so successful responses go to
     * onReceiveVelderioResponse together with the message's rid string.
     */
    public static final int LIVE_SPORT_LIST = 31;
    public static final int PREMATCH_SPORT_LIST = 32;
    public static final int SPORT_LIST_UNSUBSCRIBE = 33;
    public static final int SEARCH_COMPETITIONS = 34;
    public static final int SEARCH_GAMES = 35;
    public static final int PREMATCH_REGION_LIST = 36;
    public static final int REGION_LIST_UNSUBSCRIBE = 37;
    public static final int PREMATCH_COMPETITION_LIST = 38;
    public static final int COMPETITION_LIST_UNSUBSCRIBE = 39;
    public static final int PREMATCH_QUICKBET_GAME_LIST = 40;
    public static final int QUICKBET_LIST_UNSUBSCRIBE = 41;
    public static final int ACTIVE_GAME = 42;
    public static final int ACTIVE_GAME_UNSUBSCRIBE = 43;
    public static final int LIVE_QUICKBET_LIST = 44;
    public static final int LIVE_QUICKBET_LIST_UNSUBSCRIBE = 45;
    public static final int RECENT_BETS = 46;
    /**
     * HttpResponseHandler skips error handling and code validation for this rid.
     */
    public static final int VIDEO_URL = 47;
    public static final int PREMATCH_GAME_LIST_UNSUBSCRIBE = 48;
    public static final int PREMATCH_GAME_LIST = 49;
    public static final int ALL_BETS = 50;
    /**
     * Declared out of numeric order, 52 before 51; only the values matter to routing, and both
     * stay distinct.
     */
    public static final int BET_SLIP = 52;
    public static final int BET_SLIP_UNSUBSCRIBE = 51;
    public static final int PREMATCH_REGION_LIST_FOR_EVENTS = 53;
    public static final int PLACE_BET_RID = 54;
    public static final int FAVORITE_GAMES = 55;
    public static final int FAVORIT_GAMES_UNSUBSCRIBE = 56;
    /**
     * On an embedded validation error the handler clears BetSlipController.sIsBetBlocked before
     * showing the message.
     */
    public static final int PLACE_QUICK_BET_RID = 57;
    public static final int FAVORITE_GAMES_COUNT = 58;
    public static final int BET_SHOPS_LIST_RID = 59;
    public static final int WITHDRAW_TO_BETSHOP = 60;
    public static final int USER_STATUS = 61;
    /**
     * HttpResponseHandler shows error 1118 for this rid as a duplicate email.
     */
    public static final int REGISTRATION_SHORT_RID = 62;
    public static final int USER_VERIFY_RID = 63;
    public static final int USER_ACTIVE_STEP = 64;
    public static final int USER_OVER_18 = 65;
    public static final int SEND_SKYPE_INFO = 66;
    /**
     * HttpResponseHandler suppresses the error messages of this rid.
     */
    public static final int GET_FREE_BETS = 67;
    public static final int FREE_BET_HISTORY = 68;
    public static final int REGISTRATION_CUSTOM_RID = 69;
    public static final int BETS_CHASHOUT_RECENT = 70;
    public static final int BETS_CHASHOUT_RECENT_UNSUBSCRIBE = 71;
    public static final int BET_CASHOUT = 72;
    public static final int BETS_CHASHOUT_ALL_BETS = 73;
    public static final int BETS_CHASHOUT_ALL_BETS_UNSUBSCRIBE = 74;
    public static final int USER_CURRENCY_DATA = 75;
    /**
     * HttpResponseHandler skips validating the payloads of both max-bet ids.
     */
    public static final int GET_MAX_BET = 76;
    public static final int GET_MAX_SINGLE_BET = 77;
    public static final int ENABLED_VIDEO_PROVIDERS = 78;
    /**
     * On a server error with known text the handler starts the first-time logout and calls
     * checkClicking, while successful responses take the velderio route because 79 is above the
     * boundary.
     */
    public static final int USER_LOGIN_OP_RID = 79;
    /**
     * The handler's error branch checks USER_AUTO_LOGIN_RID, not this id, so an error here
     * triggers no logout.
     */
    public static final int USER_AUTO_LOGIN_OP_RID = 80;
    public static final int RESTOR_AUTO_LOGIN_RID = 81;
    public static final int USER_UPDATE_OP_LOGIN_RID = 82;
    public static final int VIVARO_REGISTRATION_RID = 83;
    public static final int BUDDY_TO_BUDDY_TRANSFER_RID = 84;
    public static final int WITHDRAW_STATUS_RID = 85;
    public static final int WITHDRAW_CANCEL_RID = 86;
    public static final int TIME_OUT_RID = 87;
    public static final int CALCULATE_CASHOUT_OPEN_RID = 88;
    public static final int CALCULATE_CASHOUT_RID = 89;
    public static final int BET_SLIP_CHANGE_LANGUGE = 90;
    public static final int CLAIM_BONUS_RID = 91;
    public static final int CANCEL_BONUS_RID = 92;
    public static final int PARTNER_CONFIG_RID = 93;
    public static final int AUTO_CASH_OUT = 94;
    public static final int GET_CASH_OUT = 95;
    public static final int CANCEL_CASH_OUT = 96;
    public static final int SUPER_BET_HISTORY = 97;
    public static final int UPDATE_CLIENT_GDPR_TERMS_RID = 98;
    public static final int UPDATE_PROFILE_SUBSCRIBTION_RID = 99;
    public static final int DOCUMENT_LIST = 100;
    public static final int COUNTER_OFFER_BET_HISTORY = 101;
    public static final int NEW_OFFER_ANSWER = 102;
    public static final int ADD_NEW_IMAGE = 103;
    /**
     * The continuous run of values ends at 104, so the next free value in sequence is 105, with
     * 190 standing apart.
     */
    public static final int DEPOSIT_STATUS_RID = 104;
    /**
     * Stands apart from the sequence; at or above GAME_CALLS_START_INDEX, so it goes to the
     * velderio dispatch.
     */
    public static final int BALANCE_SUID_UNSUBSCRIBE = 190;
}
