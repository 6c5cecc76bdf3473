package com.renbevia.velderioModule.entities.constants;

import android.content.res.Resources;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;

public class NetworkConstants {

    private final String socketHost;
    private String integrationOperatorEndPointUrl;
    private final String cmsHost;
    private final String siteId;
    private final int productType;
    private final String languageEng;
    private final String languageRus;
    private final String languageArm;
    private final String languageTur;
    private final String noConnectionMsg;
    private final String returnUrl;
    private final String horseDataUrl;
    private final String imageFolderPath;
    private final String imageFlagsFolderPath;
    private final String goalName;
    private final String yellowCard;
    private final String redCard;
    private final String corner;

    private final String CMS_BASE_HOST;
    private final String CMS_SSL;
    private final String CMS_JSON;
    private final String CMS_SLUG_RULES;
    private final String CMS_SLUG_COPYRIGHT;
    private final String CMS_SLUG_FAQ;
    private final String CMS_SLUG_TERMS_AND_CONDITIONS;
    private final String CMS_SLUG_PRIVACY_POLICY;
    private final String CMS_SLUG_HELP_ROOT;
    private final String CMS_CHILDREN;
    private final String CMS_EXCLUDE_RULES;
    private final String NOTIFICATIONS_BASE_URL;
    private final String APP_TYPE;
    private final String NOTIFICATION_SECURE_KEY;
    private float maxOddValue;


    /**
     * Reads every value now; res must be the app's Resources so the R.string ids resolve.
     */
    public NetworkConstants(Resources res) {
        AppConfig appConfig = DataController.getInstance().getAppConfig();
        // Same AppConfig as above; config is its endpoint section, the source of the socket and
        // integration URLs.
        AppConfig.EndPointConfig config = DataController.getInstance().getAppConfig().getEndPointConfig();


        socketHost = config.getSwarmWebsocketWrl();
        integrationOperatorEndPointUrl = config.getIntegrationOperatorEndPointUrl();

        cmsHost = appConfig.getMain().getCmsHost();
        // Site id comes from string resources, while the product type next to it comes from
        // AppConfig.
        siteId = res.getString(R.string.site_id);
        productType = appConfig.getMain().getProductType();
        languageEng = res.getString(R.string.site_language_eng);
        languageRus = res.getString(R.string.site_language_rus);
        languageArm = res.getString(R.string.site_language_arm);
        languageTur = res.getString(R.string.site_language_tur);
        noConnectionMsg = res.getString(R.string.no_connection);
        returnUrl = res.getString(R.string.return_url);
        horseDataUrl = appConfig.getHorseUrls().getHorseXmlBaseUrl();
        imageFolderPath = appConfig.getImageUrls().getSportsBaseUrl();
        imageFlagsFolderPath = appConfig.getImageUrls().getRegionFlagsBaseUrl();

        goalName = res.getString(R.string.goal);
        yellowCard = res.getString(R.string.yellow_card);
        redCard = res.getString(R.string.red_card);
        corner = res.getString(R.string.corner_kick);

        CMS_BASE_HOST = appConfig.getMain().getHostName();
        CMS_SSL = res.getString(R.string.cms_ssl_string);
        CMS_JSON = res.getString(R.string.cms_json_get_page);
        // The suffix is the swarm code of the language current at this moment, e.g. RUS appends
        // "rus" and ESP appends "spa" to the resource string.
        CMS_SLUG_RULES = res.getString(R.string.cms_slug_rules).concat(getLanguage());
        CMS_SLUG_COPYRIGHT = res.getString(R.string.cms_slug_copyright).concat(getLanguage());
        CMS_SLUG_FAQ = res.getString(R.string.cms_slug_faq).concat(getLanguage());
        // Unlike the three slugs above, these slugs and the children and exclude-rules strings are
        // used without a language suffix.
        CMS_SLUG_TERMS_AND_CONDITIONS = res.getString(R.string.cms_slug_terms_and_conditions);
        CMS_SLUG_PRIVACY_POLICY = res.getString(R.string.cms_slug_privacy_policy);
        CMS_SLUG_HELP_ROOT = res.getString(R.string.cms_responsible_gaming);
        CMS_CHILDREN = res.getString(R.string.cms_children);
        CMS_EXCLUDE_RULES = res.getString(R.string.cms_exclude_rules);
        // Notification URL, app type, secure key and max odd value all come from AppConfig's main
        // section rather than resources.
        NOTIFICATIONS_BASE_URL = appConfig.getMain().getNotificationsBaseUrl();
        APP_TYPE = appConfig.getMain().getAppType();
        NOTIFICATION_SECURE_KEY = appConfig.getMain().getNotificationSecureKey();
        maxOddValue = appConfig.getMain().getMaxOddValue();
    }


    public String getImageFlagsFolderPath() {
        return imageFlagsFolderPath;
    }

    public String getSocketHost() {
        return socketHost;
    }

    public String getIntegrationOperatorEndPointUrl() {
        return integrationOperatorEndPointUrl;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getProductType() {
        return productType;
    }

    /**
     * Looks the language up in DataController.appSettings on each call and maps it through
     * LanguageTypes; NON gives "eng".
     */
    public String getLanguage() {
        return LanguageTypes.getSwarmByLanguageType(DataController.appSettings.getCurrentLanguageType());
    }

    /**
     * Returns the same string as getNoConnectionMsg.
     */
    public String noConnectionMsg() {
        return noConnectionMsg;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNoConnectionMsg() {
        return noConnectionMsg;
    }

    public String getImageFolderPath() {
        return imageFolderPath;
    }

    public String getHorseDataUrl() {
        return horseDataUrl;
    }

    public String getGoalName() {
        return goalName;
    }

    public String getYellowCard() {
        return yellowCard;
    }

    public String getRedCard() {
        return redCard;
    }

    public String getCorner() {
        return corner;
    }

    public String getCmsHost() {
        return cmsHost;
    }

    /**
     * Host name from AppConfig's main section, distinct from getCmsHost, which reads its CMS host
     * field.
     */
    public String getCmsBaseHost() {
        return CMS_BASE_HOST;
    }

    public String getCmsSsl() {
        return CMS_SSL;
    }

    public String getCmsJson() {
        return CMS_JSON;
    }

    /**
     * Already carries the language suffix added at construction.
     */
    public String getCmsSlugRules() {
        return CMS_SLUG_RULES;
    }

    public String getCmsSlugCopyright() {
        return CMS_SLUG_COPYRIGHT;
    }

    public String getCmsChildren() {
        return CMS_CHILDREN;
    }

    public String getCmsExcludeRules() {
        return CMS_EXCLUDE_RULES;
    }

    public String getCmsSlugFaq() {
        return CMS_SLUG_FAQ;
    }

    public String getCmsSlugTermsAndConditions() {
        return CMS_SLUG_TERMS_AND_CONDITIONS;
    }

    public String getCmsSlugPrivacyPolicy() {
        return CMS_SLUG_PRIVACY_POLICY;
    }

    /**
     * Returns the value read from the cms_responsible_gaming resource, stored in the field named
     * for the help root.
     */
    public String getCmsSlugResponsibleGaming() {
        return CMS_SLUG_HELP_ROOT;
    }

    public String getNotificationSecureKey() {
        return NOTIFICATION_SECURE_KEY;
    }

    public String getAppType() {
        return APP_TYPE;
    }

    public String getNotificationsBaseUrl() {
        return NOTIFICATIONS_BASE_URL;
    }

    /**
     * Copied from AppConfig once; later changes to AppConfig do not reach this value.
     */
    public float getMaxOddValue() {
        return maxOddValue;
    }
}
