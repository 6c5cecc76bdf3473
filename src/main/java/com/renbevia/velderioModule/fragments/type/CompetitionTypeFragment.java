/*
 * The layout is inflated in onCreateView and wired up in onViewCreated, which takes the collapsed
 * region ids and the selected competitions from DataController. The adapter reads the regions
 * field. initInfo replaces that field with AppData's prematch competitions and re-expands every
 * region not marked collapsed. Picks collect in selectedSet through pick(), and openSelected sends
 * them as the active competitions, then switches to the game list and starts its loader.
 */
package com.renbevia.velderioModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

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
public class CompetitionTypeFragment extends PickTypeFragment {

    /**
     * Empty until initInfo fills it, so the adapter reports no groups before then. It is replaced
     * as a whole and never edited here.
     */
    private List<SportRegion> regions = new ArrayList<SportRegion>();
    /**
     * Holds region ids, not positions, so a region stays collapsed even when a new list moves it
     * to another position. Edits go to the set DataController returned.
     */
    private HashSet<Integer> collapsedGroupIdSet;
    private ExpandableListView listView;
    private Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_start_groups, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collapsedGroupIdSet = DataController.getInstance().getCompetitionCollapsedGroupsIdSet();
        listView = (ExpandableListView) findList(view, DataController.getInstance().getSelectedCompetitionSet());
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
                // Returning false leaves the expand or collapse to the list. Returning true would
                // stop the toggle while the set still changed.
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                pick(adapter.getChild(groupPosition, childPosition).getId());
                // True marks the tap as handled once the competition id has gone to pick.
                return true;
            }
        });
        // Draws at once from whatever competitions are already stored.
        initInfo(false);
    }

    /**
     * Opens the games of the picked competitions.
     */
    @Override
    protected void openSelected() {
        // Copied into a new list, so picks made afterwards do not change the ids of this request.
        // The order follows the set's iteration order.
        AppData.activeCompetitionId = new ArrayList<String>(selectedSet);
        // The games picked belong to these competitions.
        DataController.getInstance().getSelectedGameListSet().clear();
        // The game list screen is shown first, then its games are requested and its loader
        // started.
        ViewController.getViewController().setFragmentGameList();
        NetworkController.getNetworkController().getPreMatchGames(AppData.activeCompetitionId);
        ViewController.getViewController().startLoaderGameView();
    }

    @Override
    protected void redraw() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws from the stored competitions (ViewController posts it on the UI thread). A list
     * pushed while this screen is not shown ends its subscription.
     */
    public void initInfo(boolean isUpdate) {
        // No activity means this fragment is not attached. An existing competition-list
        // subscription id makes DataController drop the stored competitions.
        if (getActivity() == null) {
            if (Update.PREMATCH_COMPETITION_LIST_SUID != null) {
                DataController.getInstance().clearCompetition();
            }
            return;
        }
        // onViewCreated has not yet run, so there is no list to draw into.
        if (adapter == null) {
            return;
        }
        SportsTypes sportsTypes = DataController.getInstance().getAppData().getPrematchCompetition();
        // A missing reply, or one without regions, draws zero groups rather than failing.
        regions = sportsTypes != null && sportsTypes.getRegion() != null ? sportsTypes.getRegion() : new ArrayList<SportRegion>();
        // Notified before expanding, so the new group positions exist when expandGroup is called.
        adapter.notifyDataSetChanged();
        // For example, regions with ids 5 and 8 and a collapsed set of {8} expand group 0 only,
        // and group 1 stays as the list has it.
        for (int i = 0; i < regions.size(); i++) {
            if (!collapsedGroupIdSet.contains(regions.get(i).getId())) {
                listView.expandGroup(i);
            }
        }
    }

    private class Adapter extends TypeRows.GroupsAdapter {

        @Override
        public int getGroupCount() {
            // Runs whenever the list asks for the group count, for example after each
            // notifyDataSetChanged, so the selected-items control is refreshed along with the
            // rows.
            toggleShowSelected();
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The group label is the region name with its number of competitions.
            return TypeRows.groupRow(convertView, parent, getGroup(groupPosition).getName(), String.valueOf(getChildrenCount(groupPosition)));
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Competition competition = getChild(groupPosition, childPosition);
            // The number shown is the competition's game count.
            View row = TypeRows.row(convertView, parent, competition.getName(), String.valueOf(competition.getGame().size()));
            // The picked mark comes from selectedSet each time the row is drawn, so redraw() after
            // a pick updates it.
            TypeRows.setPicked(row, selectedSet.contains(competition.getId()));
            return row;
        }
    }
}
