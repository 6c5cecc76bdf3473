/*
 * Lists the account, registration, profile, limits, messaging and partner-config requests that a
 * network controller must be able to send. Every method returns void, so a caller gets no answer
 * from the call itself, and any result has to reach it by some other route. Each implementation
 * decides how the same request is carried.
 */
package com.renbevia.velderioModule.interfaces;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;

/**
 * The account requests that both the socket NetworkController and the operator's
 * IntegrationNetworkController carry, each in its own way.
 */
public interface NetworkControllerInterface {

    void login(String userName, String password);

    void updateLoginCall();

    void getUserLogoutCall();

    /**
     * The long registration differs from registrationCustom only by the haveGdpr flag it also
     * passes.
     */
    void registration(RegistrationUserProfile rup, String siteId, String language, String langCode, String registrationKey, boolean haveGdpr);

    void registrationCustom(RegistrationUserProfile rup, String siteId, String language, String langCode, String registrationKey);

    /**
     * The short form takes a profile plus isByPhoneNumber, and no GDPR flag.
     */
    void shortRegistration(RegistrationUserProfile regProfile, String siteId, String language, String langCode, String registrationKey, boolean isByPhoneNumber);

    void getUserProfile();

    void getUserProfileSettings();

    void updateProfile(UserProfileGlobal userProfile, String password);

    void changePassword(String oldPassword, String newPassword);

    void getUserCurrency(String currencyName);

    void getTransactionHistoryCall(String dataS);

    void getCasinoTransactionHistoryCall(String dataS);

    void initBalanceTransfer(float amount, String from, String to);

    void setSelfExclusion(String limit);

    void setClientSelfExclusion(String limit);

    void setClientTimeOut(String limit);

    void getDepositLimits();

    void setDepositLimits(DepositLimits depositLimits);

    void verifyRegisteredUser(String vCode);

    void getInboxMessages();

    void getSentMessages();

    void readUserMessage(String mid);

    void sendNewMessage(String subject, String body);

    void getPartnerConfig();

    void updateClientGdprTerms(boolean message, boolean pushNotification, boolean phoneCall, boolean email, boolean sms);

    /**
     * Takes the same five contact flags as updateClientGdprTerms, plus a password.
     */
    void updateProfileSubscribtion(String password, boolean message, boolean pushNotification, boolean phoneCall, boolean email, boolean sms);
}
