package com.renbevia.velderioModule.fragments.type;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The prematch regions of the chosen sport. A tap opens the region's competitions; with the
 * prematch multi-selection setting a tap picks the region, and the button opens all picked ones.
 */
public class RegionTypeFragment extends Fragment {

    private List<SportRegion> regions = new ArrayList<SportRegion>();
    /**
     * DataController's set, so the regions stay picked when the user comes back to this list.
     */
    private HashSet<String> selectedRegionSet;
    private Adapter adapter;
    private View showSelectedButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_start_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedRegionSet = DataController.getInstance().getSelectedRegionSet();
        ListView listView = (ListView) view.findViewById(R.id.type_start_list);
        TextView emptyView = (TextView) view.findViewById(R.id.type_start_empty);
        emptyView.setText(R.string.no_events);
        listView.setEmptyView(emptyView);
        showSelectedButton = view.findViewById(R.id.type_start_show_selected);
        showSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCompetitions();
            }
        });
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String regionId = String.valueOf(regions.get(position).getId());
                if (DataController.appSettings.isPrematchMultiSelection()) {
                    if (!selectedRegionSet.remove(regionId)) {
                        selectedRegionSet.add(regionId);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    selectedRegionSet.clear();
                    selectedRegionSet.add(regionId);
                    openCompetitions();
                }
            }
        });
        initInfo(false);
    }

    private void openCompetitions() {
        AppData.activeRegionId = new ArrayList<String>(selectedRegionSet);
        // The competitions picked belong to these regions.
        DataController.getInstance().getSelectedCompetitionSet().clear();
        ViewController.getViewController().setFragmentCompetitionList();
        NetworkController.getNetworkController().getPreMatchCompetitions(AppData.activeRegionId);
        ViewController.getViewController().startLoaderGameView();
    }

    /**
     * Redraws from the stored regions (ViewController posts it on the UI thread). A list pushed
     * while this screen is not shown ends its subscription.
     */
    public void initInfo(boolean isUpdate) {
        if (getActivity() == null) {
            if (Update.REGION_LIST_SUID != null) {
                DataController.getInstance().clearRegions();
            }
            return;
        }
        if (adapter == null) {
            return;
        }
        SportsTypes sportsTypes = DataController.getInstance().getAppData().getPrematchRegions();
        regions = sportsTypes != null && sportsTypes.getRegion() != null ? sportsTypes.getRegion() : new ArrayList<SportRegion>();
        adapter.notifyDataSetChanged();
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            showSelectedButton.setVisibility(selectedRegionSet.isEmpty() || !DataController.appSettings.isPrematchMultiSelection() ? View.GONE : View.VISIBLE);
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
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_start_row, parent, false);
            }
            SportRegion region = getItem(position);
            ((TextView) convertView.findViewById(R.id.type_start_row_name)).setText(region.getName());
            ((TextView) convertView.findViewById(R.id.type_start_row_info)).setText(String.valueOf(region.getGameCount()));
            convertView.setBackgroundColor(selectedRegionSet.contains(String.valueOf(region.getId()))
                    ? ContextCompat.getColor(parent.getContext(), R.color.selectedMenuItemColor) : Color.TRANSPARENT);
            return convertView;
        }
    }
}
