package com.velderio;

import com.renbevia.velderioModule.controllers.containers.AppData;

import android.widget.Spinner;

/** Steps that the bet tests share: picking odds of the quick-bet lists, opening the slip. */
final class BetSteps {

    private BetSteps() {
    }

    /**
     * On the live sports list: opens the sport of row sportRow, taps the first odd of each of
     * the games' rows, and goes back to the sports.
     */
    static void pickLive(AppHost app, int sportRow, int... gameRows) throws Exception {
        if (!AppData.isLive()) {
            ((Spinner) app.find("main_sport_type_spinner")).setSelection(AppData.TYPE_LIVE_ID);
            app.settle();
        }
        app.clickItem("type_start_list", sportRow);
        for (int row : gameRows) {
            app.findAll("qb_marketbar_1").get(row).performClick();
        }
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
        app.findAll("qb_marketbar_1").get(0).performClick();
    }

    /** Opens the bet slip as a tap on its handle does. */
    static void openSlip(AppHost app) throws Exception {
        app.click("bet_slip_swipe_handle");
        app.slide();
    }
}
