/*
 * Lists the sports stored in AppData with their game counts and opens the one tapped. openSport
 * branches on AppData.isLive. In live mode it stores the sport in the live fields and requests its
 * quick-bet list. In prematch mode it stores the sport in the prematch fields, clears the picked
 * regions and requests the sport's regions. Both branches then start the loader. initInfo
 * refreshes the sports field that the adapter and the click listener read, and returns early when
 * the fragment is detached or not yet drawn.
 */
package com.renbevia.velderioModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * The sports of the current type with their game counts. A live sport opens its quick-bet list, a
 * prematch sport its regions.
 */
public class SportsTypeFragment extends Fragment {

    /**
     * The adapter and the click listener read it by position; initInfo replaces it.
     */
    private List<SportsTypes> sports = new ArrayList<SportsTypes>();
    private Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_start_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) TypeRows.findList(view);
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter drew, so the tapped row and the
                // sport opened match.
                openSport(sports.get(position));
            }
        });
        initInfo(false);
    }

    private void openSport(SportsTypes sportsTypes) {
        ViewController viewController = ViewController.getViewController();
        // Live and prematch keep separate active-sport fields, so opening a sport in one mode
        // leaves the other mode's choice untouched.
        if (AppData.isLive()) {
            AppData.activeSportIdLive = sportsTypes.getId();
            AppData.activeSportNameLive = sportsTypes.getName();
            viewController.setFragmentQuickBetList();
            NetworkController.getNetworkController().getLiveQuickBetList(sportsTypes.getId());
        } else {
            AppData.activeSportIdPrematch = sportsTypes.getId();
            AppData.activeSportNamePrematch = sportsTypes.getName();
            // The regions picked belong to one sport.
            DataController.getInstance().clearSelectedRegions();
            viewController.setFragmentRegionList();
            NetworkController.getNetworkController().getPreMatchRegions(sportsTypes.getId());
        }
        // Runs in either mode once the request has been sent.
        viewController.startLoaderGameView();
    }

    /**
     * Redraws from the stored sport list (ViewController posts it on the UI thread). A list pushed
     * while this screen is not shown ends its subscription, as the quick-bet list does.
     */
    public void initInfo(boolean isUpdate) {
        // Detached: the sport list is cleared only while a subscription id is held.
        if (getActivity() == null) {
            if (Update.SPORT_LIST_SUID != null) {
                DataController.getInstance().clearSports();
            }
            return;
        }
        // Not drawn yet: onViewCreated draws the stored list.
        if (adapter == null) {
            return;
        }
        Sport sport = DataController.getInstance().getAppData().getSportList();
        // A missing sport list draws no rows, so the empty text set by findList shows.
        sports = sport != null && sport.getSports() != null ? sport.getSports() : new ArrayList<SportsTypes>();
        adapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sports.size();
        }

        @Override
        public SportsTypes getItem(int position) {
            return sports.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since rows have no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SportsTypes sportsTypes = getItem(position);
            // The info column shows the sport's game count as text.
            return TypeRows.row(convertView, parent, sportsTypes.getName(), String.valueOf(sportsTypes.getGameCount()));
        }
    }
}
