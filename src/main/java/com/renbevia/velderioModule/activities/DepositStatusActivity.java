/*
 * Shows the current user's deposit status requests in a list. If the app config or its main
 * section is missing, onCreate starts the welcome screen and finishes. It also registers this
 * activity and its loading spinner with ViewController, asks NetworkController for deposit status
 * and starts the spinner. initInfo then reads the list stored in DataController, fills the
 * RecyclerView and ends the spinner through ViewController's reference to it.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.WithdrawDepositStatusListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.WithdrawDepositStatusRequest;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import java.util.List;

public class DepositStatusActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private List<WithdrawDepositStatusRequest> withdrawDepositStatusesRequest;
    private RecyclerView recyclerView;
    private WithdrawDepositStatusListAdapter mAdapter;
    private ToolbarManager mToolbarManager;
    public ViewController viewController;
    private CircularProgress depositStatusActivityLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_status);

        AppConfig appConfig = DataController.getInstance().getAppConfig();
        if (appConfig == null || appConfig.getMain() == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        }
        viewController = ViewController.getViewController();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setTitle(getResources().getString(R.string.deposit_status_wallet_view));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, null) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // No drawer is passed to the manager, and syncing happens only when the superclass
                // allows it and the toolbar is in group 0.
                return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == 0;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        // Registration comes before the request so that the reply can be routed to this activity
        // and its initInfo.
        viewController.setDepositStatusActivity(this);
        NetworkController.getNetworkController().depositStatus();
        recyclerView = (RecyclerView) findViewById(R.id.deposit_status_list);
        depositStatusActivityLoader = (CircularProgress) findViewById(R.id.loading_view);
        // The loader is handed to ViewController because initInfo ends it through
        // viewController.getDepositStatusLoader(), not through the field.
        viewController.setDepositStatusLoader(depositStatusActivityLoader);
        depositStatusActivityLoader.start();

    }

    /**
     * Lets the navigation manager recheck its state, including the group-0 condition in
     * shouldSyncDrawerSlidingProgress, after a group change.
     */
    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    public void initInfo() {
        withdrawDepositStatusesRequest = DataController.getInstance().getDepositStatus().getDepositRequests().getWithdrawDepositStatusRequest();

            // When the list is null or empty, nothing is shown and the loader is just ended.
            if (withdrawDepositStatusesRequest != null && withdrawDepositStatusesRequest.size() > 0) {

                // The adapter is built once, and later calls only swap in the new list. The layout
                // manager and adapter are still set on every call.
                if (mAdapter == null) {
                    mAdapter = new WithdrawDepositStatusListAdapter(this, withdrawDepositStatusesRequest);
                } else {
                    mAdapter.setWithdrawDepositStatusRequestList(withdrawDepositStatusesRequest);
                }

                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(mAdapter);
                notifyDepositStatusList();
            }
            viewController.getDepositStatusLoader().end();

    }

    /**
     * Posts notifyDataSetChanged to the UI thread. In this class it runs only from initInfo, after
     * mAdapter has been set.
     */
    public void notifyDepositStatusList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });


    }

}
