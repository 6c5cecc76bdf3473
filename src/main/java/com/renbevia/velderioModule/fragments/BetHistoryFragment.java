package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.BetOutcome;
import com.renbevia.velderioModule.entities.BetTypes;
import com.renbevia.velderioModule.entities.Bets;
import com.rey.material.widget.Spinner;

import java.util.List;

/**
 * All bets of My bets: the bets of the chosen days, bet type and outcome (rid 50), whose reply
 * subscribes the unsettled ones to their events (rid 73) and asks for their cash-out amounts
 * (rid 89). The filters are off while a list is on its way.
 */
public class BetHistoryFragment extends BetsListFragment {

    /**
     * The outcomes the filter offers after "all", with the server's codes.
     */
    private static final BetOutcome[] OUTCOMES = {BetOutcome.UNSETTLED, BetOutcome.LOST, BetOutcome.RETURNED, BetOutcome.WON, BetOutcome.CASHED_OUT};
    /**
     * OUTCOME_CODES[i] is the server code for OUTCOMES[i]. Both arrays must keep the same length
     * and order.
     */
    private static final int[] OUTCOME_CODES = {0, 1, 2, 3, 5};

    private Spinner typeSpinner;
    private Spinner outcomeSpinner;
    private String betTypeS = "";
    private String outcomeS = "";

    public static BetHistoryFragment newInstance() {
        return new BetHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.fragment_my_bets_history);
        initSpinners(view);
        // Registered before the first request, so the reply's initInfo reaches this fragment.
        ViewController.getViewController().setAllBetsFragment(this);
        betsCall();
        return view;
    }

    /**
     * Position 0 of each filter is "all". A bet type's server code is its BetTypes position plus
     * one.
     */
    private void initSpinners(View view) {
        // One more slot than there are types, for "all" at position 0.
        String[] types = new String[BetTypes.values().length + 1];
        types[0] = getString(R.string.my_bets_all_types);
        for (int i = 0; i < BetTypes.values().length; i++) {
            types[i + 1] = BetTypes.values()[i].toString();
        }
        String[] outcomes = new String[OUTCOMES.length + 1];
        outcomes[0] = getString(R.string.my_bets_all_outcomes);
        for (int i = 0; i < OUTCOMES.length; i++) {
            outcomes[i + 1] = OUTCOMES[i].toString();
        }
        typeSpinner = (Spinner) view.findViewById(R.id.bet_type_spinner);
        outcomeSpinner = (Spinner) view.findViewById(R.id.bet_outcome_spinner);
        typeSpinner.setAdapter(spinnerAdapter(types));
        outcomeSpinner.setAdapter(spinnerAdapter(outcomes));
        typeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // The spinner position is the type code itself, e.g. position 1 (BetTypes[0])
                // sends "type":1,. The trailing comma matches getDateString's.
                betTypeS = position == 0 ? "" : "\"type\":" + position + ",";
                // The loader starts before the request. initInfo ends it when the reply is drawn.
                context.startLoad();
                betsCall();
            }
        });
        outcomeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // Positions are shifted by the "all" entry, e.g. position 3 sends "outcome":2,
                // which is RETURNED.
                outcomeS = position == 0 ? "" : "\"outcome\":" + OUTCOME_CODES[position - 1] + ",";
                context.startLoad();
                betsCall();
            }
        });
    }

    private ArrayAdapter<String> spinnerAdapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, items);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        return adapter;
    }

    /**
     * The bet type goes with the days, as in the open bets' request. Pool bets are not offered,
     * so their part stays empty. The filter is kept in DataController, where the cash-out screens
     * ask for the list again with it.
     */
    @Override
    void betsCall() {
        // The filters stay off until drawList runs. Without a reply they are not enabled again.
        enableOrDisableSpinners(false);
        // The type joins the date members in the same part, e.g.
        // "from_date":1700000000,"to_date":1700604800,"type":1,
        String dateS = getDateString(from, to) + betTypeS;
        String poolBetsS = "";
        DataController.getInstance().saveBetHistoryFilter(dateS, outcomeS, poolBetsS);
        NetworkController.getNetworkController().getBetHistory(dateS, outcomeS, poolBetsS);
    }

    @Override
    List<Bets> getBets() {
        return DataController.getInstance().getAppData().getAllBetsList();
    }

    /**
     * The filters are on again once a list is drawn.
     */
    @Override
    void drawList(List<Bets> bets) {
        super.drawList(bets);
        enableOrDisableSpinners(true);
    }

    public void enableOrDisableSpinners(boolean isEnabled) {
        typeSpinner.setEnabled(isEnabled);
        outcomeSpinner.setEnabled(isEnabled);
    }
}
