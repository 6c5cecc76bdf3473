/*
 * Maps a user-profile JSON object with snake_case keys onto plain fields through Jackson. Most
 * setters carry a @JsonProperty key, while a few booleans are bound through annotations on the
 * fields themselves, and keys with no match are dropped. Several setters feed one field from more
 * than one key (id and user_id, last_name and sur_name, gender and sex, phone and mobile_phone),
 * so when a payload carries both, the order in which Jackson applies them can decide the result.
 * Some setters skip null or empty input and keep the default or earlier value, and the casino
 * balance lives in a separate UserCasinoBalance object that a bare JSON number updates or creates.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileGlobal {
    /**
     * Written by both the "id" and "user_id" keys and by the two-argument constructor, so it ends
     * up holding whichever value was applied last.
     */
    private String id;
    private String activeStep;
    private String uniqueId;
    private String username;
    private String firstName;
    private String name;
    private String lastName;
    private String gender;
    private String authToken;
    /**
     * Starts as an empty string, and setEmail ignores null, so getEmail returns that empty string
     * rather than null when no usable email arrived.
     */
    private String email = "";
    private boolean regInfoIncomplete;
    private String excludeDate;
    private String bonusId;
    private String address;
    private String regDate;
    private String birthDate;
    /**
     * Same rule as email: the empty-string default survives a null doc_number, so getDocNumber is
     * never null.
     */
    private String docNumber = "";
    private String casinoId;

    private String casinoPromo;
    /**
     * Starts empty, but setCurrencyName accepts null, so an explicit null in the payload replaces
     * the default.
     */
    private String currencyName = "";
    /**
     * Read as a float, while initial_balance stays a string, so comparing the two needs parsing
     * first.
     */
    private float balance;
    private String initialBalance;
    private String games;
    private String countryCode;
    private String phone;
    private String city;
    private String currencyId;
    private String currencyRate;
    private String lastReadMessage;
    private int unreadCount = 0;
    private String creditRenewTime;
    private float pointsBalance;
    private String province;
    private String docIssueCode;
    private String docIssueDate;
    private String docIssuedBy;
    private boolean isVerified;
    private String personalId;
    private String maximalDailyBet;
    private String iban;
    private String maximalSingleBet;
    private String countryId;
    private String secondName;
    private float bonusBalance;
    private String countryName;
    private String casinoToken;
    private String nickname;
    /**
     * Has no JSON key annotation; it holds whatever setCurrencyObject last stored, or null.
     */
    private CurrencyObject currencyObject;

    private boolean playerIsLocked;

    /**
     * Stays false unless a "has_free_bets" key sets it.
     */
    private boolean hasFreeBets = false;

    /**
     * Annotated with the same key as setSuperBet. It returns the stored map itself (null if
     * super_bet never arrived), so changes a caller makes to it show up in this profile.
     */
    @JsonProperty("super_bet")
    public HashMap<String, SuperBet> getSuperBet() {
        return superBet;
    }


    private HashMap<String, SuperBet> superBet;


    public String getActiveStep() {
        return activeStep;
    }

    @JsonProperty("has_free_bets")
    public void setHasFreeBets(boolean hasFreeBets) {
        this.hasFreeBets = hasFreeBets;
    }

    /**
     * The payload gives a bare number, but the profile keeps a UserCasinoBalance object. If one
     * already exists, the number is passed to its setBalance, so any other holder of that object
     * sees the change; otherwise a new object is built from the number. Example: 12.5 first
     * creates the object, then 20.0 updates that same object.
     */
    @JsonProperty("casino_balance")
    public void setCasinoBalance(float casinoBalance) {
        if(this.userCasinoBalnace != null)
            this.userCasinoBalnace.setBalance(casinoBalance);
        else
            this.userCasinoBalnace = new UserCasinoBalance(casinoBalance);
    }
    public String getCasinoId() {
        return casinoId;
    }

    public void setCasinoId(String casinoId) {
        this.casinoId = casinoId;
    }

    @JsonProperty("active_step")
    public void setActiveStep(String activeStep) {
        this.activeStep = activeStep;
    }
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the value in userId and forwards it to setId, so id and userId agree right after this
     * call. A later "id" key can still change id alone.
     */
    @JsonProperty("user_id")
    public void setUserId(String id) {
        this.userId = id;
        setId(id);
    }

    public String getUserId() {
        return userId;
    }

    private String userId;

    @JsonProperty("unique_id")
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @JsonProperty("super_bet")

    public void setSuperBet(HashMap<String, SuperBet> superBet) {
        this.superBet = superBet;
    }

    @JsonProperty("username")
    public void setUsername(String username) {
        this.username = username;
    }

    @JsonProperty("first_name")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("last_name")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * A second key for the same lastName field. If both last_name and sur_name are present, the
     * one applied last is kept.
     */
    @JsonProperty("sur_name")
    public void setSurName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * A null gender is ignored, so an earlier value from "sex" or "gender" stays in place.
     */
    @JsonProperty("gender")
    public void setGender(String gender) {
        if(gender != null)
            this.gender = gender;
    }

    /**
     * Writes both sex and gender. Unlike setGender, it assigns even a null, so a null "sex" clears
     * a gender set earlier.
     */
    @JsonProperty("sex")
    public void setSex(String sex){
        this.sex = sex;
        this.gender=sex;
    }

    public String getSex() {
        return sex;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        if(email != null)
            this.email = email;
    }

    @JsonProperty("reg_info_incomplete")
    public void setRegInfoIncomplete(boolean regInfoIncomplete) {
        this.regInfoIncomplete = regInfoIncomplete;
    }

    @JsonProperty("exclude_date")
    public void setExcludeDate(String excludeDate) {
        this.excludeDate = excludeDate;
    }

    @JsonProperty("bonus_id")
    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("reg_date")
    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    @JsonProperty("birth_date")
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * A null doc_number is skipped, keeping the empty-string default or an earlier value.
     */
    @JsonProperty("doc_number")
    public void setDocNumber(String docNumber) {
        if(docNumber != null)
            this.docNumber = docNumber;
    }

    @JsonProperty("casino_promo")
    public void setCasinoPromo(String casinoPromo) {
        this.casinoPromo = casinoPromo;
    }

    @JsonProperty("currency_name")
    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    @JsonProperty("balance")
    public void setBalance(float balance) {
        this.balance = balance;
    }

    @JsonProperty("initial_balance")
    public void setInitialBalance(String initialBalance) {
        this.initialBalance = initialBalance;
    }

    @JsonProperty("games")
    public void setGames(String games) {
        this.games = games;
    }

    private String sex;

    @JsonProperty("country_code")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Null and empty strings are skipped, and mobile_phone writes the same field. For example,
     * {"phone":"","mobile_phone":"A"} leaves phone as "A", while two non-empty values end with
     * whichever is applied last.
     */
    @JsonProperty("phone")
    public void setPhone(String phone) {
        if(phone != null && !phone.equals(""))
            this.phone = phone;
    }

    /**
     * Follows the same null and empty rules as setPhone and shares the phone field with it.
     */
    @JsonProperty("mobile_phone")
    public void setMobilePhone(String phone) {
        if(phone != null && !phone.equals(""))
            this.phone = phone;
    }

    @JsonProperty("city")
    public void setCity(String city) {
        this.city = city;
    }

    @JsonProperty("currency_id")
    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    @JsonProperty("currency_rate")
    public void setCurrencyRate(String currencyRate) {
        this.currencyRate = currencyRate;
    }

    @JsonProperty("last_read_message")
    public void setLastReadMessage(String lastReadMessage) {
        this.lastReadMessage = lastReadMessage;
    }

    @JsonProperty("unread_count")
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @JsonProperty("credit_renew_time")
    public void setCreditRenewTime(String creditRenewTime) {
        this.creditRenewTime = creditRenewTime;
    }

    @JsonProperty("points_balance")
    public void setPointsBalance(float pointsBalance) {
        this.pointsBalance = pointsBalance;
    }

    @JsonProperty("province")
    public void setProvince(String province) {
        this.province = province;
    }

    @JsonProperty("doc_issue_code")
    public void setDocIssueCode(String docIssueCode) {
        this.docIssueCode = docIssueCode;
    }

    @JsonProperty("doc_issue_date")
    public void setDocIssueDate(String docIssueDate) {
        this.docIssueDate = docIssueDate;
    }

    @JsonProperty("doc_issued_by")
    public void setDocIssuedBy(String docIssuedBy) {
        this.docIssuedBy = docIssuedBy;
    }

    @JsonProperty("is_verified")
    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    @JsonProperty("personal_id")
    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    @JsonProperty("maximal_daily_bet")
    public void setMaximalDailyBet(String maximalDailyBet) {
        this.maximalDailyBet = maximalDailyBet;
    }


    @JsonProperty("iban")
    public void setIban(String iban) {
        this.iban = iban;
    }

    @JsonProperty("maximal_single_bet")
    public void setMaximalSingleBet(String maximalSingleBet) {
        this.maximalSingleBet = maximalSingleBet;
    }

    @JsonProperty("country_id")
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    @JsonProperty("second_name")
    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    @JsonProperty("bonus_balance")
    public void setBonusBalance(float bonusBalance) {
        this.bonusBalance = bonusBalance;
    }

    @JsonProperty("country_name")
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Bound to the "c_auth" key. Each call also prints a fixed line to standard output.
     */
    @JsonProperty("c_auth")
    public void setCasinoToken(String casinoToken) {
        System.out.println("set_casino_tocken ");
        this.casinoToken = casinoToken;
    }

    @JsonProperty("auth_token")
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @JsonProperty("nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JsonProperty("player_is_locked")
    public void setPlayerIsLocked(boolean playerIsLocked) {
        this.playerIsLocked = playerIsLocked;
    }

    /**
     * Carries no JSON key annotation; callers fill this value directly.
     */
    public void setCurrencyObject(CurrencyObject currencyObject){
        this.currencyObject = currencyObject;
    }

    /**
     * Both accessors are annotated with the same key and backed by the field declared after the
     * setter. The value is false when the key is absent.
     */
    @JsonProperty("is_super_bet_available_on_live")
    public boolean isSuperBetAvailableOnLive() {
        return isSuperBetAvailableOnLive;
    }

    @JsonProperty("is_super_bet_available_on_live")
    public void setSuperBetAvailableOnLive(boolean superBetAvailableOnLive) {
        isSuperBetAvailableOnLive = superBetAvailableOnLive;
    }

    private boolean isSuperBetAvailableOnLive;

    @JsonProperty("is_super_bet_available_on_prematch")
    public boolean isSuperBetAvailableOnPrematch() {
        return isSuperBetAvailableOnPrematch;
    }

    @JsonProperty("is_super_bet_available_on_prematch")
    public void setSuperBetAvailableOnPrematch(boolean superBetAvailableOnPrematch) {
        isSuperBetAvailableOnPrematch = superBetAvailableOnPrematch;
    }

    private boolean isSuperBetAvailableOnPrematch;

    public String getNickname() {
        return nickname;
    }

    public boolean isPlayerLocked() {
        return playerIsLocked;
    }

    public String getDocIssuedBy() {
        return docIssuedBy;
    }

    public String getId() {
        return id;
    }

    /**
     * Prints the current value to standard output on every call before returning it.
     */
    public String getUniqueId() {
        System.out.println("Uniq__get_ID: " + uniqueId);
        return uniqueId;
    }

    public boolean isTaxApplicable() {
        return isTaxApplicable;
    }

    public void setTaxApplicable(boolean taxApplicable) {
        isTaxApplicable = taxApplicable;
    }

    /**
     * The "is_tax_applicable" key is bound through this annotated field, not through the
     * unannotated accessors above.
     */
    @JsonProperty(value = "is_tax_applicable")
    private boolean isTaxApplicable;

    public boolean isGdprPassed() {
        return isGdprPassed;
    }

    public void setGdprPassed(boolean gdprPassed) {
        isGdprPassed = gdprPassed;
    }

    /**
     * The "is_gdpr_passed" key is bound through this annotated field, in the same way as the tax
     * flag.
     */
    @JsonProperty(value = "is_gdpr_passed")
    private boolean isGdprPassed;

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public boolean isRegInfoIncomplete() {
        return regInfoIncomplete;
    }

    public String getExcludeDate() {
        return excludeDate;
    }

    public String getBonusId() {
        return bonusId;
    }

    public String getAddress() {
        return address;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public String getCasinoPromo() {
        return casinoPromo;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public float getBalance() {
        return balance;
    }

    public String getInitialBalance() {
        return initialBalance;
    }

    public String getGames() {
        return games;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getCurrencyRate() {
        return currencyRate;
    }

    public String getLastReadMessage() {
        return lastReadMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getCreditRenewTime() {
        return creditRenewTime;
    }

    public String getProvince() {
        return province;
    }

    public String getDocIssueCode() {
        return docIssueCode;
    }

    public String getDocIssueDate() {
        return docIssueDate;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public String getPersonalId() {
        return personalId;
    }

    public String getMaximalDailyBet() {
        return maximalDailyBet;
    }

    public String getIban() {
        return iban;
    }

    public String getMaximalSingleBet() {
        return maximalSingleBet;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getSecondName() {
        return secondName;
    }

    public float getBonusBalance() {
        return bonusBalance;
    }

    public String getCountryName() {
        return countryName;
    }

    /**
     * Returns the shared UserCasinoBalance object, or null until either setCasinoBalance overload
     * has run.
     */
    public UserCasinoBalance getCasinoBalance() {
        return userCasinoBalnace;
    }

    public float getPointsBalance() {
        return pointsBalance;
    }

    public String getCasinoToken() {
        return casinoToken;
    }

    public boolean isHasFreeBets() {
        return hasFreeBets;
    }

    public CurrencyObject getCurrencyObject() {
        return currencyObject;
    }

    /**
     * The five subscription flags are bound through their annotated fields. Each stays false when
     * its key is missing.
     */
    @JsonProperty("subscribe_to_internal_message")
    private boolean subscribeInternalMessage;

    @JsonProperty("subscribe_to_email")
    private boolean subscribeEmail;

    @JsonProperty("subscribe_to_sms")
    private boolean subscribeSms;

    @JsonProperty("subscribe_to_push_notification")
    private boolean subscribeNotification;

    @JsonProperty("subscribe_to_phone_call")
    private boolean subscribeCall;

    public boolean isSubscribeInternalMessage() {
        return subscribeInternalMessage;
    }

    public void setSubscribeInternalMessage(boolean subscribeInternalMessage) {
        this.subscribeInternalMessage = subscribeInternalMessage;
    }

    public boolean isSubscribeEmail() {
        return subscribeEmail;
    }

    public void setSubscribeEmail(boolean subscribeEmail) {
        this.subscribeEmail = subscribeEmail;
    }

    public boolean isSubscribeSms() {
        return subscribeSms;
    }

    public void setSubscribeSms(boolean subscribeSms) {
        this.subscribeSms = subscribeSms;
    }

    public boolean isSubscribeNotification() {
        return subscribeNotification;
    }

    public void setSubscribeNotification(boolean subscribeNotification) {
        this.subscribeNotification = subscribeNotification;
    }

    public boolean isSubscribeCall() {
        return subscribeCall;
    }

    public void setSubscribeCall(boolean subscribeCall) {
        this.subscribeCall = subscribeCall;
    }

    /**
     * Builds a profile from a user id and a session token. setUserId fills both userId and id, and
     * the token goes into authToken.
     */
    public UserProfileGlobal(String userId, String sessionToken) {
        this.setUserId(userId);
        // In a freshly built object uniqueId is still null, so it takes the user id. A later
        // setUniqueId call replaces it.
        if(this.uniqueId ==null)
            this.setUniqueId(userId);
        this.setAuthToken(sessionToken);
    }

    /**
     * Leaves every field at its declared default. Jackson builds through this no-argument
     * constructor and then calls the setters, because the other constructor has no creator
     * annotation.
     */
    public UserProfileGlobal() {
    }

    /**
     * Replaces the reference outright, unlike the float overload, which may change an existing
     * object in place.
     */
    public void setCasinoBalance(UserCasinoBalance casinoBalance) {
        this.userCasinoBalnace = casinoBalance;
    }

    private UserCasinoBalance userCasinoBalnace;

    /**
     * Has no JSON key annotation; it holds only what setUserGameProfile stores.
     */
    private UserGameProfile userGameProfile;


    public UserGameProfile getUserGameProfile() {
        return userGameProfile;
    }

    public void setUserGameProfile(UserGameProfile userGameProfile) {
        this.userGameProfile = userGameProfile;
    }

    /**
     * Includes the casino balance and the super-bet map through their own toString output. It
     * leaves out authToken, userId, sex, hasFreeBets, the super-bet availability flags, the tax,
     * GDPR and subscription flags, currencyObject and userGameProfile.
     */
    @Override
    public String toString() {
        return "UserProfileGlobal{" +
                "userCasinoBalnace=" + userCasinoBalnace +
                ", id='" + id + '\'' +
                ", activeStep='" + activeStep + '\'' +
                ", uniqueId='" + uniqueId + '\'' +
                ", username='" + username + '\'' +
                ", firstName='" + firstName + '\'' +
                ", name='" + name + '\'' +
                ", lastName='" + lastName + '\'' +
                ", gender='" + gender + '\'' +
                ", email='" + email + '\'' +
                ", regInfoIncomplete=" + regInfoIncomplete +
                ", excludeDate='" + excludeDate + '\'' +
                ", bonusId='" + bonusId + '\'' +
                ", address='" + address + '\'' +
                ", regDate='" + regDate + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", docNumber='" + docNumber + '\'' +
                ", casinoPromo='" + casinoPromo + '\'' +
                ", currencyName='" + currencyName + '\'' +
                ", balance=" + balance +
                ", initialBalance='" + initialBalance + '\'' +
                ", games='" + games + '\'' +
                ", superBet='" + superBet + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", phone='" + phone + '\'' +
                ", city='" + city + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", currencyRate='" + currencyRate + '\'' +
                ", lastReadMessage='" + lastReadMessage + '\'' +
                ", unreadCount=" + unreadCount +
                ", creditRenewTime='" + creditRenewTime + '\'' +
                ", pointsBalance=" + pointsBalance +
                ", province='" + province + '\'' +
                ", docIssueCode='" + docIssueCode + '\'' +
                ", docIssueDate='" + docIssueDate + '\'' +
                ", docIssuedBy='" + docIssuedBy + '\'' +
                ", isVerified=" + isVerified +
                ", personalId='" + personalId + '\'' +
                ", maximalDailyBet='" + maximalDailyBet + '\'' +
                ", iban='" + iban + '\'' +
                ", maximalSingleBet='" + maximalSingleBet + '\'' +
                ", countryId='" + countryId + '\'' +
                ", secondName='" + secondName + '\'' +
                ", bonusBalance=" + bonusBalance +
                ", countryName='" + countryName + '\'' +
                ", casinoToken='" + casinoToken + '\'' +
                ", nickname='" + nickname + '\'' +
                ", playerIsLocked=" + playerIsLocked +
                '}';
    }
}
