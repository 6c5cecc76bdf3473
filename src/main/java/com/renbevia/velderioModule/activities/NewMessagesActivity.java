/*
 * Collects a subject and a body, rejects the send if either is empty, and passes them to
 * NetworkController.sendNewMessage. The static sCanSendMessage flag is shared by every instance,
 * so only one send can be pending at a time. clearOldDataFromView and enableClicking are the entry
 * points that other code calls once a send has an outcome. The screen registers with
 * ViewController once in onCreate and becomes its context again on every resume.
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
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Writes a message to the operator (add_user_message, rid 25). On success ViewController shows
 * the success dialog, clears the form and asks for the sent messages again.
 */
public class NewMessagesActivity extends AppCompatActivity {

    /**
     * Send gate: cleared when a message goes out, set again by MessageReceiver on the reply and
     * after an error dialog.
     */
    public static boolean sCanSendMessage = true;

    /**
     * Both fields are read in sendMessage and emptied in clearOldDataFromView.
     */
    private EditText subjectEditText;
    private EditText bodyEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.messages_new));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subjectEditText = (EditText) findViewById(R.id.new_message_subject);
        bodyEditText = (EditText) findViewById(R.id.new_message_body);
        findViewById(R.id.new_message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        ViewController.getViewController().setNewMessageActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may have become ViewController's context while this one was hidden, so it
        // is set again here.
        ViewController.getViewController().setContext(this);
    }

    private void sendMessage() {
        // While a send is pending, a tap is dropped without any dialog.
        if (!sCanSendMessage) {
            return;
        }
        String subject = subjectEditText.getText().toString();
        String body = bodyEditText.getText().toString();
        // The text is not trimmed, so a field that holds only spaces counts as filled.
        if (subject.isEmpty() || body.isEmpty()) {
            // The flag stays true here, so the user can fill in the fields and tap send again.
            DialogUtils.showErrorDialog(this, getString(R.string.fill_all_fields), false);
            return;
        }
        // The flag is cleared before the request goes out, so a second tap that comes meanwhile
        // stops at the check above.
        sCanSendMessage = false;
        NetworkController.getNetworkController().sendNewMessage(subject, body);
    }

    /**
     * Called on the network thread after the message is sent.
     */
    public void clearOldDataFromView() {
        // EditText may only be changed on the UI thread, so the clearing is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                subjectEditText.setText("");
                bodyEditText.setText("");
            }
        });
    }

    public void enableClicking() {
        // The flag is static, so this re-enables sending for every NewMessagesActivity, not only
        // this one.
        sCanSendMessage = true;
    }
}
