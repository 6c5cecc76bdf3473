/*
 * Shows casino transaction history for a date window. On view creation it registers itself with
 * ViewController and, if the configuration has casino enabled, requests history for the window
 * through NetworkController. drawCasinoHistoryList later reads the result from DataController and
 * fills the list. The window is held in from/to, which can be changed through the setters, and
 * falls back to six days ago at midnight through now when either is null. onDestroyView removes
 * the registration.
 */
package com.renbevia.velderioModule.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.CasinoHistoryListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CasinoHistoryFragment extends Fragment {

    /**
     * These belong to this instance: the list view is set when the view is created, the adapter
     * when the list is drawn.
     */
    private ListView historyListView;
    private CasinoHistoryListAdapter historyListAdapter;
    private List<History> historyList;
    private Context context;
    /**
     * Static, so every instance shares it; onCreateView picks the array from the server type on
     * each creation.
     */
    private static String[] transactionIndex;
    private View shadowView;
    private ViewController viewController;
    private Resources resource;
    private TextView noData;
    /**
     * Stay null until the first request or a setter fills them.
     */
    private Calendar from;
    private Calendar to;

    public CasinoHistoryFragment() {
        // Required empty public constructor
    }


    public static CasinoHistoryFragment newInstance() {
        CasinoHistoryFragment fragment = new CasinoHistoryFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_casino_history, container, false);

        shadowView = view.findViewById(R.id.shadow);
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);

        historyListView = (ListView) view.findViewById(R.id.casino_history_listView);
        context = getActivity();
        viewController = ViewController.getViewController();
        resource = context.getResources();
        noData = (TextView) view.findViewById(R.id.no_data);
        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_spring);
        } else {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_basalt);
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Footer and header are added as non-selectable rows, and before any adapter is set, which
        // older Android versions require for list headers.
        View footerView = layoutInflater.inflate(R.layout.list_footer_view, historyListView, false);
        historyListView.addFooterView(footerView, null, false);
        View headerView = layoutInflater.inflate(R.layout.header, historyListView, false);
        historyListView.addHeaderView(headerView, null, false);

        // Registers this fragment so ViewController can reach it, for example to call
        // drawCasinoHistoryList once data arrives.
        viewController.setCasinoHistoryFragment(this);

        if (DataController.getInstance().getAppConfig().getPayment().isHaveCasino()) {
            historyCall();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the registration before the view goes away, so the controller holds no fragment
        // with a dead view.
        viewController.setCasinoHistoryFragment(null);
        super.onDestroyView();
    }

    public void historyCall() {
        String dateS = getHistoryCallString();
        // The controller's history caller is disabled before the request is sent.
        viewController.enableCasinoHistoryCaller(false);
        NetworkController.getNetworkController().getCasinoTransactionHistoryCall(dateS);
    }

    /**
     * Builds a JSON fragment without braces holding the window as Unix seconds. The first 10
     * digits of the 13-digit millisecond value give whole seconds.
     */
    private String getHistoryCallString() {
        String fromDateStr;
        String toDateStr;

        if (from == null || to == null) {
            from = Calendar.getInstance();
            // Going back 6 days and including today gives a seven-day window that starts at
            // midnight.
            from.add(Calendar.DAY_OF_MONTH, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to = Calendar.getInstance();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(to.getTime());
        // On a lenient Calendar, hour 24 rolls over to midnight of the next day, so the whole of
        // the 'to' day is included.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        toDateStr = Long.toString(cal.getTimeInMillis()).substring(0, 10);
        fromDateStr = Long.toString(from.getTimeInMillis()).substring(0, 10);

        String dateS = "\"from_date\":" + fromDateStr + ",\"to_date\":" + toDateStr;
        return dateS;
    }

    public void drawCasinoHistoryList() {

        // A null list means nothing has loaded yet; the list stays as it is and the loader is not
        // ended.
        historyList = DataController.getInstance().getCasinoHistoryList();

        if (historyList != null) {
            historyListAdapter = new CasinoHistoryListAdapter(historyList, context);
            historyListView.setAdapter(historyListAdapter);
            historyListAdapter.notifyDataSetChanged();
            if (historyList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
            // The loader is ended only when a list was drawn.
            ViewController.getViewController().getHistoryLoader().end();

        }
    }

    public Calendar getFrom() {
        return from;
    }

    /**
     * A new window is used on the next historyCall; if either bound is null at that point, both
     * are reset to the default window.
     */
    public void setFrom(Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }
}
