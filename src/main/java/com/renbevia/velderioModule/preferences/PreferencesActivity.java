/*
 * Collects five yes/no contact preferences (internal messages, emails, SMS, push notifications,
 * calls) and sends them to the server in one of two modes chosen by a boolean intent extra. Opened
 * from profile settings, it prefills the groups from the stored profile, shows a back arrow and a
 * password field, and on confirm sends a subscription update that needs the password. Otherwise it
 * hides the password, offers a remind-me-later button that closes the screen, and sends the
 * answers as GDPR terms. IntegrationNetworkController carries the request when operator
 * integration is enabled in the app config, else NetworkController, while a progress bar shows
 * until disableLoader hides it.
 */
package com.renbevia.velderioModule.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.PrivacyPolicyActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.rey.material.widget.EditText;

public class PreferencesActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key holding a boolean; true selects the profile-settings mode.
     */
    public static String EXTRA_PREFERENCES = "isFromProfileSetting";

    private RadioGroup rgInternalMessages;
    private RadioGroup rgEmails;
    private RadioGroup rgSms;
    private RadioGroup rgPushNotifications;
    private RadioGroup rgCalls;
    private RadioButton rbInternalMessagesYes;
    private RadioButton rbInternalMessagesNo;
    private RadioButton rbEmailsYes;
    private RadioButton rbEmailsNo;
    private RadioButton rbSmsYes;
    private RadioButton rbSmsNo;
    private RadioButton rbPushNotificationsYes;
    private RadioButton rbPushNotificationsNo;
    private RadioButton rbCallsYes;
    private RadioButton rbCallsNo;
    private Button bConfirm;
    private Button bRemindMeLater;
    private LinearLayout llPrivacyPolicy;
    private ProgressBar mProgressBar;
    private EditText passwordEditText;

    private Context context;

    /**
     * False unless the starting intent carries extras; read in onCreate before initToolbar, which
     * depends on it.
     */
    private boolean isFromProfileSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        Bundle bundle = getIntent().getExtras();
        // With no extras the screen opens in the GDPR-terms mode and the flag stays false.
        if (bundle != null){
            isFromProfileSetting = (boolean) bundle.get(EXTRA_PREFERENCES);
        }

        // Must run after the flag is read, since the navigation icon and up button depend on it.
        initToolbar();
        context = this;



        // Registers this instance with the shared ViewController so code holding that controller
        // can reach this screen.
        ViewController.getViewController().setPreferencesActivity(this);

        mProgressBar = (ProgressBar) findViewById(R.id.preferences_progressbar);
        rgInternalMessages = (RadioGroup) findViewById(R.id.messages_radio_group);
        rgEmails = (RadioGroup) findViewById(R.id.emails_radio_group);
        rgSms = (RadioGroup) findViewById(R.id.sms_radio_group);
        rgPushNotifications = (RadioGroup) findViewById(R.id.push_notifications_radio_group);
        rgCalls = (RadioGroup) findViewById(R.id.calls_radio_group);

        rbInternalMessagesYes = (RadioButton) findViewById(R.id.messages_radio_button_yes);
        rbInternalMessagesNo = (RadioButton) findViewById(R.id.messages_radio_button_no);
        rbEmailsYes = (RadioButton) findViewById(R.id.emails_radio_button_yes);
        rbEmailsNo = (RadioButton) findViewById(R.id.emails_radio_button_no);
        rbSmsYes = (RadioButton) findViewById(R.id.sms_radio_button_yes);
        rbSmsNo = (RadioButton) findViewById(R.id.sms_radio_button_no);
        rbPushNotificationsYes = (RadioButton) findViewById(R.id.push_notifications_radio_button_yes);
        rbPushNotificationsNo = (RadioButton) findViewById(R.id.push_notifications_radio_button_no);
        rbCallsYes = (RadioButton) findViewById(R.id.calls_radio_button_yes);
        rbCallsNo = (RadioButton) findViewById(R.id.calls_radio_button_no);
        bConfirm = (Button) findViewById(R.id.b_confirm);
        bRemindMeLater= (Button) findViewById(R.id.b_remind_mr_later);
        llPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
        passwordEditText = (EditText) findViewById(R.id.password_editText);

        bConfirm.setOnClickListener(this);
        bRemindMeLater.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);

        // The two modes swap controls: the password field appears only in profile mode, the
        // remind-later button only outside it.
        passwordEditText.setVisibility(isFromProfileSetting?View.VISIBLE:View.GONE);
        bRemindMeLater.setVisibility(!isFromProfileSetting? View.VISIBLE : View.GONE);

        if (isFromProfileSetting){
            // Prefill happens only in profile mode; in the other mode the groups keep their layout
            // state.
            initProfileInfo();

        }

    }

    /**
     * Reads the stored profile from DataController and checks yes or no in each group, e.g.
     * isSubscribeSms() returning false checks the second button of the SMS group.
     */
    private void initProfileInfo() {
        UserProfileGlobal profileGlobal = DataController.getInstance().getProfileData().getUserProfileGlobal();

        setRadioGroupCheck(profileGlobal.isSubscribeInternalMessage(), rgInternalMessages);
        setRadioGroupCheck(profileGlobal.isSubscribeEmail(), rgEmails);
        setRadioGroupCheck(profileGlobal.isSubscribeSms(), rgSms);
        setRadioGroupCheck(profileGlobal.isSubscribeNotification(), rgPushNotifications);
        setRadioGroupCheck(profileGlobal.isSubscribeCall(), rgCalls);

    }

    /**
     * Assumes the group's first child is the yes button and the second the no button; checking one
     * clears the other within the RadioGroup.
     */
    public void setRadioGroupCheck(boolean isTrue, RadioGroup rgForSetCheck) {

        if (isTrue) {
            ((RadioButton) rgForSetCheck.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) rgForSetCheck.getChildAt(1)).setChecked(true);
        }

    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);

        setSupportActionBar(mToolbar);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mToolbar.getLayoutParams();

        // Window flags change only on KitKat and later; older versions get zero toolbar margins
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else {
            params.setMargins(0, 0, 0, 0);
        }
        // Setting the status bar colour needs Lollipop, so older versions keep their default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));

        }

        if (isFromProfileSetting){
            // For LanguageTypes.FAS the right-pointing arrow is used, otherwise the left-pointing
            // one.
            mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS? R.drawable.ic_action_arrow_left:R.drawable.ic_action_arrow_right);
        }

        mToolbar.setLayoutParams(params);
        // The navigation click finishes the screen without sending anything.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            // Up navigation is enabled only in profile mode; the title is set in both modes.
            if (isFromProfileSetting){
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            }

            mActionBar.setTitle(getResources().getString(R.string.preferences));

        }


    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.b_confirm) {

            // getCheckedRadioButtonId returns -1 for a group with no selection, so confirm
            // proceeds only when all five groups are answered.
            if (rgInternalMessages.getCheckedRadioButtonId() == -1 || rgEmails.getCheckedRadioButtonId() == -1
                    || rgSms.getCheckedRadioButtonId() == -1
                    || rgPushNotifications.getCheckedRadioButtonId() == -1 || rgCalls.getCheckedRadioButtonId() == -1) {
                DialogUtils.showWarningDialog(getSupportFragmentManager(), context.getString(R.string
                                .preferences_error_messages), false);

            } else {
                if (isFromProfileSetting){
                    // Profile updates need the password typed into the field; an empty field shows
                    // a warning and sends nothing.
                    if (!passwordEditText.getText().toString().isEmpty()){
                        // Shown before the request starts; disableLoader is what hides it again.
                        mProgressBar.setVisibility(View.VISIBLE);
                        // The config flag picks the controller; both receive the answers in the
                        // order internal messages, push notifications, calls, emails, SMS, which
                        // differs from the on-screen order of the groups.
                        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()){
                            IntegrationNetworkController.getNetworkController().updateProfileSubscribtion(passwordEditText.getText().toString(), rbInternalMessagesYes.isChecked()
                                    , rbPushNotificationsYes.isChecked(), rbCallsYes.isChecked()
                                    , rbEmailsYes.isChecked(), rbSmsYes.isChecked());

                        }else {
                            NetworkController.getNetworkController().updateProfileSubscribtion(passwordEditText.getText().toString(), rbInternalMessagesYes.isChecked()
                                    , rbPushNotificationsYes.isChecked(), rbCallsYes.isChecked()
                                    , rbEmailsYes.isChecked(), rbSmsYes.isChecked());

                        }

                    }else {
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), context.getString(R.string
                                .enter_your_password_personal_details_view), false);
                    }
                }else {
                    // Only the yes buttons are read: with every group answered, an unchecked yes
                    // means no. This mode sends the same five answers as GDPR terms, without a
                    // password.
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()){
                        IntegrationNetworkController.getNetworkController().updateClientGdprTerms(rbInternalMessagesYes.isChecked()
                                , rbPushNotificationsYes.isChecked(), rbCallsYes.isChecked()
                                , rbEmailsYes.isChecked(), rbSmsYes.isChecked());

                    }else {
                        NetworkController.getNetworkController().updateClientGdprTerms(rbInternalMessagesYes.isChecked()
                                , rbPushNotificationsYes.isChecked(), rbCallsYes.isChecked()
                                , rbEmailsYes.isChecked(), rbSmsYes.isChecked());

                    }

                }

            }

        } else if (id == R.id.b_remind_mr_later) {

            // Closes the screen without sending the choices.
            finish();


        } else if (id == R.id.ll_privacy_policy) {
            // Opens the privacy policy on top of this screen, which stays on the back stack.
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(intent);

        }


    }

    /**
     * Hides the progress bar shown on confirm; public so code outside the activity can call it.
     */
    public void disableLoader() {
        mProgressBar.setVisibility(View.GONE);
    }


}
