package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.Bets;

import java.util.ArrayList;
import java.util.List;

/**
 * The open bets of My bets with their cash-out values: the bets of the chosen days (rid 46), whose
 * reply subscribes to their events (rid 70) and asks for the amounts (rid 88).
 */
public class RecentBetsFragment extends BetsListFragment {

    public static RecentBetsFragment newInstance() {
        return new RecentBetsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.fragment_my_bets_recent);
        // Registered before the request, so the reply reaches this fragment.
        ViewController.getViewController().setRecentBetsFragment(this);
        betsCall();
        return view;
    }

    /**
     * The filter is kept in DataController, where the cash-out screens ask for the list again
     * with it.
     */
    @Override
    void betsCall() {
        String dateS = getDateString(from, to);
        // Always empty on this tab. It is saved with the dates so the repeated request matches
        // this one.
        String betTypeS = "";
        DataController.getInstance().saveRecentBetHistoryFilter(dateS, betTypeS);
        NetworkController.getNetworkController().getRecentBetsByFilter(dateS, betTypeS);
    }

    @Override
    List<Bets> getBets() {
        return DataController.getInstance().getAppData().getRecentBetHistory();
    }

    /**
     * Empties the list after a cash-out, until the list asked for again arrives.
     */
    public void clearList() {
        // Posted to the UI thread, so clearList may be called from any thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh empty list is drawn; the stored bets are not passed in.
                drawList(new ArrayList<Bets>());
            }
        });
    }
}
