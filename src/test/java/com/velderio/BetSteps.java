package com.velderio;

import com.renbevia.velderioModule.controllers.containers.AppData;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

/**
 * Steps that the bet tests share: picking odds of the quick-bet lists, opening the slip, tapping
 * its PLACE BET.
 */
final class BetSteps {

    private BetSteps() {
    }

    /**
     * On the live sports list: opens the sport of row sportRow, taps the first odd of each of
     * the games' rows, and goes back to the sports.
     */
    static void pickLive(AppHost app, int sportRow, int... gameRows) throws Exception {
        // Switches the list type only when needed. The settle lets the lists reload before any row
        // is tapped.
        if (!AppData.isLive()) {
            ((Spinner) app.find("main_sport_type_spinner")).setSelection(AppData.TYPE_LIVE_ID);
            app.settle();
        }
        app.clickItem("type_start_list", sportRow);
        for (int row : gameRows) {
            // Indexes the views found with that id, so gameRows count the shown game rows.
            app.findAll("qb_marketbar_1").get(row).performClick();
        }
        // Returns to the sports list, so the next pickLive starts from the same place.
        app.back();
    }

    /**
     * On the prematch lists: opens the rows given in turn (sport, region, competition, game) and
     * taps the first odd of the game.
     */
    static void pickPrematch(AppHost app, int... rows) throws Exception {
        if (AppData.isLive()) {
            ((Spinner) app.find("main_sport_type_spinner")).setSelection(AppData.TYPE_PREMATCH_ID);
            app.settle();
        }
        for (int row : rows) {
            app.clickItem("type_start_list", row);
        }
        // There is no back here. The caller is left on the game's list.
        app.findAll("qb_marketbar_1").get(0).performClick();
    }

    /** Opens the bet slip as a tap on its handle does. */
    static void openSlip(AppHost app) throws Exception {
        app.click("bet_slip_swipe_handle");
        app.slide();
    }

    /**
     * Taps the screen as a finger does where the slip's PLACE BET shows: at the right end of the
     * bar that holds it.
     */
    static void tapPlaceBet(AppHost app) throws Exception {
        // The position is taken from the button's parent bar, so the tap still lands when the
        // button itself is not shown.
        View bar = (View) app.find("place_bet_button").getParent();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The last pixel inside the right padding. For a bar at x 0 that is 360 wide with 16
        // padding, x is 343.
        float x = at[0] + bar.getWidth() - bar.getPaddingRight() - 1;
        float y = at[1] + bar.getHeight() / 2f;
        View screen = app.top().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Goes through the decor view, so whatever view lies at that point gets the touch, as with
        // a finger.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well inside the long-press timeout, so it counts as a
        // tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }
}
