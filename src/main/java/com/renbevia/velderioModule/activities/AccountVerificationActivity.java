/*
 * Shows the age-confirmation form under a toolbar whose back arrow points left, or right for the
 * FAS language. Both the toolbar arrow and the system back go through onBackPressed, so both of
 * them end the welcome animation. The confirm button sends the request and closes the screen at
 * once, without waiting for the reply.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * The sign-in step "20" after the over-18 notice: the user confirms the age with verify_user_age
 * (rid 65), whose reply asks for the active step again and so goes on with the sign-in. Leaving
 * without confirming ends the welcome screen's sign-in animation.
 */
public class AccountVerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.account_verification_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        // Any language other than FAS gets the left-pointing arrow; FAS gets the right-pointing
        // one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.account_verification_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes without waiting for the reply. finish does not pass through
                // onBackPressed, so this path leaves the welcome animation running while the
                // sign-in goes on.
                NetworkController.getNetworkController().getUserOver18();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        ViewController.getViewController().animationEndWelcomeActivity();
        super.onBackPressed();
    }
}
