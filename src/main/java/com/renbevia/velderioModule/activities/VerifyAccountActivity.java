/*
 * Lets the signed-in user confirm their phone with a received code, or ask for a new code. Both
 * requests go through NetworkController with the username read from the stored profile at each
 * tap. The static sCanVerify gate and the disabled buttons keep a request from being sent twice
 * while it is out. The reply side reaches the screen through its ViewController registration and
 * the public enable, showError and showToast methods. The last two post to the UI thread, so they
 * may be called from any thread.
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
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Verifies the user's phone: the code the user received is sent with verify_user_phone (rid 26),
 * and a new code is asked for with reverify_user_phone (rid 27).
 */
public class VerifyAccountActivity extends AppCompatActivity {

    /**
     * Verify gate: cleared when a code is sent, set again by MessageReceiver on the reply.
     */
    public static boolean sCanVerify = true;

    private EditText codeEditText;
    private Button verifyButton;
    private Button sendCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.verify_account_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        codeEditText = (EditText) findViewById(R.id.verify_account_code);
        verifyButton = (Button) findViewById(R.id.verify_account_verify_btn);
        sendCodeButton = (Button) findViewById(R.id.verify_account_send_code_btn);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gate is static, so it holds across every instance of this screen, not just
                // this one.
                if (!sCanVerify) {
                    return;
                }
                // Trimmed, so a code of only spaces counts as empty and "1234 " is sent as "1234".
                String code = codeEditText.getText().toString().trim();
                if (code.isEmpty()) {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.fill_all_fields));
                    return;
                }
                // The gate is cleared before the request goes out, so any tap made while the
                // request is out returns at the check above.
                sCanVerify = false;
                enableVerifyBtn(false);
                NetworkController.getNetworkController().verifyUserByPhone(getUserName(), code);
            }
        });
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at the tap, so a second request for a code can't start from this
                // button.
                enableSaveBtn(false);
                NetworkController.getNetworkController().getUserPhoneVerificationCode(getUserName());
            }
        });
        // Registers this instance with ViewController, which is how the reply side reaches the
        // enable and dialog methods.
        ViewController.getViewController().setVerifyAccountActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ViewController's context is pointed back at this screen each time it comes to the front.
        ViewController.getViewController().setContext(this);
    }

    private String getUserName() {
        // Read from the profile at each call, so the current signed-in username is always used.
        return DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername();
    }

    public void enableVerifyBtn(boolean state) {
        verifyButton.setEnabled(state);
    }

    /**
     * The button that asks for a new code (rid 27).
     */
    public void enableSaveBtn(boolean state) {
        sendCodeButton.setEnabled(state);
    }

    /**
     * Callable from any thread, because the dialog is always shown on the UI thread.
     */
    public void showError(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showErrorDialog(VerifyAccountActivity.this, text, false);
            }
        });
    }

    /**
     * Despite its name, this shows a success dialog through the fragment manager, not a toast.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showSuccessDialog(getSupportFragmentManager(), text, false);
            }
        });
    }
}
