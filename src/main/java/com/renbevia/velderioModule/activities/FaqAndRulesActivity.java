/*
 * onCreate reads the item type first, then the title and the first-time flag, through protected
 * hooks that subclasses override to fix the section. On a first opening the section's CMS slug is
 * taken from the network constants and the page is fetched with getCmsPage. A missing body or
 * page, or a failed call, hides the progress bar and shows a service-fault warning. Otherwise the
 * children stored earlier in DataController are shown at once, with no network call. Either way
 * the list goes to a CmsItemListAdapter that carries the item type.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.CmsItemListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.PageChildren;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.ITermsAndConditionsGetter;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.List;

import retrofit.Callback;
import retrofit.JacksonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A list of CMS items (FAQ, rules, copyright or help). Opened first ("IS_FIRST_TIME") it loads the
 * section's page from the CMS and lists the page's children; opened from CmsItemListAdapter it
 * lists the children that the adapter stored in DataController for "ITEM_TYPE".
 */
public class FaqAndRulesActivity extends AppCompatActivity {

    public static final String TAG = FaqAndRulesActivity.class.getSimpleName();

    private ProgressBar progressBar;
    private ListView listView;
    private CmsItemTypes itemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_and_rules);

        // This must come first, because both the stored list and the slug switch on itemType, and
        // a null itemType makes those switches throw.
        itemType = getItemType();
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getItemTitle());
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.faq_and_rules_progressbar);
        listView = (ListView) findViewById(R.id.faq_and_rules_list);
        register();

        if (isFirstTime()) {
            loadItems();
        } else {
            showItems(getStoredChildren());
        }
    }

    /**
     * Subclasses override this to register with ViewController under their own slot instead of the
     * FAQ one.
     */
    protected void register() {
        ViewController.getViewController().setFAQActivity(this);
    }

    protected CmsItemTypes getItemType() {
        return (CmsItemTypes) getIntent().getSerializableExtra("ITEM_TYPE");
    }

    protected String getItemTitle() {
        return getIntent().getStringExtra("ITEM_TITLE");
    }

    protected boolean isFirstTime() {
        // Defaults to true, so an intent without this extra loads the page from the CMS.
        return getIntent().getBooleanExtra("IS_FIRST_TIME", true);
    }

    /**
     * Each type reads the list that CmsItemListAdapter stored for it. HELP and any other type fall
     * through to the help list.
     */
    private List<PageChildren> getStoredChildren() {
        switch (itemType) {
            case FAQ:
                return DataController.getInstance().getFAQChildOfChildList();
            case RULES:
                return DataController.getInstance().getRulseChildList();
            case COPYRIGHT:
                return DataController.getInstance().getCopyrightChildList();
            default:
                return DataController.getInstance().getHelpChildList();
        }
    }

    private void loadItems() {
        NetworkConstants constants = DataController.getInstance().getNetworkConstants();
        String slug;
        switch (itemType) {
            case FAQ:
                slug = constants.getCmsSlugFaq();
                break;
            case RULES:
                slug = constants.getCmsSlugRules();
                break;
            case COPYRIGHT:
                slug = constants.getCmsSlugCopyright();
                break;
            // HELP and any other type use the responsible-gaming slug.
            default:
                slug = constants.getCmsSlugResponsibleGaming();
                break;
        }
        progressBar.setVisibility(View.VISIBLE);
        getCmsPage(slug, new Callback<CMSItem>() {
            @Override
            public void onResponse(Response<CMSItem> response, Retrofit retrofit) {
                // The bar is hidden on every outcome, before the body is checked.
                progressBar.setVisibility(View.GONE);
                if (response.body() == null || response.body().getPage() == null) {
                    showServiceFault();
                    return;
                }
                // The page's children go to the adapter as they are, without any check.
                showItems(response.body().getPage().getChildren());
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e(TAG, "Couldn't get the CMS page: " + t.getMessage());
                progressBar.setVisibility(View.GONE);
                showServiceFault();
            }
        });
    }

    private void showItems(List<PageChildren> items) {
        // Each call builds a new adapter, which replaces whatever list was shown before.
        listView.setAdapter(new CmsItemListAdapter(items, this, itemType));
    }

    private void showServiceFault() {
        DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
    }

    /**
     * Asks the config's CMS host for the page with this slug, in the current language; the
     * callback runs on the UI thread.
     */
    public static void getCmsPage(String slug, Callback<CMSItem> callback) {
        // A new Retrofit client is built for every call from the constants as they are at that
        // moment, so a change of host or language applies to the next request.
        NetworkConstants constants = DataController.getInstance().getNetworkConstants();
        new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(ITermsAndConditionsGetter.class)
                .getTermsJson(constants.getCmsBaseHost(), constants.getCmsSsl(), constants.getLanguage(),
                        constants.getCmsJson(), slug)
                .enqueue(callback);
    }
}
