/*
 * Browses as a guest from the sport list down to one game's quick-bet row and back, on a screen
 * 1200dp high, checking the names and counts each level shows. Soccer's 3 matches England's 2 plus
 * Spain's 1. The games list holds only Premier League games, so North City must not show.
 */
package com.velderio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 7: the prematch sports lead to a sport's regions, a region's competitions, a competition's
 * games, and a game's quick-bet row; back goes up again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PrematchBrowsingTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sportRegionCompetitionGame() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        assertTrue(app.texts().contains("Prematch\n"));
        assertTrue(app.texts().contains("Soccer\n3\nBasketball\n1\nTennis\n1\nHorse Racing\n1\n"));

        app.clickText("Soccer");
        assertTrue(app.texts().contains("England\n2\nSpain\n1\n"));

        app.clickText("England");
        assertTrue(app.texts().contains("England\n1\nPremier League\n2\n"));

        app.clickText("Premier League");
        String games = app.texts();
        assertTrue(games.contains("East Rovers - West Athletic\n"));
        assertTrue(games.contains("Harbor Town - Hill Rangers\n"));
        assertFalse(games.contains("North City"));

        app.clickText("East Rovers - West Athletic");
        String row = app.texts();
        assertTrue(row.contains("East Rovers\nWest Athletic\n+2\nW1\n1.70\nX\n3.60\nW2\n4.50\n"));
        assertFalse(row.contains("Harbor Town"));

        // Each back climbs one level: first to the competition's games, then to England's
        // competitions.
        app.back();
        assertTrue(app.texts().contains("Harbor Town - Hill Rangers\n"));
        app.back();
        assertTrue(app.texts().contains("Premier League\n2\n"));
    }
}
