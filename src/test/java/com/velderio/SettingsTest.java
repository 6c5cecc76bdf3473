/*
 * Seeds saved settings through SaveAppSettings, walks the prematch lists to check how odds and
 * times print, then changes settings by acting on the settings screen's widgets directly. It
 * rereads storage into the static DataController.appSettings to show what a later launch would
 * load. Order matters: the seed must be written before AppHost.launch, and appSettings is
 * overwritten just before readAppSettingsInfo, so that the asserted values come from storage. A
 * language change then restarts the app, and a second reread proves that the new language was
 * stored.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.betSlip.BetPriceType;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.OddTypes;
import com.renbevia.velderioModule.entities.TimePeriodTypes;
import com.renbevia.velderioModule.entities.settings.AppSettings;
import com.renbevia.velderioModule.entities.settings.SaveAppSettings;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 11: settings saved at an earlier run (no time format chosen yet) apply from the launch;
 * changed on the settings screen (odds and time format, price changes, prematch period and
 * multi-selection) they apply to the lists, are what the next launch reads and what the screen
 * shows again; a new language restarts the app in it, at the main screen for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void settingsApplyAndAreKeptAcrossARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings earlier = new AppSettings();
        earlier.setCurrentOddType(OddTypes.FRACTIONAL);
        earlier.setCurrentTimePeriodTypes(TimePeriodTypes.HOUR24);
        SaveAppSettings.saveAppSettingsInfo(earlier, context);

        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        // The wait ends only when the number after Soccer appears. That number changes with the
        // prematch period, which is how the later wait tells that the new period took effect.
        app.settleUntil("Soccer\n1\n");
        // The same list view serves every level, so each click on it opens the next level down.
        app.clickItem("type_start_list", 0);
        app.clickItem("type_start_list", 0);
        app.clickItem("type_start_list", 1);
        // With no format saved, the start time prints as two-digit hours and minutes with no AM or
        // PM.
        assertTrue(app.texts().matches("(?s).*East Rovers - West Athletic\n[0-9.]+ \\d\\d:\\d\\d\n.*"));
        app.clickItem("type_start_list", 1);
        // Fractional odds from the seed: the first two outcomes show as 7/10 and 13/5.
        assertTrue(app.texts().contains("W1\n7/10\nX\n13/5\n"));
        // One back press for each level opened above returns to the main screen.
        for (int i = 0; i < 4; i++) {
            app.back();
        }

        // The sports list shown asks again for the period chosen.
        app.clickMenu("action_settings");
        ((ViewGroup) app.find("odds_is_radio_group")).getChildAt(2).performClick();
        ((ViewGroup) app.find("price_radio_group")).getChildAt(1).performClick();
        ((Spinner) app.find("sett_format_spinner")).setSelection(0);
        ((Spinner) app.find("prematch_time_period_spinner")).setSelection(0);
        ((CompoundButton) app.find("prematch_multi_selection_switch")).setChecked(true);
        app.back();
        // The larger count after Soccer shows that the period picked as the first spinner entry is
        // in force.
        app.settleUntil("Soccer\n3\n");
        app.clickItem("type_start_list", 0);
        app.clickItem("type_start_list", 0);
        // With multi-selection on, a tap only marks an entry, and this button opens what is
        // marked.
        app.click("type_start_show_selected");
        app.clickItem("type_start_list", 1);
        app.click("type_start_show_selected");
        // The 12-hour format, spinner entry 0, adds AM or PM, and the changed period now also
        // lists a second match.
        assertTrue(app.texts().matches("(?s).*East Rovers - West Athletic\n[0-9.]+ \\d\\d:\\d\\d [AP]M\n.*Harbor Town - Hill Rangers.*"));
        app.clickItem("type_start_list", 1);
        app.click("type_start_show_selected");
        // American odds, the third radio button: 7/10 is decimal 1.7, and -100/0.7 rounds to -143;
        // 13/5 is 2.6, which gives +260.
        assertTrue(app.texts().contains("W1\n-143\nX\n+260\n"));

        // A restart reads the saved settings into a process that starts without them.
        DataController.appSettings.setSavedInfo(BetPriceType.NONE, OddTypes.DECIMAL, null, LanguageTypes.NON, false, TimePeriodTypes.ALL);
        SaveAppSettings.readAppSettingsInfo(context);
        assertEquals(OddTypes.AMERICAN, DataController.appSettings.getCurrentOddType());
        assertEquals(BetPriceType.HIGHER_ODDS, DataController.appSettings.getCurrentPriceType());
        assertEquals(FormatTypes.HOURS12, DataController.appSettings.getCurrentFormatType());
        assertEquals(TimePeriodTypes.ALL, DataController.appSettings.getCurrentTimePeriodTypes());
        assertTrue(DataController.appSettings.isPrematchMultiSelection());
        // No language was picked on the screen, yet ENG comes back from storage.
        assertEquals(LanguageTypes.ENG, DataController.appSettings.getCurrentLanguageType());

        app.clickMenu("action_settings");
        // The screen shows the stored 12-hour format again, at spinner entry 0.
        assertEquals(0, ((Spinner) app.find("sett_format_spinner")).getSelectedItemPosition());
        ((Spinner) app.find("sett_league_spinner")).setSelection(1);
        // The language change restarts the activities, and settle lets that finish before the top
        // activity is read.
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
        assertEquals("ru", app.top().getResources().getConfiguration().locale.getLanguage());
        // The balance still shows, so the user stayed signed in through the restart.
        assertTrue(app.texts().contains("USD\n500.00\n"));
        // Only the language is cleared before the reread, so RUS coming back proves it was
        // written.
        DataController.appSettings.setCurrentLanguageType(LanguageTypes.NON);
        SaveAppSettings.readAppSettingsInfo(context);
        assertEquals(LanguageTypes.RUS, DataController.appSettings.getCurrentLanguageType());
    }
}
