/*
 * Checks the three fields in order and shows an error dialog for the first one that fails, before
 * any request is sent. First no field may be empty, then the new password must pass
 * DataController's rule, then the confirmation must equal it. Once a request is sent, the static
 * gate sCanConfirm and the disabled button block a second send while the loader runs. The activity
 * registers itself with ViewController. The request goes through the integration controller when
 * the app config enables operator integration, and through the usual network controller otherwise.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.settings.ProfileSettings;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Changes the signed-in user's password (update_user_password, rid 6). The new password is handed
 * to DataController first, so that the success reply can store it for the next automatic sign-in.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Send gate: cleared when a request goes out, set again by MessageReceiver on the reply.
     */
    public static boolean sCanConfirm = true;

    private EditText currentPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private Button changePasswordButton;
    private CircularProgress loaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.change_password_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        currentPasswordEditText = (EditText) findViewById(R.id.change_password_current);
        newPasswordEditText = (EditText) findViewById(R.id.change_password_new);
        confirmPasswordEditText = (EditText) findViewById(R.id.change_password_confirm);
        loaderView = (CircularProgress) findViewById(R.id.loading_view);
        changePasswordButton = (Button) findViewById(R.id.change_password_btn);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
        ViewController.getViewController().setChangePasswordActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs opened through ViewController use the screen it holds as their context, so this
        // screen takes that role back each time it returns to the front.
        ViewController.getViewController().setContext(this);
    }

    private void changePassword() {
        // A request is already out, so the tap is ignored until the gate opens again.
        if (!sCanConfirm) {
            return;
        }
        String currentPassword = currentPasswordEditText.getText().toString();
        String newPassword = newPasswordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        // Empty fields are checked before validity, so a blank new password gets the
        // fill-all-fields message rather than the invalid-password one.
        if (currentPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            DialogUtils.showErrorDialog(this, getString(R.string.fill_all_fields), false);
            return;
        }
        if (!DataController.getInstance().isValidPassword(newPassword)) {
            DialogUtils.showErrorDialog(this, getString(R.string.invalid_reg_password), false);
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            DialogUtils.showErrorDialog(this, getString(R.string.msg_change_password_not_match), false);
            return;
        }

        // Without a loaded profile nothing is sent and no dialog is shown; the button and the gate
        // stay as they were.
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if (profile == null) {
            return;
        }
        // Stored before the request is sent, together with the username and the birth date kept in
        // preferences (an empty string when that is absent), so the data is already in place when
        // the reply arrives.
        DataController.getInstance().saveChangedPassword(newPassword, profile.getUsername(),
                ProfileSettings.getFromPrefs(this, "__BIRTH_DATE__", ""));

        // The gate and the button are both closed before sending. enableClicking reopens only the
        // gate; the button needs enableChangePassword(true) as well.
        sCanConfirm = false;
        enableChangePassword(false);
        loaderView.start();
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().changePassword(currentPassword, newPassword);
        } else {
            NetworkController.getNetworkController().changePassword(currentPassword, newPassword);
        }
    }

    public void enableChangePassword(boolean state) {
        changePasswordButton.setEnabled(state);
    }

    /**
     * Called after an error dialog is closed: the form may be sent again.
     */
    public void enableClicking() {
        sCanConfirm = true;
    }

    public void endAnimation() {
        loaderView.end();
    }

    public void stopLoad() {
        endAnimation();
    }
}
