/*
 * Shows the user's main, casino and combined balances and points, read from the profile that
 * DataController holds. onCreateView inflates the layout and ends the wallet loader. It then binds
 * the views, hides the casino and total rows when the app config has no casino, and draws the
 * current profile. Finally it registers the fragment with ViewController and asks DataController
 * to fetch the profile from the network. drawInfoView can run again later, and the totalBalance
 * field is kept between calls, so the first draw with a casino balance fixes the total and later
 * draws derive the casino share from it.
 */
package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.math.BigDecimal;

public class InfoFragment extends Fragment {


    private TextView mainBalanceTextView, mainPointsTextView ;
    private TextView casinoBalanceTextView,  casinoPointsTextView ;
    private TextView totalBalanceTextView ,  totalPointsTextView;
    private TextView pokerCurrency;
    private View view;
    private MainActivity context;
    /**
     * Set on the first draw where the profile has a casino balance and never cleared here; after
     * that, the casino balance is computed as this total minus the main balance.
     */
    private BigDecimal  totalBalance;
    private TextView mainCurrency;
    private TextView casinoCurrency;
    private TextView totalCurrency;
    private RelativeLayout infoTotalItem;
    private RelativeLayout infoCasinoItem;

    public static InfoFragment newInstance() {
        InfoFragment fragment = new InfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_info, container, false);
        // The wallet loader is flagged as started before end() is called on it, so the loader is
        // closed once this screen is built.
        ViewController.getViewController().getWalletActivityLoaderView().setIsStarted(true);
        ViewController.getViewController().getWalletActivityLoaderView().end();
        initInfo();
        drawInfoView();
        // Registration happens before the profile request, so the fragment can already be reached
        // through ViewController when the fetch starts.
        ViewController.getViewController().setInfoFragment(this);
        DataController.getInstance().getUserProfileFromNetworkController();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void initInfo() {

        mainBalanceTextView = (TextView) view.findViewById(R.id.info_main_value);
        mainCurrency = (TextView) view.findViewById(R.id.main_currency);
        mainPointsTextView = (TextView) view.findViewById(R.id.info_main_points_value);

        casinoBalanceTextView = (TextView) view.findViewById(R.id.info_casino_value);
        casinoCurrency = (TextView) view.findViewById(R.id.info_casino_currency);
        casinoPointsTextView = (TextView) view.findViewById(R.id.info_casino_points_value);

        pokerCurrency = (TextView) view.findViewById(R.id.info_poker_currency);

        totalBalanceTextView = (TextView) view.findViewById(R.id.info_total_value);
        totalCurrency = (TextView) view.findViewById(R.id.info_total_currency);
        totalPointsTextView = (TextView) view.findViewById(R.id.info_total_points_value);

        infoCasinoItem = (RelativeLayout) view.findViewById(R.id.info_casino_item);
        infoTotalItem = (RelativeLayout) view.findViewById(R.id.info_total_item);

        // With a null config, both rows keep the visibility set in the layout file.
        AppConfig config = DataController.getInstance().getAppConfig();
        if (config != null) {
            if (!config.getPayment().isHaveCasino()) {
                infoCasinoItem.setVisibility(View.GONE);
                infoTotalItem.setVisibility(View.GONE);
            } else {
                infoCasinoItem.setVisibility(View.VISIBLE);
                infoTotalItem.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void drawInfoView() {
        UserProfileGlobal userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // With no global profile loaded, nothing is redrawn and the views keep their earlier text.
        if (userProfile != null) {
            UserCasinoBalance userCasinoBalance = userProfile.getCasinoBalance();
            String currencyValue = userProfile.getCurrencyName();
            // Float.toString gives the shortest decimal for the float, so 0.1f becomes exactly 0.1
            // instead of the float's longer binary expansion.
            BigDecimal mainBalance = new BigDecimal(Float.toString(userProfile.getBalance()));
            BigDecimal mainPoint = new BigDecimal(Float.toString(userProfile.getPointsBalance()));
            BigDecimal casinoBalance = new BigDecimal ("0");
            BigDecimal casinoPoint = new BigDecimal ("0");

            if (userCasinoBalance != null) {
                // Example: a total of 150 from an earlier draw and a main balance now of 120 give
                // a casino balance of 30, and that value is written back into the profile's casino
                // entry.
                if (totalBalance != null) {
                    casinoBalance = totalBalance.subtract(mainBalance);
                    userCasinoBalance.setBalance(casinoBalance.floatValue());
                } else {
                    // This branch builds from the float's exact binary value, not from
                    // Float.toString as the main balance does, and the resulting sum becomes the
                    // stored total.
                    casinoBalance = new BigDecimal(userCasinoBalance.getBalance());
                    totalBalance = mainBalance.add(casinoBalance);
                }
                casinoPoint = new BigDecimal(Float.toString(userCasinoBalance.getPointsBalance()));
            }
            BigDecimal totalPoint = mainPoint.add(casinoPoint);
            mainBalanceTextView.setText(UtilsDevice.balanceWithFormat(userProfile.getBalance()));
            mainPointsTextView.setText(String.valueOf(userProfile.getPointsBalance()));
            casinoBalanceTextView.setText(UtilsDevice.balanceWithFormat(casinoBalance.floatValue()));
            casinoPointsTextView.setText(String.valueOf(casinoPoint));
            // Shows "0" while no total has been stored, meaning no draw so far had a casino
            // balance.
            totalBalanceTextView.setText(totalBalance == null ? "0" : UtilsDevice.balanceWithFormat(totalBalance.floatValue()));
            totalPointsTextView.setText(String.valueOf(totalPoint.floatValue()));
            // A null or empty currency name leaves all four currency labels unchanged.
            if (currencyValue!= null && !currencyValue.equals("")) {
                mainCurrency.setText(currencyValue);
                casinoCurrency.setText(currencyValue);
                pokerCurrency.setText(currencyValue);
                totalCurrency.setText(currencyValue);
            }

        }
    }


    /**
     * Replaces Fragment.getContext with the MainActivity given to setContext; it returns null
     * until setContext has been called.
     */
    @Override
    public MainActivity getContext() {
        return context;
    }

    public void setContext(MainActivity context) {
        this.context = context;
    }
}
