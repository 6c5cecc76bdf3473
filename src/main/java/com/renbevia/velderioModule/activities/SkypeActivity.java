/*
 * Reads a Skype login and a call time, both trimmed. If either is empty it shows a warning,
 * otherwise it sends them through NetworkController.sendSkypeInfo and shows a success dialog. The
 * toolbar arrow, the back button and the dialog's OK all leave through close(), which tells
 * ViewController to end the welcome screen's animation before finishing.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
 * The sign-in step "5" (identification by video call): the user's Skype name and a time for the
 * call go to the operator as a message (add_user_message, rid 66). The sign-in waits for the
 * operator, so the screen then closes and ends the welcome screen's sign-in animation.
 */
public class SkypeActivity extends AppCompatActivity {

    /**
     * Both fields are read only in the send button's listener.
     */
    private EditText loginEditText;
    private EditText dateEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skype);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.skype_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow calls close() rather than finish(), so the welcome screen's animation
                // is ended here as well.
                close();
            }
        });

        loginEditText = (EditText) findViewById(R.id.skype_login);
        dateEditText = (EditText) findViewById(R.id.skype_date);
        findViewById(R.id.skype_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field that holds only spaces counts as empty.
                String login = loginEditText.getText().toString().trim();
                String date = dateEditText.getText().toString().trim();
                if (login.isEmpty() || date.isEmpty()) {
                    // Nothing is sent in this case, and the screen stays open.
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.fill_all_fields));
                    return;
                }
                // The success dialog is shown right after the call, without waiting for any reply
                // to it.
                NetworkController.getNetworkController().sendSkypeInfo(login, date);
                DialogUtils.showSuccessDialogWithListener(getSupportFragmentManager(), getString(R.string.skype_info_sent), false, new OnOkClickListener() {
                    @Override
                    public void onOK() {
                        // Pressing OK closes the screen, which also ends the welcome screen's
                        // animation.
                        close();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back button goes through close() and
        // finishes the screen from there.
        close();
    }

    private void close() {
        // The animation is ended before finish(), on every exit path that runs through this
        // method.
        ViewController.getViewController().animationEndWelcomeActivity();
        finish();
    }
}
