/*
 * Builds the request strings for a JSON command protocol. Each method joins a command name, a
 * params object and usually a numeric "rid" into one string by concatenation, so no JSON library
 * is involved. Caller text passes through findAndReplace or escapeValue, which escape quotes,
 * backslashes and control characters so that each value stays inside its string literal. The "OP"
 * variants add an auth_token and a "hash" taken from Utils.getMd5 of the command name followed by
 * the shared key. Nothing is stored between calls, so the methods can be used in any order.
 */
package com.renbevia.loginregistration;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.utils.Utils;

/**
 * Has no fields and only static methods. Each result depends only on its arguments and on what
 * Utils.getMd5 returns, so one call cannot affect the output of another.
 */
public class LoginRegistrationCallCreater {

    /**
     * product, game_id and rid are ints and go in unquoted as JSON numbers. Only the username and
     * password are escaped, so a password such as pa"ss is sent as pa\"ss.
     */
    public static String getLoginCall(String userName, String password, int rid, int game_id, int product) {
        return "{\"command\":\"login\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\",\"password\":\"" + findAndReplace(password) + "\",\"product\":" + product + ",\"game_id\":" + game_id + "},\"rid\":" + rid + "}";
    }

    /**
     * This overload sends only the username and password, with no product or game_id.
     */
    public static String getLoginCall(String userName, String password, int rid) {
        // The copy printed to standard output puts *** where the password goes. The string that is
        // returned, two steps later, still carries the real escaped password.
        System.out.println("login:" + "{\"command\":\"login\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\",\"password\":\"***\"},\"rid\":" + rid + "}");
        return "{\"command\":\"login\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\",\"password\":\"" + findAndReplace(password) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * The hash input is the literal "login" followed by sharedKey, and the result sits at the top
     * level beside "command", not inside params.
     */
    public static String getOPLoginCall(String userName, String password, int rid, String sharedKey) {
        return "{\"command\":\"login\",\"hash\":" + "\"" + Utils.getMd5("login" + sharedKey) + "\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\",\"password\":\"" + findAndReplace(password) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * The birth date passes through escapeValue rather than findAndReplace. A null date is
     * therefore sent as the text "null" inside quotes, while a null username or password becomes
     * an empty string.
     */
    public static String getLoginCallWithDate(String userName, String password, String dateBirth, int rid) {
        return "{\"command\":\"login\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\",\"password\":\"" + findAndReplace(password) + "\",\"birth_date\":\"" + escapeValue(dateBirth) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * Both values go into quoted strings, so a numeric user id arrives as a JSON string here.
     */
    public static String getRestoreLoginCall(String authToken, String userId, int rid) {
        return "{\"command\":\"restore_login\",\"params\":{\"user_id\":\"" + findAndReplace(userId) + "\",\"auth_token\":\"" + findAndReplace(authToken) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * Both branches share the prefix built on the next line, and each branch closes user_info,
     * params and the outer object itself. Whatever is appended must therefore end in "}}," plus
     * rid and "}" to keep the braces balanced.
     */
    public static String getRegistrationCall(RegistrationUserProfile userProfileInfo, int rid, String mySiteName, String language, String langCode, String sharedKey, boolean isGdpr) {
        // The prefix ends with a comma after doc_number, so each branch begins directly with its
        // next member. Gender, birth date, country, currency, site, language and lang code use
        // escapeValue, so a null among them becomes "null". The other fields use findAndReplace,
        // so a null among them becomes "".
        String call = "{\"command\":\"register_user\",\"params\":{\"user_info\":{\"username\":\"" + findAndReplace(userProfileInfo.getUserName()) + "\",\"password\":\""
                + findAndReplace(userProfileInfo.getPassword()) + "\",\"first_name\":\"" + findAndReplace(userProfileInfo.getFirstName()) + "\",\"last_name\":\""
                + findAndReplace(userProfileInfo.getLastName()) + "\",\"middle_name\":\"" + findAndReplace(userProfileInfo.getMiddleName()) + "\",\"gender\":\"" + escapeValue(userProfileInfo.getGender()) + "\",\"city\":\""
                + findAndReplace(userProfileInfo.getCity()) + "\",\"birth_date\":\"" + escapeValue(userProfileInfo.getBirthDate()) + "\",\"address\":\""
                + findAndReplace(userProfileInfo.getAddress()) + "\",\"country_code\":\"" + escapeValue(userProfileInfo.getCountryCode()) + "\",\"email\":\"" + findAndReplace(userProfileInfo.getEmail()) + "\",\"phone\":\""
                + findAndReplace(userProfileInfo.getContactNumber()) + "\",\"currency_name\":\"" + escapeValue(userProfileInfo.getCurrencyName()) + "\",\"site_id\":\"" + escapeValue(mySiteName) + "\",\"promo_code\":\""
                + findAndReplace(userProfileInfo.getPromoCode()) + "\",\"language\":\"" + escapeValue(language) + "\",\"lang_code\":\"" + escapeValue(langCode) + "\",\"doc_number\":\"" + findAndReplace(userProfileInfo.getDocNumber()) + "\",";
        // m_hash is the digest of sharedKey alone, with no command name in front, unlike the
        // top-level "hash" of the OP calls. The five subscribe flags follow as unquoted true or
        // false.
        if (isGdpr) {
            call += "\"m_hash\":" + "\"" + Utils.getMd5(sharedKey) + "\",\"subscribe_to_internal_message\":" + userProfileInfo.isSubscribeInternalMessage() + ","
                    + "\"subscribe_to_push_notification\":" + userProfileInfo.isSubscribeNotification() + "," + "\"subscribe_to_phone_call\":" + userProfileInfo.isSubscribeCall() + ","
                    + "\"subscribe_to_email\":" + userProfileInfo.isSubscribeEmail() + "," + "\"subscribe_to_sms\":" + userProfileInfo.isSubscribeSms() + "}}," + "\"rid\": " + rid + "}";
        } else {
            // The non-GDPR form ends user_info right after m_hash and sends no subscribe flags.
            call += "\"m_hash\":" + "\"" + Utils.getMd5(sharedKey) + "\"}}," + "\"rid\": " + rid + "}";
        }
        return call;
    }

    /**
     * Sends the same fields as getRegistrationCall without GDPR, then appends after m_hash the
     * birth region and city, extra address, zip, security question and answer, iban and swift
     * code. All of these use findAndReplace. The key "aditional_address" is sent exactly as
     * written.
     */
    public static String getRegistrationCustomCall(RegistrationUserProfile userProfileInfo, int rid, String mySiteName, String language, String langCode, String sharedKey) {
        String call = "{\"command\":\"register_user\",\"params\":{\"user_info\":{\"username\":\"" + findAndReplace(userProfileInfo.getUserName()) + "\",\"password\":\""
                + findAndReplace(userProfileInfo.getPassword()) + "\",\"first_name\":\"" + findAndReplace(userProfileInfo.getFirstName()) + "\",\"last_name\":\""
                + findAndReplace(userProfileInfo.getLastName()) + "\",\"middle_name\":\"" + findAndReplace(userProfileInfo.getMiddleName()) + "\",\"gender\":\"" + escapeValue(userProfileInfo.getGender()) + "\",\"city\":\""
                + findAndReplace(userProfileInfo.getCity()) + "\",\"birth_date\":\"" + escapeValue(userProfileInfo.getBirthDate()) + "\",\"address\":\""
                + findAndReplace(userProfileInfo.getAddress()) + "\",\"country_code\":\"" + escapeValue(userProfileInfo.getCountryCode()) + "\",\"email\":\"" + findAndReplace(userProfileInfo.getEmail()) + "\",\"phone\":\""
                + findAndReplace(userProfileInfo.getContactNumber()) + "\",\"currency_name\":\"" + escapeValue(userProfileInfo.getCurrencyName()) + "\",\"site_id\":\"" + escapeValue(mySiteName) + "\",\"promo_code\":\""
                + findAndReplace(userProfileInfo.getPromoCode()) + "\",\"language\":\"" + escapeValue(language) + "\",\"lang_code\":\"" + escapeValue(langCode) + "\",\"doc_number\":\"" + findAndReplace(userProfileInfo.getDocNumber())
                + "\",\"m_hash\":" + "\"" + Utils.getMd5(sharedKey) + "\"," + "\"birth_region\":\"" + findAndReplace(userProfileInfo.getBirthCountry()) + "\",\"birth_city\":\"" + findAndReplace(userProfileInfo.getBirthCity())
                + "\",\"aditional_address\":\"" + findAndReplace(userProfileInfo.getAdditionalAddress()) + "\",\"zip_code\":\"" + findAndReplace(userProfileInfo.getZipCode()) + "\",\"security_question\":\""
                + findAndReplace(userProfileInfo.getSecurityQuestion()) + "\",\"security_answer\":\"" + findAndReplace(userProfileInfo.getSecurityAnswer()) + "\",\"iban\":\"" + findAndReplace(userProfileInfo.getIban())
                + "\",\"swift_code\":\"" + findAndReplace(userProfileInfo.getSwiftCode()) + "\"}}," + "\"rid\": " + rid + "}";
        return call;
    }

    /**
     * Unlike the two methods above, the shared prefix ends with the closing quote of doc_number
     * and no comma, so each branch must start with ",".
     */
    public static String getRegistrationCallOP(RegistrationUserProfile userProfileInfo, int rid, String mySiteName, String language, String langCode, Boolean isAgreedOnEmail, String sharedKey, boolean isDefaultRegistration) {
        String call = "{\"command\":\"register_user\",\"params\":{\"user_info\":{\"username\":\"" + findAndReplace(userProfileInfo.getUserName()) + "\",\"password\":\""
                + findAndReplace(userProfileInfo.getPassword()) + "\",\"first_name\":\"" + findAndReplace(userProfileInfo.getFirstName()) + "\",\"last_name\":\""
                + findAndReplace(userProfileInfo.getLastName()) + "\",\"middle_name\":\"" + findAndReplace(userProfileInfo.getMiddleName()) + "\",\"gender\":\"" + escapeValue(userProfileInfo.getGender()) + "\",\"city\":\""
                + findAndReplace(userProfileInfo.getCity()) + "\",\"birth_date\":\"" + escapeValue(userProfileInfo.getBirthDate()) + "\",\"address\":\""
                + findAndReplace(userProfileInfo.getAddress()) + "\",\"country_code\":\"" + escapeValue(userProfileInfo.getCountryCode()) + "\",\"email\":\"" + findAndReplace(userProfileInfo.getEmail()) + "\",\"phone\":\""
                + findAndReplace(userProfileInfo.getContactNumber()) + "\",\"currency_name\":\"" + escapeValue(userProfileInfo.getCurrencyName()) + "\",\"site_id\":\"" + escapeValue(mySiteName) + "\",\"promo_code\":\""
                + findAndReplace(userProfileInfo.getPromoCode()) + "\",\"language\":\"" + escapeValue(language) + "\",\"lang_code\":\"" + escapeValue(langCode) + "\",\"doc_number\":\"" + findAndReplace(userProfileInfo.getDocNumber()) + "\"";
        // In this branch the digest goes inside user_info as m_hash, in the same way as
        // getRegistrationCall.
        if (!isDefaultRegistration) {
            call += ",\"m_hash\":" + "\"" + Utils.getMd5(sharedKey) + "\"}},\"rid\": " + rid + "}";
        } else {
            // In this branch the digest is closed out of user_info and sent at the top level under
            // "hash". notify_via_email is quoted, so a Boolean false is sent as "false" and a null
            // one as "null".
            call += ",\"promo_code\":\"" + findAndReplace(userProfileInfo.getPromoCode())
                    + "\",\"security_question\":\"" + findAndReplace(userProfileInfo.getSecurityQuestion())
                    + "\",\"security_answer\":\"" + findAndReplace(userProfileInfo.getSecurityAnswer())
                    + "\",\"notify_via_email\":\"" + isAgreedOnEmail + "\"}},\"hash\":\"" + Utils.getMd5(sharedKey) + "\",\"rid\": " + rid + "}";
        }
        return call;
    }

    /**
     * Registers with no username and sends ignore_username as the string "1". Of the name fields
     * only first and last name are sent, and phone_code is added beside phone.
     */
    public static String getRegistrationShortCall(RegistrationUserProfile userProfileInfo, int rid, String mySiteName, String language, String langCode, String sharedKey) {
        String call = "{\"command\":\"register_user\",\"params\":{\"user_info\":{\"site_id\":\"" + escapeValue(mySiteName) + "\",\"language\":\"" + escapeValue(language) + "\",\"lang_code\":\"" + escapeValue(langCode) +
                "\",\"ignore_username\":\"1\",\"first_name\":\"" + findAndReplace(userProfileInfo.getFirstName()) + "\",\"last_name\":\"" + findAndReplace(userProfileInfo.getLastName()) + "\",\"email\":\"" + findAndReplace(userProfileInfo.getEmail()) +
                "\",\"phone_code\":\"" + escapeValue(userProfileInfo.getPhoneCode()) + "\",\"phone\":\"" + findAndReplace(userProfileInfo.getContactNumber()) + "\",\"password\":\"" + findAndReplace(userProfileInfo.getPassword()) + "\",\"currency_name\":\"" +
                escapeValue(userProfileInfo.getCurrencyName()) + "\",\"country_code\":\"" + escapeValue(userProfileInfo.getCountryCode()) + "\",\"m_hash\":" + "\"" + Utils.getMd5(sharedKey) + "\"}}," + "\"rid\": " + rid + "}";
        return call;
    }

    /**
     * Like the short form, but with the username and without first or last name. The server
     * receives email, phone code and phone together, whichever of them the caller filled in.
     */
    public static String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile userProfileInfo, int rid, String mySiteName, String language, String langCode, String sharedKey) {
        String call = "{\"command\":\"register_user\",\"params\":{\"user_info\":{\"site_id\":\"" + escapeValue(mySiteName) + "\",\"language\":\"" + escapeValue(language) + "\",\"lang_code\":\"" + escapeValue(langCode) +
                "\",\"email\":\"" + findAndReplace(userProfileInfo.getEmail())
                + "\",\"phone_code\":\"" + escapeValue(userProfileInfo.getPhoneCode()) + "\",\"phone\":\"" + findAndReplace(userProfileInfo.getContactNumber())
                + "\",\"password\":\"" + findAndReplace(userProfileInfo.getPassword()) + "\",\"username\":\"" + findAndReplace(userProfileInfo.getUserName()) + "\",\"currency_name\":\""
                +
                escapeValue(userProfileInfo.getCurrencyName()) + "\",\"country_code\":\"" + escapeValue(userProfileInfo.getCountryCode()) + "\",\"m_hash\":" + "\"" + Utils.getMd5(sharedKey) + "\"}}," + "\"rid\": " + rid + "}";
        return call;
    }

    /**
     * The code is escaped and quoted, so a numeric code is still sent as a string.
     */
    public static String getVerifyUserCall(String verifyCode, int rid) {
        return "{\"command\": \"verify_user\",\"params\":{\"verification_code\":\"" + findAndReplace(verifyCode) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * subscribe is written as an unquoted boolean. The empty profile array under "what" selects
     * the profile section of the "user" source.
     */
    public static String getUserProfileCall(boolean isSubscribe, int rid) {
        return "{\"command\":\"get\",\"params\":{" + "\"subscribe\":" + isSubscribe + " ,\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":" + rid + "}";
    }

    /**
     * The hash input is "get_user" followed by sharedKey. The token sits at the top level next to
     * an empty params object.
     */
    public static String getUserProfileCallOP(String authToken, int rid, String sharedKey) {
        String hashValue = "get_user" + sharedKey;
        return "{\"command\":\"get_user\",\"hash\":" + "\"" + Utils.getMd5(hashValue) + "\", \"auth_token\":\"" + escapeValue(authToken) + "\", \"params\":{},\"rid\":" + rid + "}";
    }

    /**
     * Same command as getUserProfileCallOP, but with no token or hash, only rid.
     */
    public static String getUserProfileSettingsCall(int rid) {
        return "{\"command\":\"get_user\",\"params\":{},\"rid\":" + rid + "}";
    }

    /**
     * Every profile field here uses findAndReplace, so a null country code is sent as "". In the
     * registration calls it goes through escapeValue and would be sent as "null". The password is
     * placed inside user_info beside the changed fields.
     */
    public static String updateProfileCall(UserProfileGlobal profile, String password, int rid) {
        return "{\"command\":\"update_user\",\"params\":{\"user_info\":{\"country_code\":\"" + findAndReplace(profile.getCountryCode()) + "\",\"address\":\"" + findAndReplace(profile.getAddress())
                + "\",\"city\":\"" + findAndReplace(profile.getCity()) + "\",\"phone\":\"" + findAndReplace(profile.getPhone()) + "\",\"password\":\"" + findAndReplace(password) + "\"}},\"rid\":" + rid + "}";
    }

    /**
     * The password is placed between subscribe_to_email and subscribe_to_sms. Member order has no
     * meaning in JSON, so the server sees the same object either way.
     */
    public static String updateProfileSubscribtionCall(String password, boolean subscribeToInternalMessage, boolean pushNotifications, boolean isTelephone, boolean email, boolean sms, int rid) {
        return "{\"command\":\"update_user\",\"params\":{\"user_info\":{\"subscribe_to_internal_message\":" + subscribeToInternalMessage + ","
                + "\"subscribe_to_push_notification\":" + pushNotifications + "," + "\"subscribe_to_phone_call\":" + isTelephone + ","
                + "\"subscribe_to_email\":" + email + "," + "\"password\":\"" + findAndReplace(password) + "\"," + "\"subscribe_to_sms\":" + sms + "}},\"rid\":" + rid + "}";
    }

    /**
     * Sends the five flags straight in params, with no user_info wrapper and no password.
     */
    public static String updateClientGdprTerms(boolean subscribeToInternalMessage, boolean pushNotifications, boolean isTelephone, boolean email, boolean sms, int rid) {
        return "{\"command\": \"update_client_gdpr_terms\", \"params\": {\"subscribe_to_internal_message\":" + subscribeToInternalMessage + "," + "\"subscribe_to_push_notification\":" + pushNotifications + "," + "\"" +
                "subscribe_to_phone_call\":" + isTelephone + "," + "\"subscribe_to_email\":" + email + "," + "\"subscribe_to_sms\":" + sms + "},\"rid\":" + rid + "}";
    }

    /**
     * Carries the same body as updateProfileSubscribtionCall, plus auth_token and a hash of
     * "update_user" followed by sharedKey.
     */
    public static String updateProfileSubscribtionCallOP(String authToken, String sharedKey, String password, boolean subscribeToInternalMessage, boolean pushNotifications, boolean isTelephone, boolean email, boolean sms, int rid) {
        return "{\"command\":\"update_user\",\"auth_token\":\"" + escapeValue(authToken) + "\",\"hash\":" + "\"" + Utils.getMd5("update_user" + sharedKey) + "\",\"params\":{\"user_info\":{\"subscribe_to_internal_message\":" + subscribeToInternalMessage + "," + "\"subscribe_to_push_notification\":" + pushNotifications + "," + "\"subscribe_to_phone_call\":" + isTelephone + "," + "\"subscribe_to_email\":" + email + "," + "\"password\":\"" + findAndReplace(password) + "\"," + "\"subscribe_to_sms\":" + sms + "}},\"rid\":" + rid + "}";
    }

    /**
     * The hash input is the command name "update_client_gdpr_terms" followed by sharedKey, which
     * follows the pattern of the other OP calls.
     */
    public static String updateClientGdprTermsOP(String authToken, String sharedKey, boolean subscribeToInternalMessage, boolean pushNotifications, boolean isTelephone, boolean email, boolean sms, int rid) {
        return "{\"command\": \"update_client_gdpr_terms\",\"auth_token\":\"" + escapeValue(authToken) + "\",\"hash\":" + "\"" + Utils.getMd5("update_client_gdpr_terms" + sharedKey) + "\",\"params\": {\"subscribe_to_internal_message\":" + subscribeToInternalMessage + "," + "\"subscribe_to_push_notification\":" + pushNotifications + "," + "\"subscribe_to_phone_call\":" + isTelephone + "," + "\"subscribe_to_email\":" + email + "," + "\"subscribe_to_sms\":" + sms + "},\"rid\":" + rid + "}";
    }

    /**
     * Uses the same hash input as updateProfileSubscribtionCallOP, since both send update_user.
     */
    public static String updateProfileCallOP(UserProfileGlobal profile, String password, String authToken, int rid, String sharedKey) {
        return "{\"command\":\"update_user\",\"auth_token\":\"" + escapeValue(authToken) + "\",\"hash\":" + "\"" + Utils.getMd5("update_user" + sharedKey) + "\",\"params\":{\"user_info\":{\"country_code\":\"" + findAndReplace(profile.getCountryCode()) + "\"," +
                "\"address\":\"" + findAndReplace(profile.getAddress()) + "\"," + "\"city\":\"" + findAndReplace(profile.getCity()) + "\"," + "\"phone\":\"" + findAndReplace(profile.getPhone()) + "\"," + "\"password\":\"" + findAndReplace(password) + "\"}},\"rid\":" + rid + "}";
    }

    /**
     * The old password goes under "password" and the new one under "new_password". Both are
     * escaped separately.
     */
    public static String changePasswordCall(String oldPassword, String newPassword, int rid) {
        return "{\"command\":\"update_user_password\",\"params\":{\"password\":\"" + findAndReplace(oldPassword) + "\",\"new_password\":\"" + findAndReplace(newPassword) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * The params carry only the username and the email.
     */
    public static String resetUserPasswordCall(String userName, String userEmail, int rid, int gameId) {
        return "{\"command\":\"forgot_password\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\",\"email\":\"" + findAndReplace(userEmail) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * This overload sends only the email.
     */
    public static String resetUserPasswordCall(String email, int rid) {
        return "{\"command\":\"forgot_password\",\"params\":{\"email\":\"" + findAndReplace(email) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * The product is fixed to "Casino", and the Sport and Poker variants differ only in that
     * string.
     */
    public static String getUserBalanceCall(int rid) {
        return "{\"command\":\"get_balance\",\"params\":{\"product\":\"Casino\"},\"rid\":" + rid + "}";
    }

    public static String getUserBalanceCallMain(int rid) {
        return "{\"command\":\"get_balance\",\"params\":{\"product\":\"Sport\"},\"rid\":" + rid + "}";
    }

    public static String userLogout(int rid) {
        return "{\"command\":\"logout\",\"params\":{},\"rid\":" + rid + "}";
    }

    /**
     * Sends no rid. The hash input is "logout" followed by sharedKey.
     */
    public static String userLogoutByToken(String authToken, String sharedKey) {
        String hashValue = "logout" + sharedKey;
        return "{\"command\":\"logout\",\"auth_token\":\"" + escapeValue(authToken) + "\",\"params\":{},\"hash\":" + "\"" + Utils.getMd5(hashValue) + "\"}";
    }

    /**
     * date is inserted unescaped between the braces of "where", so it must already be zero or more
     * JSON members, without the braces. An empty string gives "where":{}.
     */
    public static String getTransactionsHistory(String date, int rid) {
        return "{\"command\":\"balance_history\",\"params\":{\"where\":{" + date + "}},\"rid\":" + rid + "}";
    }

    /**
     * The same raw "where" fragment as getTransactionsHistory, with a product member added beside
     * it.
     */
    public static String getCasinoTransactionsHistory(String date, int rid) {
        return "{\"command\":\"balance_history\",\"params\":{\"where\":{" + date + "},\"product\":\"Casino\"},\"rid\":" + rid + "}";
    }

    /**
     * Sends no rid. The hash input is "balance_history" followed by sharedKey, and the date
     * fragment is inserted raw as in the non-OP form.
     */
    public static String getTransactionsHistoryOP(String date, String authToken, String sharedKey) {
        String hashValue = "balance_history" + sharedKey;
        return "{\"command\":\"balance_history\",\"hash\":" + "\"" + Utils.getMd5(hashValue) + "\", \"auth_token\":\"" + escapeValue(authToken) + "\",\"params\":{\"where\":{" + date + "}}}";
    }

    /**
     * amount is written with Float.toString. For example, 25f becomes 25.0 and 1e10f becomes
     * 1.0E10, and both are valid JSON numbers.
     */
    public static String initBalanceTransfer(float amount, String accFrom, String accTo, int rid) {
        return "{\"command\":\"transfer\",\"params\":{\"from_product\":\"" + escapeValue(accFrom) + "\",\"to_product\":\"" + escapeValue(accTo) + "\",\"amount\":" + amount + "},\"rid\":" + rid + "}";
    }

    /**
     * Removes one trailing comma only. "a,b," becomes "a,b", "a,," becomes "a,", and "" or "ab"
     * are returned unchanged. A null argument throws NullPointerException at s.length().
     */
    public static String removeLastChar(String s) {
        return s.length() > 0 && s.charAt(s.length() - 1) == ',' ? s.substring(0, s.length() - 1) : s;
    }

    public static String getUserBalancePokerCall(int rid) {
        return "{\"command\":\"get_balance\",\"params\":{\"product\":\"Poker\"},\"rid\":" + rid + "}";
    }

    /**
     * rid comes before params here, which has no effect on the JSON object.
     */
    public static String getDepositLimiitsCall(int rid) {
        return "{\"command\" : \"user_limits\",\"rid\":" + rid + ",\"params\":{\"type\" : \"deposit\"}}";
    }

    /**
     * Sends no rid. The hash input is "user_limits" followed by sharedKey.
     */
    public static String getDepositLimiitsCallOP(String authToken, String sharedKey) {
        String hashValue = "user_limits" + sharedKey;
        return "{\"command\" : \"user_limits\",\"auth_token\":" + "\"" + escapeValue(authToken) + "\"" + ",\"params\":{\"type\" : \"deposit\"},\"hash\":" + "\"" + Utils.getMd5(hashValue) + "\"}";
    }

    /**
     * The four getter results go in unquoted, so each must print as a JSON number for the request
     * to parse.
     */
    public static String setDepositLimitsCall(DepositLimits depositlimits, int rid) {
        return "{\"command\": \"set_user_limits\",\"rid\":" + rid + ",\"params\": {\"type\": \"deposit\", \"limits\": {\"single\": " + depositlimits.getMaxSingleDeposit() + ",\"daily\":" +
                depositlimits.getMaxDayDeposit() + " , \"weekly\":" + depositlimits.getMaxWeekDeposit() + ",\"monthly\":" + depositlimits.getMaxMonthDeposit() + "}}}";

    }

    /**
     * Builds three comma-joined limit objects, without a trailing comma, for the limits array. The
     * day, week and month values go out with period_type "2", "3" and "4". The single-deposit
     * limit is not sent.
     */
    public static String setUserLimitsCall(DepositLimits depositlimits, int rid) {
        String limits = "{\"period\":\"1\",\"deposit_limit\":" + depositlimits.getMaxDayDeposit() + ",\"period_type\":\"2\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + depositlimits.getMaxWeekDeposit() + ",\"period_type\":\"3\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + depositlimits.getMaxMonthDeposit() + ",\"period_type\":\"4\"}";
        return "{\"command\":\"set_user_limits\",\"rid\":" + rid + ",\"params\": {\"type\": \"deposit\", \"limits\":[" + limits + "]}}";
    }

    /**
     * Builds the same three-entry limits array as setUserLimitsCall, with a hash of
     * "set_user_limits" followed by sharedKey and the token, and no rid.
     */
    public static String setUserLimitsCallOP(DepositLimits depositlimits, String sharedKey, String authToken) {
        String hashValue = "set_user_limits" + sharedKey;
        String limits = "{\"period\":\"1\",\"deposit_limit\":" + depositlimits.getMaxDayDeposit() + ",\"period_type\":\"2\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + depositlimits.getMaxWeekDeposit() + ",\"period_type\":\"3\"}," +
                "{\"period\":\"1\",\"deposit_limit\":" + depositlimits.getMaxMonthDeposit() + ",\"period_type\":\"4\"}";
        return "{\"command\":\"set_user_limits\",\"hash\":" + "\"" + Utils.getMd5(hashValue) + "\",\"auth_token\":" + "\"" + escapeValue(authToken) + "\",\"params\": {\"type\": \"deposit\", \"limits\":[" + limits + "]}}";
    }

    /**
     * values is inserted raw inside the params braces, so it must already be a list of JSON
     * members.
     */
    public static String setClientSelfExclusion(int rid, String values) {
        return "{\"command\":\"set_client_self_exclusion\",\"params\": {" + values + "},\"rid\":" + rid + "}";
    }

    /**
     * Sends no rid. hash and auth_token are placed after params.
     */
    public static String setClientSelfExclusionOP(String values, String authToken, String sharedKey) {
        String hashValue = "set_client_self_exclusion" + sharedKey;
        return "{\"command\":\"set_client_self_exclusion\",\"params\": {" + values + "},\"hash\":" + "\"" + Utils.getMd5(hashValue) + "\"," + "\"auth_token\":" + "\"" + escapeValue(authToken) + "\"}";
    }

    /**
     * Produces exactly the same string as setClientSelfExclusion for the same arguments.
     */
    public static String setClientTimeOut(int rid, String values) {
        return "{\"command\":\"set_client_self_exclusion\",\"params\": {" + values + "},\"rid\":" + rid + "}";
    }

    /**
     * params is inserted raw inside the "limits" object.
     */
    public static String setSelfExclusion(String params, int rid) {
        return "{\"command\":\"set_user_limits\",\"params\":{\"type\":\"self-exclusion\",\"limits\":{" + params + "}},\"rid\":" + rid + "}";
    }

    /**
     * The game id is an unquoted number inside params.
     */
    public static String getUserCasinoData(int gameId, int rid) {
        return "{\"command\": \"casino_auth\", \"params\": {\"game_id\": " + gameId + "},\"rid\":" + rid + "}";
    }

    /**
     * Differs from getSentMessages only in the "type" value inside "where", 0 here and 1 there.
     */
    public static String getInboxMessages(int rid) {
        return "{\"command\":\"user_messages\",\"params\":{\"where\":{\"type\":0}},\"rid\":" + rid + "}";
    }

    public static String getSentMessages(int rid) {
        return "{\"command\":\"user_messages\",\"params\":{\"where\":{\"type\":1}},\"rid\":" + rid + "}";
    }

    /**
     * messageId is a String but goes in unquoted and unescaped, so its text must itself be a JSON
     * value, such as 42.
     */
    public static String readNewMessage(String messageId, int rid) {
        return "{\"command\":\"read_user_message\",\"params\":{\"message_id\":" + messageId + "},\"rid\":" + rid + "}";
    }

    public static String sendNewMessage(String subject, String message, int rid) {
        return "{\"command\":\"add_user_message\",\"params\":{\"subject\":\"" + findAndReplace(subject) + "\",\"body\":\"" + findAndReplace(message) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * Both the username and the code are sent as quoted strings.
     */
    public static String verifyUserByPhone(String userName, String code, int rid) {
        return "{\"command\":\"verify_user_phone\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\",\"code\":\"" + findAndReplace(code) + "\"},\"rid\":" + rid + "}";
    }

    /**
     * Sends only the username, under the command "reverify_user_phone".
     */
    public static String getUserPhoneVerificationCode(String userName, int rid) {
        return "{\"command\":\"reverify_user_phone\",\"params\":{\"username\":\"" + findAndReplace(userName) + "\"},\"rid\":" + rid + "}";
    }

    // Escapes backslashes, double quotes and control characters for embedding in a JSON string; null becomes empty
    public static String findAndReplace(String findString) {
        String replaceString = "";
        if (findString != null) {
            // Backslashes are doubled before quotes are escaped. In the other order the backslash
            // added before a quote would be doubled too: a" would become a\\" and end the string
            // early. With this order, a"b\c becomes a\"b\\c.
            replaceString = escapeControlChars(findString.replace("\\", "\\\\").replace("\"", "\\\""));
        }
        return replaceString;
    }

    private static String escapeControlChars(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Text form of a value as plain concatenation would give it, escaped for a JSON string
    private static String escapeValue(Object value) {
        // String.valueOf(null) returns "null", so a null value becomes the four letters null here,
        // not the empty string that findAndReplace alone gives.
        return findAndReplace(String.valueOf(value));
    }

    /**
     * The login name appears in both the subject and the body. The body holds a literal <br>
     * between the login name and the date. Each whole string is escaped once, after it is
     * assembled.
     */
    public static String sendSkypeInfo(String loginName, String loginDate, int rid) {
        String subject = "Verification via Skype(" + loginName + ")";
        String body = " Skype Login: " + loginName + "<br> Call Date: " + loginDate;
        return "{\"command\":\"add_user_message\",\"params\":{\"subject\":\"" + findAndReplace(subject) + "\",\"body\":\"" + findAndReplace(body) + "\"},\"rid\":" + rid + "}";
    }
}
