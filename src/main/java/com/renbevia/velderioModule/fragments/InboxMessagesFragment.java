package com.renbevia.velderioModule.fragments;

import com.renbevia.velderioModule.controllers.ViewController;

/**
 * The inbox tab: the messages AppData holds, unread ones in bold; a tap opens the message.
 */
public class InboxMessagesFragment extends MessagesListFragment {

    public InboxMessagesFragment() {
        // true selects AppData's inbox messages and bold for unread ones.
        super(true);
    }

    public static InboxMessagesFragment newInstance() {
        return new InboxMessagesFragment();
    }

    @Override
    void register() {
        ViewController.getViewController().setInboxMessagesFragment(this);
    }
}
