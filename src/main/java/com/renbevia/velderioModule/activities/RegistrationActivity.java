/*
 * Runs a registration screen split into up to three pages, which are swapped by visibility and
 * slide animations. isFirstPage and isSecondPage record which page is showing so onBackPressed can
 * step back. The first page's Next handler validates identity and credentials. The second page's
 * Register handler either hands off to shortRegistration for a fixed set of site ids or builds a
 * full RegistrationUserProfile. When GDPR is enabled in the registration config, a third page
 * collects five consent choices before anything is sent. Requests go through NetworkController or
 * IntegrationNetworkController, and the loader and the static sCanRegister flag guard against
 * repeat submissions.
 */
package com.renbevia.velderioModule.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.atermenji.android.iconicdroid.IconicFontDrawable;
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
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.thirdviews.Country;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.RegistrationUtils;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.EditText;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationActivity extends AppCompatActivity
{
	/**
	 * Site ids compared with currentSiteId, which comes from the main app config. They switch the
	 * country data source, field visibility, validation branch and how the request profile is
	 * shaped for each site.
	 */
	private static final int BET2U_SITEID = 121;
	private static final int BETBOROUK_SITEID = 458;
	private static final int BETCART_ID = 934;
	private static final int BETMOMO_SITEID = 211;
	private static final int CASTLEBET_SITEID = 65;
	private static final int COLLABOBET_SITEID = 466;
	private static final int GOALSPORTS_SITEID = 626;
	private static final int IBET_SITEID = 715;
	private static final int LEMANBET_ID = 21;
	private static final int LIRABET_SID = 640;
	private static final int MCHEZA_TZ_SITEID = 682;
	private static final int MEGABET_SITEID = 378;
	private static final int NAIRAPOWER_SID = 697;
	private static final int ONEKICKBET_SITEID = 722;
	private static final int PARASINO_SITEID = 76;
	private static final int PIGABET_SITEID = 702;
	private static final int PRIVATBET_SITEID = 36;
	private static final int SIGNALBET_SITEID = 635;
	private static final int STOLOTO_ID = 325;
	private static final int SUNBER_SITEID = 77;
	private static final int TIMBERAZO_SITEID = 367;
	private static final int VBETUK_ID = 333;
	private static final int VIVOBET_GR_SITEID = 669;
	private static final int VUVUHELA_SITEID = 538;
	private static final int ZIRKABET_SITEID = 128;

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the activity. startLoad posts its delayed loader start here, and stopLoad clears
	 * every pending post from this handler.
	 */
	private final Handler loaderHandler = new Handler();

	/**
	 * Static, so it outlives this instance. It is set to true just before a short registration
	 * request and to false before a full one, and it is read through the static
	 * isShortRegistration() getter.
	 */
	private static boolean isShortRegistration;

	/**
	 * Filled with the entered email and password only on the full-registration path, just before
	 * the request is built. The short-registration path leaves both values unchanged.
	 */
	public static String EMAIL_AUTOLOGIN = "";
	public static String PASSWORD_AUTOLOGIN = "";
	/**
	 * Static gate checked by the second page's Register button. enableRegistrationButton(false)
	 * clears it as a request starts, and from then on every Register tap is ignored until
	 * enableRegistrationButton(true) is called again.
	 */
	public static boolean sCanRegister = true;

	/**
	 * Action ids accepted by performAction. SHOW_MESSAGE and SHORT_REG_MESSAGE each post a dialog
	 * to the UI thread.
	 */
	public static final int SHOW_TOAST = 1;
	public static final int SHOW_MESSAGE = 2;
	public static final int SHORT_REG_MESSAGE = 3;

	private ViewController viewController;

	private Button signInButton;
	private Button nextButton;
	private Button registerButtonSecondPage;
	private Button registerButtonThirdPage;
	private CheckBox termsCheckBox;

	private Spinner countrySpinner;
	private Spinner genderSpinner;

	private Spinner currencySpinner;

	private EditText firstNameEditText;
	private EditText lastNameEditText;
	private EditText middleNameEditText;
	private EditText birthDateEditText;

	private EditText userNameEditText;
	private EditText emailEditText;
	private EditText passwordEditText;
	private EditText passwordConfEditText;
	private EditText promoCodeEditText;
	private EditText cityEditText;
	private EditText addressEditText;
	private EditText provinceEditText;
	private EditText contactNumberEditText;
	private EditText countryDialingCodeEditText;
	private EditText regEditDocSeries;
	private EditText regEditDocNumber;
	private EditText regEditDocNumberSingle;
	private EditText regEditDocIssuedBy;
	private EditText regEditDocIssueDate;
	private EditText regEditDocIssueCode;

	private Animation firstViewStartAnimation;
	private Animation firstViewEndAnimation;
	private Animation secondViewStartAnimation;
	private Animation secondViewEndAnimation;

	private View firstPageLayout;
	private View secondPageLayout;
	private View thirdPageLayout;

	private LinearLayout docNumberLayout;
	private LinearLayout llPrivacyPolicy;

	private RadioGroup rgInternalMessages;
	private RadioGroup rgEmails;
	private RadioGroup rgSms;
	private RadioGroup rgPushNotifications;
	private RadioGroup rgCalls;
	private RadioButton rbInternalMessagesYes;
	private RadioButton rbEmailsYes;
	private RadioButton rbSmsYes;
	private RadioButton rbPushNotificationsYes;
	private RadioButton rbCallsYes;

	private TextView birthDateTextView;
	private TextView calendarIcon;
	private TextView calendarIconIssued;
	private TextView plusTextView;
	private TextView back;
	private TextView logoTitle;
	private TextView termsText;

	private IconicFontDrawable mIconicCalendar;

	private CircularProgress loader;
	private SnackBar snackBar;
	private ArrayAdapter<String> genderSpinnerAdapter;
	private ArrayAdapter<String> currencySpinnerAdapter;
	private Resources resources;

	/**
	 * Back-navigation state. isFirstPage false means the user has moved past page one;
	 * isSecondPage true means the consent page is currently showing over page two.
	 */
	private boolean isFirstPage = true;
	private boolean isSecondPage = false;

	/**
	 * Last birth date accepted in the birth-date picker, reused as the picker's initial date the
	 * next time it opens. All three stay zero until the first OK.
	 */
	private int day;
	private int month;
	private int year;
	/**
	 * Read from the main app config in onCreate before initView runs, because initView and both
	 * click handlers branch on it.
	 */
	private int currentSiteId;
	private int Isday, Ismonth, Isyear;

	private String siteId;
	private String birthDate;
	private String lastName;
	private String userName;
	private String email;
	private String password;
	private String confPassword;
	private String firstName;
	private String middleName = "";
	private String address;
	private String countryDialingCode;
	private String contactNumber;
	private String province;
	private String promoCode;
	private String gender = "";
	private String currency;
	private String currencySwarmName;
	/**
	 * Phone-number pattern from the registration config. Both submit paths require the whole
	 * contact number to match it through String.matches, not just a part of it.
	 */
	private String regExp;
	private String country;
	private String city;
	private String docSeries = "";
	private String docNumber = "";
	private String docIssuedBy;
	private String docIssueDate;
	private String docIssueCode;
	private String countryCode;
	private String regExpSeries;
	private String regExpNumber;
	private String regExpIssuedCode;
	private String defaultLanguage;
	private String languageCode;
	private String agreeText;

	private boolean isSubscribed = false;
	private boolean isTermsChecked = false;
	private boolean needToClose = false;
	private boolean isOperatorIntegrationEnabled;

	/**
	 * These bounds only decide which warning text appears after isValidPassword rejects a
	 * password. A length inside 8..30 gets the generic invalid message, and a length outside it
	 * gets the length message.
	 */
	private int minPassLength = 8;
	private int maxPassLength = 30;
	private boolean isExistDocAccitionalFields = false;
	/**
	 * Expected issue-code length, counting the dash that the issue-code formatter inserts. For
	 * example, six digits typed as 123456 become 123-456, which is 7 characters.
	 */
	private int docIssueCodeLength = 7;

	private Country countryObj;
	private List<String> countryNamesList;
	private String[] dialingCodes;
	/**
	 * Maps each dialing code to its index in dialingCodes and is filled in onCreate. A code shared
	 * by two countries keeps the later index, because later puts overwrite earlier ones. initView
	 * uses this index directly as a country spinner row.
	 */
	private Map<String, Integer> dialingCodeMap = new HashMap<>();
	private AppConfig appConfig;
	/**
	 * Shared by both date pickers, so birth and issue dates are written as year-month-day, for
	 * example 1990-05-17.
	 */
	private  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	private AppConfig.MainConfig.RegistrationConfig config;
	private ArrayAdapter<String> countrySpinnerAdapter;

	/**
	 * Returns false for null. Otherwise the entire sequence must match the platform's email
	 * address pattern, because matches() rejects partial matches.
	 */
	public static final boolean isValidEmail(CharSequence target)
	{
		return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Loads the app config, resolves site-specific country data, then builds views and listeners,
	 * and wires the terms text last. Any exception thrown during setup is caught and sets
	 * needToClose, so onResume backs out of the screen instead of leaving it half built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_registration);

		appConfig = DataController.getInstance().getAppConfig();
		boolean goToWelcomeActivity = false;
		AppConfig.MainConfig mainConfig = null;

		try
		{
			if (appConfig != null)
			{
				mainConfig = appConfig.getMain();

				if (mainConfig == null)
				{
					goToWelcomeActivity = true;
				}
			}
			else
			{
				goToWelcomeActivity = true;
			}

			// A missing app config or missing main config starts the welcome screen and finishes
			// this activity.
			if (goToWelcomeActivity)
			{
				WelcomeViewActivity.startActivity(this, true);

				finish();
			}

			// With geolocation country selection on, a country lookup is requested. When country
			// details are present, the second page's Register handler prefers them over the
			// spinner's country.
			if(appConfig.getMain().getRegistrationConfig().isCountrySelectedByGeolocation()) {
				NetworkController.getNetworkController().getCountryDetailsFromGeoAPI(this);
			}


			resources = getResources();

			if (resources != null)
			{
				siteId = resources.getString(R.string.site_id);

				// Clearing the constants first makes the following null check rebuild them from
				// the current resources. The default language is then read from those freshly
				// built constants.
				DataController.getInstance().setNetworkConstants(null);

				if (DataController.getInstance().getNetworkConstants() == null)
				{
					DataController.getInstance().setNetworkConstants(new NetworkConstants(getResources()));
				}

				defaultLanguage = DataController.getInstance().getNetworkConstants().getLanguage();
				languageCode = LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType());

				loader = (CircularProgress) findViewById(R.id.loading_view);

				snackBar = (SnackBar) findViewById(R.id.main_sn);
				viewController = ViewController.getViewController();

				// The logo is hidden at start in landscape; onConfigurationChanged toggles it on
				// later orientation changes.
				int displayMode = getResources().getConfiguration().orientation;
				View logoLayout = findViewById(R.id.logo_layout);
				if (displayMode == Configuration.ORIENTATION_LANDSCAPE)
				{
					logoLayout.setVisibility(View.GONE);
				}

				// Registers this activity and its loader with the shared ViewController; onResume
				// repeats the activity registration each time the screen returns.
				viewController.setRegistrationLoader(loader);
				viewController.setRegistrationActivity(this);
				try
				{
					config = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig();
					currentSiteId = DataController.getInstance().getAppConfig().getMain().getSiteId();
					regExp = config.getPhoneNumberPattern();
					regExpSeries = config.getDocSeriesPattern();
					regExpNumber = config.getDocNumberPattern();
					regExpIssuedCode = config.getIssuedCodePattern();
					countryObj = DataController.getInstance().getCountry();

					// These site ids take country names and dialing codes from app resource
					// arrays, and all other sites use the Country object's lists. The two lists
					// must line up by index, because the spinner listener reads
					// dialingCodes[position] for some sites.
					if (currentSiteId == BETBOROUK_SITEID ||
							currentSiteId == STOLOTO_ID ||
							currentSiteId == VBETUK_ID ||
							currentSiteId == GOALSPORTS_SITEID ||
							currentSiteId == VUVUHELA_SITEID ||
							currentSiteId == BETCART_ID ||
							currentSiteId == VIVOBET_GR_SITEID)
					{
						countryNamesList = Arrays.asList(resources.getStringArray(R.array.countries));
						dialingCodes = resources.getStringArray(R.array.dialing_codes_new);
					}
					else
					{
						countryNamesList = countryObj.getCountryNames();
						dialingCodes = countryObj.getCountryCodes();
					}

					// Later duplicates overwrite earlier entries, so a dialing code listed for two
					// countries maps to the last index at which it appears.
					for (int index = 0; index < dialingCodes.length; index++)
					{
						dialingCodeMap.put(dialingCodes[index], index);
					}

					// initView reads currentSiteId, config, countryNamesList, dialingCodes,
					// countryObj and dialingCodeMap, so all of them must be set before this call.
					// setListeners must run after initView because it attaches handlers to views
					// that initView looks up.
					initView();

					setListeners();

					// Four animations are loaded once here. The Next and Register handlers and
					// onBackPressed reuse them for every page switch in both directions.
					firstViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.start_from_left);
					firstViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_dialog);

					secondViewStartAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_dialog);
					secondViewEndAnimation = AnimationUtils.loadAnimation(this, R.anim.end_to_right);

					back = (TextView) findViewById(R.id.back);
					IconsUtils.setIcon(back, DataController.iconsConteyner.icon_iconset_back, IconsTypeEnum.icon_iconset_back);

					back.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							onBackPressed();
						}
					});

					logoTitle = (TextView) findViewById(R.id.logo_title_text);
					logoTitle.setText(DataController.getInstance().getSiteName());
				}
				catch (Exception e)
				{
					// Any failure while reading config or building views is only logged here.
					// needToClose makes onResume leave the screen.
					e.printStackTrace();
					needToClose = true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			needToClose = true;
		}

		// The terms string marks its clickable part with two '!' characters. Without a terms page
		// the markers are stripped and the text is made non-clickable; with one,
		// setTextInTermsAndConditions turns the marked part into a link.
		agreeText = getString(R.string.agree_terms_and_conditions);
		if(mainConfig != null)
		{
			if (mainConfig.isHaveTermsConditions() && termsText != null)
			{
				// termsText is only assigned in initView, so both branches check it for null.
				termsText.setClickable(true);
				setTextInTermsAndConditions();
			}
			else if (termsText != null)
			{
				termsText.setText(agreeText.replace("!", ""));
				termsText.setClickable(false);
			}

			// This flag selects which network controller the Register handlers call and which key
			// format getRegistrationKey builds.
			isOperatorIntegrationEnabled = mainConfig.isOperatorIntegrationEnabled();
		}

		// This uses the literal id that matches BETMOMO_SITEID. It is skipped when the main
		// config is missing or initView did not assign countryDialingCodeEditText.
		if (mainConfig != null && countryDialingCodeEditText != null && mainConfig.getSiteId() == 211)
		{
			countryDialingCodeEditText.setEnabled(false);
		}
	}

	/**
	 * For three language types the resource string is shown as it is, with no link. For every
	 * other language the two '!' markers delimit a link that opens the terms screen through
	 * ViewController. The text must contain both markers, because indexOf returns -1 when a marker
	 * is absent.
	 */
	private void setTextInTermsAndConditions()
	{
		if (DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ||
				DataController.appSettings.getCurrentLanguageType() == LanguageTypes.HEB ||
				DataController.appSettings.getCurrentLanguageType() == LanguageTypes.KOR)
		{
			termsText.setText(R.string.agree_terms_and_conditions);
		}
		else
		{
			int startRegText = agreeText.indexOf("!");
			agreeText = agreeText.replaceFirst("!", "");
			int ensRegText = agreeText.indexOf("!");
			agreeText = agreeText.replaceFirst("!", "");
			SpannableString ss = new SpannableString(agreeText);
			ClickableSpan clickableSpan = new ClickableSpan()
			{

				@Override
				public void onClick(View textView)
				{
					viewController.startTermsAndConditionsActivity();
				}

				@Override
				public void updateDrawState(TextPaint ds)
				{
					super.updateDrawState(ds);
					// The link is drawn without an underline; setting the highlight colour to
					// transparent below removes the press highlight.
					ds.setUnderlineText(false);
				}

			};
			ss.setSpan(clickableSpan, startRegText, ensRegText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			termsText.setText(ss);
			// LinkMovementMethod is what routes taps on the text to the ClickableSpan's onClick.
			termsText.setMovementMethod(LinkMovementMethod.getInstance());
			termsText.setHighlightColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Re-points ViewController at this activity and context on every resume. If setup failed in
	 * onCreate, the flag is reset first and the screen is then closed, so the close happens only
	 * once.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		ViewController.getViewController().setRegistrationActivity(this);
    	ViewController.getViewController().setContext(this);

		if (needToClose)
		{
			needToClose = false;
			onBackPressed();
		}
	}

	/**
	 * Shows or hides the logo to match the new orientation without recreating the views. The
	 * platform calls this only for configuration changes the activity handles itself.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		int displayMode = getResources().getConfiguration().orientation;
		View logoLayout = findViewById(R.id.logo_layout);
		if (displayMode == Configuration.ORIENTATION_LANDSCAPE)
		{
			logoLayout.setVisibility(View.GONE);
		}
		else
		{
			logoLayout.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * Finds the views of all three pages and applies per-site visibility, input filters, text
	 * formatters, spinner adapters and date-picker hooks. It depends on the fields that onCreate
	 * sets before calling it.
	 */
	private void initView()
	{
		firstPageLayout = findViewById(R.id.register_first_page);

		firstNameEditText = (EditText) findViewById(R.id.reg_edit_first_name);
		lastNameEditText = (EditText) findViewById(R.id.reg_edit_last_name);
		middleNameEditText = (EditText) findViewById(R.id.reg_edit_middle_name);
		// Hidden here first; the required-middle-name setting further down decides the final
		// visibility.
		middleNameEditText.setVisibility(View.GONE);
		birthDateEditText = (EditText) findViewById(R.id.reg_edit_birth_date);

		userNameEditText = (EditText) findViewById(R.id.reg_edit_user_name);
		emailEditText = (EditText) findViewById(R.id.reg_edit_email);
		passwordEditText = (EditText) findViewById(R.id.reg_edit_password);
		passwordConfEditText = (EditText) findViewById(R.id.reg_edit_conf_password);
		provinceEditText = (EditText) findViewById(R.id.reg_edit_province);

		genderSpinner = (Spinner) findViewById(R.id.reg_edit_gender);

		nextButton = (Button) findViewById(R.id.reg_btn_next);

		calendarIcon = (TextView) findViewById(R.id.calendar_icon);
		calendarIconIssued = (TextView) findViewById(R.id.calendar_icon_issued);

		IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
		IconsUtils.setIcon(calendarIconIssued, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);

		secondPageLayout = findViewById(R.id.register_second_page);

		countrySpinner = (Spinner) findViewById(R.id.reg_edit_country);

		cityEditText = (EditText) findViewById(R.id.reg_edit_city);
		addressEditText = (EditText) findViewById(R.id.reg_edit_address);
		contactNumberEditText = (EditText) findViewById(R.id.reg_edit_contact_number);
		countryDialingCodeEditText = (EditText) findViewById(R.id.reg_edit_country_code);
		plusTextView = (TextView) findViewById(R.id.plus_text_view);
		currencySpinner = (Spinner) findViewById(R.id.reg_edit_currency);
		// The currency spinner is hidden for these sites. The Register handler still reads its
		// selected row and the matching config currency name.
		if(currentSiteId == SIGNALBET_SITEID || currentSiteId == GOALSPORTS_SITEID || currentSiteId == PIGABET_SITEID || currentSiteId == CASTLEBET_SITEID || currentSiteId == SUNBER_SITEID)
		{
			currencySpinner.setVisibility(View.GONE);
		}
		else
		{
			currencySpinner.setVisibility(View.VISIBLE);
		}

		promoCodeEditText = (EditText) findViewById(R.id.reg_edit_promo_code);
		System.out.println("config.isPromoCodeDisabled(): " + config.isPromoCodeDisabled());
		// The promo code field is shown unless the registration config disables it.
		promoCodeEditText.setVisibility((config.isPromoCodeDisabled())?View.GONE:View.VISIBLE);
		termsCheckBox = (CheckBox) findViewById(R.id.reg_edit_check_terms);

		registerButtonSecondPage = (Button) findViewById(R.id.second_page_reg_btn_register);

		termsText = (TextView) findViewById(R.id.terms_text);

		docNumberLayout = (LinearLayout) findViewById(R.id.doc_number_layout);

		regEditDocSeries = (EditText) findViewById(R.id.reg_edit_doc_series);
		regEditDocNumber = (EditText) findViewById(R.id.reg_edit_doc_number);
		regEditDocNumberSingle = (EditText) findViewById(R.id.reg_edit_doc_number_single);
		regEditDocIssuedBy = (EditText) findViewById(R.id.reg_edit_doc_issued_by);
		regEditDocIssueDate = (EditText) findViewById(R.id.reg_edit_issued_date);
		regEditDocIssueCode = (EditText) findViewById(R.id.reg_edit_doc_issue_code);

		// Both password fields are kept to a single line and masked.
		passwordEditText.setSingleLine();
		passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
		passwordConfEditText.setSingleLine();
		passwordConfEditText.setTransformationMethod(new PasswordTransformationMethod());

		// Every site except one gets the plain phone-number filter. That one site gets the contact
		// filter plus a watcher that inserts a space after the third character, so 5551234 becomes
		// 555 1234.
		if(currentSiteId != STOLOTO_ID)
		{
			contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.PHONE_NUMBER_INPUT_FILTER});
		}
		else
		{
			contactNumberEditText.setFilters(new InputFilter[]{RegistrationUtils.CONTACT_NUMBER_INPUT_FILTER});

			contactNumberEditText.addTextChangedListener(new TextWatcher()
			{
				int cursorPosition;

				public void onTextChanged(CharSequence s, int start, int before, int count) { }

				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

				public void afterTextChanged(Editable editable)
				{
					// The watcher is removed around the rewrite so that setText inside
					// textChangesFilter does not fire this watcher again recursively.
					contactNumberEditText.removeTextChangedListener(this);
					textChangesFilter(editable, cursorPosition, contactNumberEditText, " ", 3, 11);
					contactNumberEditText.addTextChangedListener(this);
				}
			});
		}
		thirdPageLayout = findViewById(R.id.registration_third_page);

		rgInternalMessages = (RadioGroup) findViewById(R.id.messages_radio_group);
		rgEmails = (RadioGroup) findViewById(R.id.emails_radio_group);
		rgSms = (RadioGroup) findViewById(R.id.sms_radio_group);
		rgPushNotifications = (RadioGroup) findViewById(R.id.push_notifications_radio_group);
		rgCalls = (RadioGroup) findViewById(R.id.calls_radio_group);

		rbInternalMessagesYes = (RadioButton) findViewById(R.id.messages_radio_button_yes);
		rbEmailsYes = (RadioButton) findViewById(R.id.emails_radio_button_yes);
		rbSmsYes = (RadioButton) findViewById(R.id.sms_radio_button_yes);
		rbPushNotificationsYes = (RadioButton) findViewById(R.id.push_notifications_radio_button_yes);
		rbCallsYes = (RadioButton) findViewById(R.id.calls_radio_button_yes);

		registerButtonThirdPage = (Button) findViewById(R.id.third_page_reg_btn_register);

		llPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);

		// Series, number and issue code each get their own input filter from RegistrationUtils.
		regEditDocSeries.setFilters(new InputFilter[]{RegistrationUtils.DOC_SERIES_INPUT_FILTER});
		regEditDocNumber.setFilters(new InputFilter[]{RegistrationUtils.DOC_NUMBER_INPUT_FILTER});
		regEditDocIssueCode.setFilters(new InputFilter[]{RegistrationUtils.DOC_ISSUED_CODE_INPUT_FILTER});

		// Formats the issue code as XXX-XXX while typing
		regEditDocIssueCode.addTextChangedListener(new TextWatcher()
		{
			int cursorPosition;

			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void afterTextChanged(Editable editable)
			{
				regEditDocIssueCode.removeTextChangedListener(this);
				regEditDocIssueCode.removeTextChangedListener(this);

				// Worked example: typing 1234 with the cursor at 4 gives one part, so nothing is
				// subtracted. A dash is then inserted before index 3, producing 123-4 with the
				// cursor at 5. Because 5 is not less than the length, the selection goes to the
				// end.
				cursorPosition = regEditDocIssueCode.getSelectionStart();
				if (editable.length() > 0)
				{
					String tempIp = "";
					String newIp = "";
					String strIp = regEditDocIssueCode.getText().toString();
					String[] tempParamArr = strIp.split("-");

					if (tempParamArr.length > 0)
					{
						// Each dash removed shifts the cursor left by one. For 123-45 with the
						// cursor at 6, the two parts pull it back to 5, and re-inserting the dash
						// moves it back to 6.
						cursorPosition -= (tempParamArr.length - 1);
						for (int i =0; i < tempParamArr.length; i++)
						{
							tempIp += tempParamArr[i];
						}
					}
					else
					{
						tempIp = strIp;
					}

					// Only one dash is ever inserted, before the fourth character, so any longer
					// input stays in the second group.
					for (int count = 0; count < tempIp.length(); count++)
					{
						if (count == 3)
						{
							newIp += "-"; newIp += tempIp.charAt(count); ++cursorPosition;
						} else
						{
							newIp += tempIp.charAt(count);
						}
					}

					// The whole text is replaced, and the cursor is clamped to the new length when
					// the computed position is not inside the text.
					regEditDocIssueCode.setText(newIp);
					if (newIp.length() > cursorPosition) { regEditDocIssueCode.setSelection(cursorPosition); }
					else { regEditDocIssueCode.setSelection(newIp.length()); }
				}

				regEditDocIssueCode.addTextChangedListener(this);
				regEditDocIssueCode.addTextChangedListener(this);
			}
		});

		// Gender choices come from a resource array. On the full path, the first entry is mapped
		// to M and any other entry to F.
		genderSpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, resources.getStringArray(R.array.gender));
		genderSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		genderSpinner.setAdapter(genderSpinnerAdapter);

		countrySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, countryNamesList);
		countrySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		countrySpinner.setAdapter(countrySpinnerAdapter);

		// Keeps the dialing-code field in step with the chosen country. Two sites index
		// dialingCodes by spinner position, and the rest ask countryObj for the code by country
		// name.
		countrySpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(Spinner parent, View view, int position, long id)
			{
				if(currentSiteId != VUVUHELA_SITEID && currentSiteId != BETCART_ID)
				{
					countryDialingCodeEditText.setText("+" + countryObj.getDialingCodeByCountry(countrySpinnerAdapter.getItem(position)));
				}
				else
				{
					countryDialingCodeEditText.setText("+" + dialingCodes[position]);
				}
			}
		});


		// Sets the initial dialing code for row 0 before any selection event. The listed sites
		// read dialingCodes[0], and all others ask countryObj for the code of the first country.
		if(currentSiteId != VUVUHELA_SITEID
				&& currentSiteId != STOLOTO_ID
				&& currentSiteId != VIVOBET_GR_SITEID
				&& currentSiteId != VBETUK_ID
				&& currentSiteId != BETBOROUK_SITEID
				&& currentSiteId != GOALSPORTS_SITEID
				&& currentSiteId != BETCART_ID)
		{
			countryDialingCodeEditText.setText("+" + countryObj.getDialingCodeByCountry(countrySpinnerAdapter.getItem(0)));
		}
		else
		{
			countryDialingCodeEditText.setText("+" + dialingCodes[0]);
		}

		// The currency spinner's position is also passed to getCurrencyName in the Register
		// handler, so both config lists must use the same order.
		currencySpinnerAdapter = new ArrayAdapter<>(this, R.layout.row_spn, DataController.getInstance().getAppConfig().getMain().getAvailableCurrenciesString());
		currencySpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		currencySpinner.setAdapter(currencySpinnerAdapter);

		// Both date fields are made non-focusable with no input type, so the keyboard never edits
		// them. Their text comes only from the date pickers.
		birthDateEditText.setFocusableInTouchMode(false);
		birthDateEditText.setFocusable(false);
		birthDateEditText.setInputType(InputType.TYPE_NULL);

		regEditDocIssueDate.setFocusableInTouchMode(false);
		regEditDocIssueDate.setFocusable(false);
		regEditDocIssueDate.setInputType(InputType.TYPE_NULL);

		birthDateEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					chooseBirthDate(v);
				}
			}
		});

		regEditDocIssueDate.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					chooseIssueDate(v);
				}
			}
		});

		// The calendar icons open the birth-date and issue-date pickers.
		calendarIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				chooseBirthDate(v);
			}
		});

		calendarIconIssued.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				chooseIssueDate(v);
			}
		});

		// Sign-in switches to the login screen through ViewController and closes this activity.
		signInButton = (Button) findViewById(R.id.sign_in_from_reg);
		signInButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ViewController.getViewController().goToLogin();
				finish();
			}
		});

		// The single document-number field is shown only when the config requires a document
		// number. The Register handler reads it whenever docNumberLayout is not visible.
		if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isRequireDocNumber())
		{
			regEditDocNumberSingle.setVisibility(View.VISIBLE);
		}
		else
		{
			regEditDocNumberSingle.setVisibility(View.GONE);
		}

		// For this site the country spinner starts on the row whose index matches the Peru dialing
		// code's position in dialingCodes.
		if (currentSiteId == TIMBERAZO_SITEID)
		{
			String peruDialingCode = DataController.getResources().getString(R.string.peruDialingCode);

			countrySpinner.setSelection(dialingCodeMap.get(peruDialingCode));
		}

		if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isRequireMiddleName())
		{
			middleNameEditText.setVisibility(View.VISIBLE);
		}
		else
		{
			middleNameEditText.setVisibility(View.GONE);
		}

		// For this site the dialing code starts blank. The '+' label's underline swaps between two
		// layer drawables as the code field gains and loses focus. View.setBackground exists only
		// from API 16, which is why both calls are guarded by a version check.
		if(currentSiteId == LEMANBET_ID)
		{
			final LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.under_line);
			final LayerDrawable layerDrawableSelected = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.under_line_selected);
			countryDialingCodeEditText.setText("");
			countryDialingCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (hasFocus)
					{
						if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN)
						{
							plusTextView.setBackground(layerDrawableSelected);
						}

					}
					else
					{
						if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN)
						{
							plusTextView.setBackground(layerDrawable);
						}
					}
				}
			});
		}
	}

	/**
	 * Strips every sChar from the text, reinserts one sChar before index sCount, and moves the
	 * cursor to follow the change. For example, with " ", 3 and 11, "555 12" with the cursor at 6
	 * splits into two parts, so the cursor becomes 5; the rebuilt text is "555 12" and the cursor
	 * goes back to 6. No selection is set once the trimmed text is longer than maxLenght.
	 */
	private void textChangesFilter(Editable editable, int cursorPosition, EditText editText, String sChar, int sCount, int maxLenght)
	{
		int selectionStart = editText.getSelectionStart();
		if (editable.length() > 0)
		{
			String tempIp = "";
			String newIp = "";
			String strIp = editText.getText().toString();
			// split treats sChar as a regular expression, so callers must pass a separator with no
			// special regex meaning, such as a space.
			String[] tempParamArr = strIp.split(sChar);

			if (tempParamArr.length > 0)
			{
				selectionStart -= (tempParamArr.length - 1);
				for (int i =0; i < tempParamArr.length; i++)
				{
					tempIp += tempParamArr[i];
				}
			}
			else
			{
				tempIp = strIp;
			}

			for (int count = 0; count < tempIp.length(); count++)
			{
				if (count == sCount)
				{
					newIp += sChar; newIp += tempIp.charAt(count); ++selectionStart;
				} else
				{
					newIp += tempIp.charAt(count);
				}
			}

			editText.setText(newIp);
			if (newIp.trim().length() <= maxLenght)
			{
				if (newIp.trim().length() > selectionStart)
				{
					editText.setSelection(selectionStart);
				}
				else
				{
					editText.setSelection(newIp.length());
				}
			}
		}
	}

	/**
	 * Attaches the terms link and the Next and Register handlers. Next moves from page one to page
	 * two after validation. Register either calls shortRegistration or validates and sends the
	 * full profile, showing page three first when GDPR is on.
	 */
	private void setListeners()
	{
		termsText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				viewController.startTermsAndConditionsActivity();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Page-one values are copied into fields here because the full-registration branch
				// of Register builds its profile from these stored values later.
				firstName = firstNameEditText.getText().toString();
				lastName = lastNameEditText.getText().toString();
				middleName = middleNameEditText.getText().toString();
				birthDate = birthDateEditText.getText().toString();
				int genderSelectedIndex = genderSpinner.getSelectedItemPosition();
				gender = genderSpinnerAdapter.getItem(genderSelectedIndex);
				userName = userNameEditText.getText().toString();
				// The entered user name is also stored in DataController.
				DataController.getInstance().setRegUserName(userName);
				email = emailEditText.getText().toString();
				password = passwordEditText.getText().toString();
				confPassword = passwordConfEditText.getText().toString();

				// Checks run in order and stop at the first failure: required fields, then no
				// space in the user name, then email format, then the password rule, then the
				// match. Only the user name is trimmed here, so a name of only spaces fails this
				// first check, while " a" passes it and is then rejected by checkForUserName.
				if (!birthDate.isEmpty() &&
						!firstName.isEmpty() &&
						!lastName.isEmpty() &&
						!userName.trim().isEmpty() &&
						!email.isEmpty() &&
						!password.isEmpty() &&
						!confPassword.isEmpty()&&
						!gender.isEmpty())
				{
					if (checkForUserName(userName))
					{
						if (isValidEmail(email))
						{
							if (DataController.getInstance().isValidPassword(password))
							{
								if (password.equals(confPassword))
								{
									isFirstPage = false;

									firstPageLayout.setVisibility(View.GONE);
									firstPageLayout.startAnimation(firstViewEndAnimation);

									secondPageLayout.setVisibility(View.VISIBLE);
									secondPageLayout.startAnimation(secondViewStartAnimation);

									// The second page's button reads Next when a consent page
									// follows, and shows the sign-up text otherwise.
									if(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isHaveGdpr())
									{
										registerButtonSecondPage.setText(R.string.next);
									}
									else
									{
										registerButtonSecondPage.setText(R.string.sign_up_login_view);
									}

								}
								else
								{
									DialogUtils.showErrorDialog(RegistrationActivity.this,
															resources.getString(R.string.msg_change_password_not_match), false);
								}
							}
							else
							{
								// isValidPassword alone decides validity; this check only chooses
								// the message. For example, a 5-character password gets the length
								// warning, and a rejected 10-character one gets the generic
								// warning.
								if (password.length() >= minPassLength && password.length() <= maxPassLength)
								{
									DialogUtils.showWarningDialog(getSupportFragmentManager(),
																	resources.getString(R.string.invalid_reg_password), false);
								}
								else
								{
									DialogUtils.showWarningDialog(getSupportFragmentManager(),
																resources.getString(R.string.invalid_reg_password_length), false);
								}
							}
						}
						else
						{
							DialogUtils.showErrorDialog(RegistrationActivity.this,
														resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
						}
					}
					else
					{
						DialogUtils.showErrorDialog(RegistrationActivity.this,
													resources.getString(R.string.msg_invalid_user_name), false);
					}
				}
				else
				{
					DialogUtils.showWarningDialog(getSupportFragmentManager(),
												resources.getString(R.string.reg_msg_check_all_fields), false);
				}
			}

		});

		// Taps are ignored without a connection, or while sCanRegister is false after a request
		// has been sent.
		registerButtonSecondPage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (NetworkController.isConnected(true, getContext()) && sCanRegister)
				{
					int countrySelectedIndex = countrySpinner.getSelectedItemPosition();
					// When geolocation is enabled and details are present, they supply the country
					// name. countryDialingCode is reassigned from the code field's text a few
					// lines below in both branches.
					if(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isCountrySelectedByGeolocation()
							&& DataController.getInstance().getCountryDetails() != null){
						country = DataController.getInstance().getCountryDetails().getCountryName();
						countryDialingCode = DataController.getInstance().getCountryDetails().getCountryCode();
					} else {
						country = countrySpinnerAdapter.getItem(countrySelectedIndex);
						countryDialingCode = countryDialingCodeEditText.getText().toString();
					}

					city = cityEditText.getText().toString();
					address = addressEditText.getText().toString();
					email = emailEditText.getText().toString();
					contactNumber = contactNumberEditText.getText().toString();
					countryDialingCode = countryDialingCodeEditText.getText().toString();

					int currencySelectedIndex = currencySpinner.getSelectedItemPosition();
					currency = currencySpinnerAdapter.getItem(currencySelectedIndex);
					currencySwarmName = DataController.getInstance().getAppConfig().getMain().getCurrencyName(currencySelectedIndex);

					// A non-empty click label from DataController replaces the typed promo code
					// with that label plus an app-specific suffix string.
					if(!DataController.getInstance().getAdjustClickLabel().isEmpty())
					{
						promoCode = DataController.getInstance().getAdjustClickLabel() + getString(R.string.adjust_android_app);
					}
					else
					{
						promoCode = promoCodeEditText.getText().toString();
					}
					docSeries = regEditDocSeries.getText().toString();
					// The document number comes from the two-part layout when it is visible, and
					// from the single field otherwise.
					docNumber = (docNumberLayout.getVisibility() == View.VISIBLE) ? regEditDocNumber.getText().toString() : regEditDocNumberSingle.getText().toString();
					docIssuedBy = regEditDocIssuedBy.getText().toString();
					docIssueDate = regEditDocIssueDate.getText().toString();
					docIssueCode = regEditDocIssueCode.getText().toString();
					province = provinceEditText.getText().toString();
					// The ISO country code is looked up by country name. Both the full profile and
					// the short profile use it.
					countryCode = countryObj.getISOCodeByName(country);

					// Declared final so that the third-page listener can later fill in the consent
					// flags and send this same profile object.
					final RegistrationUserProfile rup = new RegistrationUserProfile();

					// These site ids skip the full checks and go to shortRegistration, which
					// re-reads its fields itself and sends a separate profile.
					if (currentSiteId == STOLOTO_ID ||
							currentSiteId == LEMANBET_ID ||
							currentSiteId == PRIVATBET_SITEID ||
							currentSiteId == VUVUHELA_SITEID ||
							currentSiteId == CASTLEBET_SITEID ||
							currentSiteId == PIGABET_SITEID ||
							currentSiteId == GOALSPORTS_SITEID ||
							currentSiteId == SIGNALBET_SITEID ||
							currentSiteId == ONEKICKBET_SITEID ||
							currentSiteId == SUNBER_SITEID ||
							currentSiteId == MCHEZA_TZ_SITEID)
					{
						shortRegistration();
					}
					else
					{
						// Hidden or optional city and address fields pass these checks. The
						// document number is required only when the config asks for one. After
						// these checks, the phone regex and the terms box are checked in turn.
						if (!country.isEmpty() &&
								isCityValid() &&
								isAddressValid() &&
								!contactNumber.isEmpty() &&
								!currency.isEmpty() &&
								!countryDialingCode.isEmpty() &&
								isDocNumberValid())
						{
							if (contactNumber.matches(regExp))
							{
								if (termsCheckBox.isChecked())
								{
									EMAIL_AUTOLOGIN = email;
									PASSWORD_AUTOLOGIN = password;
									rup.setUserName(userName);
									rup.setAddress(address);
									rup.setBirthDate(birthDate);
									rup.setLastName(lastName);
									rup.setMiddleName(middleName);
									rup.setEmail(email);
									// The first gender entry maps to M; any other selection maps
									// to F.
									if (gender.equals(resources.getStringArray(R.array.gender)[0]))
									{
										rup.setGender("M");
									}
									else
									{
										rup.setGender("F");
									}
									rup.setPassword(password);
									rup.setCountry(country);

									// For this site the number is sent in international form. For
									// example, "+90" and "5551234" become "00" + "90" + "5551234"
									// = "00905551234".
									if(currentSiteId == LIRABET_SID){

										String countryNumberCode = "00";
										String clearCountryDialingCode = countryDialingCode.replace("+","");
										countryNumberCode = countryNumberCode.concat(clearCountryDialingCode);
										String fillContactNumber = countryNumberCode + contactNumber;
										rup.setContactNumber(fillContactNumber);
									}
									else
									{
										rup.setContactNumber(contactNumber);
									}

									rup.setCountryCode(countryCode);
									rup.setCity(city);
									rup.setFirstName(firstName);
									rup.setPromoCode(promoCode);
									rup.setCurrencyName(currencySwarmName);
									rup.setProvince(province);
									// Series and number are joined without a separator, so "4510"
									// and "123456" give "4510123456".
									rup.setDocNumber(docSeries + docNumber);

									// With GDPR on, nothing is sent yet. Page three appears, and
									// its button receives a new listener each time this branch
									// runs, replacing the previous one. That listener writes the
									// five consent flags into this profile and then sends it.
									if(DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isHaveGdpr())
									{
										isSecondPage = true;

										secondPageLayout.setVisibility(View.GONE);
										secondPageLayout.startAnimation(firstViewEndAnimation);

										thirdPageLayout.setVisibility(View.VISIBLE);
										thirdPageLayout.startAnimation(secondViewStartAnimation);

										llPrivacyPolicy.setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												Intent intent = new Intent(RegistrationActivity.this, PrivacyPolicyActivity.class);
												startActivity(intent);
											}
										});

										registerButtonThirdPage.setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												// All five radio groups need a choice;
												// getCheckedRadioButtonId returns -1 for a group
												// with none.
												if(isThirdPageFull())
												{
													rup.setSubscribeInternalMessage(rbInternalMessagesYes.isChecked());
													rup.setSubscribeNotification(rbPushNotificationsYes.isChecked());
													rup.setSubscribeEmail(rbEmailsYes.isChecked());
													rup.setSubscribeSms(rbSmsYes.isChecked());
													rup.setSubscribeCall(rbCallsYes.isChecked());

													// Further Register taps are blocked and the loader
													// is scheduled before the request is handed to the
													// network controller.
													enableRegistrationButton(false);
													startLoad();
													isShortRegistration = false;

													if(isOperatorIntegrationEnabled)
													{
														IntegrationNetworkController
																.getNetworkController()
																.registration(rup, siteId, defaultLanguage,
																			languageCode, getRegistrationKey(),
																			appConfig.getMain().getRegistrationConfig().isHaveGdpr());
													}
													else
													{
														NetworkController.getNetworkController().registration(rup, siteId, defaultLanguage, languageCode, getRegistrationKey(), appConfig.getMain().getRegistrationConfig().isHaveGdpr());
													}
												}
												else
												{
													DialogUtils.showWarningDialog(getSupportFragmentManager(), getContext().getString(R.string.preferences_error_messages));
												}
											}
										});
									}
									else
									{
										// Without GDPR, the profile is sent immediately and the
										// GDPR flag is passed as false.
										enableRegistrationButton(false);
										startLoad();
										isShortRegistration = false;

										if(isOperatorIntegrationEnabled)
										{
											IntegrationNetworkController
													.getNetworkController()
													.registration(rup, siteId, defaultLanguage,
																		languageCode, getRegistrationKey(),
																		false);
										}
										else
										{
											NetworkController.getNetworkController().registration(rup, siteId, defaultLanguage, languageCode, getRegistrationKey(), false);
										}
									}
								}
								else
								{
									DialogUtils.showWarningDialog(getSupportFragmentManager(),
																resources.getString(R.string.reg_check_age_message), false);
								}
							}
							else
							{
								DialogUtils.showWarningDialog(getSupportFragmentManager(),
															resources.getString(R.string.invalid_phone_number), false);
							}
						}
						else
						{
							DialogUtils.showWarningDialog(getSupportFragmentManager(),
														resources.getString(R.string.reg_msg_check_all_fields), false);
						}
					}
				}
			}
		});
	}

	/**
	 * The address passes when its field is hidden, marked optional in the config, or non-empty. It
	 * reads the address value the Register handler stored just before this call.
	 */
	private boolean isAddressValid()
	{
		return (addressEditText.getVisibility() != View.VISIBLE) ||
				appConfig.getMain().getRegistrationConfig().isAddressOptional() ||
				(!address.isEmpty());
	}

	/**
	 * Each of the five consent groups must have one button checked.
	 */
	private boolean isThirdPageFull()
	{
		return rgInternalMessages.getCheckedRadioButtonId() != -1 &&
				rgEmails.getCheckedRadioButtonId() != -1 &&
				rgSms.getCheckedRadioButtonId() != -1 &&
				rgPushNotifications.getCheckedRadioButtonId() != -1 &&
				rgCalls.getCheckedRadioButtonId() != -1;
	}

	/**
	 * The city passes when its field is hidden or when the value stored by the Register handler is
	 * non-empty.
	 */
	private boolean isCityValid()
	{
		return (cityEditText.getVisibility() != View.VISIBLE) || !city.isEmpty();
	}

	private boolean isTextEmpty(String text)
	{
		return text.isEmpty();
	}

	/**
	 * Passes when the config does not require a document number, or when the number read from the
	 * visible field is non-empty.
	 */
	private boolean isDocNumberValid()
	{
		return (!DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isRequireDocNumber())
				||
				(!docNumber.isEmpty());
	}

	/**
	 * Rejects only the ASCII space character; tabs and other whitespace are not checked here.
	 */
	private boolean checkForUserName(String userName)
	{
		return !userName.contains(" ");
	}

	/**
	 * Sites listed in the caller but with no branch here reach no request. A site in the list
	 * without a matching branch does nothing
	 * when Register is tapped.
	 */
	private void shortRegistration()
	{
		// Re-reads page-one and page-two fields directly instead of using the values stored by
		// Next, so edits made after Next are picked up.
		email = emailEditText.getText().toString();
		contactNumber = contactNumberEditText.getText().toString();
		promoCode = promoCodeEditText.getText().toString();
		password = passwordEditText.getText().toString();
		confPassword = passwordConfEditText.getText().toString();
		firstName = firstNameEditText.getText().toString();
		lastName = lastNameEditText.getText().toString();
		birthDate = birthDateEditText.getText().toString();
		userName = userNameEditText.getText().toString();

		// Each site branch checks its own required fields, then calls doCustomRegistration with
		// true for phone-based sign-up and false otherwise. Only this first branch also checks the
		// email format before sending.
		if(currentSiteId == STOLOTO_ID)
		{
			if(!email.equals("") &&
					!contactNumber.equals("") &&
					!password.equals("") &&
					!confPassword.equals(""))
			{
				if (isValidEmail(email))
				{
					doCustomRegistration(false);
				}
				else
				{
					DialogUtils.showErrorDialog(this, resources.getString(R.string.msg_invalid_email_forgot_password_view), false);
				}
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == LEMANBET_ID)
		{
			if(!password.equals("") && !confPassword.equals("") && !contactNumber.equals(""))
			{
				doCustomRegistration(true);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == PRIVATBET_SITEID || currentSiteId == GOALSPORTS_SITEID)
		{
			if(!email.equals("") &&
					!password.equals("") &&
					!confPassword.equals(""))
			{
				doCustomRegistration(false);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == VUVUHELA_SITEID)
		{
			if(!email.equals("") &&
					!password.equals("") &&
					!confPassword.equals(""))
			{
				doCustomRegistration(true);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == CASTLEBET_SITEID)
		{
			if(!contactNumber.isEmpty() &&
					!password.equals("") &&
					!confPassword.equals(""))
			{
				doCustomRegistration(true);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == PIGABET_SITEID)
		{
			if(!contactNumber.isEmpty() &&
					!firstName.isEmpty() &&
					!lastName.isEmpty() &&
					!email.equals("") &&
					!password.equals("") &&
					!confPassword.equals(""))
			{
				doCustomRegistration(true);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == SIGNALBET_SITEID)
		{
			if(!email.isEmpty() &&
					!password.isEmpty() &&
					!confPassword.isEmpty() &&
					!firstName.isEmpty() &&
					!lastName.isEmpty() &&
					!contactNumber.isEmpty())
			{
				doCustomRegistration(false);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == ONEKICKBET_SITEID)
		{
			if(!firstName.isEmpty() &&
					!lastName.isEmpty() &&
					!userName.equals("") &&
					!contactNumber.isEmpty() &&
					!email.equals("") &&
					!password.equals("") &&
					!confPassword.equals(""))
			{
				doCustomRegistration(true);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}

		else if(currentSiteId == SUNBER_SITEID)
		{
			if(!contactNumber.isEmpty() &&
					!password.isEmpty() &&
					!confPassword.isEmpty())
			{
				doCustomRegistration(true);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
		else if(currentSiteId == MCHEZA_TZ_SITEID)
		{
			if(!contactNumber.isEmpty() &&
					!password.isEmpty() &&
					!confPassword.isEmpty())
			{
				doCustomRegistration(true);
			}
			else
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_msg_check_all_fields), false);
			}
		}
	}

	/**
	 * Validates in order: phone regex, then the password rule, then the password match, then the
	 * terms box. The first failure shows its dialog and stops. Only when all pass is the short
	 * profile built and sent with isByPhoneNumber passed through.
	 */
	private void doCustomRegistration(boolean isByPhoneNumber)
	{
		if (contactNumber.matches(regExp))
		{
			if (DataController.getInstance().isValidPassword(password))
			{
				if (password.equals(confPassword))
				{
					if (termsCheckBox.isChecked())
					{
						RegistrationUserProfile regProfile = new RegistrationUserProfile();
						regProfile.setFirstName(firstName);
						regProfile.setLastName(lastName);
						regProfile.setPromoCode(promoCode);
						regProfile.setEmail(email);
						regProfile.setPhoneCode(countryDialingCode);
						// The contact number and user name both become the dialing-code digits
						// followed by the number with all whitespace removed. For example, "+255"
						// and "712 345 678" give "255712345678".
						regProfile.setContactNumber(countryDialingCode.replace("+","").concat(contactNumber.replaceAll("\\s","")));
						regProfile.setUserName(countryDialingCode.replace("+","").concat(contactNumber.replaceAll("\\s","")));

						// For these sites the user name is the number exactly as typed, spaces
						// included, and the contact number is sent empty.
						if(currentSiteId == VUVUHELA_SITEID || currentSiteId == PIGABET_SITEID
								|| currentSiteId == CASTLEBET_SITEID || currentSiteId == SUNBER_SITEID || currentSiteId == MCHEZA_TZ_SITEID)
						{
							regProfile.setUserName(contactNumber);
							regProfile.setContactNumber("");
						}
						if(currentSiteId == BET2U_SITEID)
						{
							regProfile.setUserName(email);
						}
						if(currentSiteId == ONEKICKBET_SITEID)
						{
							regProfile.setUserName(userName);
						}
						regProfile.setPassword(password);
						// currencySwarmName was set by the Register handler before
						// shortRegistration ran, from the currency spinner's selected row.
						regProfile.setCurrencyName(currencySwarmName);
						regProfile.setCountryCode(countryCode);

						enableRegistrationButton(false);
						startLoad();
						// Marks the pending request as short so that isShortRegistration() reports
						// it.
						isShortRegistration = true;

						NetworkController.getNetworkController().shortRegistration(regProfile, siteId, defaultLanguage, languageCode, getRegistrationKey(), isByPhoneNumber);
					}
					else
					{
						DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.reg_check_age_message), false);
					}
				}
				else
				{
					DialogUtils.showErrorDialog(this, resources.getString(R.string.msg_change_password_not_match), false);
				}
			}
			else
			{
				if (password.length() >= minPassLength && password.length() <= maxPassLength)
				{
					DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password), false);
				}
				else
				{
					DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_reg_password_length), false);
				}
			}
		}
		else
		{
			DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.invalid_phone_number), false);
		}
	}

	private boolean checkForMiddleName()
	{
		boolean result = false;

		if (currentSiteId == STOLOTO_ID)
		{
			if (middleName.isEmpty())
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(), resources.getString(R.string.fill_all_fields), false);
			}
		}
		else
		{
			result = true;
		}

		return result;
	}

	private boolean checkForAdditionalFields()
	{
		boolean result = true;

		if (regEditDocSeries.getVisibility() != View.VISIBLE)
		{
			isExistDocAccitionalFields = false;
		}
		else
		{
			isExistDocAccitionalFields = true;

			if (docSeries.isEmpty() ||
					docNumber.isEmpty() ||
					docIssuedBy.isEmpty() ||
					docIssueDate.isEmpty() ||
					docIssueCode.isEmpty())
			{
				DialogUtils.showWarningDialog(getSupportFragmentManager(),
											resources.getString(R.string.fill_all_fields), false);

				result = false;
			}
			else
			{
				if (docSeries.matches(regExpSeries))
				{
					if (docNumber.matches(regExpNumber))
					{
						result = (docIssueCode.length() == docIssueCodeLength);

						if (!result)
						{
							DialogUtils.showWarningDialog(getSupportFragmentManager(),
														resources.getString(R.string.invalid_issued_code_format), false);
						}
					}
					else
					{
						result = false;
						DialogUtils.showWarningDialog(getSupportFragmentManager(),
													resources.getString(R.string.invalid_doc_number_format), false);
					}
				}
				else
				{
					result = false;
					DialogUtils.showWarningDialog(getSupportFragmentManager(),
												resources.getString(R.string.invalid_doc_series_format), false);
				}
			}
		}

		return result;
	}

	/**
	 * The loader appears only after 500 ms, so a request finished earlier with stopLoad never
	 * shows it.
	 */
	public void startLoad()
	{
		loaderHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				loader.start();
			}
		}, 500);
	}

	/**
	 * Pending delayed starts are dropped before a running loader is ended, so a queued start
	 * cannot fire after the request has finished.
	 */
	public void stopLoad()
	{
		loaderHandler.removeCallbacksAndMessages(null);

		if (loader.isStarted())
		{
			loader.end();
		}
	}

	/**
	 * Sets the static gate that the second page's Register handler checks before doing anything.
	 */
	public void enableRegistrationButton(boolean enable)
	{
		sCanRegister = enable;
	}

	/**
	 * Limits the picker to dates between a fixed lower bound and today minus the configured
	 * minimum age. For example, with a minimum age of 18, today's date 18 years back is both the
	 * latest selectable date and the initial date before any pick.
	 */
	public void chooseBirthDate(View v)
	{
		DatePickerDialog.Builder builder = new DatePickerDialog.Builder()
		{
			@Override
			protected Dialog onBuild(Context dialogContext, int styleId)
			{
				Calendar calendar = Calendar.getInstance();
				final int age =
						DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getMinimumAllowedAge();

				calendar.add(Calendar.YEAR, -age);

				Date strDate = calendar.getTime();

				long minTime = -1420084800000L;
				long maxTime = strDate.getTime();

				dateRange(minTime, maxTime);

				// The previous choice is restored only when all three stored parts are non-zero;
				// otherwise the picker opens on the latest allowed date.
				if (day != 0 && month != 0 && year != 0)
				{
					date(day, month, year);
				}
				else
				{
					date(strDate.getTime());
				}


				return super.onBuild(dialogContext, R.style.DatePickerStyle);
			}

			@Override
			public void onPositiveActionClicked(DialogFragment fragment)
			{
				DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();

				String date = dialog.getFormattedDate(format);

				birthDateEditText.setText(date);

				// The picked parts are stored so that the next opening starts from this date.
				day = dialog.getDay();
				month = dialog.getMonth();
				year = dialog.getYear();

				// Focus moves to the gender spinner after the picker closes, whether the user
				// chose OK or cancel.
				genderSpinner.setFocusable(true);
				genderSpinner.requestFocus();
				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment)
			{
				genderSpinner.setFocusable(true);
				genderSpinner.requestFocus();

				super.onNegativeActionClicked(fragment);
			}
		};

		builder.positiveAction(resources.getString(R.string.reg_date_dialog_ok)).negativeAction(resources.getString(R.string.reg_date_dialog_cancel));

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}

	/**
	 * No range or initial date is set, and the choice is not remembered between openings. OK
	 * writes the date to the issue-date field in the shared year-month-day format.
	 */
	public void chooseIssueDate(View v)
	{
		DatePickerDialog.Builder builder = new DatePickerDialog.Builder()
		{
			@Override
			protected Dialog onBuild(Context dialogContext, int styleId)
			{
				return super.onBuild(dialogContext, R.style.DatePickerStyle);
			}

			@Override
			public void onPositiveActionClicked(DialogFragment fragment)
			{
				DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();

				String date = dialog.getFormattedDate(format);

				regEditDocIssueDate.setText(date);

				super.onPositiveActionClicked(fragment);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment)
			{
				super.onNegativeActionClicked(fragment);
			}
		};

		builder.positiveAction(resources.getString(R.string.reg_date_dialog_ok)).negativeAction(resources.getString(R.string.reg_date_dialog_cancel));

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}

	/**
	 * Back steps from page three to page two and from page two to page one. From page one it goes
	 * to the welcome screen and ViewController finishes this activity.
	 */
	@Override
	public void onBackPressed()
	{
		if (isSecondPage)
		{
			secondPageLayout.setVisibility(View.VISIBLE);
			secondPageLayout.startAnimation(firstViewStartAnimation);

			thirdPageLayout.setVisibility(View.GONE);
			thirdPageLayout.startAnimation(secondViewEndAnimation);

			isSecondPage = false;
		}
		else
		{
			if (isFirstPage)
			{
				ViewController.getViewController().goToWelcomeActivity();
				ViewController.getViewController().finishRegistrationActivity();
			}
			else
			{
				isFirstPage = true;

				firstPageLayout.setVisibility(View.VISIBLE);
				firstPageLayout.startAnimation(firstViewStartAnimation);

				secondPageLayout.setVisibility(View.GONE);
				secondPageLayout.startAnimation(secondViewEndAnimation);
			}
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu1)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu1);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The error dialog is posted with runOnUiThread, so this may be called from a thread other
	 * than the UI thread.
	 */
	public void showError(final String text)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DialogUtils.showErrorDialog(RegistrationActivity.this, text, false);
			}
		});
	}

	/**
	 * Dialog work is posted to the UI thread. For a short registration, one site gets a verify
	 * dialog titled with the success string, and all others get a success dialog.
	 */
	public void performAction(int id, final String name)
	{
		switch (id)
		{
			case SHOW_TOAST:
			{
				break;
			}

			case SHOW_MESSAGE:
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						DialogUtils.showSuccessDialog(getSupportFragmentManager(), name, false);
					}
				});
				break;
			}

			case SHORT_REG_MESSAGE:
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (currentSiteId == STOLOTO_ID)
						{
							DialogUtils.showVerifyMessage(getSupportFragmentManager(), name, true, resources.getString(R.string.success));
						}
						else
						{
							DialogUtils.showSuccessDialog(getSupportFragmentManager(), name, true);
						}
					}
				});
				break;
			}
		}
	}

	public Context getContext()
	{
		return this;
	}

	/**
	 * Without operator integration, the key joins a fixed prefix, the current session id from
	 * AppData and a fixed suffix string. With integration, it is a different prefix followed by
	 * the partner shared key from the main config. Both Register paths pass this key with the
	 * request.
	 */
	public String getRegistrationKey()
	{
		String key;

		if (!isOperatorIntegrationEnabled)
		{
			key = "SESSION" + AppData.getSessionId() + "KEY<REGISTRATION_SECRET>";
		}
		else
		{
			key = "register_user" + appConfig.getMain().getPartnerSharedKey();
		}

		return key;
	}

	public static boolean isShortRegistration()
	{
		return isShortRegistration;
	}

	/**
	 * Selects the country spinner row that countryObj maps to the stored country code. When no
	 * country details are stored, an empty code is looked up instead.
	 */
	public void updateView() {
		String countCode = "";
	    if(DataController.getInstance().getCountryDetails() != null){
	        countCode = DataController.getInstance().getCountryDetails().getCountryCode();
        }
		countrySpinner.setSelection(countryObj.getCountryPositionByCountryCode(countCode));
    }
}
