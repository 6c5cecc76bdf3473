package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.MyBetsActivityTabs;
import com.renbevia.velderioModule.adapters.BetHistoryListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.Bets;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The open bets of My bets with their cash-out values: the bets of the chosen days (rid 46), whose
 * reply subscribes to their events (rid 70) and asks for the amounts (rid 88). The days are a week
 * up to today until the calendar changes them. ViewController passes the tabs activity in and
 * calls initInfo when the bets or their amounts arrive, also from the socket's thread.
 */
public class RecentBetsFragment extends Fragment {

    private MyBetsActivityTabs context;
    private ListView betsListView;
    private BetHistoryListAdapter betsAdapter;
    private final Calendar from = Calendar.getInstance();
    private final Calendar to = Calendar.getInstance();

    public RecentBetsFragment() {
        // A week: six days back up to today.
        from.add(Calendar.DAY_OF_MONTH, -6);
    }

    public static RecentBetsFragment newInstance() {
        return new RecentBetsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bets_recent, container, false);
        betsListView = (ListView) view.findViewById(R.id.bets_list_view);
        betsListView.setEmptyView(view.findViewById(R.id.bets_empty_text));
        context = (MyBetsActivityTabs) getActivity();
        ViewController.getViewController().setRecentBetsFragment(this);
        betsCall();
        return view;
    }

    /**
     * The filter is kept in DataController, where the cash-out screens ask for the list again
     * with it.
     */
    private void betsCall() {
        String dateS = getDateString(from, to);
        String betTypeS = "";
        DataController.getInstance().saveRecentBetHistoryFilter(dateS, betTypeS);
        NetworkController.getNetworkController().getRecentBetsByFilter(dateS, betTypeS);
    }

    public void setContext(MyBetsActivityTabs context) {
        this.context = context;
    }

    public void initInfo() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawList(DataController.getInstance().getAppData().getRecentBetHistory());
                CircularProgress loader = ViewController.getViewController().getMyBetsActivityTabsLoaderView();
                if (loader != null) {
                    loader.end();
                }
            }
        });
    }

    /**
     * Empties the list after a cash-out, until the list asked for again arrives.
     */
    public void clearList() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawList(new ArrayList<Bets>());
            }
        });
    }

    private void drawList(List<Bets> bets) {
        if (betsAdapter == null) {
            betsAdapter = new BetHistoryListAdapter(bets, context);
            betsListView.setAdapter(betsAdapter);
        } else {
            betsAdapter.setBetHistoryList(bets);
            betsAdapter.notifyDataSetChanged();
        }
    }

    public void openCalendarView() {
        pickDates(getFragmentManager(), from, to, new Runnable() {
            @Override
            public void run() {
                context.startLoad();
                betsCall();
            }
        });
    }

    /**
     * The where-members of a bet_history request for the whole days from..to: Unix seconds from
     * the first day's midnight to the midnight after the last, with the trailing comma that
     * CallCreator drops, e.g. "from_date":1700000000,"to_date":1700604800,
     */
    static String getDateString(Calendar from, Calendar to) {
        Calendar start = (Calendar) from.clone();
        Calendar end = (Calendar) to.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        for (Calendar day : new Calendar[]{start, end}) {
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
        }
        return "\"from_date\":" + start.getTimeInMillis() / 1000 + ",\"to_date\":" + end.getTimeInMillis() / 1000 + ",";
    }

    /**
     * Asks for the first day, then for the last one, and runs onPicked once both are set.
     * Cancelling either keeps the days as they were.
     */
    static void pickDates(final FragmentManager fragmentManager, final Calendar from, final Calendar to, final Runnable onPicked) {
        pickDate(fragmentManager, from, new Runnable() {
            @Override
            public void run() {
                pickDate(fragmentManager, to, onPicked);
            }
        });
    }

    private static void pickDate(FragmentManager fragmentManager, final Calendar day, final Runnable onPicked) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(R.style.DatePickerStyle) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                day.setTimeInMillis(dialog.getDate());
                super.onPositiveActionClicked(fragment);
                onPicked.run();
            }
        };
        builder.date(day.getTimeInMillis());
        builder.positiveAction(DataController.getResources().getString(R.string.ok))
                .negativeAction(DataController.getResources().getString(R.string.cancel));
        DialogFragment.newInstance(builder).show(fragmentManager, null);
    }
}
