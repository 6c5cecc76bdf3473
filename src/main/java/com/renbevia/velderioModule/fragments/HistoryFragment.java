package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.CasinoHistoryListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.utils.DialogUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Lists the balance transactions of a period (balance_history, rid 9), all of them or of one
 * type. ViewController draws the list when it arrives and turns the type filter back on.
 */
public class HistoryFragment extends Fragment {

    private ListView historyListView;
    private TextView noData;
    private Spinner typeSpinner;
    /**
     * The server's type id for each entry of the type filter; "-1" stands for every type.
     */
    private String[] transactionIndex;
    /**
     * The spinner's position, used to index transactionIndex. It starts at 0, the spinner's first
     * item, so the report the spinner makes when laid out sends no second request.
     */
    private int selectedType;
    /**
     * Null until setFrom and setTo give the period. Until then getHistoryCallString fills in the
     * default week.
     */
    private Calendar from;
    private Calendar to;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        historyListView = (ListView) view.findViewById(R.id.history_list);
        noData = (TextView) view.findViewById(R.id.history_no_data);
        // Each of these arrays needs an entry for every label of history_types, in the same order.
        // A spinner position indexes it directly.
        transactionIndex = getResources().getStringArray(DataController.getInstance().getAppConfig().getMain().isServerSpring()
                ? R.array.history_transactions_menu_index_spring : R.array.history_transactions_menu_index_basalt);

        typeSpinner = (Spinner) view.findViewById(R.id.history_type_spinner);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(getActivity(), R.layout.row_spn, getResources().getStringArray(R.array.history_types));
        typeAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first item when it is laid out; only a change asks
                // again.
                if (position != selectedType) {
                    selectedType = position;
                    ViewController.getViewController().historyCall();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Registered before the first request, so the reply can reach this fragment.
        ViewController.getViewController().setHistoryFragment(this);
        historyCall();
        return view;
    }

    public void historyCall() {
        String dateS = getHistoryCallString();
        // The type filter stays off until the reply, so no second request can start meanwhile.
        ViewController.getViewController().enableTransactionHistoryCaller(false);
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getTransactionHistoryCall(dateS);
        } else {
            NetworkController.getNetworkController().getTransactionHistoryCall(dateS);
        }
    }

    /**
     * The members of the request's "where": the period in Unix seconds, from midnight of its
     * first day to midnight after its last, and the type unless every type is chosen.
     */
    private String getHistoryCallString() {
        // If either end is missing, both are replaced: today and the six days before it. For
        // example, on the 10th the period runs from 00:00 on the 4th.
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(Calendar.DAY_OF_MONTH, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            // Only the date of `to` is used below; its time of day is discarded.
            to = Calendar.getInstance();
        }
        Calendar end = Calendar.getInstance();
        end.setTime(to.getTime());
        // A lenient Calendar rolls hour 24 into 00:00 of the next day. For example, `to` on the
        // 10th gives an end of 00:00 on the 11th.
        end.set(Calendar.HOUR_OF_DAY, 24);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        // Milliseconds are left as they are; dividing by 1000 drops them. The default week spans 7
        // days, 604800 seconds apart, unless a clock change falls inside it.
        String dateS = "\"from_date\":" + from.getTimeInMillis() / 1000 + ",\"to_date\":" + end.getTimeInMillis() / 1000;
        // The "-1" entry sends no type member.
        if (!transactionIndex[selectedType].equals("-1")) {
            dateS += ",\"type\":" + transactionIndex[selectedType];
        }
        return dateS;
    }

    public void drawHistoryList() {
        List<History> historyList = DataController.getInstance().getHistoryList();
        // A null list means no data has arrived yet.
        if (historyList != null) {
            historyListView.setAdapter(new CasinoHistoryListAdapter(historyList, getActivity()));
            // The adapter is replaced even for an empty list, so old rows go and the no-data text
            // shows.
            noData.setVisibility(historyList.size() == 0 ? View.VISIBLE : View.GONE);
            // The loader ends only when a list is drawn; a null list leaves it running.
            ViewController.getViewController().getHistoryLoader().end();
        }
    }

    /**
     * The server answered without a history.
     */
    public void showError() {
        DialogUtils.showErrorDialog(getActivity(), getString(R.string.service_fault), false);
    }

    public void enableHistoryCaller(boolean state) {
        typeSpinner.setEnabled(state);
    }

    /**
     * Takes effect on the next request. If only one end is set, both are reset to the default
     * week.
     */
    public void setFrom(Calendar from) {
        this.from = from;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }
}
