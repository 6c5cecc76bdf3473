/*
 * Lists the prematch regions stored for the chosen sport with their game counts, and lets the user
 * pick regions to open. onViewCreated binds the list to DataController's selected-region set
 * through findList and draws with initInfo. A tap passes the region id to pick, which opens the
 * region or toggles it in the set. openSelected hands the picked ids to AppData, clears the
 * competitions picked earlier, shows the competition list and requests its data.
 */
package com.renbevia.velderioModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * The prematch regions of the chosen sport. A tap opens the region's competitions; with the
 * prematch multi-selection setting a tap picks the region, and the button opens all picked ones.
 */
public class RegionTypeFragment extends PickTypeFragment {

    /**
     * initInfo replaces it; an empty list stands for no stored regions.
     */
    private List<SportRegion> regions = new ArrayList<SportRegion>();
    private Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_start_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findList must run before the adapter is set, because getCount uses the button and the
        // set that findList stores.
        ListView listView = (ListView) findList(view, DataController.getInstance().getSelectedRegionSet());
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Region ids are kept as strings, for example 7 becomes "7", which is the same
                // form getView checks, so picking a region and its highlighted row stay in step.
                pick(String.valueOf(regions.get(position).getId()));
            }
        });
        initInfo(false);
    }

    /**
     * Opens the competitions of the picked regions.
     */
    @Override
    protected void openSelected() {
        // A copy of the picked ids, so later picks do not change the request already sent.
        AppData.activeRegionId = new ArrayList<String>(selectedSet);
        // The competitions picked belong to these regions.
        DataController.getInstance().getSelectedCompetitionSet().clear();
        ViewController.getViewController().setFragmentCompetitionList();
        NetworkController.getNetworkController().getPreMatchCompetitions(AppData.activeRegionId);
        ViewController.getViewController().startLoaderGameView();
    }

    @Override
    protected void redraw() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws from the stored regions (ViewController posts it on the UI thread). A list pushed
     * while this screen is not shown ends its subscription.
     */
    public void initInfo(boolean isUpdate) {
        // Detached: the pushed regions have no screen to go on, and they are cleared only while a
        // subscription id is held.
        if (getActivity() == null) {
            if (Update.REGION_LIST_SUID != null) {
                DataController.getInstance().clearRegions();
            }
            return;
        }
        // Before onViewCreated there is nothing to draw; onViewCreated draws the stored regions
        // itself.
        if (adapter == null) {
            return;
        }
        SportsTypes sportsTypes = DataController.getInstance().getAppData().getPrematchRegions();
        // A missing region list draws an empty screen, which shows the empty text set by findList.
        regions = sportsTypes != null && sportsTypes.getRegion() != null ? sportsTypes.getRegion() : new ArrayList<SportRegion>();
        adapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Runs on every redraw, so the show-selected button follows each pick.
            toggleShowSelected();
            return regions.size();
        }

        @Override
        public SportRegion getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SportRegion region = getItem(position);
            View row = TypeRows.row(convertView, parent, region.getName(), String.valueOf(region.getGameCount()));
            // The row is highlighted while the region's id is in the picked set.
            TypeRows.setPicked(row, selectedSet.contains(String.valueOf(region.getId())));
            return row;
        }
    }
}
