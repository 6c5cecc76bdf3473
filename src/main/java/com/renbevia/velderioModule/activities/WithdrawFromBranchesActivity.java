package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.BetShopListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.BetshopChild;
import com.renbevia.velderioModule.entities.BetshopCities;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Withdrawal to be collected at a bet shop: the shops by city (get_bet_shops, rid 59), then the
 * amount for the chosen shop (withdraw, rid 60). The button stays off until the reply.
 */
public class WithdrawFromBranchesActivity extends AppCompatActivity {

    private RecyclerView branchesList;
    private BetShopListAdapter betShopListAdapter;
    private EditText amountEditText;
    private Button withdrawButton;
    private BetshopChild selectedBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_from_branches);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.wallet_item_branches));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        branchesList = (RecyclerView) findViewById(R.id.branches_list);
        branchesList.setLayoutManager(new LinearLayoutManager(this));
        amountEditText = (EditText) findViewById(R.id.branches_amount);
        // The filter limits what can be typed to the currency format.
        amountEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        withdrawButton = (Button) findViewById(R.id.branches_withdraw);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        // Registered before the shops may be requested, so the reply handlers can reach this
        // screen.
        ViewController.getViewController().setWithdrawFromBranchesActivity(this);

        // The shops are fetched at sign-in; they are asked for here only when that list is missing.
        if (DataController.getInstance().getBetshop() != null) {
            initInfo();
        } else {
            NetworkController.getNetworkController().getBetShops();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shop list is drawn through ViewController's context.
        ViewController.getViewController().setContext(this);
    }

    private void withdraw() {
        String amount = amountEditText.getText().toString();
        // The amount is checked before the shop; either check stops the withdrawal before any
        // request is made.
        if (amount.isEmpty()) {
            ViewController.getViewController().showEmptyAmountDialog();
        } else if (selectedBranch == null) {
            DialogUtils.showErrorDialog(this, getString(R.string.branches_select_shop), false);
        } else {
            // Turned off before the request; it comes back only through enableWithdrawBtn.
            enableWithdrawBtn(false);
            // The amount goes into the request as a JSON number, so a decimal comma becomes a point.
            NetworkController.getNetworkController().withdrawToBranch(selectedBranch.getId(), String.valueOf(UtilsDevice.replaceSemicolonFloatValue(amount)));
        }
    }

    /**
     * Called by the list for the tapped shop, also when the tap has just unselected it.
     */
    public void makeSelection(BetshopChild branch) {
        // A tap that unselects the chosen shop leaves none chosen; tapping another shop replaces
        // the choice.
        selectedBranch = branch.isSelected() ? branch : null;
    }

    public void enableWithdrawBtn(boolean state) {
        withdrawButton.setEnabled(state);
    }

    /**
     * Builds the list from the shops in DataController; a new list has no shop chosen.
     */
    public void initInfo() {
        BetshopCities betshopCities = DataController.getInstance().getBetshop();
        // Cleared because the new adapter starts with nothing selected; otherwise a shop from the
        // old list could still be sent.
        selectedBranch = null;
        betShopListAdapter = new BetShopListAdapter(this, betshopCities.getCities(), betshopCities);
        // The branch information text is shown only when the config enables it.
        if (DataController.getInstance().getAppConfig().getMain().isHasBranchInformation()) {
            betShopListAdapter.setBranchInformation(getString(R.string.branches_information));
        }
        branchesList.setAdapter(betShopListAdapter);
    }

    public void notifyBranchesList() {
        // Only valid after initInfo has built the adapter.
        betShopListAdapter.notifyDataSetChanged();
    }
}
