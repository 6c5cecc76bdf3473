/*
 * Enumerates the app's languages and converts them to and from two string forms: two-letter locale
 * codes and three-letter swarm codes. The locale lookup and its reverse undo each other for the
 * eighteen codes they list, and any other input falls back to ENG. NON has no branch in any
 * switch, so it is never produced from a locale and converts to the English strings. All three
 * converters are static and keep no state.
 */
package com.renbevia.velderioModule.entities;

public enum LanguageTypes {
    ENG,
    RUS,
    ARM,
    TUR,
    GRE,
    POR,
    ESP,
    GER,
    SLK,
    FAS,
    ITA,
    HEB,
    KOR,
    UKR,
    GEO,
    FRA,
    POL,
    CZE,
    /**
     * No locale maps here, so getLanguageTypeByLocale never returns it; passed to the other two
     * converters it yields their English defaults.
     */
    NON;


    /**
     * Matches the exact, case-sensitive code, so "en_US" or "RU" both come back as ENG; a null
     * locale throws NullPointerException because a String switch hashes its argument.
     */
    public static LanguageTypes getLanguageTypeByLocale(String locale) {

        // The starting value is the fallback for any code not listed below.
        LanguageTypes languageType = ENG;

        switch (locale) {
            case "en":
                languageType = ENG;
                break;
            case "ru":
                languageType = RUS;
                break;
            case "hy":
                languageType = ARM;
                break;
            case "tr":
                languageType = TUR;
                break;
            case "el":
                languageType = GRE;
                break;
            case "pt":
                languageType = POR;
                break;
            case "es":
                languageType = ESP;
                break;
            case "de":
                languageType = GER;
                break;
            case "sk":
                languageType = SLK;
                break;
            case "fa":
                languageType = FAS;
                break;
            case "it":
                languageType = ITA;
                break;
            // Hebrew is keyed by "iw", so a caller passing "he" gets ENG.
            case "iw":
                languageType = HEB;
                break;
            case "ko":
                languageType = KOR;
                break;
            case "uk":
                languageType = UKR;
                break;
            case "ka":
                languageType = GEO;
                break;
            case "fr":
                languageType = FRA;
                break;
            case "cs":
                languageType = CZE;
                break;
            case "pl":
                languageType = POL;
                break;
        }

        return languageType;
    }

    /**
     * Reverse of getLanguageTypeByLocale: for every listed type, feeding its result back in
     * returns the same type, e.g. UKR gives "uk" and "uk" gives UKR. A null type throws
     * NullPointerException from the enum switch.
     */
    public static String getLocaleByLanguageType(LanguageTypes languageType) {

        // Kept for NON, the only constant without a case below.
        String locale = "en";

        switch (languageType) {
            case ENG:
                locale = "en";
                break;
            case RUS:
                locale = "ru";
                break;
            case ARM:
                locale = "hy";
                break;
            case TUR:
                locale = "tr";
                break;
            case GRE:
                locale = "el";
                break;
            case POR:
                locale = "pt";
                break;
            case ESP:
                locale = "es";
                break;
            case GER:
                locale = "de";
                break;
            case SLK:
                locale = "sk";
                break;
            case FAS:
                locale = "fa";
                break;
            case ITA:
                locale = "it";
                break;
            case HEB:
                locale = "iw";
                break;
            case KOR:
                locale = "ko";
                break;
            case UKR:
                locale = "uk";
                break;
            case GEO:
                locale = "ka";
                break;
            case FRA:
                locale = "fr";
                break;
            case CZE:
                locale = "cs";
                break;
            case POL:
                locale = "pl";
                break;
        }

        return locale;
    }

    /**
     * Returns a lowercase three-letter code that is the constant's name in lower case for every
     * listed type except ESP, which gives "spa" rather than "esp"; null throws
     * NullPointerException.
     */
    public static String getSwarmByLanguageType(LanguageTypes currentLanguageType) {
        // NON falls through every case and keeps this value.
        String swarm = "eng";
        switch (currentLanguageType){
            case ENG:
                swarm = "eng";
                break;
            case RUS:
                swarm = "rus";
                break;
            case ARM:
                swarm = "arm";
                break;
            case TUR:
                swarm = "tur";
                break;
            case GRE:
                swarm = "gre";
                break;
            case POR:
                swarm = "por";
                break;
            case ESP:
                swarm = "spa";
                break;
            case GER:
                swarm = "ger";
                break;
            case SLK:
                swarm = "slk";
                break;
            case FAS:
                swarm = "fas";
                break;
            case ITA:
                swarm = "ita";
                break;
            case HEB:
                swarm = "heb";
                break;
            case KOR:
                swarm = "kor";
                break;
            case UKR:
                swarm = "ukr";
                break;
            case GEO:
                swarm = "geo";
                break;
            case FRA:
                swarm = "fra";
                break;
            case CZE:
                swarm = "cze";
                break;
            case POL:
                swarm = "pol";
                break;
        }

        return swarm;
    }

}
