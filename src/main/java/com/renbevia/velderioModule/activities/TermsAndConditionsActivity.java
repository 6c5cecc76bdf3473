/*
 * Fetches one CMS page, chosen by the terms-and-conditions slug from the network constants, and
 * shows its HTML in a text view whose links can be tapped. onCreate sets up the toolbar, shows the
 * progress bar and starts the request through FaqAndRulesActivity.getCmsPage. The callback hides
 * the progress bar on every outcome. It then either fills the text or shows a service-fault
 * warning dialog.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Shows the CMS terms-and-conditions page as HTML, in the layout that PrivacyPolicyActivity
 * borrows.
 */
public class TermsAndConditionsActivity extends AppCompatActivity {

    /**
     * Used as the log tag when the request fails.
     */
    public static final String TAG = TermsAndConditionsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.terms_and_conditions_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        // The FAS language gets a right-pointing back arrow; every other language gets a
        // left-pointing one.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView contentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);
        // Without LinkMovementMethod, the links in the HTML would show but would not respond to
        // taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        progressBar.setVisibility(View.VISIBLE);
        // Both views are final, so the anonymous callback can reach them after onCreate has
        // returned.
        FaqAndRulesActivity.getCmsPage(DataController.getInstance().getNetworkConstants().getCmsSlugTermsAndConditions(), new Callback<CMSItem>() {
            @Override
            public void onResponse(Response<CMSItem> response, Retrofit retrofit) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for an unsuccessful HTTP status, so a null body is
                // treated the same as a reply without a page. The progress bar is already hidden
                // before this return.
                if (response.body() == null || response.body().getPage() == null) {
                    DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                    return;
                }
                // Html.fromHtml turns the page's markup into styled spans, including link spans
                // that the movement method makes clickable.
                contentTextView.setText(Html.fromHtml(response.body().getPage().getContent()));
            }

            @Override
            public void onFailure(Throwable t) {
                // onFailure covers errors where no usable response arrived, such as network or
                // conversion errors; the user sees the same dialog as for an empty reply.
                LogUtils.e(TAG, "Couldn't get the terms: " + t.getMessage());
                progressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}
