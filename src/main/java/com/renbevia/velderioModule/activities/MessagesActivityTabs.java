/*
 * Sets up a two-page pager of message lists with a back arrow and a single menu action that opens
 * NewMessagesActivity, and hands the screen and its loader to ViewController. The Tab enum drives
 * the pages: its constants, in declaration order, pick each page's fragment and title through
 * TabsPagerAdapter. Each time the screen resumes, it becomes ViewController's context, starts the
 * loader and asks NetworkController for both lists, so onCreate must have found the loader first.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.fragments.InboxMessagesFragment;
import com.renbevia.velderioModule.fragments.SentMessagesFragment;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * The user's inbox (rid 22) and sent messages (rid 23), one tab each, with the toolbar action
 * that opens a new message. Both lists are asked for whenever the screen comes to the front, so a
 * message read or sent meanwhile shows its new state.
 */
public class MessagesActivityTabs extends AppCompatActivity {

    /**
     * Set in onCreate and used in onResume, which always runs after onCreate.
     */
    private CircularProgress loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_tabs);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.messages_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        // For FAS the arrow points right; for every other language type it points left.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The screen and its loader go to ViewController here, before onResume first asks for the
        // lists.
        ViewController.getViewController().setMessagesActivityTabs(this);
        loader = (CircularProgress) findViewById(R.id.loading_view);
        ViewController.getViewController().setMessageActivityLoaderView(loader);

        // values() keeps declaration order, so page 0 is INBOX and page 1 is SENT. Any constant
        // other than INBOX gets the sent-messages fragment.
        final Tab[] tabs = Tab.values();
        ViewPager viewPager = (ViewPager) findViewById(R.id.screen_pager);
        // Passing true makes TabsPagerAdapter show the tab titles in capitals.
        viewPager.setAdapter(new TabsPagerAdapter(this, tabs.length, true) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position] == Tab.INBOX ? InboxMessagesFragment.newInstance() : SentMessagesFragment.newInstance();
            }

            @Override
            int getTitle(int position) {
                return tabs[position].resId;
            }
        });
        ((TabLayout) findViewById(R.id.screen_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
        // This runs on every resume, including the return from NewMessagesActivity or
        // ReadMessageActivity, because both lists are asked for again right below.
        loader.start();
        NetworkController.getNetworkController().getInboxMessages();
        NetworkController.getNetworkController().getSentMessages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.messages_new).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not checked, so any item added to this menu would also open
        // NewMessagesActivity.
        startActivity(new Intent(this, NewMessagesActivity.class));
        return true;
    }

    /**
     * The constants' order sets the page order, and resId gives each page's title string.
     */
    public enum Tab {
        INBOX(R.string.messages_tab_inbox),
        SENT(R.string.messages_tab_sent);

        private final int resId;

        Tab(int resId) {
            this.resId = resId;
        }
    }
}
