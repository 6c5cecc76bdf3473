/*
 * Builds the global settings screen, where the odds format, the handling of bet price changes, the
 * time format and the app language are chosen. onCreateView pulls the type lists from the
 * DataController singleton and sends the user back to the welcome screen if any list is missing.
 * Otherwise it fills two spinners and two radio lists built by hand. setSavedSettingsOptions must
 * run before initPriceChangesView and initOddsInView, because it sets the checked indexes they
 * read. Odds, price and format choices go only into localSettings, which getLocalSettings exposes;
 * picking a language instead saves the global settings at once and restarts from the welcome
 * screen.
 */
package com.renbevia.velderioModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.MyApplication;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.OddTypes;
import com.renbevia.velderioModule.entities.settings.AppSettings;
import com.renbevia.velderioModule.entities.settings.SaveAppSettings;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import java.util.Locale;

public class SettingsGlobalFragment extends Fragment {

    private Context context;
    private DataController dataController;
    private FormatTypes[] formatTypes;
    private LayoutInflater layoutInflater;
    private LinearLayout oddsIntTypeLayout;
    private LinearLayout radioLayout;

    private RadioGroup radioGroup;
    /**
     * Labels for the odds rows. Position i is paired with oddTypes[i], so the string array and
     * oddTypes must be ordered alike and oddTypes must be at least as long.
     */
    private String[] oddsInTypeArray;
    private RadioButton[] radioButtons;
    private OddTypes[] oddTypes;
    private String[] languageTypes;
    private TextView[] oddsInTexts;

    /**
     * Working copy of the choices made on this screen. Radio taps and the format spinner write
     * only here; the language listener also writes to the global settings.
     */
    private AppSettings localSettings;

    /**
     * Row checked when the odds list is built. It stays 0 unless setSavedSettingsOptions finds the
     * stored odd type.
     */
    private int oddsCheckedIndex;

    private RadioGroup pRadioGroup;
    private String[] betPriceTypeArray;
    private RadioButton[] pRadioButtons;
    private LinearLayout betSlipSettLayout;
    private LinearLayout betPriceTypeLayout;
    private BetPriceType[] priceTypes;
    private LinearLayout pRadioLayout;
    private TextView[] priceTypeTexts;

    /**
     * Row checked when the price list is built, set the same way as oddsCheckedIndex.
     */
    private int priceCheckedIndex;
    /**
     * The checked row's label gets textLight and the unchecked labels get textDark.
     */
    private int textLight;
    private int textDark;

    private Spinner formatTypeSpinner;
    private Spinner langTypeSpinner;
    private Resources resources;
    private ArrayAdapter<String> formatSpinnerAdapter;
    private ArrayAdapter<String> langSpinnerAdapter;


    /**
     * Language codes from the app config, read by the same index as languageTypes, so a language
     * spinner position maps to the code at that position.
     */
    private String[] localeArray;

    /**
     * The two checked indexes start at 0, so the first row of each list is checked when no stored
     * value matches.
     */
    public SettingsGlobalFragment() {
        dataController = DataController.getInstance();
        localSettings = new AppSettings();

        oddsCheckedIndex = 0;
        priceCheckedIndex = 0;
    }

    public static Fragment newInstance() {
        SettingsGlobalFragment fragment = new SettingsGlobalFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_global, container, false);

        context = getContext();

        oddTypes = dataController.getOddTypes();
        priceTypes = dataController.getPriceTypes();
        formatTypes = dataController.getFormatTypes();
        languageTypes = dataController.getLanguageTypes();

        resources = getActivity().getResources();

