/*
 * Signed in with one unread message, checks that the inbox's first subject is Welcome in bold,
 * reads it and finds it no longer bold. From the toolbar's first menu item it opens the
 * new-message screen. A subject alone gives a fill-in-all-fields message; subject plus body sends
 * and clears the subject. The sent tab then lists it, and back on the main screen the unread badge
 * is INVISIBLE.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.activities.MessagesActivityTabs;
import com.renbevia.velderioModule.activities.NewMessagesActivity;
import com.renbevia.velderioModule.activities.ReadMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 23: messages from the drawer: the inbox with its unread message, the message read (the
 * unread badge goes), an empty message refused, a new one sent and found among the sent ones.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void readsTheInboxAndSendsAMessage() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        assertEquals("1", ((TextView) app.find("badge_message")).getText().toString());

        app.click("item_messages");
        assertTrue(app.top() instanceof MessagesActivityTabs);
        TextView subject = (TextView) app.findAll("message_subject").get(0);
        assertEquals("Welcome", subject.getText().toString());
        // An unread message shows as a bold subject, judged from the typeface and not the text.
        assertTrue(isBold(subject));

        app.clickText("Welcome");
        assertTrue(app.top() instanceof ReadMessageActivity);
        assertTrue(app.texts().contains("Welcome to the stand-in sportsbook."));
        app.back();
        assertFalse(isBold((TextView) app.findAll("message_subject").get(0)));

        Toolbar toolbar = (Toolbar) app.find("main_toolbar");
        // The action is chosen by position: the first menu item's id is performed, so a reordered
        // menu would run another action.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        app.settle();
        assertTrue(app.top() instanceof NewMessagesActivity);
        app.type("new_message_subject", "Limits");
        app.click("new_message_send");
        assertTrue(app.dialogTexts().contains("Please fill in all fields."));
        app.clickInDialog("dialog_btn");

        app.type("new_message_body", "Please lower my limits.\nThank you.");
        app.click("new_message_send");
        assertTrue(app.dialogTexts().contains("Your message has been sent."));
        app.clickInDialog("dialog_btn");
        // Only the subject field is checked as cleared after sending.
        assertEquals("", ((TextView) app.find("new_message_subject")).getText().toString());

        app.back();
        ((TabLayout) app.find("screen_tabs")).getTabAt(MessagesActivityTabs.Tab.SENT.ordinal()).select();
        // The sent tab is chosen by the enum's ordinal, so the tab order must match
        // MessagesActivityTabs.Tab; the slide comes before its rows are read.
        app.slide();
        assertTrue(app.texts().contains("Limits"));
        app.back();
        assertEquals(View.INVISIBLE, app.find("badge_message").getVisibility());
    }

    private static boolean isBold(TextView view) {
        // The style must equal BOLD exactly, so BOLD_ITALIC counts as not bold, and a null
        // typeface counts as not bold.
        return view.getTypeface() != null && view.getTypeface().getStyle() == Typeface.BOLD;
    }
}
