/*
 * As a guest, types Riverside into the search field and fires the search action on it, then opens
 * the race from the results. The race screen must list the Winner market's runners in a set order
 * with their prices, and the race data held by DataController must key a runner by its name.
 * Tapping a runner raises the slip count to 1.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renbevia.velderioModule.activities.GameActivity;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 8: a horse race found by search opens on the race screen, its runners in race-card order;
 * a runner tapped goes on the bet slip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HorseRaceTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void raceShowsItsRunners() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        app.clickMenu("action_search");
        app.type("main_search_text", "Riverside");
        ((TextView) app.find("main_search_text")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Settling after the editor action lets the results appear before Riverside 14:30 is
        // clicked by its text.
        app.settle();
        app.clickText("Riverside 14:30");

        assertTrue(app.top() instanceof GameActivity);
        assertTrue(app.texts().contains("Winner\nSilver Arrow\n4.50\nNight Runner\n3.00\nQuick Step\n6.00\n"));
        // The horse map is keyed by runner name, so this lookup depends on the name exactly as
        // shown.
        assertTrue(DataController.getInstance().getAppData().getHorseRace().getHorseMap().containsKey("Night Runner"));

        app.clickText("Night Runner");
        assertTrue(app.texts().contains("Bet slip\n1\n"));
    }
}
