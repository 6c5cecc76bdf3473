/*
 * Fetches the responsible gaming page from the CMS and shows its HTML content as styled text with
 * clickable links. onCreate binds the views, loads the network constants, sets up the toolbar and
 * then starts the fetch. The fetch goes through an OkHttp client with an on-disk cache whose
 * response headers are rewritten. The result is converted to a Spanned on the main thread and
 * placed in the text view. A progress bar covers the request, and a warning dialog reports
 * failures.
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

public class ResponsibleGamblingsActivity extends AppCompatActivity {

    public static final String TAG = ResponsibleGamblingsActivity.class.getSimpleName();

    private TextView mContentTextView;
    private ProgressBar mProgressBar;

    private NetworkConstants constants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The terms-and-conditions layout is reused here, so the view ids looked up below must
        // exist in it.
        setContentView(R.layout.activity_terms_and_condition);

        mContentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);

        // Without LinkMovementMethod, links inside the Spanned produced from the CMS HTML would
        // render but not respond to taps.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // getTerms reads the host, language and slug from these constants, so they must be loaded
        // before it runs; a null result here fails there.
        constants = DataController.getInstance().getNetworkConstants();

        initToolbar();

        getTerms();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // The cast requires the toolbar's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Window.setFlags changes only the bits named in the second argument (the mask), so
            // the first argument counts only where it overlaps that mask.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Below KitKat, the toolbar's margins are reset to zero instead.
            params.setMargins(0, 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
        // Reassigning the params applies the margin change made above.
        toolbar.setLayoutParams(params);

        // The navigation arrow closes this screen rather than going to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDefaultDisplayHomeAsUpEnabled(true);
            mActionBar.setTitle(getResources().getString(R.string.responsible_gaming_account_view));
        }
    }

    /**
     * Builds a fresh client for each call and fires one asynchronous request; the screen's state
     * changes only through the callbacks below.
     */
    private void getTerms() {

        //interceptors
        //rewrite the cache-control header of the responses in a network interceptor
        final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request is sent first and only the response is rewritten, so the header
                // affects how the cache stores the page, not what is asked for.
                Response originalResponse = chain.proceed(chain.request());
                if (NetworkController.isConnected(getApplicationContext())) {
                    // 60*60*24*7 = 604800 seconds, so a cached copy counts as fresh for seven
                    // days.
                    int maxAge = 60 * 60 * 24 * 7; // read from cache for 1 week
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .build();
                } else {
                    // 60*60*24*28 = 2419200 seconds of allowed staleness, and only-if-cached marks
                    // the stored response as usable only from the cache.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .build();
                }
            }
        };
        //client
        OkHttpClient client = new OkHttpClient();
        // A network interceptor runs only for responses that actually come from the network, not
        // for ones served from the cache.
        client.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        //cache
        File httpCacheDirectory = new File(getCacheDir(), "responses");
        // 1024*1024 = 1048576 bytes; OkHttp evicts older entries once the cache directory passes
        // this size.
        int cacheSize = 1024 * 1024; // 1 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        client.setCache(cache);

        Retrofit retrofitClient = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();

        // The progress bar is hidden again in onCompleted, onError, the catch block and onFailure.
        mProgressBar.setVisibility(View.VISIBLE);

        // The five constants are passed positionally to getTermsJson, so their order must match
        // that method's parameters.
        retrofitClient.create(ITermsAndConditionsGetter.class).getTermsJson(constants.getCmsBaseHost(),
                constants.getCmsSsl(), constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugResponsibleGaming()).enqueue(new retrofit.Callback<CMSItem>() {
            @Override
            public void onResponse(retrofit.Response<CMSItem> response, Retrofit retrofit) {
                // A null response is only logged; no dialog is shown.
                if (response == null) {
                    LogUtils.e(TAG, "ResponsibleGaming and conditions response is null");
                } else {
                    LogUtils.v(TAG, "ResponsibleGaming  and conditions response received");

                    // The try covers building the chain: a null body or page throws a
                    // NullPointerException here, which the catch turns into the warning dialog.
                    try {
                        //convert the content to java.text.Spanned
                        Observable.just(response.body().getPage().getContent())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<String, Spanned>() {
                                    @Override
                                    public Spanned call(String s) {
                                        return Html.fromHtml(s);
                                    }
                                })
                                .subscribe(new Observer<Spanned>() {
                                    @Override
                                    public void onCompleted() {
                                        // Runs after onNext has set the text, so the content is
                                        // already visible when the bar disappears.
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On a parsing error onCompleted is never called, so the
                                        // progress bar is hidden here.
                                        LogUtils.e(TAG, "Error while converting \"ResponsibleGaming\" to java.text.Spanned: " + e.getMessage());
                                        mProgressBar.setVisibility(View.GONE);
                                        DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                                    }

                                    @Override
                                    public void onNext(Spanned spanned) {
                                        mContentTextView.setText(spanned);
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                        mProgressBar.setVisibility(View.GONE);
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Called on transport failures such as no connection or a timeout; the user sees
                // the generic service fault dialog.
                LogUtils.e(TAG, "Couldn't get ResponsibleGaming JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }
}
