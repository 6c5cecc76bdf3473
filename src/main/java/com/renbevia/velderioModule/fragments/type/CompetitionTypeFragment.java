package com.renbevia.velderioModule.fragments.type;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The competitions of the chosen regions, grouped by region. A tap opens the competition's games;
 * with the prematch multi-selection setting a tap picks it, and the button opens all picked ones.
 * Regions the user collapsed stay collapsed.
 */
public class CompetitionTypeFragment extends Fragment {

    private List<SportRegion> regions = new ArrayList<SportRegion>();
    private HashSet<String> selectedCompetitionSet;
    private HashSet<Integer> collapsedGroupIdSet;
    private ExpandableListView listView;
    private Adapter adapter;
    private View showSelectedButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_start_groups, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedCompetitionSet = DataController.getInstance().getSelectedCompetitionSet();
        collapsedGroupIdSet = DataController.getInstance().getCompetitionCollapsedGroupsIdSet();
        listView = (ExpandableListView) view.findViewById(R.id.type_start_list);
        TextView emptyView = (TextView) view.findViewById(R.id.type_start_empty);
        emptyView.setText(R.string.no_events);
        listView.setEmptyView(emptyView);
        showSelectedButton = view.findViewById(R.id.type_start_show_selected);
        showSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGames();
            }
        });
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Runs before the list toggles the group: an expanded group is about to collapse.
                if (listView.isGroupExpanded(groupPosition)) {
                    collapsedGroupIdSet.add(regions.get(groupPosition).getId());
                } else {
                    collapsedGroupIdSet.remove(regions.get(groupPosition).getId());
                }
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String competitionId = adapter.getChild(groupPosition, childPosition).getId();
                if (DataController.appSettings.isPrematchMultiSelection()) {
                    if (!selectedCompetitionSet.remove(competitionId)) {
                        selectedCompetitionSet.add(competitionId);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    selectedCompetitionSet.clear();
                    selectedCompetitionSet.add(competitionId);
                    openGames();
                }
                return true;
            }
        });
        initInfo(false);
    }

    private void openGames() {
        AppData.activeCompetitionId = new ArrayList<String>(selectedCompetitionSet);
        // The games picked belong to these competitions.
        DataController.getInstance().getSelectedGameListSet().clear();
        ViewController.getViewController().setFragmentGameList();
        NetworkController.getNetworkController().getPreMatchGames(AppData.activeCompetitionId);
        ViewController.getViewController().startLoaderGameView();
    }

    /**
     * Redraws from the stored competitions (ViewController posts it on the UI thread). A list
     * pushed while this screen is not shown ends its subscription.
     */
    public void initInfo(boolean isUpdate) {
        if (getActivity() == null) {
            if (Update.PREMATCH_COMPETITION_LIST_SUID != null) {
                DataController.getInstance().clearCompetition();
            }
            return;
        }
        if (adapter == null) {
            return;
        }
        SportsTypes sportsTypes = DataController.getInstance().getAppData().getPrematchCompetition();
        regions = sportsTypes != null && sportsTypes.getRegion() != null ? sportsTypes.getRegion() : new ArrayList<SportRegion>();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < regions.size(); i++) {
            if (!collapsedGroupIdSet.contains(regions.get(i).getId())) {
                listView.expandGroup(i);
            }
        }
    }

    private class Adapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            showSelectedButton.setVisibility(selectedCompetitionSet.isEmpty() || !DataController.appSettings.isPrematchMultiSelection() ? View.GONE : View.VISIBLE);
            return regions.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return regions.get(groupPosition).getCompetition().size();
        }

        @Override
        public SportRegion getGroup(int groupPosition) {
            return regions.get(groupPosition);
        }

        @Override
        public Competition getChild(int groupPosition, int childPosition) {
            return regions.get(groupPosition).getCompetition().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_start_row, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.type_start_row_name);
            name.setText(getGroup(groupPosition).getName());
            name.setTypeface(null, Typeface.BOLD);
            ((TextView) convertView.findViewById(R.id.type_start_row_info)).setText(String.valueOf(getChildrenCount(groupPosition)));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_start_row, parent, false);
            }
            Competition competition = getChild(groupPosition, childPosition);
            ((TextView) convertView.findViewById(R.id.type_start_row_name)).setText(competition.getName());
            ((TextView) convertView.findViewById(R.id.type_start_row_info)).setText(String.valueOf(competition.getGame().size()));
            convertView.setBackgroundColor(selectedCompetitionSet.contains(competition.getId())
                    ? ContextCompat.getColor(parent.getContext(), R.color.selectedMenuItemColor) : Color.TRANSPARENT);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
