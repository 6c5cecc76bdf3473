package com.renbevia.velderioModule.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;

/**
 * The sent messages tab: the messages AppData holds; a tap opens the message.
 */
public class SentMessagesFragment extends Fragment {

    private ListView messagesListView;
    private TextView emptyView;

    public static SentMessagesFragment newInstance() {
        return new SentMessagesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        messagesListView = (ListView) view.findViewById(R.id.messages_list);
        emptyView = (TextView) view.findViewById(R.id.messages_empty);
        ViewController.getViewController().setSentMessageFragment(this);
        initInfo();
        return view;
    }

    /**
     * Called on the network thread when the sent messages arrive, so it draws on the UI thread.
     */
    public void initInfo() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InboxMessagesFragment.drawMessages(activity, messagesListView, emptyView, DataController.getInstance().getAppData().getSentMessages(), false);
                }
            });
        }
    }
}
