package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * The identification page for a user that the payment service does not know yet (payment_services
 * status "UnknownCustomer"): it shows the address that reply gave. Leaving it ends the welcome
 * screen's sign-in animation.
 */
public class CupisActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cupis);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.cupis_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the toolbar arrow also ends the sign-in
                // animation.
                onBackPressed();
            }
        });

        WebView webView = (WebView) findViewById(R.id.cupis_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links of the identification page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        // The address from the payment_services reply must already be stored when this screen
        // opens.
        webView.loadUrl(DataController.getInstance().getCupisRedirectUrl());
    }

    @Override
    public void onBackPressed() {
        // Runs before super, which closes the screen.
        ViewController.getViewController().animationEndWelcomeActivity();
        super.onBackPressed();
    }
}
