/*
 * Reads an application configuration from JSON with Jackson and exposes it as a tree of plain
 * objects. AppConfig is the root: each top-level JSON key binds through @JsonProperty to one
 * field, and each section is a nested static class whose fields bind the same way, down to
 * strings, booleans, numbers and arrays. Jackson writes the fields directly, so a field
 * initializer is the value kept when its key is absent, while an absent section leaves its
 * reference null. After parsing, a few setters can overwrite values, and every getter returns the
 * stored reference or array itself rather than a copy. A few MainConfig helpers build string
 * arrays or lookups from the parsed arrays, and they expect those arrays to be present.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown makes Jackson skip JSON keys that have no matching field here instead of failing
 * the whole parse; it applies only to this class, so each nested type needs its own annotation to
 * get the same behaviour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfig {

    @JsonProperty("end_point")
    private EndPointConfig endPointConfig;

    @JsonProperty("main")
    private MainConfig main;

    @JsonProperty("swarm")
    private SwarmConfig swarm;

    @JsonProperty("payment")
    private PaymentConfig payment;

    @JsonProperty("image_urls")
    private ImageUrlConfig imageUrls;

    @JsonProperty("env")
    private EnvConfig env;

    @JsonProperty("velderio_settings")
    private VelderioSettings velderioSettings;

    @JsonProperty("horse_urls")
    private HorseUrlConfig horseUrls;

    @JsonProperty("android_update_urls")
    private AndroidUpdateConfig androidUrls;

    @JsonProperty("betting")
    private BettingConfig betting;

    @JsonProperty("depositLimits")
    private DepositLimits depositLimits;

    /**
     * Bound from a JSON array in document order; null when the key is missing. Callers that
     * iterate it need a null check, and writing into the returned array changes what every holder
     * of this AppConfig sees.
     */
    @JsonProperty("availableApps")
    private AvailableAppsConfig[] availableApps;

    /**
     * Each section getter returns null when its key was absent from the JSON, because nothing here
     * creates empty sections as a fallback.
     */
    public MainConfig getMain() {
        return main;
    }

    public SwarmConfig getSwarm() {
        return swarm;
    }

    public EndPointConfig getEndPointConfig() {
        return endPointConfig;
    }

    public PaymentConfig getPayment() {
        return payment;
    }

    public ImageUrlConfig getImageUrls() {
        return imageUrls;
    }

    public EnvConfig getEnv() {
        return env;
    }

    public BettingConfig getBetting() {
        return betting;
    }

    public VelderioSettings getVelderioSettings() {
        return velderioSettings;
    }

    public HorseUrlConfig getHorseUrls() {
        return horseUrls;
    }

    public AndroidUpdateConfig getAndroidUrls() {
        return androidUrls;
    }

    public AvailableAppsConfig[] getAvailableApps() {
        return availableApps;
    }

    /**
     * The only setter on the root object; it stores the given array reference as it is, replacing
     * whatever the parse produced.
     */
    public void setAvailableApps(AvailableAppsConfig[] availableApps) {
        this.availableApps = availableApps;
    }

    public DepositLimits getDepositLimits() {
        return depositLimits;
    }

    /**
     * Three independent flags; any flag whose key is missing stays false, the Java default for
     * boolean, so an empty depositLimits object turns all three off.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DepositLimits {
        @JsonProperty("haveDayDepost")
        private boolean haveDayDepost;

        @JsonProperty("haveWeekDepost")
        private boolean haveWeekDepost;

        @JsonProperty("haveMonthDepost")
        private boolean haveMonthDepost;


        public boolean isHaveDayDepost() {
            return haveDayDepost;
        }

        public boolean isHaveWeekDepost() {
            return haveWeekDepost;
        }

        public boolean isHaveMonthDepost() {
            return haveMonthDepost;
        }
    }

    /**
     * Element type of availableApps. Unlike most types here it has no ignoreUnknown annotation, so
     * with default ObjectMapper settings an entry that holds any key other than these four makes
     * deserialization throw instead of skipping the key. The setters let code rewrite an entry
     * after parsing.
     */
    public static class AvailableAppsConfig {
        @JsonProperty("package_name")
        private String packageName;
        @JsonProperty("image_url")
        private String imageUrl;
        @JsonProperty("apk_path_download_url")
        private String apkPathDownloadUrl;
        @JsonProperty("application_name")
        private String applicationName;

        public String getApkPathDownloadUrl() {
            return apkPathDownloadUrl;
        }

        public void setApkPathDownloadUrl(String apkPathDownloadUrl) {
            this.apkPathDownloadUrl = apkPathDownloadUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }
    }

    /**
     * Same shape as SelfExclusionConfig and shares its Options element type. type is an int and
     * title_key is a second string beside title; both pass through unchanged. options is null
     * rather than empty when the key is missing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserTimeOutConfig {
        @JsonProperty("enabled")
        private boolean enabled;
        @JsonProperty("type")
        private int type;
        @JsonProperty("title")
        private String title;
        @JsonProperty("title_key")
        private String titleKey;
        @JsonProperty("options")
        private Options[] options;

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleKey() {
            return titleKey;
        }

        public int getType() {
            return type;
        }

        public Options[] getOptions() {
            return options;
        }

    }

    /**
     * Nested under each Options entry as limit. period defaults to 0 and type to null when absent,
     * and neither is checked against any range or list here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OptionLimit {
        @JsonProperty("period")
        private int period;
        @JsonProperty("type")
        private String type;

        public int getPeriod() {
            return period;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * limit has package-private access instead of private, but Jackson still binds it through its
     * annotation; getLimit is the read path for code outside the package, and it returns null if
     * an option has no limit object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Options {
        @JsonProperty("name")
        private String name;
        @JsonProperty("name_key")
        private String nameKey;
        @JsonProperty("limit")
        OptionLimit limit;

        public String getName() {
            return name;
        }

        public String getNameKey() {
            return nameKey;
        }

        public OptionLimit getLimit() {
            return limit;
        }
    }

    /**
     * Parsed exactly like UserTimeOutConfig, with the same key names, the same defaults (enabled
     * false, type 0) and the same Options entries, so a change to Options affects both sections.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SelfExclusionConfig {
        @JsonProperty("enabled")
        private boolean enabled;
        @JsonProperty("type")
        private int type;
        @JsonProperty("title")
        private String title;
        @JsonProperty("title_key")
        private String titleKey;
        @JsonProperty("options")
        private Options[] options;

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleKey() {
            return titleKey;
        }

        public int getType() {
            return type;
        }

        public Options[] getOptions() {
            return options;
        }

    }

    /**
     * Holds a single flag; the public setter lets code override the parsed value after loading,
     * and the new value is seen by every holder of this object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VelderioSettings {
        @JsonProperty("hide_itf_score")
        private boolean hideItfScore;

        public boolean isHideItfScore() {
            return hideItfScore;
        }

        public void setHideItfScore(boolean hideItfScore) {
            this.hideItfScore = hideItfScore;
        }
    }

    /**
     * Four flags that each default to false, so a betting section that leaves out a key reports
     * that kind of bet as not existing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BettingConfig {
        @JsonProperty("isSingleBetExist")
        private boolean isSingleBetExist;

        @JsonProperty("isMultibetExist")
        private boolean isMultibetExist;

        @JsonProperty("isSystemExist")
        private boolean isSystemExist;

        @JsonProperty("isChainBetExist")
        private boolean isChainBetExist;

        public boolean isSingleBetExist() {
            return isSingleBetExist;
        }

        public boolean isMultibetExist() {
            return isMultibetExist;
        }

        public boolean isSystemExist() {
            return isSystemExist;
        }

        public boolean isChainBetExist() {
            return isChainBetExist;
        }
    }

    /**
     * lang is stored as the raw JSON string, with no case change or validation, unlike the
     * lowercased codes that getAvailableLanguagesArray produces. The three flags default to false.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EnvConfig {

        @JsonProperty("showFifaCountdown")
        private boolean showFifaCountdown;

        @JsonProperty("lang")
        private String lang;

        @JsonProperty("preMatchMultiSelection")
        private boolean preMatchMultiSelection;

        @JsonProperty("showVelderioToolTip")
        private boolean showVelderioToolTip;

        public boolean isShowFifaCountdown() {
            return showFifaCountdown;
        }

        public String getLang() {
            return lang;
        }

        public boolean isPreMatchMultiSelection() {
            return preMatchMultiSelection;
        }

        public boolean isShowVelderioToolTip() {
            return showVelderioToolTip;
        }
    }

    /**
     * Three base URLs kept as raw strings; nothing here joins them with a path or checks their
     * form, and each is null when its key is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AndroidUpdateConfig {

        @JsonProperty("file_path_base_url")
        private String filePathBaseUrl;

        @JsonProperty("apk_path_base_url")
        private String apkPathBaseUrl;

        @JsonProperty("version_check_base_url")
        private String versionCheckBaseUrl;

        public String getApkPathBaseUrl() {
            return apkPathBaseUrl;
        }

        public String getVersionCheckBaseUrl() {
            return versionCheckBaseUrl;
        }

        public String getFilePathBaseUrl() {
            return filePathBaseUrl;
        }
    }

    /**
     * Three base URL strings read from the horse_urls section, each null when its key is absent;
     * the getters return them unchanged.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HorseUrlConfig {

        @JsonProperty("horse_xml_base_url")
        private String horseXmlBaseUrl;

        @JsonProperty("horse_jockey_base_url")
        private String horseJocketBaseUrl;

        @JsonProperty("horse_stadium_base_url")
        private String horseStadiumBaseUrl;

        public String getHorseXmlBaseUrl() {
            return horseXmlBaseUrl;
        }

        public String getHorseStadiumBaseUrl() {
            return horseStadiumBaseUrl;
        }

        public String getHorseJocketBaseUrl() {
            return horseJocketBaseUrl;
        }

    }

    /**
     * Two base URL strings, region flags and sports, each null when its key is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ImageUrlConfig {

        @JsonProperty("region_flags_base_url")
        private String regionFlagsBaseUrl;

        @JsonProperty("sports_base_url")
        private String sportsBaseUrl;

        public String getRegionFlagsBaseUrl() {
            return regionFlagsBaseUrl;
        }

        public String getSportsBaseUrl() {
            return sportsBaseUrl;
        }

    }

    /**
     * The field haveBuddyToBuddy binds the longer key haveBuddyToBuddyTransfer, so a search for
     * the Java name will not find the JSON key. Both flags default to false and the base URL to
     * null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaymentConfig {

        @JsonProperty("payment_system_base_url")
        private String paymentSystemBaseUrl;

        @JsonProperty("haveBuddyToBuddyTransfer")
        private boolean haveBuddyToBuddy;

        @JsonProperty("haveCasino")
        private boolean haveCasino;

        public String getPaymentSystemBaseUrl() {
            return paymentSystemBaseUrl;
        }

        public boolean isHaveBuddyToBuddy() {
            return haveBuddyToBuddy;
        }

        public boolean isHaveCasino() {
            return haveCasino;
        }

    }

    /**
     * Both strings are null when the end_point section is present but lacks them, and the whole
     * object is null when the section itself is missing, so callers need two levels of null
     * checks.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EndPointConfig {

        @JsonProperty("swarm_websocket_url")
        private String swarmWebsocketWrl;

        @JsonProperty("integration_operator_end_point_url")
        private String integrationOperatorEndPointUrl;

        public String getSwarmWebsocketWrl() {
            return swarmWebsocketWrl;
        }

        public String getIntegrationOperatorEndPointUrl() {
            return integrationOperatorEndPointUrl;
        }

    }

    /**
     * websocket is an array of objects that each carry one url key, not an array of plain strings;
     * getWebsocket returns null when the key is absent and an empty array for an empty JSON list.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SwarmConfig {
        @JsonProperty("websocket")
        private WebSocketConfig[] websocket;

        public WebSocketConfig[] getWebsocket() {
            return websocket;
        }

        /**
         * Has no ignoreUnknown annotation, so with default ObjectMapper settings any key besides
         * url inside a websocket entry makes the parse throw.
         */
        public static class WebSocketConfig {
            @JsonProperty("url")
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * The largest section: feature flags, time formats, URLs and nested registration,
     * personal-details, currency and language data. Several booleans start true
     * (isDefaultTimeFormat12, haveWithdrawStatus, haveDepositStatus, haveQuickBet, showCashout,
     * resetPasswordEnabled, changePasswordEnabled) and stay true unless the JSON sets them to
     * false. Numeric initializers such as maxOddValue and productType apply the same way.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MainConfig {

        @JsonProperty("versionCode")
        private String versionCode;

        @JsonProperty("site_name")
        private String siteName;

        @JsonProperty("host_name")
        private String hostName;

        @JsonProperty("cms_host")
        private String cmsHost;

        @JsonProperty("timeFormat24Hour")
        private String timeFormat24Hour;

        @JsonProperty("timeFormat12Hour")
        private String timeFormat12Hour;

        /**
         * Bound from isTimeFormat12Hour and starting true, so a config without that key reports a
         * 12-hour default; only an explicit false in the JSON turns it off.
         */
        @JsonProperty("isTimeFormat12Hour")
        private boolean isDefaultTimeFormat12 = true;

        @JsonProperty("source")
        private String source;

        @JsonProperty("poolBettingCurrencyName")
        private String poolBettingCurrencyName;

        @JsonProperty("isServerSpring")
        private boolean isServerSpring;

        /**
         * An explicit false initializer behaves the same as none; it only makes the value used
         * when the key is absent visible next to the field.
         */
        @JsonProperty("isAdditionalCheckExist")
        private boolean isAdditionalCheckExist = false;

        @JsonProperty("haveFaq")
        private boolean haveFaq;

        private boolean haveGaming;

        @JsonProperty("haveTermsConditions")
        private boolean haveTermsConditions;

        @JsonProperty("haveMessages")
        private boolean haveMessages;

        @JsonProperty("freeBetEnabled")
        private boolean freeBetEnabled = false;

        @JsonProperty("poolBettingEnabled")
        private boolean poolBettingEnabled;

        @JsonProperty("haveCopyrightAndCredit")
        private boolean haveCopyrightAndCredit;

        @JsonProperty("haveDepositLimits")
        private boolean haveDepositLimits;

        @JsonProperty("haveSelfExclusion")
        private boolean haveSelfExclusion;

        @JsonProperty("haveTimeOut")
        private boolean haveTimeOut;

        /**
         * Read from the key roundDigitsChachout and 0 when that key is missing; getRoundDigits
         * returns the int with no range check, so a negative value in the JSON reaches callers as
         * is.
         */
        @JsonProperty("roundDigitsChachout")
        private int roundDigits = 0;

        @JsonProperty("haveWithdraw")
        private boolean haveWithdraw;

        @JsonProperty("haveDeposit")
        private boolean haveDeposit;

        @JsonProperty("haveWithdrawStatus")
        private boolean haveWithdrawStatus = true;

        @JsonProperty("haveDepositStatus")
        private boolean haveDepositStatus = true;

        /**
         * Exposed through isQuickBet rather than isHaveQuickBet; starts true, so the feature
         * reports as present unless the JSON sends false.
         */
        @JsonProperty("haveQuickBet")
        private boolean haveQuickBet = true;

        @JsonProperty("haveWithdrawFromBranches")
        private boolean haveWithdrawFromBranches;

        /**
         * Kept in JSON array order; getAvailableLanguagesArray walks it by index and does not sort
         * by each entry's order field.
         */
        @JsonProperty("availableLanguages")
        private AvailableLanguagesConfig[] availableLanguages;

        @JsonProperty("userTimeOut")
        private UserTimeOutConfig userTimeOutConfig;

        @JsonProperty("selfExclusion")
        private SelfExclusionConfig selfExclusionConfig;

        @JsonProperty("about_company_text")
        private AboutCompanyTextConfig[] aboutCompanyText;

        /**
         * siteId is 0 when the key is absent, and nothing here tells that apart from a real 0 in
         * the JSON.
         */
        @JsonProperty("site_id")
        private int siteId;

        @JsonProperty("registration")
        private RegistrationConfig registrationConfig;

        @JsonProperty("personalDetails")
        private PersonalDetails personalDetails;

        @JsonProperty("availableCurrencies")
        private AvailableCurrencies[] availableCurrencies;

        /**
         * availableVideoProviders and providerList are separate: the array comes from the JSON
         * key, while providerList has no annotation and is filled through the public
         * setProviderList, which Jackson can also call for a providerList key. isVideoIdExist
         * reads only providerList, never the array.
         */
        @JsonProperty("availableVideoProviders")
        private String[] availableVideoProviders;
        private String providerList;
        @JsonProperty("videoEnabled")
        private boolean videoEnabled;

        @JsonProperty("displayEventsMaxBet")
        private boolean displayEventsMaxBet;

        @JsonProperty("transferEnabled")
        private boolean transferEnabled;

        @JsonProperty("haveVerifyAccount")
        private boolean haveVerifyAccount;

        @JsonProperty("showEachWay")
        private boolean showEachWay;

        @JsonProperty("allowTimeFormatChange")
        private boolean allowTimeFormatChange;

        @JsonProperty("bonusesEnabled")
        private boolean bonusesEnabled;

        @JsonProperty("hasBranchInformation")
        private boolean hasBranchInformation;

        /**
         * Starts true, so cash-out shows unless the JSON disables it; haveRules and showMax below
         * start false.
         */
        @JsonProperty("showCashout")
        private boolean showCashout = true;

        @JsonProperty("haveRules")
        private boolean haveRules = false;

        @JsonProperty("showMax")
        private boolean showMax = false;

        /**
         * The notification URL, app type and key are stored as plain strings and returned
         * unchanged; each is null when its key is absent.
         */
        @JsonProperty("notifications_base_url")
        private String notificationsBaseUrl;

        @JsonProperty("app_type")
        private String appType;

        @JsonProperty("notification_secure_key")
        private String notificationSecureKey;

        @JsonProperty("pushNotificationsEnabled")
        private boolean pushNotificationsEnabled = false;

        @JsonProperty("operatorIntegrationEnabled")
        private boolean operatorIntegrationEnabled;

        @JsonProperty("haveOurApps")
        private boolean haveOurApps;

        @JsonProperty("haveLiveChat")
        private boolean haveLiveChat;

        /**
         * Float default of 1000 used when maxOddValue is absent; setMaxOddValue can replace it
         * after parsing, and the getter returns whichever was written last.
         */
        @JsonProperty("maxOddValue")
        private float maxOddValue = 1000;

        @JsonProperty("adjustIntegrated")
        private boolean adjustIntegrated;


        @JsonProperty("haveResponsibleGaming")
        private boolean haveResponsibleGaming;

        @JsonProperty("liveChatBaseUrl")
        private String liveChatUrl;

        @JsonProperty("signinWithBirthDate")
        private boolean signinWithBirthDate;

        @JsonProperty("partnerSharedKey")
        private String partnerSharedKey = "PARTNER_SHARED_KEY_PLACEHOLDER";

        @JsonProperty("resetPasswordEnabled")
        private boolean resetPasswordEnabled = true;

        @JsonProperty("changePasswordEnabled")
        private boolean changePasswordEnabled = true;

        /**
         * The initializer applies only when productType is absent; getProductType returns the int
         * unchanged, with no check against a set of known values.
         */
        @JsonProperty("productType")
        private int productType = 2;

        public int getProductType() {
            return productType;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getHostName() {
            return hostName;
        }

        public String getCmsHost() {
            return cmsHost;
        }

        /**
         * Returns the value bound from the timeFormat24Hour key, despite the getter's date
         * wording; getDateFormat12Hour pairs with timeFormat12Hour in the same way.
         */
        public String getDateFormat24Hour() {
            return timeFormat24Hour;
        }

        public String getDateFormat12Hour() {
            return timeFormat12Hour;
        }

        public boolean isDefaultTimeFormat12() {
            return isDefaultTimeFormat12;
        }

        public String getSource() {
            return source;
        }

        public boolean isPoolBettingEnabled() {
            return poolBettingEnabled;
        }

        public boolean isServerSpring() {
            return isServerSpring;
        }

        public boolean isAdditionalCheckExist() {
            return isAdditionalCheckExist;
        }

        public boolean isHaveFaq() {
            return haveFaq;
        }

        public boolean isHaveWithdraw() {
            return haveWithdraw;
        }

        public boolean isHaveDeposit() {
            return haveDeposit;
        }

        public boolean isQuickBet() {
            return haveQuickBet;
        }

        public boolean isHaveWithdrawFromBranches() {
            return haveWithdrawFromBranches;
        }

        public boolean isHaveWithdrawStatus() {
            return haveWithdrawStatus;
        }

        public boolean isHaveDepositStatus() {
            return haveDepositStatus;
        }

        public boolean isHaveMessages() {
            return haveMessages;
        }

        public boolean isHaveSelfExclusion() {
            return haveSelfExclusion;
        }

        public boolean isHaveTimeOut() {
            return haveTimeOut;
        }

        /**
         * Returns haveDepositLimits; the separate day, week and month flags live in the top-level
         * AppConfig.DepositLimits section, and nothing here keeps the two consistent.
         */
        public boolean isDepositLimits() {
            return haveDepositLimits;
        }

        public boolean isHaveCopyrightAndCredit() {
            return haveCopyrightAndCredit;
        }

        public boolean isHaveTermsConditions() {
            return haveTermsConditions;
        }

        public boolean isDisplayEventsMaxBet() {
            return displayEventsMaxBet;
        }

        public boolean isVideoEnabled() {
            return videoEnabled;
        }

        public int getRoundDigits() {
            return roundDigits;
        }

        /**
         * Has no is or get prefix, so Jackson's bean detection does not see it as an accessor; the
         * flag is still read through its annotated field, and callers use this exact method name.
         */
        public boolean freeBetEnabled() {
            return freeBetEnabled;
        }

        public boolean isTransferEnabled() {
            return transferEnabled;
        }

        public boolean isHaveVerifyAccount() {
            return haveVerifyAccount;
        }

        public boolean isShowEachWay() {
            return showEachWay;
        }

        public boolean isAllowTimeFormatChange() {
            return allowTimeFormatChange;
        }

        public boolean isBonusesEnabled() {
            return bonusesEnabled;
        }

        public boolean isHasBranchInformation() {
            return hasBranchInformation;
        }

        public void setHasBranchInformation(boolean hasBranchInformation) {
            this.hasBranchInformation = hasBranchInformation;
        }

        public AvailableLanguagesConfig[] getAvailableLanguages() {
            return availableLanguages;
        }

        public SelfExclusionConfig getSelfExclusionConfig() {
            return selfExclusionConfig;
        }

        public UserTimeOutConfig getUserTimeOutConfig() {
            return userTimeOutConfig;
        }

        /**
         * Builds a new array holding each language's short name in lowercase, in array order:
         * entries whose short values are EN and RU give en and ru. An empty array gives an empty
         * result. A missing availableLanguages array, or an entry without short, throws
         * NullPointerException. toLowerCase here uses the default locale.
         */
        public String[] getAvailableLanguagesArray() {
            String[] lang = new String[availableLanguages.length];
            for (int i = 0; i < availableLanguages.length; i++) {
                lang[i] = availableLanguages[i].getShortName().toLowerCase();
            }
            return lang;
        }

        public AboutCompanyTextConfig[] getAboutCompanyText() {
            return aboutCompanyText;
        }

        public int getSiteId() {
            return siteId;
        }

        public RegistrationConfig getRegistrationConfig() {
            return registrationConfig;
        }

        public PersonalDetails getPersonalDetails() {
            return personalDetails;
        }

        public String getPoolBettingCurrencyName() {
            return poolBettingCurrencyName;
        }

        public AvailableCurrencies[] getAvailableCurrencies() {
            return availableCurrencies;
        }

        /**
         * Copies each currency's name key, not its swarm_name, into a new array of the same length
         * and order: entries named USD and EUR give USD and EUR. A missing availableCurrencies
         * array throws NullPointerException, and an entry with no name gives a null element.
         */
        public String[] getAvailableCurrenciesString() {
            String[] currenciesString = new String[availableCurrencies.length];
            for (int i = 0; i < currenciesString.length; i++) {
                currenciesString[i] = availableCurrencies[i].getName();
            }
            return currenciesString;
        }

        public String[] getAvailableVideoProviders() {
            return availableVideoProviders;
        }

        /**
         * Wraps the id in double quotes before the substring search, so only a whole quoted token
         * matches. With providerList holding the quoted ids 1 and 12, id 1 finds its quoted form
         * and returns true; id 2 returns false, because 12's closing quote does not supply the
         * quote in front of 2. A null or empty list returns false without searching.
         */
        public boolean isVideoIdExist(String providerId) {
            return providerList != null && !providerList.isEmpty() && providerList.contains("\"" + providerId + "\"");
        }

        public void setAvailableVideoProviders(String[] availableVideoProviders) {
            this.availableVideoProviders = availableVideoProviders;
        }

        public void setProviderList(String providerList) {
            this.providerList = providerList;
        }

        /**
         * Turns a selection index into that currency's swarm_name, while
         * getAvailableCurrenciesString lists the name key, so both must be indexed against the
         * same array. An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
         */
        public String getCurrencyName(int currencySelectedIndex) {
            return availableCurrencies[currencySelectedIndex].getSwarmName();
        }

        public boolean isShowCashout() {
            return showCashout;
        }

        public boolean isHaveRules() {
            return haveRules;
        }

        public boolean isShowMax() {
            return showMax;
        }

        public String getNotificationsBaseUrl() {
            return notificationsBaseUrl;
        }

        public String getAppType() {
            return appType;
        }

        public String getNotificationSecureKey() {
            return notificationSecureKey;
        }

        public boolean isPushNotificationsEnabled() {
            return pushNotificationsEnabled;
        }

        public boolean isOperatorIntegrationEnabled() {
            return operatorIntegrationEnabled;
        }

        /**
         * One of the few MainConfig setters; a value written here replaces the parsed one for
         * every holder of this object, and a later re-parse would bring back the JSON value.
         */
        public void setHaveOurApps(boolean haveOurApps) {
            this.haveOurApps = haveOurApps;
        }

        public boolean isHaveOurApps() {
            return haveOurApps;
        }

        public void setHaveLiveChat(boolean haveLiveChat) {
            this.haveLiveChat = haveLiveChat;
        }

        public boolean isHaveLiveChat() {
            return haveLiveChat;
        }

        public void setMaxOddValue(float maxOddValue) {
            this.maxOddValue = maxOddValue;
        }

        public float getMaxOddValue() {
            return maxOddValue;
        }

        public boolean isAdjustIntegrated() {
            return adjustIntegrated;
        }

        public void setAdjustIntegrated(boolean adjustIntegrated) {
            this.adjustIntegrated = adjustIntegrated;
        }

        public boolean isHaveResponsibleGaming() {
            return haveResponsibleGaming;
        }


        public String getLiveChatUrl() {
            return liveChatUrl;
        }

        public boolean isSigninWithBirthDate() {
            return signinWithBirthDate;
        }

        public void setSigninWithBirthDate(boolean signinWithBirthDate) {
            this.signinWithBirthDate = signinWithBirthDate;
        }

        public String getPartnerSharedKey() {
            return partnerSharedKey;
        }

        public void setPartnerSharedKey(String partnerSharedKey) {
            this.partnerSharedKey = partnerSharedKey;
        }

        public boolean isResetPasswordEnabled() {
            return resetPasswordEnabled;
        }

        public boolean isChangePasswordEnabled() {
            return changePasswordEnabled;
        }

        /**
         * Three string arrays of field identifiers, each null when absent. Nothing here checks
         * that the lists don't overlap or that required names also appear in editableFields.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class PersonalDetails {

            @JsonProperty("readOnlyFields")
            private String[] readOnlyFields;

            @JsonProperty("editableFields")
            private String[] editableFields;

            @JsonProperty("requiredEditableFields")
            private String[] requiredEditableFields;

            public String[] getReadOnlyFields() {
                return readOnlyFields;
            }

            public String[] getEditableFields() {
                return editableFields;
            }

            public String[] getRequiredEditableFields() {
                return requiredEditableFields;
            }

        }

        /**
         * Registration rules and validation patterns. isRegistrationEnabled, requireDocNumber and
         * requireMiddleName start true and stay on unless the JSON disables them, and
         * passwordPattern has a built-in default; every other flag starts false and every other
         * pattern null. The patterns are stored as strings and are not compiled here.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RegistrationConfig {

            @JsonProperty("minimumAllowedAge")
            private int minimumAllowedAge;

            @JsonProperty("defaultCurrency")
            private String defaultCurrency;

            @JsonProperty("isRegistrationEnabled")
            private boolean isRegistrationEnabled = true;

            @JsonProperty("haveAdditionalFields")
            private boolean haveAdditionalFields;

            @JsonProperty("isPromoCodeDisabled")
            private boolean isPromoCodeDisabled;

            @JsonProperty("enableRegisterByPhoneNumber")
            private boolean enableRegisterByPhoneNumber;

            @JsonProperty("phoneNumberInputPattern")
            private String phoneNumberInputPattern;

            @JsonProperty("phoneNumberPattern")
            private String phoneNumberPattern;

            @JsonProperty("requireDocNumber")
            private boolean requireDocNumber = true;

            @JsonProperty("requireMiddleName")
            private boolean requireMiddleName = true;

            @JsonProperty("requireSmsValidation")
            private boolean requireSmsValidation;

            @JsonProperty("enablePassportValidation")
            private boolean enablePassportValidation;

            @JsonProperty("suggestPokerRegistration")
            private boolean suggestPokerRegistration;

            @JsonProperty("enableNotifySms")
            private boolean enableNotifySms;

            @JsonProperty("defineCountryByGeoAPI")
            private boolean defineCountryByGeoAPI;

            @JsonProperty("haveGdpr")
            private boolean haveGdpr;

            @JsonProperty("isCountrySelectedByGeolocation")
            private boolean isCountrySelectedByGeolocation;

            @JsonProperty("enableNotifyEmail")
            private boolean enableNotifyEmail;

            @JsonProperty("isAddressOptional")
            private boolean isAddressOptional;

            @JsonProperty("enableAutoLoginAfterRegistration")
            private boolean enableAutoLoginAfterRegistration;

            /**
             * Used when passwordPattern is absent. The lookaheads need at least one digit, one
             * lowercase and one uppercase ASCII letter and no whitespace, and a whole-string match
             * such as String.matches also limits the length to 8 to 30 characters. Abcdefg1
             * passes; abcdefg1 fails for lack of an uppercase letter; Abc1 fails for being shorter
             * than 8.
             */
            @JsonProperty("passwordPattern")
            private String passwordPattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,30})";

            @JsonProperty("docSeriesPattern")
            private String docSeriesPattern;

            @JsonProperty("docNumberPattern")
            private String docNumberPattern;

            /**
             * The field and getter use the name issuedCodePattern, but the JSON key is
             * docIssuedCodePattern; changing the annotation string would change which key is read.
             */
            @JsonProperty("docIssuedCodePattern")
            private String issuedCodePattern;

            @JsonProperty("securityQuestion")
            private SecurityQuestion securityQuestion;

            /**
             * Each entry is a name and value string pair; the array is null when the key is
             * missing, so callers must tell that apart from an empty list.
             */
            @JsonProperty("restrictedCountries")
            private RestrictedCountries[] restrictedCountries;

            public boolean isRegistrationEnabled() {
                return isRegistrationEnabled;
            }

            public boolean isEnableRegisterByPhoneNumber() {
                return enableRegisterByPhoneNumber;
            }

            public String getPhoneNumberPattern() {
                return phoneNumberPattern;
            }

            public String getPhoneNumberInputPattern() {
                return phoneNumberInputPattern;
            }

            public String getDefaultCurrency() {
                return defaultCurrency;
            }

            public RestrictedCountries[] getRestrictedCountries() {
                return restrictedCountries;
            }

            public int getMinimumAllowedAge() {
                return minimumAllowedAge;
            }

            public boolean isRequireDocNumber() {
                return requireDocNumber;
            }

            public void setRequireDocNumber(boolean requireDocNumber) {
                this.requireDocNumber = requireDocNumber;
            }

            public boolean isRequireSmsValidation() {
                return requireSmsValidation;
            }

            public boolean isEnablePassportValidation() {
                return enablePassportValidation;
            }

            public boolean isSuggestPokerRegistration() {
                return suggestPokerRegistration;
            }

            public boolean isEnableNotifySms() {
                return enableNotifySms;
            }

            public boolean isEnableNotifyEmail() {
                return enableNotifyEmail;
            }

            public SecurityQuestion getSecurityQuestion() {
                return securityQuestion;
            }

            public String getDocSeriesPattern() {
                return docSeriesPattern;
            }

            public String getDocNumberPattern() {
                return docNumberPattern;
            }

            public String getIssuedCodePattern() {
                return issuedCodePattern;
            }

            public boolean isHaveAdditionalFields() {
                return haveAdditionalFields;
            }

            public boolean isPromoCodeDisabled() {
                return isPromoCodeDisabled;
            }

            public boolean isDefineCountryByGeoAPI() {
                return defineCountryByGeoAPI;
            }

            public boolean isHaveGdpr() {
                return haveGdpr;
            }

            public void setHaveGdpr(boolean haveGdpr) {
                this.haveGdpr = haveGdpr;
            }

            public boolean isCountrySelectedByGeolocation() {
                return isCountrySelectedByGeolocation;
            }

            /**
             * Writes the same field that the isCountrySelectedByGeolocation key binds, so a call
             * after parsing overrides the JSON value for every holder of this object.
             */
            public void setCountrySelectedByGeolocation(boolean countrySelectedByGeolocation) {
                isCountrySelectedByGeolocation = countrySelectedByGeolocation;
            }

            /**
             * Replaces the stored pattern string, default or parsed; the new string is not
             * compiled or checked here, so a bad regex shows up only where a caller uses it.
             */
            public void setPasswordPattern(String passwordPattern) {
                this.passwordPattern = passwordPattern;
            }

            public String getPasswordPattern() {
                return passwordPattern;
            }

            public boolean isEnableAutoLoginAfterRegistration() {
                return enableAutoLoginAfterRegistration;
            }

            public void setEnableAutoLoginAfterRegistration(boolean enableAutoLoginAfterRegistration) {
                this.enableAutoLoginAfterRegistration = enableAutoLoginAfterRegistration;
            }

            public boolean isAddressOptional() {
                return isAddressOptional;
            }

            public boolean isRequireMiddleName() {
                return requireMiddleName;
            }

            /**
             * enabled defaults to false and questions to null, so a config that turns the feature
             * on without a questions array makes getQuestions return null.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class SecurityQuestion {

                @JsonProperty("enabled")
                private boolean enabled;

                @JsonProperty("questions")
                private String[] questions;

                public boolean isEnabled() {
                    return enabled;
                }

                public String[] getQuestions() {
                    return questions;
                }

            }


            /**
             * Name and value string pair with the same shape as AboutCompanyTextConfig, but this
             * one ignores unknown keys.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class RestrictedCountries {

                @JsonProperty("name")
                private String name;

                @JsonProperty("value")
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }

            }

        }

        /**
         * Has no ignoreUnknown annotation, so with default ObjectMapper settings any key besides
         * name and value in an about_company_text entry makes the parse throw.
         */
        public static class AboutCompanyTextConfig {
            @JsonProperty("name")
            private String name;
            @JsonProperty("value")
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Pairs the name key, listed by getAvailableCurrenciesString, with the swarm_name key,
         * returned by getCurrencyName. It has no ignoreUnknown annotation, so extra keys in an
         * entry make the parse throw under default mapper settings.
         */
        public static class AvailableCurrencies {
            @JsonProperty("name")
            private String name;
            @JsonProperty("swarm_name")
            private String swarmName;

            public String getName() {
                return name;
            }

            public String getSwarmName() {
                return swarmName;
            }
        }

        /**
         * order is parsed and returned by getOrder, but nothing here sorts by it. short binds the
         * shortName field and feeds getAvailableLanguagesArray, and there is no ignoreUnknown
         * annotation, so unexpected keys in a language entry make the parse throw under default
         * settings.
         */
        public static class AvailableLanguagesConfig {

            @JsonProperty("order")
            private int order;

            @JsonProperty("name")
            private String name;

            @JsonProperty("short")
            private String shortName;

            @JsonProperty("full")
            private String fullName;

            public String getName() {
                return name;
            }

            public String getShortName() {
                return shortName;
            }

            public String getFullName() {
                return fullName;
            }

            public int getOrder() {
                return order;
            }
        }

    }

}
