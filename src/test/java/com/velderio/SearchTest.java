/*
 * Opens search as a guest from the menu and runs two searches, each typed and then sent as the
 * keyboard's search action. "united" matches a team name and finds one game. "league" matches
 * competition names and finds games from several of them, but not Valle FC - Costa CF. A result
 * then opens its game screen with its teams and a Winner market.
 */
package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renbevia.velderioModule.activities.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 9: search finds the games whose teams hold the text and the games of the competitions whose
 * names hold it; a result opens its game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SearchTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The editor action plays the keyboard's search key after the text is typed; settle then lets
     * the results show before they are read.
     */
    private void search(String text) throws Exception {
        app.type("main_search_text", text);
        ((TextView) app.find("main_search_text")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    @Test
    public void gamesAndCompetitions() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        app.clickMenu("action_search");

        search("united");
        assertTrue(app.texts().contains("North City - South United\n"));
        assertFalse(app.texts().contains("East Rovers - West Athletic"));

        search("league");
        String found = app.texts();
        assertTrue(found.contains("North City - South United\n"));
        assertTrue(found.contains("East Rovers - West Athletic\n"));
        assertTrue(found.contains("Harbor Town - Hill Rangers\n"));
        assertTrue(found.contains("Bay Hawks - Lake Bears\n"));
        assertTrue(found.contains("River Kings - Desert Suns\n"));
        assertFalse(found.contains("Valle FC - Costa CF"));

        app.clickText("Bay Hawks - Lake Bears");
        assertTrue(app.top() instanceof GameActivity);
        assertTrue(app.texts().contains("Bay Hawks\nLake Bears\n"));
        assertTrue(app.texts().contains("Winner\n"));
    }
}
