/*
 * Collects an e-mail address, checks it locally and asks the server, through NetworkController,
 * for a password-reset mail. onCreate registers the screen with ViewController and onResume hands
 * over its context, so the reply can reach it. The reply handling re-enables the button through
 * enableResetPasswordBtn and passes the outcome and its text to performAction, which shows a
 * success or error dialog on the UI thread. An address that fails the local check never reaches
 * the network.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.interfaces.OnOkClickListener;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Asks the server to send a password-reset mail to the given address (forgot_password, rid 7).
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    private EditText emailEditText;
    private Button resetPasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.forgot_password_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        // LanguageTypes.FAS gets the right-pointing arrow; every other language type gets the
        // left-pointing one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailEditText = (EditText) findViewById(R.id.forget_password_email);
        resetPasswordButton = (Button) findViewById(R.id.forget_password_btn);
        resetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so spaces typed or pasted around the address neither fail the check nor
                // are sent to the server.
                String email = emailEditText.getText().toString().trim();
                // A rejected address shows an error and returns before the button is disabled, so
                // the user can correct it and press again.
                if (!DataController.getInstance().isValidEmail(email)) {
                    DialogUtils.showErrorDialog(ForgetPasswordActivity.this, getString(R.string.msg_invalid_email_forgot_password_view), false);
                    return;
                }
                // Re-enabled by ViewController when the reply (or an error) for rid 7 arrives.
                enableResetPasswordBtn(false);
                NetworkController.getNetworkController().resetUserPassword("", email);
            }
        });
        // Registered once here so that ViewController can reach this screen for
        // enableResetPasswordBtn and performAction.
        ViewController.getViewController().setForgetPasswordActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, since another screen may have put its own context in
        // ViewController meanwhile.
        ViewController.getViewController().setContext(this);
    }

    public void enableResetPasswordBtn(boolean state) {
        resetPasswordButton.setEnabled(state);
    }

    /**
     * Called from the network thread with the text to show; a success closes the screen once its
     * dialog is confirmed.
     */
    public void performAction(final boolean isSuccess, final String msg) {
        // Dialogs touch views, so they are shown on the UI thread rather than on the calling
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    // The screen finishes only after the user presses OK, so the success text
                    // stays readable until it is confirmed.
                    DialogUtils.showSuccessDialogWithListener(getSupportFragmentManager(), msg, false, new OnOkClickListener() {
                        @Override
                        public void onOK() {
                            finish();
                        }
                    });
                } else {
                    DialogUtils.showErrorDialog(ForgetPasswordActivity.this, msg, false);
                }
            }
        });
    }
}
