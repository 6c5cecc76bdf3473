/*
 * Builds the wallet menu from fixed rows; each row opens its own screen when tapped. initItem
 * shows or hides a row and attaches an Intent that is prepared once in onCreate. The balance and
 * history rows are always shown, and the other five follow flags in the config's main section. The
 * activity registers with ViewController and points ViewController's context at itself whenever it
 * comes to the front.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * The wallet menu: balance and transfer, deposit, withdrawal online or at a bet shop, the
 * transaction history and the deposit and withdrawal requests. The rows that the app config's
 * main section turns off are hidden.
 */
public class WalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.wallet_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registration comes before the config check, so it happens even when the screen finishes
        // at once.
        ViewController.getViewController().setWalletActivity(this);

        // Without a loaded config the rows can't be chosen, so the welcome screen is shown instead.
        if (DataController.getInstance().getAppConfig() == null) {
            // With clearTask set to true, the screens below are closed too, and finish() ends this
            // one.
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        AppConfig.MainConfig mainConfig = DataController.getInstance().getAppConfig().getMain();
        // Balance and history pass true, so they show whatever the config says.
        initItem(R.id.wallet_balance, true, new Intent(this, WalletActivityTabs.class));
        // Deposit and withdrawal open the same tabbed screen. The tab to show travels as an int,
        // the Tab constant's ordinal, so both sides must use the same enum.
        initItem(R.id.wallet_deposit, mainConfig.isHaveDeposit(), new Intent(this, DepositWithdrawActivityTabs.class)
                .putExtra(DepositWithdrawActivityTabs.EXTRA_TAB, DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal()));
        initItem(R.id.wallet_withdraw, mainConfig.isHaveWithdraw(), new Intent(this, DepositWithdrawActivityTabs.class)
                .putExtra(DepositWithdrawActivityTabs.EXTRA_TAB, DepositWithdrawActivityTabs.Tab.WITHDRAW.ordinal()));
        initItem(R.id.wallet_branches, mainConfig.isHaveWithdrawFromBranches(), new Intent(this, WithdrawFromBranchesActivity.class));
        initItem(R.id.wallet_history, true, new Intent(this, HistoryActivityTabs.class));
        initItem(R.id.wallet_deposit_status, mainConfig.isHaveDepositStatus(), new Intent(this, DepositStatusActivity.class));
        initItem(R.id.wallet_withdraw_status, mainConfig.isHaveWithdrawStatus(), new Intent(this, WithdrawStatusActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    /**
     * The Intent is built once per row and reused on every tap. A hidden row is GONE, so it can't
     * be tapped even though it has a listener.
     */
    private void initItem(int viewId, boolean isVisible, final Intent intent) {
        View item = findViewById(viewId);
        item.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
