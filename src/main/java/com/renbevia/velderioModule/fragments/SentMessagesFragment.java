package com.renbevia.velderioModule.fragments;

import com.renbevia.velderioModule.controllers.ViewController;

/**
 * The sent messages tab: the messages AppData holds; a tap opens the message.
 */
public class SentMessagesFragment extends MessagesListFragment {

    public SentMessagesFragment() {
        // false selects AppData's sent messages and keeps every row in normal weight.
        super(false);
    }

    public static SentMessagesFragment newInstance() {
        return new SentMessagesFragment();
    }

    @Override
    void register() {
        ViewController.getViewController().setSentMessageFragment(this);
    }
}
