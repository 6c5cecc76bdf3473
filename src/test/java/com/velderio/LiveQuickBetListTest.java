package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.containers.AppData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 6: the live sports lead to a sport's quick-bet list, whose odds follow the pushed prices and
 * whose row menus follow the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LiveQuickBetListTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void liveSportOpensItsQuickBetList() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        ((Spinner) app.find("main_sport_type_spinner")).setSelection(AppData.TYPE_LIVE_ID);
        app.settle();
        assertTrue(app.texts().contains("Live\n"));
        assertTrue(app.texts().contains("Soccer\n2\nBasketball\n1\nTennis\n1\n"));
        assertFalse(app.texts().contains("Horse Racing"));

        app.clickText("Soccer");
        String list = app.texts();
        assertTrue(list.contains("England\n"));
        assertTrue(list.contains("North City\nSouth United\n1 : 0\n+2\nW1\n1.55\nX\n3.90\nW2\n6.25\n"));
        assertTrue(list.contains("Spain\n"));
        assertTrue(list.contains("Sierra\nMar\n2 : 2\n"));
        assertFalse(list.contains("East Rovers"));

        app.server.setEventPrice("300001", 1.65);
        app.settle();
        assertTrue(app.texts().contains("W1\n1.65\nX\n3.90\n"));

        // A game made a favourite from its row's menu and removed on the favourites screen has
        // its menu white again.
        menuItem("North City").performClick();
        app.settle();
        app.click("item_my_lists_sign_out");
        app.clickText("Remove");
        app.back();
        assertEquals(ContextCompat.getColor(app.top(), R.color.holo_white_light),
                ((TextView) menuItem("North City").getChildAt(0)).getCurrentTextColor());
    }

    /** The first item of the menu that the game's row slides out. */
    private ViewGroup menuItem(String team1) {
        for (View name : app.findAll("qb_team1_name")) {
            if (((TextView) name).getText().toString().equals(team1)) {
                View row = name;
                while (!(row.getParent() instanceof ExpandableListView)) {
                    row = (View) row.getParent();
                }
                return (ViewGroup) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
            }
        }
        throw new AssertionError("No row of " + team1);
    }
}
