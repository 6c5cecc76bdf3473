package com.velderio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.activities.SendToPaymentPage;
import com.renbevia.velderioModule.controllers.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Job 19, a deposit from the wallet through the payment system: the method's form, the payment
 * page, and the success shown when the page sends the browser back to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void depositsThroughThePaymentPage() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        app.click("item_wallet");
        app.click("wallet_deposit");
        app.settleUntil("Card holder");
        // Kept so the payment page's result can be handed back to this screen below.
        Activity tabs = app.top();
        assertTrue(tabs instanceof DepositWithdrawActivityTabs);
        // The card method offers amounts from 5 to 1000 USD.
        assertTrue(app.texts().contains("Card\nE-wallet\nPayment methods\n5 - 1000 USD"));

        View form = ViewController.getViewController().getDepositFragment().getView();
        ((TextView) form.findViewWithTag("holder")).setText("Alice Walker");
        ((TextView) form.findViewWithTag("amount")).setText("40");
        form.findViewById(R.id.payment_submit_button).performClick();
        View confirm = form.findViewById(R.id.payment_confirm_button);
        // Waits at most 30 settles for the confirm button, stopping early once it shows.
        for (int i = 0; i < 30 && confirm.getVisibility() != View.VISIBLE; i++) {
            app.settle();
        }
        confirm.performClick();
        app.settle();
        Activity page = app.top();
        assertTrue(page instanceof SendToPaymentPage);

        // The device's web view: the payment page redirects to the return address, and the
        // result of the page goes back to the screen that opened it.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Fetches the page the web view last loaded without following its redirect, so the
        // Location header carries the return address.
        HttpURLConnection load = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        load.setInstanceFollowRedirects(false);
        // Hands the return address to the page's web view client, as a browser would on the
        // redirect. The page's result is read on the next line.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, load.getHeaderField("Location"));
        // Robolectric does not deliver an activity result by itself, so the page's result code and
        // intent are passed to the tabs screen here.
        shadowOf(tabs).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        app.settle();
        assertTrue(app.top() == tabs);
        app.settleUntil("The transaction is complete.");
        app.clickInDialog("dialog_btn");
        app.back();
        app.click("wallet_balance");
        // The main balance checked after the 40 USD deposit.
        app.settleUntil("Main balance\nUSD\n540.00");
    }
}
