/*
 * Signed in, selects the live type on the main spinner, opens Soccer and then the North City game,
 * and reads the screen text to check the score, corners and two markets. A price pushed for event
 * 300002 through app.server changes X from 3.90 to 4.20 while W1 and W2 stay. The three stream
 * choices are then clicked in turn, each showing its own view and hiding the previous one. Last,
 * the drawer's item_our_apps opens OurAppsActivity.
 */
package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.renbevia.velderioModule.activities.GameActivity;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.ourApps.activities.OurAppsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 8: a live game's screen shows its markets, follows a pushed price, and switches its stream
 * between video, animation and off; its drawer opens Our Apps for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GameScreenTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void marketsPricesAndStreams() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        ((Spinner) app.find("main_sport_type_spinner")).setSelection(AppData.TYPE_LIVE_ID);
        app.settle();
        app.clickText("Soccer");
        app.clickText("North City");

        assertTrue(app.top() instanceof GameActivity);
        String game = app.texts();
        // Expects the teams, the score 1 0, then Corner with 4 and 2, in this order.
        assertTrue(game.contains("North City\nSouth United\n1\n0\nCorner\n4\n2\n"));
        assertTrue(game.contains("Match Result\n"));
        assertTrue(game.contains("W1\n1.55\nX\n3.90\nW2\n6.25\nTotal Goals\n"));
        assertTrue(game.contains("Over\n 2.5\n1.80\nUnder\n 2.5\n1.95\n"));

        // Event 300002 is the X outcome, since the next check finds 4.20 in place of 3.90, shown
        // with two decimals.
        app.server.setEventPrice("300002", 4.2);
        app.settle();
        assertTrue(app.texts().contains("W1\n1.55\nX\n4.20\nW2\n6.25\n"));

        assertTrue(app.find("streaming_off").isShown());
        app.clickText("Video");
        assertTrue(app.find("video_view_layout").isShown());
        assertFalse(app.find("streaming_off").isShown());
        app.clickText("Animation");
        assertTrue(app.find("animation_last_event").isShown());
        assertFalse(app.find("video_view_layout").isShown());
        app.clickText("Off");
        assertTrue(app.find("streaming_off").isShown());
        assertFalse(app.find("animation_last_event").isShown());

        app.click("item_our_apps");
        assertTrue(app.top() instanceof OurAppsActivity);
    }
}
