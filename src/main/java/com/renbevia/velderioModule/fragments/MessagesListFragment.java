/*
 * Each subclass fixes isInbox once in its constructor, and that flag settles three things: which
 * AppData list is drawn, whether unread rows are bold, and what the opened message is told. The
 * view is built, the subclass registers through register(), and then the list is drawn at once
 * from whatever AppData already holds. Every later initInfo call builds a new adapter rather than
 * changing the old one.
 */
package com.renbevia.velderioModule.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.ReadMessageActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.utils.DateUtils;

import java.util.List;

/**
 * A messages tab: the inbox or the sent messages AppData holds, unread inbox ones in bold; a tap
 * opens the message. The tab registers with ViewController, which calls initInfo when its
 * messages arrive.
 */
public abstract class MessagesListFragment extends Fragment {

    /**
     * True for the inbox tab and false for the sent tab. It is passed through to
     * ReadMessageActivity and checked in every row.
     */
    private final boolean isInbox;
    private ListView messagesListView;
    private TextView emptyView;

    MessagesListFragment(boolean isInbox) {
        this.isInbox = isInbox;
    }

    /**
     * Runs before the first initInfo, so any messages that arrive after the view exists reach this
     * tab.
     */
    abstract void register();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        messagesListView = (ListView) view.findViewById(R.id.messages_list);
        emptyView = (TextView) view.findViewById(R.id.messages_empty);
        register();
        initInfo();
        return view;
    }

    /**
     * Called on the network thread when the messages arrive, so it draws on the UI thread.
     */
    public void initInfo() {
        // The activity is read once and captured, so the Runnable and the adapter it builds use
        // the same one. A detached fragment returns null here and skips drawing.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppData appData = DataController.getInstance().getAppData();
                    drawMessages(activity, isInbox ? appData.getInboxMessages() : appData.getSentMessages());
                }
            });
        }
    }

    /**
     * Fills the list; a null list (none arrived yet) leaves it as it is.
     */
    private void drawMessages(final Activity activity, final List<Message> messages) {
        if (messages == null) {
            return;
        }
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter over the list as given. A later arrival replaces it and does not merge
        // with it.
        messagesListView.setAdapter(new ArrayAdapter<Message>(activity, R.layout.message_list_item, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused by the ListView and inflated only when none is handed back.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_list_item, parent, false);
                }
                Message message = getItem(position);
                TextView subject = (TextView) convertView.findViewById(R.id.message_subject);
                subject.setText(message.getSubject());
                // NORMAL is set explicitly because a reused row may still carry BOLD from an
                // earlier unread message.
                subject.setTypeface(null, isInbox && !message.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
                // The date is handed to DateUtils first and read back formatted by the next call,
                // so these two calls must stay together and in this order.
                DateUtils.setDataTime(message.getDate());
                ((TextView) convertView.findViewById(R.id.message_date)).setText(DateUtils.getFormattedDateFull());
                return convertView;
            }
        });
        messagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the same list the adapter was built from, so a position maps to the
                // message that row shows.
                ReadMessageActivity.startActivity(activity, messages.get(position), isInbox);
            }
        });
    }
}
