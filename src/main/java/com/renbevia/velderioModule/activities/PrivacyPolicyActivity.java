/*
 * Loads the privacy policy page from the CMS host and shows its HTML as styled text with tappable
 * links. onCreate finds the views, takes the network constants from DataController, sets up the
 * toolbar and starts the request. getTerms builds an OkHttp client with a 1 MiB disk cache and an
 * interceptor that rewrites Cache-Control. It then makes an asynchronous Retrofit call whose page
 * content is turned into Spanned text. A transport failure, a missing body or page, and a failed
 * conversion each hide the progress bar and show a service-fault warning.
 */
package com.renbevia.velderioModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.ITermsAndConditionsGetter;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public static final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    private ProgressBar mProgressBar;
    private TextView mContentTextView;

    private NetworkConstants constants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        mContentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);
        // LinkMovementMethod makes the links in the converted HTML respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // These constants supply the CMS host, language and page slug used by getTerms.
        constants = DataController.getInstance().getNetworkConstants();
        initToolbar();
        getTerms();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();

        // setFlags changes only the bits named in its second argument, the mask. Below KITKAT the
        // toolbar margins are set to zero instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            params.setMargins(0, 0, 0, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting the status bar color needs LOLLIPOP or newer.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        toolbar.setLayoutParams(params);

        // The navigation button closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The support action bar can be null, so it is checked before the up arrow and title are
        // set.
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(getResources().getString(R.string.preferences));
        }
    }

    private void getTerms() {
        OkHttpClient client = new OkHttpClient();
        // A network interceptor sees only responses that come from the network, so the header it
        // writes is what the cache stores.
        client.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);

        // 1024 × 1024 = 1,048,576 bytes of disk cache.
        int cacheSize = 1024 * 1024;

        // Cached responses are stored in a "responses" folder under the app's cache directory.
        File httpCacheDirectory = new File(getCacheDir(), "responses");

        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        client.setCache(cache);

        //Create adapter pointing to correct endpoint
        Retrofit cmsRetrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();

        // Shown before the call; it is hidden in onCompleted, onError, the catch block or
        // onFailure.
        mProgressBar.setVisibility(View.VISIBLE);
        // The service takes the base host, SSL setting, language, JSON path and privacy-policy
        // slug from the constants, and enqueue runs the request asynchronously.
        cmsRetrofit.create(ITermsAndConditionsGetter.class)
                .getTermsJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                        constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugPrivacyPolicy())
                .enqueue(new retrofit.Callback<CMSItem>() {
                    @Override
                    public void onResponse(retrofit.Response<CMSItem> response, Retrofit retrofit) {
                        // A null response is only logged before the method returns.
                        if (response == null) {
                            LogUtils.e(TAG, "policy response is null");
                            return;
                        }
                        LogUtils.v(TAG, "policy response received");
                        try {
                            // Nulls from body() or getPage() throw here and land in the catch
                            // below, which hides the progress bar and shows a warning. A null
                            // content fails in map and reaches onError, which does the same.
                            Observable.just(response.body().getPage().getContent())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Func1<String, Spanned>() {
                                        @Override
                                        public Spanned call(String s) {
                                            // Html.fromHtml turns the page markup into styled text
                                            // that keeps its link spans.
                                            return Html.fromHtml(s);
                                        }
                                    }).subscribe(new Observer<Spanned>() {
                                @Override
                                public void onNext(Spanned spanned) {
                                    // Puts the converted policy text on screen; onCompleted
                                    // follows and hides the bar.
                                    mContentTextView.setText(spanned);
                                }

                                @Override
                                public void onCompleted() {
                                    mProgressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // onCompleted never follows an error, so the progress bar is
                                    // hidden here.
                                    LogUtils.e(TAG, "Error while converting \"terms and conditions\" to java.text.Spanned: " + e.getMessage());
                                    mProgressBar.setVisibility(View.GONE);
                                    DialogUtils.showWarningDialog(PrivacyPolicyActivity.this.getSupportFragmentManager(),
                                            PrivacyPolicyActivity.this.getString(R.string.service_fault), false);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressBar.setVisibility(View.GONE);
                            DialogUtils.showWarningDialog(PrivacyPolicyActivity.this.getSupportFragmentManager(),
                                    PrivacyPolicyActivity.this.getString(R.string.service_fault), false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Called when the request itself fails, such as no connection; it logs,
                        // hides the bar and warns.
                        LogUtils.e(TAG, "Couldn't get policy JSON:" + t.getMessage());
                        mProgressBar.setVisibility(View.GONE);
                        DialogUtils.showWarningDialog(PrivacyPolicyActivity.this.getSupportFragmentManager(),
                                PrivacyPolicyActivity.this.getString(R.string.service_fault), false);
                    }
                });
    }

    /**
     * The header depends on connectivity. Online responses may be reused for 604,800 seconds (7
     * days). Offline ones are marked only-if-cached and allow up to 2,419,200 seconds (28 days) of
     * staleness.
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // Connectivity is checked for each response, so the chosen header follows the state at
            // that moment.
            if (NetworkController.isConnected(PrivacyPolicyActivity.this.getApplicationContext())) {
                int maxAge = 60 * 60 * 24 * 7; // read from cache for 1 week
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    };

}
