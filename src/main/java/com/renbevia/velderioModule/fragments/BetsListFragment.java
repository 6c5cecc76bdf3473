package com.renbevia.velderioModule.fragments;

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
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.Bets;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import java.util.Calendar;
import java.util.List;

/**
 * A tab of My bets: the bets of the chosen days, a week up to today until the calendar changes
 * them, asked for in betsCall. ViewController passes the tabs activity in and calls initInfo when
 * the bets or their amounts arrive, also from the socket's thread.
 */
public abstract class BetsListFragment extends Fragment {

    MyBetsActivityTabs context;
    private ListView betsListView;
    private BetHistoryListAdapter betsAdapter;
    /**
     * Both start at now. The constructor then moves from six days back, e.g. from the 4th to the
     * 10th, seven days inclusive.
     */
    final Calendar from = Calendar.getInstance();
    final Calendar to = Calendar.getInstance();

    BetsListFragment() {
        // A week: six days back up to today.
        from.add(Calendar.DAY_OF_MONTH, -6);
    }

    abstract void betsCall();

    abstract List<Bets> getBets();

    /**
     * Makes the tab's view from its layout: the list with its empty text.
     */
    View initView(LayoutInflater inflater, ViewGroup container, int layout) {
        View view = inflater.inflate(layout, container, false);
        betsListView = (ListView) view.findViewById(R.id.bets_list_view);
        betsListView.setEmptyView(view.findViewById(R.id.bets_empty_text));
        // context is set here, before any initInfo. initInfo needs it to reach the UI thread.
        context = (MyBetsActivityTabs) getActivity();
        return view;
    }

    public void setContext(MyBetsActivityTabs context) {
        this.context = context;
    }

    public void initInfo() {
        // Posted to the UI thread because initInfo can arrive on the socket's thread, and the list
        // may only change there.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawList(getBets());
                CircularProgress loader = ViewController.getViewController().getMyBetsActivityTabsLoaderView();
                if (loader != null) {
                    loader.end();
                }
            }
        });
    }

    void drawList(List<Bets> bets) {
        // The adapter is made on the first draw. Later draws refill the same adapter, so the list
        // keeps its position.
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
        // The copies are normalised, so from and to keep the times the picker set.
        Calendar start = (Calendar) from.clone();
        Calendar end = (Calendar) to.clone();
        // One day is added so the last day counts in full. Seven days end 604800 s after the
        // start.
        end.add(Calendar.DAY_OF_MONTH, 1);
        for (Calendar day : new Calendar[]{start, end}) {
            // Midnight is taken in the device's default time zone, which Calendar.getInstance()
            // uses.
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
        }
        // Milliseconds become Unix seconds here, e.g. 1700000000000 -> 1700000000.
        return "\"from_date\":" + start.getTimeInMillis() / 1000 + ",\"to_date\":" + end.getTimeInMillis() / 1000 + ",";
    }

    /**
     * Asks for the first day, then for the last one, and runs onPicked once both are set.
     * Cancelling either keeps the days as they were.
     */
    private static void pickDates(final FragmentManager fragmentManager, final Calendar from, final Calendar to, final Runnable onPicked) {
        pickDate(fragmentManager, from, new Runnable() {
            @Override
            public void run() {
                // The second dialog opens only after the first has been confirmed.
                pickDate(fragmentManager, to, onPicked);
            }
        });
    }

    private static void pickDate(FragmentManager fragmentManager, final Calendar day, final Runnable onPicked) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(R.style.DatePickerStyle) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                // The day is set before onPicked runs, because onPicked reads it.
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
