/*
 * Shows the bonus list from the shared app data in a RecyclerView. Taps on a row's claim, cancel
 * or deposit views become network calls or open the deposit screen, and other taps open a details
 * screen. On view creation it registers itself with ViewController, finds the list view and loads
 * the data. initInfo reads the list from DataController, and drawBonusesRecyclerView builds the
 * adapter on the first call and afterwards only hands it the new list. Positions reported by the
 * adapter index the same bonusesList field.
 */
package com.renbevia.velderioModule.fragments.bonuses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.adapters.BonusesAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.ToastUtils;

import java.util.List;

public class AvailableBonusesFragment extends Fragment implements BonusesAdapter.OnRVitemClickListener {

    private DataController dataController = DataController.getInstance();
    private ViewController viewController;
    private RecyclerView rvBonuses;
    private Context context;
    /**
     * The last list read from app data. The adapter shows it and click handling indexes into it,
     * so both must refer to the same list.
     */
    private List<BonuseItem> bonusesList;
    private BonusesAdapter bonusesAdapter;

    public AvailableBonusesFragment() {
    }

    public static Fragment newInstance() {
        AvailableBonusesFragment fragment = new AvailableBonusesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_available_bonuses, container, false);
        viewController = ViewController.getViewController();
        viewController.setAvailableBonusesFragment(this);
        context = container.getContext();
        // init must run before initInfo, because drawing needs rvBonuses to be set.
        init(view);
        initInfo();
        return view;
    }


    private void init(View view) {
        rvBonuses = (RecyclerView) view.findViewById(R.id.recycler_view_bonuses);

    }

    /**
     * Public so the list can be read again after creation. A null or empty list skips drawing and
     * leaves any existing adapter as it was.
     */
    public void initInfo() {
        bonusesList = dataController.getAppData().getBonusesList();
        if (bonusesList != null && bonusesList.size() > 0) {
            drawBonusesRecyclerView();
        }
    }

    public void drawBonusesRecyclerView() {
        // The first draw attaches the adapter and a vertical LinearLayoutManager. Later draws
        // reuse that adapter and pass it the newly read list through setData.
        if (bonusesAdapter == null) {
            bonusesAdapter = new BonusesAdapter(context, bonusesList, this);
            rvBonuses.setAdapter(bonusesAdapter);
            rvBonuses.setLayoutManager(new LinearLayoutManager(context));
            LogUtils.i("HK_LOG", "bonusList() = " + bonusesList.toString());
        } else {
            bonusesAdapter.setData(bonusesList);
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Dispatches on the id of the tapped view. Claim and cancel send the id of the bonus at
        // this position to NetworkController and show a short toast. Deposit opens
        // DepositWithdrawActivityTabs. Any other view opens the details screen for the position.
        int viewID = view.getId();
        if (viewID == R.id.tv_bonus_claim) {
            NetworkController.getNetworkController().claimBonus(bonusesList.get(position).getId());
            showToast("claim");
        } else if (viewID == R.id.tv_bonus_cancel) {
            NetworkController.getNetworkController().cancelBonus(bonusesList.get(position).getId());
            showToast("cancel");
        } else if (viewID == R.id.tv_bonus_deposit) {
            showToast("deposit");
            startActivity(new Intent(context, DepositWithdrawActivityTabs.class));
        } else goToFragment(position);
    }

    private void showToast(String msg) {
        ToastUtils.t(context, msg);
    }

    /**
     * Passes the list position, not the bonus id, to ViewController.
     */
    private void goToFragment(int position) {
        ViewController.getViewController().goToBonusesDetailsFragment(position);
    }

}
