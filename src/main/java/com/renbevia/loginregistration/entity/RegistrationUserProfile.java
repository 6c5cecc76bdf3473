/*
 * Callers fill this profile through the setters, and Jackson reads or writes it under the
 * user_info keys of the field annotations. Each annotated field and its getter or setter form one
 * property, so the JSON name wins over the Java name: setUserName("player1") comes out as
 * "username":"player1". Keys the profile does not know are skipped when reading, and every text
 * field starts as null until set.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What a registration form collects. The JSON names are those of register_user's user_info;
 * gender is "M" or "F".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationUserProfile {
    @JsonProperty("username")
    private String userName;
    @JsonProperty("password")
    private String password;
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    @JsonProperty("middle_name")
    private String middleName;
    /**
     * Nothing here limits gender to "M" or "F"; any text set is written as given.
     */
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("city")
    private String city;
    /**
     * birth_date is plain text and no format is checked here, so it is written exactly as the
     * caller set it.
     */
    @JsonProperty("birth_date")
    private String birthDate;
    @JsonProperty("address")
    private String address;
    @JsonProperty("country_code")
    private String countryCode;
    @JsonProperty("email")
    private String email;
    /**
     * contactNumber is written and read under "phone", while its getter and setter keep the Java
     * name.
     */
    @JsonProperty("phone")
    private String contactNumber;
    /**
     * phoneCode is its own key, so the number and this code travel as two values.
     */
    @JsonProperty("phone_code")
    private String phoneCode;
    @JsonProperty("currency_name")
    private String currencyName;
    @JsonProperty("promo_code")
    private String promoCode;
    @JsonProperty("doc_number")
    private String docNumber;
    /**
     * birthCountry is written and read under "birth_region"; country and country_code are separate
     * keys.
     */
    @JsonProperty("birth_region")
    private String birthCountry;
    @JsonProperty("birth_city")
    private String birthCity;
    /**
     * The key is spelled "aditional_address" exactly as here; changing the spelling changes the
     * key written.
     */
    @JsonProperty("aditional_address")
    private String additionalAddress;
    @JsonProperty("zip_code")
    private String zipCode;
    @JsonProperty("security_question")
    private String securityQuestion;
    @JsonProperty("security_answer")
    private String securityAnswer;
    @JsonProperty("iban")
    private String iban;
    @JsonProperty("swift_code")
    private String swiftCode;
    /**
     * The five subscription flags are primitives, so each is false until set and always comes out
     * as true or false, never null.
     */
    @JsonProperty("subscribe_to_internal_message")
    private boolean subscribeInternalMessage;
    @JsonProperty("subscribe_to_push_notification")
    private boolean subscribeNotification;
    @JsonProperty("subscribe_to_phone_call")
    private boolean subscribeCall;
    @JsonProperty("subscribe_to_email")
    private boolean subscribeEmail;
    @JsonProperty("subscribe_to_sms")
    private boolean subscribeSms;
    @JsonProperty("country")
    private String country;
    @JsonProperty("province")
    private String province;
    /**
     * isExistDocAdditionalFields has no annotation and no getter, so Jackson can set it from a key
     * of the same name but never writes it.
     */
    private boolean isExistDocAdditionalFields;

    /**
     * Each getter shares its field's JSON name, so Jackson does not add a second key such as
     * "userName" beside "username".
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getBirthCountry() {
        return birthCountry;
    }

    public void setBirthCountry(String birthCountry) {
        this.birthCountry = birthCountry;
    }

    public String getBirthCity() {
        return birthCity;
    }

    public void setBirthCity(String birthCity) {
        this.birthCity = birthCity;
    }

    public String getAdditionalAddress() {
        return additionalAddress;
    }

    public void setAdditionalAddress(String additionalAddress) {
        this.additionalAddress = additionalAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    /**
     * Jackson matches an is getter to the field named after the prefix, so isSubscribeSms joins
     * subscribeSms and so "subscribe_to_sms".
     */
    public boolean isSubscribeInternalMessage() {
        return subscribeInternalMessage;
    }

    public void setSubscribeInternalMessage(boolean subscribeInternalMessage) {
        this.subscribeInternalMessage = subscribeInternalMessage;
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

    /**
     * country and province have setters only; their annotated fields still make Jackson write
     * them, but Java code cannot read them back.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * The setter's name keeps the field's is prefix, so its property name is
     * isExistDocAdditionalFields, the same as the field.
     */
    public void setIsExistDocAdditionalFields(boolean isExistDocAdditionalFields) {
        this.isExistDocAdditionalFields = isExistDocAdditionalFields;
    }
}