        // If any lookup data is missing, the user is sent to the welcome screen and this activity
        // is finished. The returned view is then null.
        if ((resources == null) || (languageTypes == null) || (formatTypes == null) || (priceTypes == null) || (oddTypes == null)) {
            WelcomeViewActivity.startActivity(getActivity(), true);
            getActivity().finish();
            view = null;
        } else {
            oddsInTypeArray = resources.getStringArray(R.array.odds_in_type_array);

            betPriceTypeArray = resources.getStringArray(R.array.bet_slip_price_change);

            oddsIntTypeLayout = (LinearLayout) view.findViewById(R.id.odds_in_layout);
            betSlipSettLayout = (LinearLayout) view.findViewById(R.id.bet_slip_sett);
            // The price layout is looked up inside the bet slip section rather than in the whole
            // view.
            betPriceTypeLayout = (LinearLayout) betSlipSettLayout.findViewById(R.id.bet_price_layout);

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            textLight = ContextCompat.getColor(context, R.color.text_light);
            textDark = ContextCompat.getColor(context, R.color.text_dark);

            localeArray = DataController.getInstance().getAppConfig().getMain().getAvailableLanguagesArray();

            formatTypeSpinner = (Spinner) view.findViewById(R.id.sett_format_spinner);
            langTypeSpinner = (Spinner) view.findViewById(R.id.sett_league_spinner);

            formatSpinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.settings_spinner_custom_item, resources.getStringArray(R.array.format_type_spinner));
            langSpinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.settings_spinner_custom_item, languageTypes);

            formatSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            langSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);

            formatTypeSpinner.setAdapter(formatSpinnerAdapter);
            langTypeSpinner.setAdapter(langSpinnerAdapter);

            LogUtils.i("SettAct", "================================");
            LogUtils.i("SettAct", "locale = " + Locale.getDefault().getLanguage());
            LogUtils.i("SettAct", "datacontroller locale = " + DataController.appSettings.getCurrentLanguageType());

            // Linear search for the current app locale's language code. i ends equal to
            // localeArray.length when nothing matches. For example, with codes {"en","ru"} and
            // locale "ru", the loop stops at i = 1 and the spinner shows the second entry.
            int i = 0;
            String locale = MyApplication.locale.getLanguage();
            for (; i < localeArray.length; i++) {

                if (localeArray[i].equals(locale)) {
                    break;
                }
            }

            if (i < localeArray.length) {
                langTypeSpinner.setSelection(i);

                localSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[i]));
            } else {
                // The locale's language is not offered, so the language in use is kept.
                localSettings.setCurrentLanguageType(DataController.appSettings.getCurrentLanguageType());
            }

            // The listener is attached after the initial selection has been made.
            langTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    // A language pick updates both the global settings and localSettings. It then
                    // saves every field at once, taking the multi-selection flag and time period
                    // from the prematch settings fragment. That fragment must therefore already be
                    // registered with the ViewController.
                    DataController.appSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[position]));
                    localSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(localeArray[position]));
                    AppSettings prematchSettings =  ViewController.getViewController().getSettingsPrematchFragment().getLocalSettings();
                    DataController.appSettings.setSavedInfo(
                            localSettings.getCurrentPriceType(),
                            localSettings.getCurrentOddType(),
                            localSettings.getCurrentFormatType(),
                            localSettings.getCurrentLanguageType(),
                            prematchSettings.isPrematchMultiSelection(),
                            prematchSettings.getCurrentTimePeriodTypes());
                    SaveAppSettings.saveAppSettingsInfo(DataController.appSettings, getActivity().getApplicationContext());
                    // The locale is applied after saving, so the stored settings already hold the
                    // new language.
                    UtilsDevice.setLocale(getActivity(), localeArray[position]);

                    ViewController.loginFromSetting = true;

                    ViewController.getViewController().setMainActivityExist(false);

                    // The restart is posted 100 ms later on a Handler of the calling thread, so it
                    // runs after this callback returns. The socket is dropped and reconnected, and
                    // the language-changed flag is set, only after the welcome screen has been
                    // started.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WelcomeViewActivity.startActivity(getActivity(), true);

                            NetworkController.getNetworkController().disconnectToSocket();
                            NetworkController.getNetworkController().reconnectToSocket();

                            DataController.getInstance().setLanguageChanged(true);
                        }
                    }, 100);
                }
            });

            // The config's default time format first, so that a stored format overrides it.
            allowTimeFormatChange();
            // This call must come before the two init calls, which read the checked indexes it
            // sets.
            setSavedSettingsOptions();
            initPriceChangesView();
            initOddsInView();

            // Position i maps to formatTypes[i], so the format spinner's string array must be
            // ordered like formatTypes. The listener is attached after the saved format has been
            // selected.
            formatTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    localSettings.setCurrentFormatType(formatTypes[position]);
                }
            });

            // Registers this fragment with the ViewController once all views are built.
            ViewController.getViewController().setSettingsGlobalFramgent(this);
        }

        return view;
    }

    /**
     * Rebuilds the odds rows from scratch. removeAllViews clears rows left by an earlier call, and
     * then one row is inflated and added per label. Each button is made non-clickable, so a tap
     * reaches the row's listener, which does the exclusive checking by hand.
     */
    public void initOddsInView() {
        radioGroup = (RadioGroup) oddsIntTypeLayout.findViewById(R.id.odds_is_radio_group);

        radioButtons = new RadioButton[oddsInTypeArray.length];
        oddsInTexts = new TextView[oddsInTypeArray.length];
        radioGroup.removeAllViews();
        for (int i = 0; i < oddsInTypeArray.length; i++) {
            final int finalI = i;

            // Inflating with a null parent means the row root's layout parameters from XML are not
            // applied.
            radioLayout = (LinearLayout) layoutInflater.inflate(R.layout.odds_in_radio_button, null);

            radioButtons[i] = (RadioButton) radioLayout.findViewById(R.id.odds_type_radio);
            radioButtons[i].setClickable(false);
            oddsInTexts[i] = (TextView) radioLayout.findViewById(R.id.type_name_text);

            // Buttons get ids 0 to n-1, matching their positions in the arrays.
            radioButtons[i].setId(i);
            oddsInTexts[i].setText(oddsInTypeArray[i]);

            radioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every row first so that only the tapped row ends up checked and
                    // light.
                    setAllChildUnchecked();

                    radioButtons[finalI].setChecked(true);
                    oddsInTexts[finalI].setTextColor(textLight);

                    localSettings.setCurrentOddType(oddTypes[finalI]);
                }
            });
            radioGroup.addView(radioLayout);
        }

        // The stored choice is checked after the loop and copied into localSettings, so
        // localSettings holds an odd type even if the user taps nothing.
        radioButtons[oddsCheckedIndex].setChecked(true);
        oddsInTexts[oddsCheckedIndex].setTextColor(textLight);

        localSettings.setCurrentOddType(oddTypes[oddsCheckedIndex]);
    }

    /**
     * Same scheme as initOddsInView for the price change options. Position i in betPriceTypeArray
     * is paired with priceTypes[i].
     */
    public void initPriceChangesView() {
        pRadioGroup = (RadioGroup) betPriceTypeLayout.findViewById(R.id.price_radio_group);

        pRadioButtons = new RadioButton[betPriceTypeArray.length];
        priceTypeTexts = new TextView[betPriceTypeArray.length];
        pRadioGroup.removeAllViews();
        for (int i = 0; i < betPriceTypeArray.length; i++) {
            final int finalI = i;

            pRadioLayout = (LinearLayout) layoutInflater.inflate(R.layout.price_changes_radio_button, null);

            pRadioButtons[i] = (RadioButton) pRadioLayout.findViewById(R.id.price_type_radio);
            pRadioButtons[i].setClickable(false);
            priceTypeTexts[i] = (TextView) pRadioLayout.findViewById(R.id.price_name_text);

            pRadioButtons[i].setId(i);
            priceTypeTexts[i].setText(betPriceTypeArray[i]);

            pRadioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAllChildUncheckedPrice();

                    pRadioButtons[finalI].setChecked(true);
                    priceTypeTexts[finalI].setTextColor(textLight);

                    localSettings.setCurrentPriceType(priceTypes[finalI]);
                }
            });
            pRadioGroup.addView(pRadioLayout);
        }

        // As with the odds list, the preselected price type is written into localSettings without
        // a tap.
        pRadioButtons[priceCheckedIndex].setChecked(true);
        priceTypeTexts[priceCheckedIndex].setTextColor(textLight);
        localSettings.setCurrentPriceType(priceTypes[priceCheckedIndex]);
    }

    /**
     * Finds the stored odd and price types in the DataController lists and records their indexes.
     * The loops do not break, so a duplicate entry makes the last match win; with no match the
     * index keeps its previous value, which is 0 on the first build. The stored types are compared
     * with equals, so they must not be null.
     */
    public void setSavedSettingsOptions() {
        if (DataController.appSettings != null) {
            for (int i = 0; i < dataController.getOddTypes().length; i++) {
                if (DataController.appSettings.getCurrentOddType().equals(dataController.getOddTypes()[i])) {
                    oddsCheckedIndex = i;
                }
            }

            for (int i = 0; i < dataController.getPriceTypes().length; i++) {
                if (DataController.appSettings.getCurrentPriceType().equals(dataController.getPriceTypes()[i])) {
                    priceCheckedIndex = i;
                }
            }

            AppConfig appConfig = DataController.getInstance().getAppConfig();
            if (appConfig != null) {
                // With a 12-hour default and a stored HOURS12, spinner position 0 is used.
                // Otherwise the stored format is looked up in formatTypes, and its position is
                // selected, written to localSettings and written back to the global settings.
                // Without a config the format selection is left untouched.
                if (appConfig.getMain().isDefaultTimeFormat12() && DataController.appSettings.getCurrentFormatType() == FormatTypes.HOURS12) {
                    formatTypeSpinner.setSelection(0);
                    localSettings.setCurrentFormatType(FormatTypes.getFormatType(0));
                    DataController.appSettings.setCurrentFormatType(FormatTypes.getFormatType(0));
                } else {
                    for (int i = 0; i < dataController.getFormatTypes().length; i++) {
                        if (dataController.getFormatTypes()[i].equals(DataController.appSettings.getCurrentFormatType())) {
                            formatTypeSpinner.setSelection(i);
                            localSettings.setCurrentFormatType(FormatTypes.getFormatType(i));
                            DataController.appSettings.setCurrentFormatType(dataController.getFormatTypes()[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the format spinner only if the config allows changes. A default that is not 12-hour
     * preselects position 1; a 12-hour default leaves the adapter's initial position.
     */
    private void allowTimeFormatChange() {
        AppConfig appConfig = dataController.getAppConfig();
        if (appConfig != null) {
            AppConfig.MainConfig mainConfig = appConfig.getMain();
            if (mainConfig != null) {
                formatTypeSpinner.setEnabled(mainConfig.isAllowTimeFormatChange());
                if (!mainConfig.isDefaultTimeFormat12()) {
                    formatTypeSpinner.setSelection(1);
                }
            }
        }
    }

    /**
     * Iterates by the group's child count, which equals the array length because exactly one row
     * is added per label.
     */
    public void setAllChildUnchecked() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioButtons[i].setChecked(false);

            oddsInTexts[i].setTextColor(textDark);
        }
    }

    /**
     * Counterpart of setAllChildUnchecked for the price rows.
     */
    public void setAllChildUncheckedPrice() {
        for (int i = 0; i < pRadioGroup.getChildCount(); i++) {
            pRadioButtons[i].setChecked(false);

            priceTypeTexts[i].setTextColor(textDark);
        }
    }

    /**
     * Returns the live working object, not a copy, so callers see later taps.
     */
    public AppSettings getLocalSettings() {
        return localSettings;
    }
}
