/*
 * As a guest, goes Soccer, England, Premier League in the game list and stars a game. It then
 * checks that the signed-out drawer badge reads 1 and is visible. The favourites screen lists East
 * Rovers - West Athletic, Remove empties it, and back on the main screen the badge is INVISIBLE
 * rather than GONE.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.activities.FavoritesActivity;
import com.renbevia.velderioModule.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 10: a game starred in the game list is counted in the drawer and listed on the favourites
 * screen, where it is removed again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FavouritesTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void addListRemove() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        app.clickText("Soccer");
        app.clickText("England");
        app.clickText("Premier League");
        // clickText hits the first matching star; the badge count of 1 shows that exactly one game
        // was added.
        app.clickText("★");
        assertEquals("1", ((TextView) app.find("badge_favorite_count_sign_out")).getText().toString());
        assertEquals(View.VISIBLE, app.find("badge_favorite_count_sign_out").getVisibility());

        app.click("item_my_lists_sign_out");
        assertTrue(app.top() instanceof FavoritesActivity);
        assertTrue(app.texts().contains("East Rovers - West Athletic\n"));

        app.clickText("Remove");
        assertTrue(app.texts().contains("No favourite games.\n"));
        app.back();
        assertTrue(app.top() instanceof MainActivity);
        // The badge is hidden with INVISIBLE, so it keeps its place in the drawer layout.
        assertEquals(View.INVISIBLE, app.find("badge_favorite_count_sign_out").getVisibility());
    }
}
