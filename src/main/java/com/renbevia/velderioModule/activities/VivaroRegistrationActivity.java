/*
 * Runs the registration screen: it builds the form, checks the entered data and sends a
 * registration profile to one of two network controllers. onCreate loads the app config and
 * country data, then calls initToolbar, initView and setListeners in that order, because the
 * listeners use views that initView looks up. The ViewController singleton holds this activity and
 * its loader, so network code can call back into stopLoad, showError, performAction,
 * enableRegistrationButton and updateView. The static sCanRegister flag blocks repeat submissions
 * until something calls enableRegistrationButton(true).
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.thirdviews.Country;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.RegistrationUtils;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivaroRegistrationActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    /**
     * Created with the activity on the main thread, so the delayed loader start in startLoad runs
     * on the UI thread.
     */
    private final Handler loaderHandler = new Handler();
    public static final int SHORT_REG_MESSAGE = 3;
    public static final int SHOW_MESSAGE = 2;
    /**
     * Static, so the value is shared by every instance of this screen and outlives it; the
     * register click does nothing while this is false.
     */
    public static boolean sCanRegister = true;
    private DataController datacontroller = DataController.getInstance();
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private Button registerButton;
    private Resources resources;
    private CheckBox termsCheckBox;
    private int minPassLength = 8;
    private int maxPassLength = 30;
    private String email;
    private String password;
    private String firstName;
    private String lastName;
    private EditText contactNumberEditText;

    private String contactNumber;
    private boolean needToClose = false;
    private String agreeText;
    private int currentSiteId;
    private ViewController viewController;
    private String[] dialingCodes;
    private AppConfig.MainConfig.RegistrationConfig config;
    private String regExp;
    private Spinner countrySpinner;
    private Spinner currencySpinner;
    private EditText countryDialingCodeEditText;
    private CircularProgress loader;
    private String countryDialingCode;
    private String countryCode;
    private String countName;
    private String currencySwarmName;
    private ArrayAdapter<String> countrySpinnerAdapter, currencySpinnerAdapter;
    private TextView termsText;
    private Country countryObj;
    private List<String> countryNamesList;
    private LinearLayout layoutCountry, layoutCurrency;
    private boolean isOperatorIntegrationEnabled;
    private TextView showPass;
    private Button signInButton;
    private String defaultLanguage;
    private String locale;
    private String languageCode;
    private String country;
    private String currency;
    private boolean isPassShow = false;
    /**
     * Filled in onCreate with each dialing code mapped to its position; if a code appears twice,
     * the later position wins.
     */
    private Map<String, Integer> dialingCodeMap = new HashMap<>();
    /**
     * Site id for which the country and currency rows are hidden; registration still reads both
     * spinners' current selections.
     */
    private static final int VIVARO_SITE_ID = 1;
    private String siteId;
    private AppConfig appConfig;
    private AppConfig.MainConfig mainConfig;

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vivaro_registration);

        // Starts the geo lookup of the user's country early; updateView later applies the country
        // details stored in the data controller.
        NetworkController.getNetworkController().getCountryDetailsFromGeoAPI(getContext());
        appConfig = datacontroller.getAppConfig();
        mainConfig = null;

        boolean goToWelcomeActivity = false;

        try {

            if (appConfig != null) {
                mainConfig = appConfig.getMain();

                if (mainConfig == null) {
                    goToWelcomeActivity = true;
                }
            } else {
                goToWelcomeActivity = true;
            }

            // A missing app config or main config sends the user to the welcome screen; the steps
            // below still run, and any exception they throw is caught further down.
            if (goToWelcomeActivity) {
                WelcomeViewActivity.startActivity(this, true);
                finish();
            }


            resources = this.getResources();
            if (resources == null) return;
            siteId = resources.getString(R.string.site_id);
            defaultLanguage = datacontroller.getNetworkConstants().getLanguage();
            languageCode = LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType());
            loader = (CircularProgress) findViewById(R.id.loading_view);
            viewController = ViewController.getViewController();
            viewController.setRegistrationLoader(loader);
            viewController.setVivaroRegistrationActivity(this);
            dialingCodes = resources.getStringArray(R.array.dialing_codes_new);
            config = datacontroller.getAppConfig().getMain().getRegistrationConfig();
            currentSiteId = datacontroller.getAppConfig().getMain().getSiteId();
            regExp = config.getPhoneNumberPattern();
            countryObj = datacontroller.getCountry();
            countryNamesList = countryObj.getCountryNames();
            // Replaces the resource array, so the first-entry default in initView and the map
            // below use the country object's codes.
            dialingCodes = countryObj.getCountryCodes();
            String countryLocale = getContext().getResources().getConfiguration().locale.getCountry();

            System.out.println("countryLocale" + countryLocale);

            // Example: codes {"374", "7"} give the entries 374→0 and 7→1.
            for (int i = 0; i < dialingCodes.length; i++) {
                dialingCodeMap.put(dialingCodes[i], i);
            }

            initToolbar();
            initView();
            setListeners();

        } catch (Exception e) {
            // Any setup failure sets needToClose instead of crashing; onResume then leaves the
            // screen through onBackPressed.
            e.printStackTrace();
            needToClose = true;
        }
        agreeText = getString(R.string.agree_terms_and_conditions);
        // The terms text either gets a clickable span between its two '!' markers, or has the
        // markers removed and stays plain text.
        if (mainConfig != null) {
            // terms and conditions
            if (mainConfig.isHaveTermsConditions() && termsText != null) {
                termsText.setClickable(true);
                setTextInTermsAndConditions();
            } else {
                // terms and conditions
                if (termsText != null) {
                    termsText.setText(agreeText.replace("!", ""));
                    termsText.setClickable(false);
                }
            }

            // Read here and used at submit time to choose between the integration network
            // controller and the default one.
            isOperatorIntegrationEnabled = mainConfig.isOperatorIntegrationEnabled();
        }

    }

    private void initView() {
        firstNameEditText = (EditText) findViewById(R.id.reg_edit_first_name);
        lastNameEditText = (EditText) findViewById(R.id.reg_edit_last_name);
        emailEditText = (EditText) findViewById(R.id.reg_edit_email);
        passwordEditText = (EditText) findViewById(R.id.reg_edit_password);
        registerButton = (Button) findViewById(R.id.reg_btn_register);
        termsCheckBox = (CheckBox) findViewById(R.id.reg_edit_check_terms);
        contactNumberEditText = (EditText) findViewById(R.id.reg_edit_contact_number);
        countryDialingCodeEditText = (EditText) findViewById(R.id.reg_edit_country_code);
        // Starts with the first dialing code until the country spinner reports a selection; the
        // field is disabled below, so only the spinner changes it.
        countryDialingCodeEditText.setText("+" + dialingCodes[0]);
        termsText = (TextView) findViewById(R.id.terms_text);
        countrySpinner = (Spinner) findViewById(R.id.reg_edit_country);
        contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.PHONE_NUMBER_INPUT_FILTER});

        currencySpinner = (Spinner) findViewById(R.id.reg_edit_currency);
        currencySpinner.setVisibility(View.VISIBLE);
        layoutCountry = (LinearLayout) findViewById(R.id.select_country);
        layoutCurrency = (LinearLayout) findViewById(R.id.select_currency);

        // Outside the site id above, country and currency are shown for the user to choose.
        if (datacontroller.getAppConfig().getMain().getSiteId() != VIVARO_SITE_ID) {
            layoutCountry.setVisibility(View.VISIBLE);
            layoutCurrency.setVisibility(View.VISIBLE);
        } else {
            layoutCountry.setVisibility(View.GONE);
            layoutCurrency.setVisibility(View.GONE);
        }

        countryDialingCodeEditText.setEnabled(false);
        countryDialingCodeEditText.setClickable(false);

        showPass = (TextView) findViewById(R.id.pass_show_hide);
        IconsUtils.setIcon(showPass,
                DataController.iconsConteyner.icon_iconset_user,
                IconsTypeEnum.icon_iconset_user);

        // Single-line with a password transformation, so the password starts masked;
        // isPassShow=false matches this state.
        passwordEditText.setSingleLine();
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

        signInButton = (Button) findViewById(R.id.sign_in_from_reg);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login through the ViewController and closes this screen so it does not
                // stay on the back stack.
                ViewController.getViewController().goToLogin();
                finish();
            }
        });


        countrySpinnerAdapter = new ArrayAdapter<String>(this, R.layout.row_spn, countryNamesList);
        countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        countrySpinner.setAdapter(countrySpinnerAdapter);

        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // Each country pick updates the dialing code and moves the currency spinner to
                // that country's currency. If the geo-detected code equals the picked country's
                // ISO code, that code is used for the lookup; otherwise the picked country's ISO
                // code is used.
                countryDialingCodeEditText.setText("+" + countryObj.getDialingCodeByCountry((String) countrySpinnerAdapter.getItem(position)));
                if (datacontroller.getCountryDetails() != null && datacontroller.getCountryDetails().getCountryCode().equals(countryObj.getISOCodeByName((String) countrySpinnerAdapter.getItem(position)))) {
                    currencySpinner.setSelection(getCurrencyPosition(getCurrencyByCountryCode(datacontroller.getCountryDetails().getCountryCode())));
                } else {
                    currencySpinner.setSelection(getCurrencyPosition(getCurrencyByCountryCode(countryObj.getISOCodeByName((String) countrySpinnerAdapter.getItem(position)))));
                }
            }
        });

        // Built from the main config's available currency names; getCurrencyPosition and the
        // submit step both rely on this array's order.
        currencySpinnerAdapter = new ArrayAdapter<>(this,
                R.layout.row_spn,
                datacontroller.getAppConfig().getMain().getAvailableCurrenciesString());
        currencySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        currencySpinner.setAdapter(currencySpinnerAdapter);

        showPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between plain and masked text and swaps the icon. The cursor is then
                // moved to the end, because changing the transformation method resets the
                // selection.
                if (!isPassShow) {
                    passwordEditText.setTransformationMethod(null);
                    IconsUtils.setIcon(showPass,
                            DataController.iconsConteyner.icon_iconset_user,
                            IconsTypeEnum.icon_iconset_user);
                    isPassShow = true;
                } else {
                    passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                    IconsUtils.setIcon(showPass,
                            DataController.iconsConteyner.icon_iconset_search,
                            IconsTypeEnum.icon_iconset_search);
                    isPassShow = false;
                }
                passwordEditText.setSelection(passwordEditText.length());
            }
        });
    }

    private void initToolbar() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.registration));

        // The navigation manager always reports back state, so the navigation icon acts as a back
        // button that calls onBackPressed.
        ToolbarManager mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0,
                R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(), mToolbar, null) {
            @Override
            public void onNavigationClick() {
                onBackPressed();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The FAS language type uses a right-pointing arrow; every other language uses a
        // left-pointing one.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS
                ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        mToolbar.setLayoutParams(RegistrationUtils.setStatusBar(mToolbar, getContext()));

    }

    private void setListeners() {
        // Tapping anywhere on the terms text opens terms and conditions, apart from the clickable
        // span set in setTextInTermsAndConditions.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.startTermsAndConditionsActivity();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field values are read before the connectivity check, so the fields keep the
                // last attempt's values even when nothing is sent.
                firstName = firstNameEditText.getText().toString();
                lastName = lastNameEditText.getText().toString();
                password = passwordEditText.getText().toString();
                email = emailEditText.getText().toString();
                countryDialingCode = countryDialingCodeEditText.getText().toString();
                contactNumber = contactNumberEditText.getText().toString();

                // Passing true to isConnected is the first check; sCanRegister then blocks a
                // second send while a request is in flight.
                if (NetworkController.isConnected(true, getContext()) &&
                        sCanRegister) {

                    int countrySelectedIndex = countrySpinner.getSelectedItemPosition();
                    country = (String) countrySpinnerAdapter.getItem(countrySelectedIndex);
                    countryCode = countryObj.getISOCodeByName(country);

                    int currencySelectedIndex = currencySpinner.getSelectedItemPosition();
                    currency = (String) currencySpinnerAdapter.getItem(currencySelectedIndex);

                    // The server-side currency name is found by the spinner index, so it assumes
                    // getCurrencyName uses the same order as getAvailableCurrenciesString.
                    currencySwarmName = datacontroller.getAppConfig().getMain().getCurrencyName(currencySelectedIndex);

                    // Checks run in a fixed order: all fields filled, phone pattern, email
                    // pattern, password length, terms box. Only the first failure is shown as a
                    // dialog.
                    if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !password.isEmpty() && !contactNumber.isEmpty() && !countryDialingCode.isEmpty()) {
                        if (contactNumber.matches(regExp)) {
                            if (isValidEmail(email)) {
                                if (datacontroller.isValidPasswordLength(password)) {
                                    if (termsCheckBox.isChecked()) {
                                        RegistrationUserProfile rup = new RegistrationUserProfile();
                                        rup.setFirstName(firstName);
                                        rup.setLastName(lastName);
                                        rup.setPassword(password);
                                        rup.setEmail(email);
                                        rup.setCountryCode(countryCode);
                                        rup.setCountry(country);
                                        rup.setCurrencyName(currencySwarmName);
                                        // The dialing code already contains '+', so "+374" and
                                        // "91234567" give "+37491234567".
                                        rup.setContactNumber(countryDialingCode + contactNumber);

                                        // Set before the request is sent, so a second tap during
                                        // the request is ignored.
                                        enableRegistrationButton(false);
                                        // The spinner appears only after 500 ms, and stopLoad
                                        // cancels it if the response comes first.
                                        startLoad();

                                        // Both controllers get the same arguments: the profile,
                                        // the site id from resources, both language values, the
                                        // session-based key and the GDPR flag.
                                        if (isOperatorIntegrationEnabled) {
                                            IntegrationNetworkController.getNetworkController()
                                                    .registration(rup, siteId, defaultLanguage
                                                            , languageCode, getRegistrationKey(), appConfig.getMain().getRegistrationConfig().isHaveGdpr());
                                        } else {
                                            NetworkController.getNetworkController()
                                                    .registration(rup, siteId, defaultLanguage
                                                            , languageCode, getRegistrationKey(), appConfig.getMain().getRegistrationConfig().isHaveGdpr());
                                        }

                                    } else
                                        DialogUtils.showWarningDialog(VivaroRegistrationActivity.this.getSupportFragmentManager(), resources.getString(R.string.reg_check_age_message), false);
                                } else
                                    DialogUtils.showWarningDialog(VivaroRegistrationActivity.this.getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password_length_6_charakter), false);
                            } else
                                DialogUtils.showErrorDialog(VivaroRegistrationActivity.this, resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
                        } else
                            DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_phone_number), false);
                    } else
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this instance again on every resume, because ViewController is a singleton and
        // may hold another instance or context.
        ViewController.getViewController().setVivaroRegistrationActivity(this);
        ViewController.getViewController().setContext(this);
        // Reset before onBackPressed so the close after a failed setup happens only once.
        if (needToClose) {
            needToClose = false;
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, the welcome screen is opened and the ViewController is
        // asked to finish the registration activity.
        super.onBackPressed();
        ViewController.getViewController().goToWelcomeActivity();
        ViewController.getViewController().finishRegistrationActivity();
    }

    public void startLoad() {
        // Posts a start 500 ms later rather than starting now; a quick stopLoad removes the post,
        // so the spinner never appears.
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        }, 500);
    }

    public void stopLoad() {
        // Clearing all callbacks and messages cancels a start that is still pending. end is called
        // only when the loader has already started.
        loaderHandler.removeCallbacksAndMessages(null);
        if (loader.isStarted()) {
            loader.end();
        }
    }

    public void showError(final String text) {
        // Posts the dialog to the UI thread, so network callbacks on other threads can call this
        // method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog(VivaroRegistrationActivity.this, text, false);
            }
        });
    }

    public void enableRegistrationButton(boolean bool) {
        // Only changes the static flag checked on register clicks; the button's enabled state and
        // look are not touched.
        sCanRegister = bool;
    }

    public void performAction(int activity, final String s) {

        // SHOW_MESSAGE shows a success dialog and SHORT_REG_MESSAGE shows a verify message titled
        // with the success string. Any other code does nothing.
        switch (activity) {
            case SHOW_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSuccessDialog(getSupportFragmentManager(), s, false);
                    }
                });
                break;

            case SHORT_REG_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showVerifyMessage(getSupportFragmentManager(), s, true, resources.getString(R.string.success));
                    }
                });
                break;
        }

    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {

    }

    public Context getContext() {
        return this;
    }

    private int getCurrencyPosition(String currencyName) {
        int position = 0;
        // Scans the whole array, so with duplicates the last match wins. Example:
        // ["USD","EUR","AMD"] with "EUR" gives 1, and "GBP" gives the default 0, the first
        // currency.
        for (int i = 0; i < mainConfig.getAvailableCurrenciesString().length; i++) {
            if (mainConfig.getAvailableCurrenciesString()[i].equals(currencyName)) {
                position = i;
            }
        }

        return position;
    }

    private String getCurrencyByCountryCode(String countryCode) {
        String currencyName;

        String packageName = getPackageName();
        // Looks up a string resource by name at runtime, e.g. code "AM" gives "country_code_AM".
        // getIdentifier returns 0 when no such resource exists.
        int resId = getResources().getIdentifier("country_code_".concat(countryCode), "string", packageName);
        System.out.println("COuntryCode: " + countryCode);
        if (resId == 0) {
            // Countries without their own resource fall back to the shared "other" currency
            // string.
            currencyName = getResources().getString(R.string.country_code_other);
        } else {
            System.out.println("XXXX GETFROM: " + getString(resId));
            currencyName = getResources().getString(resId);
        }
        return currencyName;
    }

    public String getRegistrationKey() {
        String registrationKey = "";
        // The key is a fixed prefix, the current session id and a fixed suffix joined into one
        // string, and both registration calls send it.
        registrationKey += "SESSION" + AppData.getSessionId() + "KEYREGISTRATION_KEY_PLACEHOLDER";
        return registrationKey;
    }

    private void setTextInTermsAndConditions() {
        // the clickable part of the terms text is marked by two '!' characters
        int startRegText = agreeText.indexOf("!");
        agreeText = agreeText.replaceFirst("!", "");
        int ensRegText = agreeText.indexOf("!");
        agreeText = agreeText.replaceFirst("!", "");

        SpannableString ss = new SpannableString(agreeText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                viewController.startTermsAndConditionsActivity();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour and other defaults but removes the underline.
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, startRegText, ensRegText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(ss);
        // LinkMovementMethod makes the span respond to taps; the transparent highlight hides the
        // colour block shown while it is pressed.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    public void updateView(){
        String countCode = "";
        // With no stored country details, an empty code is passed to
        // getCountryPositionByCountryCode.
        if (datacontroller.getCountryDetails() != null)
            countCode = datacontroller.getCountryDetails().getCountryCode();
        countrySpinner.setSelection(countryObj.getCountryPositionByCountryCode(countCode));
    }
}
