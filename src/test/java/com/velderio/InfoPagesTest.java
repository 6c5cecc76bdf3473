/*
 * Signed in, opens the account screen and visits each information entry, asserting its page text.
 * Each path is backed out fully to the account screen before the next entry, because the next
 * click finds an account_item by id. The privacy policy is reached through the notification
 * preferences, the FAQ through a category and a question, and the rules and credits through a
 * titled item.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;

import com.renbevia.velderioModule.activities.CmsItemDetailsActivity;
import com.renbevia.velderioModule.activities.FaqAndRulesActivity;
import com.renbevia.velderioModule.activities.PrivacyPolicyActivity;
import com.renbevia.velderioModule.activities.ResponsibleGamblingsActivity;
import com.renbevia.velderioModule.activities.TermsAndConditionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 27: the information pages of the account screen, from the CMS: terms, responsible gaming,
 * the privacy policy (through the preferences), the FAQ down to an answer, the rules and the
 * credits, each showing its page's text.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void showsEachInformationPage() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_account");

        app.click("account_item_terms_conditions");
        assertTrue(app.top() instanceof TermsAndConditionsActivity);
        assertTrue(app.texts().contains("Bets are settled on official results."));
        app.back();
        app.click("account_item_res_gaming");
        assertTrue(app.top() instanceof ResponsibleGamblingsActivity);
        assertTrue(app.texts().contains("Set limits and take breaks."));
        app.back();
        app.click("account_item_manage_notifications");
        app.click("ll_privacy_policy");
        assertTrue(app.top() instanceof PrivacyPolicyActivity);
        assertTrue(app.texts().contains("We keep your data only to run your account."));
        app.back();
        // Two backs: one leaves the privacy page, the other the preferences screen.
        app.back();

        app.click("account_item_faq");
        assertTrue(app.top() instanceof FaqAndRulesActivity);
        app.clickText("Account");
        app.clickText("How do I sign up?");
        assertTrue(app.top() instanceof CmsItemDetailsActivity);
        assertTrue(app.texts().contains("Open the sign-up form and fill it in."));
        app.back();
        // Two backs return from the answer to the FAQ's top list, where Payments is another
        // category.
        app.back();
        app.clickText("Payments");
        assertTrue(app.texts().contains("Deposits are credited at once."));
        app.back();
        // Payments shows its text without a separate detail screen, so two backs reach the account
        // screen.
        app.back();

        app.click("account_item_rules");
        app.clickText("Cash-out");
        assertTrue(app.texts().contains("Cash-out follows the current prices."));
        app.back();
        // One back leaves the Cash-out item and one the rules screen, before the credits entry is
        // clicked.
        app.back();
        app.click("account_item_copyright_credits");
        app.clickText("Credits");
        assertTrue(app.texts().contains("Made for the stand-in."));
    }
}
