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
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.DateUtils;

import java.util.List;

/**
 * The inbox tab: the messages AppData holds, unread ones in bold; a tap opens the message.
 */
public class InboxMessagesFragment extends Fragment {

    private ListView messagesListView;
    private TextView emptyView;

    public static InboxMessagesFragment newInstance() {
        return new InboxMessagesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        messagesListView = (ListView) view.findViewById(R.id.messages_list);
        emptyView = (TextView) view.findViewById(R.id.messages_empty);
        ViewController.getViewController().setInboxMessagesFragment(this);
        initInfo();
        return view;
    }

    /**
     * Called on the network thread when the inbox arrives, so it draws on the UI thread.
     */
    public void initInfo() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawMessages(activity, messagesListView, emptyView, DataController.getInstance().getAppData().getInboxMessages(), true);
                }
            });
        }
    }

    /**
     * Fills a message list; a null list (none arrived yet) leaves it as it is.
     */
    static void drawMessages(final Activity activity, ListView listView, TextView emptyView, final List<Message> messages, final boolean isInbox) {
        if (messages == null) {
            return;
        }
        emptyView.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new ArrayAdapter<Message>(activity, R.layout.message_list_item, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.message_list_item, parent, false);
                }
                Message message = getItem(position);
                TextView subject = (TextView) convertView.findViewById(R.id.message_subject);
                subject.setText(message.getSubject());
                subject.setTypeface(null, isInbox && !message.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
                DateUtils.setDataTime(message.getDate());
                ((TextView) convertView.findViewById(R.id.message_date)).setText(DateUtils.getFormattedDateFull());
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReadMessageActivity.startActivity(activity, messages.get(position), isInbox);
            }
        });
    }
}
