/*
 * Lists the player's withdrawal requests, lets a request in PENDING or NEW status be expanded to
 * show a cancel control, and sends the cancel. onCreate checks the app config, builds the toolbar,
 * registers itself and its loader with ViewController, and fires
 * NetworkController.withdrawStatus(). initInfo then copies the statuses held in DataController
 * into the adapter and stops the loader. A click on an item stores that row's cancel and item
 * layouts in fields, which onButtonCancel later collapses. updateCanceledWithdrawView marks the
 * request whose id DataController recorded as cancelled.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.WithdrawDepositStatusListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.WithdrawDepositStatusRequest;
import com.renbevia.velderioModule.entities.WithdrawStatusTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

/**
 * Withdraw statuses section screen,
 * which a player sends requests for withdrawing money from its own account.
 */

public class WithdrawStatusActivity extends AppCompatActivity implements ToolbarManager
        .OnToolbarGroupChangedListener, WithdrawDepositStatusListAdapter.OnWithdrawStatusAdapterClickListener {

    private ToolbarManager mToolbarManager;
    public ViewController viewController;
    private RecyclerView recyclerView;
    private WithdrawDepositStatusListAdapter mAdapter;
    /**
     * Shared with the adapter; the positions passed to onItemClick and onButtonCancel index into
     * this list, so it must match what the adapter shows.
     */
    private List<WithdrawDepositStatusRequest> withdrawDepositStatusesRequest;
    private CircularProgress withdrawStatusActivityLoader;
    /**
     * Cancel and item layouts of the row last clicked in onItemClick; onButtonCancel collapses
     * these, so it relies on an item click having set them first.
     */
    private RelativeLayout withdrawStatusCancelLayout;
    private RelativeLayout withdrawStatusItemlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_status);

        // With no app config, or one whose main section is null, the welcome screen is opened and
        // this one finished; finish() does not end onCreate, so the setup below still runs.
        AppConfig mAppConfig = DataController.getInstance().getAppConfig();
        boolean start = false;
        if (mAppConfig != null) {
            start = mAppConfig.getMain() == null;
        } else start = true;
        if (start) {
            WelcomeViewActivity.startActivity(this, true);
            WithdrawStatusActivity.this.finish();
        }

        viewController = ViewController.getViewController();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(getResources().getString(R.string.withdraw_status_wallet_view));

        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Navigation always reports the back state and closes the screen on tap; drawer sliding
        // progress is synced only while the toolbar is in group 0, which onToolbarGroupChanged
        // keeps current.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,
                getSupportFragmentManager(), mToolbar, null) {

            @Override
            public void onNavigationClick() {
                WithdrawStatusActivity.this.finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == 0;
            }
        });

        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // Right-pointing arrow only for LanguageTypes.FAS, left-pointing otherwise.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R
                .drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        viewController.setWithdrawStatusActivity(this);

        NetworkController.getNetworkController().withdrawStatus();

        recyclerView = (RecyclerView) findViewById(R.id.withdraw_status_list);

        withdrawStatusActivityLoader = (CircularProgress) findViewById(R.id.loading_view);
        // ViewController keeps the loader so initInfo can stop it through
        // getWithdrawStatusLoader().
        viewController.setWithdrawStatusLoader(withdrawStatusActivityLoader);

        // The loader is stopped in initInfo once the response has been handled, whether or not
        // the list has entries.
        withdrawStatusActivityLoader.start();

    }

    /**
     * Set request statuses data list to the {@link #withdrawDepositStatusesRequest}.
     */
    public void initInfo() {
        // Reads whatever DataController holds at call time. A null or empty list binds nothing and
        // leaves earlier adapter contents, yet the loader is still stopped. The adapter is built
        // on the first non-empty call and handed the new list on later ones, while the layout
        // manager and adapter are set again each time.
        withdrawDepositStatusesRequest = DataController.getInstance().getWithdrawStatus().getWithdrawalRequests()
                .getWithdrawDepositStatusRequest();
        if (withdrawDepositStatusesRequest != null && withdrawDepositStatusesRequest.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new WithdrawDepositStatusListAdapter(WithdrawStatusActivity.this, withdrawDepositStatusesRequest);
            } else {
                mAdapter.setWithdrawDepositStatusRequestList(withdrawDepositStatusesRequest);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(WithdrawStatusActivity.this));
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnWithdrawStatusAdapterClickListener(this);
            notifyWithdrawStatusList();
        }
        viewController.getWithdrawStatusLoader().end();
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    @Override
    public void onItemClick(View view, int position) {


        // The cancel layout is found from the clicked view's grandparent and the item layout from
        // its parent, so the row layout must keep that nesting.
        withdrawStatusCancelLayout = (RelativeLayout) ((RelativeLayout) view.getParent().getParent()).findViewById(R
                .id.withdraw_status_cancel);
        withdrawStatusItemlLayout = (RelativeLayout) ((RelativeLayout) view.getParent()).findViewById(R.id
                .relativeLayout4);

        //Define the visibility of the cancelation of the request depending on the request status.
        if (withdrawDepositStatusesRequest.get(position).getStatus() == WithdrawStatusTypes.PENDING.getValue() ||
                withdrawDepositStatusesRequest.get(position).getStatus() == WithdrawStatusTypes.NEW.getValue()) {
            // Each click toggles: a hidden cancel layout is shown with the item background, a
            // shown one is hidden with the child background; rows in any other status ignore
            // clicks.
            if (withdrawStatusCancelLayout.getVisibility() == View.GONE) {
                withdrawStatusCancelLayout.setVisibility(View.VISIBLE);
                withdrawStatusItemlLayout.setBackgroundColor(ContextCompat.getColor(WithdrawStatusActivity.this, R.color.itemBackground));
            } else {
                withdrawStatusCancelLayout.setVisibility(View.GONE);
                withdrawStatusItemlLayout.setBackgroundColor(ContextCompat.getColor(WithdrawStatusActivity.this, R.color.childItem));
            }
        }

    }

    @Override
    public void onButtonCancel(View view, int position) {
        // The id goes out as a string and is also stored in DataController so
        // updateCanceledWithdrawView can match it later; the row collapses at once, without
        // waiting for a response.
        NetworkController.getNetworkController().withdrawCancel(String.valueOf(withdrawDepositStatusesRequest.get(position).getId()));
        DataController.getInstance().setCanceledWithdrawId(String.valueOf(withdrawDepositStatusesRequest.get(position).getId()));
        withdrawStatusCancelLayout.setVisibility(View.GONE);
        withdrawStatusItemlLayout.setBackgroundColor(ContextCompat.getColor(WithdrawStatusActivity.this, R.color.childItem));
    }

    /**
     * Notify changes to adapter {@link #mAdapter}.
     */

    public void notifyWithdrawStatusList() {
        // runOnUiThread runs the notify immediately on the main thread and posts it otherwise, so
        // this can be called from other threads; mAdapter must already exist.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Update the status of the canceled payout request.
     */

    public void updateCanceledWithdrawView() {
        // Every entry whose id equals the stored cancelled id gets CANCELLED as both status value
        // and name, then the list is handed back to the adapter and redrawn.
        for (int i = 0; i < withdrawDepositStatusesRequest.size(); i++) {
            if (withdrawDepositStatusesRequest.get(i).getId().equals(DataController.getInstance().getCanceledWithdrawId())) {
                withdrawDepositStatusesRequest.get(i).setStatus(WithdrawStatusTypes.CANCELLED.getValue());
                withdrawDepositStatusesRequest.get(i).setName(WithdrawStatusTypes.CANCELLED.toString());
            }
        }
        mAdapter.setWithdrawDepositStatusRequestList(withdrawDepositStatusesRequest);
        notifyWithdrawStatusList();
    }
}
