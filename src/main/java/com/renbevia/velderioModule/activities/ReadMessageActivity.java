/*
 * Opens with the id, subject, body, date and unread flag that the static startActivity packs into
 * the Intent, and shows the subject, formatted date and body. When the unread flag is set,
 * onCreate asks NetworkController to mark the message as read; a message opened with the flag
 * unset sends no request. On every resume the screen becomes ViewController's context again.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.DateUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Shows one message. An unread inbox message is marked as read on the server when it is opened
 * (read_user_message, rid 24), whose reply lowers the unread count.
 */
public class ReadMessageActivity extends AppCompatActivity {

    /**
     * These keys are private, so the static startActivity is the only place in this class that
     * fills them in.
     */
    private static final String EXTRA_ID = "message_id";
    private static final String EXTRA_SUBJECT = "message_subject";
    private static final String EXTRA_BODY = "message_body";
    private static final String EXTRA_DATE = "message_date";
    private static final String EXTRA_UNREAD = "message_unread";

    public static void startActivity(Context context, Message message, boolean isInbox) {
        Intent intent = new Intent(context, ReadMessageActivity.class);
        intent.putExtra(EXTRA_ID, message.getId());
        intent.putExtra(EXTRA_SUBJECT, message.getSubject());
        intent.putExtra(EXTRA_BODY, message.getBody());
        intent.putExtra(EXTRA_DATE, message.getDate());
        // The flag is set only for unread inbox messages. An unchecked inbox message gives true, a
        // checked inbox message gives false, and any sent message gives false whatever its checked
        // state.
        intent.putExtra(EXTRA_UNREAD, isInbox && !message.isChecked());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_message);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.read_message_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.read_message_subject)).setText(intent.getStringExtra(EXTRA_SUBJECT));
        // setDataTime stores the time that getFormattedDateFull then formats, so these two calls
        // must stay in this order. A missing date extra falls back to 0.
        DateUtils.setDataTime(intent.getLongExtra(EXTRA_DATE, 0));
        ((TextView) findViewById(R.id.read_message_date)).setText(DateUtils.getFormattedDateFull());
        ((TextView) findViewById(R.id.read_message_body)).setText(intent.getStringExtra(EXTRA_BODY));
        // The screen is registered before the read request below is sent.
        ViewController.getViewController().setReadMessageActivity(this);

        // The default is false, so an Intent built without startActivity never marks anything as
        // read.
        if (intent.getBooleanExtra(EXTRA_UNREAD, false)) {
            // The id is read with getStringExtra, which matches the type under which startActivity
            // stored message.getId().
            NetworkController.getNetworkController().readUserMessage(intent.getStringExtra(EXTRA_ID));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may have become ViewController's context while this one was hidden, so it
        // is set again here.
        ViewController.getViewController().setContext(this);
    }
}
