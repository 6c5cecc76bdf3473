/*
 * Runs a three-page sign-up form: the first page takes name, birth date, gender, user name, e-mail
 * and password, the second takes address, phone and currency details, and the third takes a
 * security question, bank details and an age checkbox. Each page's button copies its fields into
 * instance fields and validates them. On success it hides that page and slides in the next one,
 * while onBackPressed walks back through the pages using the isFirstPage and isSecondPage flags.
 * The final button packs every stored value into a RegistrationUserProfile and passes it to
 * NetworkController.registrationCustom, starting a delayed loader and blocking repeat submits
 * through the static sCanRegister flag. The activity registers itself and its loader with the
 * shared ViewController, and showError and performAction post to the UI thread so results can be
 * reported from any thread.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.RegistrationUtils;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegistrationActivityCustom extends AppCompatActivity {

    /**
     * Action ids that callers pass to performAction to choose which dialog is shown.
     */
    public static final int SHOW_TOAST = 1;
    public static final int SHOW_MESSAGE = 2;
    public static final int SHORT_REG_MESSAGE = 3;
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private CircularProgress loader;
    private SnackBar snackBar;
    /**
     * Created with the activity, so it posts to the thread that built the activity; it holds the
     * delayed loader start so that stopLoad can cancel it before it runs.
     */
    private final Handler loaderHandler = new Handler();

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText middleNameEditText;
    private EditText birthDateEditText;
    private TextView birthDateTextView;
    private EditText userNameEditText;
    private EditText emailEditText;
    private EditText emailConfirmEditText;
    private EditText passwordEditText;
    private EditText passwordConfEditText;
    private EditText cityEditText;
    private EditText addressEditText;
    private EditText contactNumberEditText;
    private EditText countryDialingCodeEditText;
    private EditText promoCodeEditText;
    private Spinner genderSpinner;
    private Spinner countrySpinner;
    private Spinner currencySpinner;
    private ArrayAdapter<String> genderSpinnerAdapter;
    private ArrayAdapter<String> countrySpinnerAdapter;
    private ArrayAdapter<String> currencySpinnerAdapter;

    private ArrayAdapter<String> securityQuestionSpinnerAdapter;
    private EditText provinceEditText;
    private EditText securityAnswerEditText;
    private EditText regEditIBAN;
    private EditText regEditSwiftCode;
    private CheckBox infoSubcribeCheckBox;
    private CheckBox termsCheckBox;

    private Button nextButton;
    private Button nextButtonSecond;
    private Button registerButton;
    private Button signInButton;
    private TextView termsText;
    private String agreeText;

    private String siteId;
    private String defaultLanguage;
    private String languageCode;
    private Resources resources;
    /**
     * Page state as flag pairs: first page is isFirstPage true; second page is false/true; third
     * page is false/false, and onBackPressed reads them in that order.
     */
    private boolean isFirstPage = true;
    private boolean isSecondPage = false;
    private Animation firstViewStartAnimation;
    private Animation firstViewEndAnimation;
    private Animation secondViewStartAnimation;
    private Animation secondViewEndAnimation;
    private View firstPageLayout;
    private View secondPageLayout;
    private View thirdPageLayout;
    private TextView logoTitle;
    private TextView back;
    private int Isyear;
    private int Ismonth;
    private int Isday;

    // new UI elements
    private Spinner securityQuestionSpinner;
    private TextView calendarIcon;

    private IconicFontDrawable mIconicCalendar;

    // Variables
    private String firstName;
    private String lastName;
    /**
     * Starts empty and is overwritten from the field on the first page's Next tap; the profile is
     * sent even when it stays empty.
     */
    private String middleName = "";
    private String birthDate;
    private String gender;
    private String userName;
    private String email;
    private String confirmEmail;
    private String password;
    private String confPassword;
    private String country;
    private String countryCode;
    private String currency;
    private String currencySwarmName;
    private String city;
    private String address;
    private String promoCode;
    private String countryDialingCode;
    private String contactNumber;
    private String securityQuestion = "";
    private String securityAnswer = "";
    private String strIBAN = "";
    private String strSwiftCode = "";

    private boolean isSubscribed = false;
    private boolean isTermsChecked = false;

    /**
     * Registration settings read in onCreate before initView, which reads isPromoCodeDisabled from
     * it, and before any Next tap uses its phone pattern.
     */
    private AppConfig.MainConfig.RegistrationConfig config;
    /**
     * Last date accepted in the picker; all three zero means nothing has been picked yet, and the
     * picker then opens at the latest allowed date.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Renders the picked date into the birth date field and the profile, for example 17 May 1990
     * becomes "1990-05-17".
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Phone pattern from the registration config, applied with String.matches, so it must cover
     * the whole entered number.
     */
    private String regExp;

    /**
     * Parallel by position with the countries array: selecting spinner entry i shows "+" plus
     * dialingCodes[i].
     */
    private String[] dialingCodes;
    /**
     * Static, so it is shared by every instance of this activity; it turns false when a request is
     * sent and stays false until enableRegistrationButton(true) is called.
     */
    public static boolean sCanRegister = true;

    /**
     * Set when setup in onCreate throws; onResume consumes it once and backs out of the screen.
     */
    private boolean needToClose = false;

    private ViewController viewController;

    /**
     * These bounds only choose which warning text appears after isValidPassword rejects a
     * password; they reject nothing by themselves.
     */
    private int minPassLength = 8;
    private int maxPassLength = 30;
    /**
     * Compared with the configured site id to choose the contact number input filter and whether
     * digits are auto-spaced.
     */
    private int stoLotoId = 325;

    private EditText regEditBirthCountry,
            regEditBirthCity,
            regEditAdditionalAddress,
            regEditZipCode;
    private String birthCountry = "";
    private String birthCity = "";
    private String additionalAddress = "";
    private String zipCode = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_custom);
        AppConfig appConfig = DataController.getInstance().getAppConfig();

        // A missing app config or main section sends the user to the welcome screen and finishes
        // this activity.
        boolean needToGoToWelcomeActivity = false;

        AppConfig.MainConfig mainConfig = null;
        if (appConfig != null) {
            mainConfig = appConfig.getMain();
            if (mainConfig == null) {
                needToGoToWelcomeActivity = true;
            }
        } else {
            needToGoToWelcomeActivity = true;
        }

        if (needToGoToWelcomeActivity) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        }

        resources = getResources();


        if (resources != null) {

            siteId = resources.getString(R.string.site_id);
            defaultLanguage = DataController.getInstance().getNetworkConstants().getLanguage();
            languageCode = LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType());

            loader = (CircularProgress) findViewById(R.id.loading_view);
            snackBar = (SnackBar) findViewById(R.id.main_sn);
            viewController = ViewController.getViewController();

            // Landscape hides the logo block; portrait keeps the layout's default visibility.
            int orientation = getResources().getConfiguration().orientation;
            View logoLayout = findViewById(R.id.logo_layout);
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    break;

                case Configuration.ORIENTATION_LANDSCAPE:
                    logoLayout.setVisibility(View.GONE);
                    break;
            }

            // Lets ViewController reach this screen and its loader, for example to stop the loader
            // or show results after the network call.
            viewController.setRegistrationLoader(loader);
            viewController.setRegistrationActivityCustom(this);

            dialingCodes = resources.getStringArray(R.array.dialing_codes_new);

            // Any exception while reading the registration config or wiring the views is caught
            // here; needToClose then makes onResume leave the screen.
            try {
                config = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig();
                regExp = config.getPhoneNumberPattern();
                initView();

                setListeners();

                // first page animations
                firstViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.start_from_left);
                firstViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_dialog);
                // second page animations
                secondViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_dialog);
                secondViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.end_to_right);

                back = (TextView) findViewById(R.id.back);
                IconsUtils.setIcon(back, DataController.iconsConteyner.icon_iconset_back, IconsTypeEnum.icon_iconset_back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

                logoTitle = (TextView) findViewById(R.id.logo_title_text);

                logoTitle.setText(DataController.getInstance().getSiteName());
            } catch (Exception e) {
                e.printStackTrace();
                needToClose = true;
            }
        }

        // The raw text marks its clickable part between two "!" characters; without the terms
        // feature both marks are just stripped.
        agreeText = getString(R.string.agree_terms_and_conditions);
        // termsText stays null when initView did not run, so the terms text is left untouched in
        // that case.
        if (mainConfig != null && termsText != null) {
            if (mainConfig.isHaveTermsConditions())
                setTextInTermsAndConditions();
            else
                termsText.setText(agreeText.replace("!", ""));
        }
    }

    private void setTextInTermsAndConditions() {
        int ensRegText;
        int startRegText = agreeText.indexOf("!");
        agreeText = agreeText.replaceFirst("!","");
        ensRegText = agreeText.indexOf("!");
        agreeText = agreeText.replaceFirst("!", "");

        SpannableString ss = new SpannableString(agreeText);
        // Tapping the marked part opens the terms screen through ViewController, and the link is
        // drawn without an underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                viewController.startTermsAndConditionsActivity();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan,startRegText,ensRegText,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(ss);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight hides the tap colour.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on every resume so ViewController callbacks target the instance that is
        // currently in front.
        ViewController.getViewController().setRegistrationActivityCustom(this);
        ViewController.getViewController().setContext(this);
        // The flag is cleared before backing out so this runs only once; isFirstPage is still true
        // at this point, so onBackPressed goes to the welcome screen.
        if (needToClose) {
            needToClose = false;
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        View logoLayout = findViewById(R.id.logo_layout);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logoLayout.setVisibility(View.GONE);
        } else {
            logoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        firstPageLayout = findViewById(R.id.register_first_page);
        firstNameEditText = (EditText) findViewById(R.id.reg_edit_first_name);
        lastNameEditText = (EditText) findViewById(R.id.reg_edit_last_name);
        middleNameEditText = (EditText) findViewById(R.id.reg_edit_middle_name);
        birthDateEditText = (EditText) findViewById(R.id.reg_edit_birth_date);
        userNameEditText = (EditText) findViewById(R.id.reg_edit_user_name);
        emailEditText = (EditText) findViewById(R.id.reg_edit_email);
        emailConfirmEditText = (EditText) findViewById(R.id.reg_edit_conf_email);
        passwordEditText = (EditText) findViewById(R.id.reg_edit_password);
        passwordConfEditText = (EditText) findViewById(R.id.reg_edit_conf_password);
        genderSpinner = (Spinner) findViewById(R.id.reg_edit_gender);
        nextButton = (Button) findViewById(R.id.reg_btn_next);
        nextButtonSecond = (Button) findViewById(R.id.reg_btn_next_second);
        calendarIcon = (TextView) findViewById(R.id.calendar_icon);
        IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);

        secondPageLayout = findViewById(R.id.register_second_page);

        thirdPageLayout = findViewById(R.id.register_third_page);

        countrySpinner = (Spinner) findViewById(R.id.reg_edit_country);
        cityEditText = (EditText) findViewById(R.id.reg_edit_city);
        addressEditText = (EditText) findViewById(R.id.reg_edit_address);
        contactNumberEditText = (EditText) findViewById(R.id.reg_edit_contact_number);
        countryDialingCodeEditText = (EditText) findViewById(R.id.reg_edit_country_code);
        // Pre-fills the code for the first country, matching the spinner's initial position 0.
        countryDialingCodeEditText.setText("+" + dialingCodes[0]);
        currencySpinner = (Spinner) findViewById(R.id.reg_edit_currency);
        promoCodeEditText = (EditText) findViewById(R.id.reg_edit_promo_code);

        // The promo code field is hidden when the config disables it; the empty value is still
        // read and sent.
        promoCodeEditText.setVisibility(config.isPromoCodeDisabled() ? View.GONE : View.VISIBLE);

        securityQuestionSpinner = (Spinner) findViewById(R.id.reg_security_question_spinner);
        securityAnswerEditText = (EditText) findViewById(R.id.reg_edit_security_answer);
        regEditIBAN = (EditText) findViewById(R.id.reg_edit_iban);
        regEditSwiftCode = (EditText) findViewById(R.id.reg_edit_swift_code);
        infoSubcribeCheckBox = (CheckBox) findViewById(R.id.reg_edit_info_subscribe);
        termsCheckBox = (CheckBox) findViewById(R.id.reg_edit_check_terms);
        registerButton = (Button) findViewById(R.id.reg_btn_register);
        termsText = (TextView) findViewById(R.id.terms_text);

        // Single-line input plus PasswordTransformationMethod masks the password and its
        // confirmation.
        passwordEditText.setSingleLine();
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());

        passwordConfEditText.setSingleLine();
        passwordConfEditText.setTransformationMethod(new PasswordTransformationMethod());

        // Other sites get PHONE_NUMBER_INPUT_FILTER; the stoLotoId site gets
        // CONTACT_NUMBER_INPUT_FILTER plus a watcher that inserts a space after the third digit.
        if (DataController.getInstance().getAppConfig().getMain().getSiteId() != stoLotoId) {
            contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.PHONE_NUMBER_INPUT_FILTER});
        } else {
            contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.CONTACT_NUMBER_INPUT_FILTER});
            contactNumberEditText.addTextChangedListener(new TextWatcher() {
                int cursorPosition = 0;
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The watcher is detached while textChangesFilter calls setText, because
                    // otherwise the new text would trigger afterTextChanged again, endlessly.
                    contactNumberEditText.removeTextChangedListener(this);
                    textChangesFilter(editable, cursorPosition, contactNumberEditText, " ", 3, 11);
                    contactNumberEditText.addTextChangedListener(this);
                }
            });
        }

        // Gender, country and security question lists come from string arrays; the currency list
        // comes from the app config.
        genderSpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.gender));
        genderSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        genderSpinner.setAdapter(genderSpinnerAdapter);


        countrySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.countries));
        countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        countrySpinner.setAdapter(countrySpinnerAdapter);

        // Keeps the dialing code field in step with the chosen country by position, so both arrays
        // must stay in the same order.
        countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                countryDialingCodeEditText.setText(("+" + dialingCodes[position]));
            }
        });
        currencySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, DataController.getInstance().getAppConfig().getMain().getAvailableCurrenciesString());
        currencySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        currencySpinner.setAdapter(currencySpinnerAdapter);


        securityQuestionSpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.security_questions));
        securityQuestionSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        securityQuestionSpinner.setAdapter(securityQuestionSpinnerAdapter);

        //DatePicker Dialog
        birthDateEditText.setFocusableInTouchMode(false);
        birthDateEditText.setFocusable(false);
        birthDateEditText.setInputType(InputType.TYPE_NULL);
        birthDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    chooseBirthDate(v);
                }

            }
        });

        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseBirthDate(view);
            }
        });


        signInButton = (Button) findViewById(R.id.sign_in_from_reg);

        // Hands navigation to ViewController's login screen and closes this activity.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewController.getViewController().goToLogin();
                RegistrationActivityCustom.this.finish();
            }
        });

        // Birth country, birth city, additional address and zip code fields, which the second page
        // requires.
        regEditBirthCountry = (EditText) findViewById(R.id.reg_edit_country_of_birth);
        regEditBirthCity = (EditText) findViewById(R.id.reg_edit_city_of_birth);
        regEditAdditionalAddress = (EditText) findViewById(R.id.reg_edit_additional_address);
        regEditZipCode = (EditText) findViewById(R.id.reg_edit_zip_code);
    }

    /**
     * Reformats the text so that a single sChar separator sits before the character at index
     * sCount. It strips the existing separators, shifts the cursor left by the number removed, and
     * rebuilds the string, shifting the cursor right when a separator is inserted. For example,
     * with sCount 3, typing the fourth digit into "123" gives "1234", which becomes "123 4" with
     * the cursor at 5.
     */
    private void textChangesFilter(Editable editable, int cursorPosition,
                EditText editText, String sChar, int sCount, int maxLenght) {

        int selection = editText.getSelectionStart();

        String tempIp = "";
        String addableChar = sChar;
        if (0 < editable.length()) {
            String newContactNumber = "";
            String contactNum = editText.getText().toString();
            // split treats sChar as a regex and drops trailing empty pieces, so "123 " yields just
            // "123" and the cursor is not shifted.
            String[] tempParamArr = contactNum.split(addableChar);
            if (tempParamArr.length > 0) {
                selection -= tempParamArr.length - 1;
                for (int i = 0; i < tempParamArr.length; i++) {
                    tempIp += tempParamArr[i];
                }
            } else {
                tempIp = contactNum;
            }

            for (int count = 0; count < tempIp.length(); count++) {
                if (count == sCount) {
                    newContactNumber += addableChar;
                    newContactNumber += tempIp.charAt(count);
                    selection += 1;
                } else {
                    newContactNumber += tempIp.charAt(count);
                }
            }

            editText.setText(newContactNumber);
            // The cursor is restored only while the trimmed text is within maxLenght; when it is
            // not before the text end, it is placed at the end.
            if (newContactNumber.trim().length() <= maxLenght) {
                if (newContactNumber.trim().length() > selection) {
                    editText.setSelection(selection);
                } else {
                    editText.setSelection(newContactNumber.length());
                }
            }
        }
    }

    private void setListeners() {
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Validates the first page in a fixed order, showing one message for the first check that
        // fails: required fields, then no space in the user name, then e-mail format, then e-mails
        // equal, then password validity, then passwords equal.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save first page informations
                firstName = firstNameEditText.getText().toString();
                lastName = lastNameEditText.getText().toString();
                middleName = middleNameEditText.getText().toString();
                birthDate = birthDateEditText.getText().toString();
                int genderPosition = genderSpinner.getSelectedItemPosition();
                // The selected spinner position indexes the gender adapter; the value is later
                // mapped to "M" or "F".
                gender = genderSpinnerAdapter.getItem(genderPosition);
                userName = userNameEditText.getText().toString();
                // The user name is stored in DataController as soon as Next is tapped, before any
                // check passes.
                DataController.getInstance().setRegUserName(userName);
                email = emailEditText.getText().toString();
                confirmEmail = emailConfirmEditText.getText().toString();
                password = passwordEditText.getText().toString();
                confPassword = passwordConfEditText.getText().toString();


                // The middle name is the only first-page field allowed to be empty.
                if (!birthDate.isEmpty() && !firstName.isEmpty() && !lastName.isEmpty() && !userName.isEmpty() && !email.isEmpty() && !password.isEmpty() && !confPassword.isEmpty() && !gender.isEmpty()) {
                    if (checkForUserName(userName))
                        if (isValidEmail(email) && isValidEmail(confirmEmail)) {
                            if(email.equals(confirmEmail)) {

                                if(DataController.getInstance().isValidPassword(password)) {
                                    if (password.equals(confPassword)) {
                                        // go to second page
                                        isFirstPage = false;
                                        isSecondPage = true;
                                        firstPageLayout.setVisibility(View.GONE);
                                        firstPageLayout.startAnimation(firstViewEndAnimation);
                                        secondPageLayout.setVisibility(View.VISIBLE);
                                        secondPageLayout.startAnimation(secondViewStartAnimation);
                                    } else
                                        DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_change_password_not_match),
                                                false);
                                } else if(password.length() >= minPassLength
                                        && password.length() <= maxPassLength) {
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password), false);
                                } else {
                                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password_length), false);
                                }
                            } else
                                DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_email_not_match),
                                        false);
                        } else
                            DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_invalid_email_forgot_password_view),
                                    false);
                    else
                        DialogUtils.showErrorDialog(RegistrationActivityCustom.this, resources.getString(R.string.msg_invalid_user_name),
                                false);
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
                }
            }
        });

        // Reads all second-page fields, then requires the listed ones to be non-empty and the
        // phone to match the configured pattern before the third page slides in.
        nextButtonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //save second page informations
                int countryPosition = countrySpinner.getSelectedItemPosition();
                country = countrySpinnerAdapter.getItem(countryPosition);
                // Uses the neovisionaries i18n lookup and takes the enum name of the first match
                // as the country code, for example "Germany" gives "DE"; the spinner entry must
                // match at least one country name.
                countryCode = CountryCode.findByName(country).get(0).name();
                birthCountry = regEditBirthCountry.getText().toString();
                birthCountry = regEditBirthCountry.getText().toString();

                city = cityEditText.getText().toString();
                birthCity = regEditBirthCity.getText().toString();

                contactNumber = contactNumberEditText.getText().toString();
                countryDialingCode = countryDialingCodeEditText.getText().toString();

                // currency spinner info
                int currencyPosition = currencySpinner.getSelectedItemPosition();
                currency = currencySpinnerAdapter.getItem(currencyPosition);
                // The currency display list and getCurrencyName are read at the same position, so
                // both must list currencies in the same order.
                currencySwarmName = DataController.getInstance().getAppConfig().getMain().getCurrencyName(currencyPosition);
                address = addressEditText.getText().toString();
                additionalAddress = regEditAdditionalAddress.getText().toString();
                promoCode = promoCodeEditText.getText().toString();
                zipCode = regEditZipCode.getText().toString();

                // Promo code is optional; every other second-page field, including the birth
                // place, additional address and zip code, must be filled.
                if (!country.isEmpty() && !birthCountry.isEmpty() && !city.equals("") && !birthCity.isEmpty()
                        && !countryDialingCode.isEmpty() && !contactNumber.isEmpty()
                        && !currency.isEmpty() && !address.isEmpty() && !additionalAddress.isEmpty() && !zipCode.isEmpty()) {
                    // On the stoLotoId site the number may already contain the space added by the
                    // watcher, so the pattern is matched against that spaced text.
                    if(contactNumber.matches(regExp)) {
                        // proceed to third page
                        isSecondPage = false;
                        secondPageLayout.setVisibility(View.GONE);
                        secondPageLayout.startAnimation(firstViewEndAnimation);
                        thirdPageLayout.setVisibility(View.VISIBLE);
                        thirdPageLayout.startAnimation(secondViewStartAnimation);
                    } else
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_phone_number), false);
                } else {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A submit happens only when NetworkController reports a connection and no earlier
                // request is pending.
                if (NetworkController.isConnected(true,getContext()) && sCanRegister) {

                    // security questions list
                    String[] securityQuestions = resources.getStringArray(R.array.security_questions);
                    // The selected position indexes the same security_questions array that fills
                    // the spinner, so the question text is the one shown.
                    securityQuestion = securityQuestions[securityQuestionSpinner.getSelectedItemPosition()];
                    securityAnswer = securityAnswerEditText.getText().toString();
                    strSwiftCode = regEditSwiftCode.getText().toString();
                    strIBAN = regEditIBAN.getText().toString();


                    if (!securityAnswer.isEmpty() && !strIBAN.isEmpty() && !strSwiftCode.isEmpty()) {
                        //If you are 18+ check box is not checked
                        if (!termsCheckBox.isChecked()) {
                            DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_check_age_message), false);
                        } else {
                            RegistrationUserProfile rup = new RegistrationUserProfile();

                            rup.setUserName(userName);
                            rup.setAddress(address);
                            rup.setBirthDate(birthDate);
                            rup.setLastName(lastName);
                            rup.setMiddleName(middleName);
                            rup.setEmail(email);

                            // The first entry of the gender array maps to "M"; every other entry
                            // maps to "F".
                            if (gender.equals((resources.getStringArray(R.array.gender)[0]))) {
                                rup.setGender("M");
                            } else {
                                rup.setGender("F");
                            }

                            rup.setPassword(password);
                            rup.setCountry(country);
                            rup.setCountryCode(countryCode);
                            rup.setCity(city);

                            // The sent number is the dialing code followed directly by the typed
                            // number, for example "+49" and "1701234567" become "+491701234567".
                            rup.setContactNumber(countryDialingCode + contactNumber);

                            rup.setFirstName(firstName);
                            rup.setPromoCode(promoCode);
                            rup.setCurrencyName(currencySwarmName);

                            //additional document fields
                            rup.setIsExistDocAdditionalFields(true);
                            rup.setBirthCountry(birthCountry);
                            rup.setBirthCity(birthCity);
                            rup.setAdditionalAddress(additionalAddress);
                            rup.setZipCode(zipCode);
                            rup.setSecurityQuestion(securityQuestion);
                            rup.setSecurityAnswer(securityAnswer);
                            rup.setIban(strIBAN);
                            rup.setSwiftCode(strSwiftCode);

                            // Blocks further submits and schedules the loader before sending; the
                            // loader appears only if the request is still pending after 500 ms.
                            enableRegistrationButton(false);
                            startLoad();
                            NetworkController.getNetworkController().registrationCustom(rup, siteId, defaultLanguage, languageCode, getRegistrationKey());
                        }
                    } else {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
                    }
                }
            }
        });

    }

    /**
     * Returns false only when the name contains a plain space character, so "john doe" fails while
     * other whitespace passes.
     */
    private boolean checkForUserName(String userName) {
        if (!userName.contains(" ")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkForMiddleName() {
        if (DataController.getInstance().getAppConfig().getMain().getSiteId() != stoLotoId) {
            return true;
        } else {
            if (middleName.isEmpty()) {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.fill_all_fields), false);
            }
            return false;
        }
    }

    /**
     * Start/End loader
     */
    public void startLoad() {
        loaderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.start();
            }
        }, 500);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler, including a
     * loader start that has not run yet, and then ends the loader only if it had already started.
     */
    public void stopLoad() {
        loaderHandler.removeCallbacksAndMessages(null);

        if (loader.isStarted()) {
            loader.end();
        }
    }

    /**
     * Allows or blocks sending a registration request
     *
     * @param isEnabled - boolean
     */
    public void enableRegistrationButton(boolean isEnabled) {
        sCanRegister = isEnabled;
    }

    /**
     * Opens a date picker whose latest allowed date is today minus the configured minimum age, so
     * a user cannot pick a birth date that makes them younger than that age.
     */
    public void chooseBirthDate(View view) {
        DatePickerDialog.Builder b = new DatePickerDialog.Builder() {

            @Override
            protected Dialog onBuild(Context context, int style) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getMinimumAllowedAge());
                Date date = cal.getTime();

                // The lower bound is the fixed millisecond value passed here; the upper bound is
                // the minimum-age date computed above.
                dateRange(-1420084800000l, date.getTime());


                // Reopening the picker shows the last accepted date; until one is accepted, it
                // starts at the latest allowed date.
                if(day != 0 && month != 0 && year != 0){
                    date(day, month, year);
                }else{
                    date(date.getTime());
                }
                return super.onBuild(context, R.style.DatePickerStyle);
            }



            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                String date = dialog.getFormattedDate(format);
                birthDateEditText.setText(date);
                day = dialog.getDay();
                month = dialog.getMonth();
                year = dialog.getYear();
                // Both buttons move focus to the gender spinner, so focus does not return to the
                // birth date field.
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                genderSpinner.setFocusable(true);
                genderSpinner.requestFocus();
                super.onNegativeActionClicked(fragment);
            }
        };
        // The OK and Cancel labels come from resources, and the builder is shown through a
        // DialogFragment.
        b.positiveAction(resources.getString(R.string.reg_date_dialog_ok))
                .negativeAction(resources.getString(R.string.reg_date_dialog_cancel));
        DialogFragment fragment = DialogFragment.newInstance(b);
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onBackPressed() {
        LogUtils.i("vvv", "isFirstPage  =" + isFirstPage );
        if (isFirstPage)  {
            ViewController.getViewController().goToWelcomeActivity();
            ViewController.getViewController().finishRegistrationActivity();
        } else {
            if(isSecondPage) {
                isFirstPage = true;
                firstPageLayout.setVisibility(View.VISIBLE);
                firstPageLayout.startAnimation(firstViewStartAnimation);
                secondPageLayout.setVisibility(View.GONE);
                secondPageLayout.startAnimation(secondViewEndAnimation);
            } else {
                isSecondPage = true;
                secondPageLayout.setVisibility(View.VISIBLE);
                secondPageLayout.startAnimation(firstViewStartAnimation);
                thirdPageLayout.setVisibility(View.GONE);
                thirdPageLayout.startAnimation(secondViewEndAnimation);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts to the UI thread so it can be called from a network callback thread.
     */
    public void showError(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog(RegistrationActivityCustom.this, message, false);
            }
        });
    }

    /**
     * Each handled id posts its dialog to the UI thread: SHOW_MESSAGE shows a success dialog, and
     * SHORT_REG_MESSAGE shows a verify message titled with the success string. Other ids do
     * nothing.
     */
    public void performAction(int actionId, final String message){
        switch (actionId) {
            case SHOW_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showSuccessDialog(getSupportFragmentManager(), message, false);
                    }
                });
                break;
            case SHORT_REG_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showVerifyMessage(getSupportFragmentManager(), message,true, resources.getString(R.string.success));
                    }
                });
                break;
        }
    }

    /**
     * Returns the activity itself; the register button passes it to NetworkController.isConnected.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Builds the key passed with the registration request by joining a fixed prefix, the current
     * session id from AppData, and a fixed suffix.
     */
    public String getRegistrationKey() {
        String check = "SESSION" + AppData.getSessionId() + "KEY<REGISTRATION_SECRET>";

        return check;
    }
}
