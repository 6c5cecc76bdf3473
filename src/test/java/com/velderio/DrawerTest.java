/*
 * Walks the drawer entries first as a guest and then signed in, through two helpers. opens clicks
 * an entry, asserts the exact class of the top activity, goes back and asserts that MainActivity
 * is on top again. opensTheBetSlip clicks an entry and slides to check that the bet slip panel is
 * EXPANDED, then goes back and slides to check that it is COLLAPSED. Between the two halves, the
 * sign-in entry leads to the welcome screen. After item_logout, DataController reports signed out
 * and the signed-out part of the drawer is visible again.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.DepositLimitsActivity;
import com.renbevia.velderioModule.activities.DocumentListActivity;
import com.renbevia.velderioModule.activities.FavoritesActivity;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.MessagesActivityTabs;
import com.renbevia.velderioModule.activities.MyBetsActivityTabs;
import com.renbevia.velderioModule.activities.PersonalDetailsTabs;
import com.renbevia.velderioModule.activities.SelfExclusionActivity;
import com.renbevia.velderioModule.activities.SettingsActivityTabs;
import com.renbevia.velderioModule.activities.TimeOutActivity;
import com.renbevia.velderioModule.activities.VerifyAccountActivity;
import com.renbevia.velderioModule.activities.WalletActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.ourApps.activities.OurAppsActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28: each entry of the main screen's drawer opens its screen, signed out and then signed
 * in (the bet slip entry opens the bet slip), with the unread-message badge; signing out from
 * the drawer brings back the signed-out entries.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void eachEntryOpensItsScreenSignedOutAndIn() throws Exception {
        app = AppHost.launch();
        // Continuing as a guest leaves MainActivity on top, which the final assertion in opens
        // expects for the first entries.
        app.click("welcome_guest");
        opens("item_my_lists_sign_out", FavoritesActivity.class);
        opens("item_our_apps_sign_out", OurAppsActivity.class);
        opens("item_settings", SettingsActivityTabs.class);
        opensTheBetSlip("item_betslip_sign_out");
        app.click("item_sign_in");
        assertTrue(app.top() instanceof WelcomeViewActivity);

        app.signIn("alice", "Secret123");
        // The badge reads 1 right after sign-in, so the account's data must hold exactly one
        // unread message.
        assertEquals(View.VISIBLE, app.find("badge_message").getVisibility());
        assertEquals("1", ((TextView) app.find("badge_message")).getText().toString());
        opens("item_my_bets", MyBetsActivityTabs.class);
        opens("item_account", AccountActivity.class);
        opens("item_wallet", WalletActivity.class);
        // main_balance is a second way into the same WalletActivity that item_wallet opens.
        opens("main_balance", WalletActivity.class);
        opens("item_messages", MessagesActivityTabs.class);
        opens("item_our_apps", OurAppsActivity.class);
        opens("item_my_lists", FavoritesActivity.class);
        opensTheBetSlip("item_betslip");
        // This click only unfolds the account sub-menu and asserts no screen; the sub_item entries
        // below rely on it staying open across each back.
        app.click("item_account_with_sub_menu");
        opens("sub_item_account_personal_details", PersonalDetailsTabs.class);
        opens("sub_item_add_document", DocumentListActivity.class);
        opens("sub_item_account_change_password", ChangePasswordActivity.class);
        opens("sub_item_account_verify_account", VerifyAccountActivity.class);
        opens("sub_item_account_deposit_limits", DepositLimitsActivity.class);
        opens("sub_item_account_timeout", TimeOutActivity.class);
        opens("sub_item_account_self_exclusion", SelfExclusionActivity.class);

        app.click("item_logout");
        assertFalse(DataController.getInstance().isSignIn());
        assertEquals(View.VISIBLE, app.find("navigation_drawer_logout").getVisibility());
    }

    private void opens(String entry, Class<?> screen) throws Exception {
        app.click(entry);
        // Comparing classes with equals needs the exact class, so a subclass of the expected
        // screen fails; the entry id becomes the failure message.
        assertEquals(entry, screen, app.top().getClass());
        app.back();
        assertTrue(app.top() instanceof MainActivity);
    }

    private void opensTheBetSlip(String entry) throws Exception {
        app.click(entry);
        app.slide();
        // The panel state is read from ViewController rather than from the view, after a slide.
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, ViewController.getViewController().getBetSlipSwipeState());
        // Here back collapses the slip instead of leaving MainActivity, as the COLLAPSED check
        // after the next slide shows.
        app.back();
        app.slide();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, ViewController.getViewController().getBetSlipSwipeState());
    }
}
