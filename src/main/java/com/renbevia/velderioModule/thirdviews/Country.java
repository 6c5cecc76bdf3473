package com.renbevia.velderioModule.thirdviews;

import com.neovisionaries.i18n.CountryCode;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a country picker list in one language and maps each ISO code to a dialing code from the
 * dialing_codes_new resource.
 */
public class Country {
    private String[] countryCodes;
    private AppConfig.MainConfig.RegistrationConfig.RestrictedCountries[] restrictedCountryList;
    private ArrayList<String> restrictedISOCodeList = new ArrayList<>();
    private Map<String, Integer> originISOCodeMap = new TreeMap<>();

    private Map<String, String> nameCodeMap = new TreeMap<>();
    private ArrayList<String> countryNames;


    public Country(String language) {
        countryCodes = DataController.getResources().getStringArray(R.array.dialing_codes_new);

        // Restricted codes must be loaded before the country list is built, because the list build
        // filters against them; swapping these calls lets restricted countries through.
        initRestrictedCountryCodeList();
        initCountriesListByLanguage(language);
        // Runs after nameCodeMap is filled, since it indexes that map's entries; an empty map
        // leaves this index empty too.
        initOriginISOCodes();
    }

    private void initRestrictedCountryCodeList() {
        restrictedCountryList = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getRestrictedCountries();
        for(int i = 0; i < restrictedCountryList.length; i ++) {
            // Stores each restricted entry's name as-is; the country filter compares it with
            // Locale.getCountry(), so only names matching those codes take effect.
            restrictedISOCodeList.add(i, restrictedCountryList[i].getName() );
        }
    }


    private void initCountriesListByLanguage( String lang) {
        Locale[] locales = Locale.getAvailableLocales();
        countryNames = new ArrayList<>();

        for (Locale locale : locales) {

            // Several locales share a country, so each country name appears many times here and is
            // deduplicated below by name.
            String countryName = locale.getDisplayCountry(new Locale(lang) );
            String ISOCode = locale.getCountry();

            if(countryName.trim().length()>0 && !countryNames.contains(countryName)) {
                System.out.println("countryName: " + countryName + "  ISOCode: " + ISOCode);
                // Skips entries whose display name is just the code, and the numeric region codes
                // 150, 001 and 419, which are not countries.
                if( !countryName.equals(ISOCode) && !ISOCode.equals("150") && !ISOCode.equals("001") && !ISOCode.equals("419")) {
                    nameCodeMap.put(ISOCode, countryName);
                    countryNames.add(countryName);

                    // drop countries restricted by the registration config
                    for(int i = 0; i < restrictedISOCodeList.size(); i ++) {
                        // The entry is added first and removed on a match, so a restricted code
                        // never stays in either nameCodeMap or countryNames.
                        if(ISOCode.equals(restrictedISOCodeList.get(i))) {
                            nameCodeMap.remove(ISOCode);
                            countryNames.remove(countryName);
                        }
                    }
                }
            }
        }

        // Sorts names alphabetically in the chosen language, so list positions differ from
        // nameCodeMap order, which is by ISO code.
        Collections.sort(countryNames);
    }




    // only the first entry of the list is compared
    private boolean isISOCodesEquals(String ISOCode, String[]  restrictedISOCodeList) {
        return restrictedISOCodeList.length > 0 && ISOCode.equals(restrictedISOCodeList[0]);
    }




    /*
     *  Saves, for each ISO code, the position of its country in the countries resource, which
     *  countryCodes follows, so the matching dialing code can later be taken by that index.
     **/

    public void initOriginISOCodes() {
        // The position does not depend on which countries are kept here; a country missing from
        // the resource gets -1 and no dialing code.
        List<String> names = Arrays.asList(DataController.getResources().getStringArray(R.array.countries));
        for (Map.Entry<String, String> entry : nameCodeMap.entrySet()) {
            CountryCode code = CountryCode.getByCode(entry.getKey());
            originISOCodeMap.put(entry.getKey(), code == null ? -1 : names.indexOf(code.getName()));
        }
    }


    public ArrayList<String> getCountryNames() {
        return countryNames;

    }


    public int getCountryPositionByCountryCode(String countryCode) {
        for(int i = 0; i < countryNames.size(); i ++) {
            if(countryNames.get(i).equals(getCountryByISOCode(countryCode))) {
                return i;
            }
        }
        // Falls back to the first position when the code is unknown or filtered out, rather than
        // signalling a miss.
        return 0;
    }

    public String[] getCountryCodes() {
        return countryCodes;
    }

    public String getCountryByISOCode(String ISOCode) {
        for (Map.Entry<String, String> entry : nameCodeMap.entrySet()) {
            if(ISOCode.equals(entry.getKey())) return entry.getValue();
        }
        return "";
    }

    public String getISOCodeByName(String country) {
        for (Map.Entry<String, String> entry : nameCodeMap.entrySet()) {
            if(country.equals(entry.getValue())) return entry.getKey();
        }
        return "";
    }


    public String getDialingCodeByCountry(String country) {
        String IsoCode = getISOCodeByName(country);



        for (Map.Entry<String, Integer> entry : originISOCodeMap.entrySet()) {
            if(entry.getKey().equals(IsoCode) && entry.getValue() != -1){
                return countryCodes[entry.getValue()];
            }
        }
        // An empty result means the name had no ISO code or the code had no position.
        return "";
    }

}
