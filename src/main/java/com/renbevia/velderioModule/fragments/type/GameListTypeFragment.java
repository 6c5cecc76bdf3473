/*
 * Shows the prematch games of the first sport in the stored game list, grouped by competition, and
 * lets the user star games as favourites and pick games to open. onViewCreated reads the
 * collapsed-group ids and the selected-game set from DataController, wires the group and child
 * clicks, and draws through initInfo. A child tap goes to pick, which either opens that game at
 * once or toggles it in selectedSet and redraws. openSelected hands the picked ids to AppData and
 * to the network request. Group clicks keep collapsedGroupIdSet current, and initInfo expands only
 * groups whose competition id is not in it.
 */
package com.renbevia.velderioModule.fragments.type;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.networker.Update;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The prematch games of the chosen competitions, grouped by competition, each with its favourite
 * star. A tap opens the game in the quick-bet list; with the prematch multi-selection setting a tap
 * picks it, and the button opens all picked ones. Competitions the user collapsed stay collapsed.
 */
public class GameListTypeFragment extends PickTypeFragment {

    /**
     * The groups shown; initInfo replaces it, and the adapter and both click listeners read it by
     * position.
     */
    private List<Competition> competitions = new ArrayList<Competition>();
    /**
     * Ids of the competitions the user collapsed; initInfo leaves these groups closed after each
     * redraw.
     */
    private HashSet<String> collapsedGroupIdSet;
    private ExpandableListView listView;
    private Adapter adapter;
    /**
     * The screen that ViewController posts to, which may be another than this fragment's.
     */
    private WeakReference<Activity> context;

    public void setContext(Activity activity) {
        // A weak reference, so this fragment does not keep the activity from being collected.
        context = new WeakReference<Activity>(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_start_groups, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collapsedGroupIdSet = DataController.getInstance().getGamelistCollapsedGroupsIdSet();
        // findList stores selectedSet and the show-selected button, so it must run before the
        // adapter is set, because getGroupCount uses both.
        listView = (ExpandableListView) findList(view, DataController.getInstance().getSelectedGameListSet());
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Runs before the list toggles the group: an expanded group is about to collapse.
                if (listView.isGroupExpanded(groupPosition)) {
                    collapsedGroupIdSet.add(competitions.get(groupPosition).getId());
                } else {
                    collapsedGroupIdSet.remove(competitions.get(groupPosition).getId());
                }
                // Returning false lets the list go on and toggle the group itself.
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Games are picked by id, so the picked background in getChildView follows the
                // game rather than its position.
                pick(adapter.getChild(groupPosition, childPosition).getId());
                return true;
            }
        });
        initInfo(false);
    }

    /**
     * Opens the picked games in the quick-bet list.
     */
    @Override
    protected void openSelected() {
        // A copy of the picked ids, so later picks on this screen do not change the list already
        // requested.
        AppData.activeGameListId = new ArrayList<String>(selectedSet);
        ViewController.getViewController().setFragmentQuickBetList();
        NetworkController.getNetworkController().getPreMatchQuickBetGames(AppData.activeGameListId);
        ViewController.getViewController().startLoaderGameView();
    }

    @Override
    protected void redraw() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws from the stored game list (ViewController posts it on the UI thread). A list pushed
     * while this screen is not shown ends its subscription.
     */
    public void initInfo(boolean isUpdate) {
        // Not attached to an activity, so the pushed list has no screen to go on. The check on the
        // subscription id skips the clear when no subscription is open.
        if (getActivity() == null) {
            if (Update.PREMATCH_GAME_LIST_SUID != null) {
                DataController.getInstance().clearGameList();
            }
            return;
        }
        // Called before onViewCreated: there is nothing to draw yet, and onViewCreated draws the
        // stored list itself.
        if (adapter == null) {
            return;
        }
        Sport gameList = DataController.getInstance().getAppData().getPrematchGameList();
        // Only the first sport's competitions are used. With no list, no sports or an empty sport
        // list, no groups are shown. For example, a list with sports A and B shows only A's
        // competitions.
        competitions = gameList != null && gameList.getSports() != null && gameList.getSports().size() > 0
                ? gameList.getSports().get(0).getCompetitionListCustom() : new ArrayList<Competition>();
        adapter.notifyDataSetChanged();
        // Groups are expanded after the data change; any group whose competition id is in the
        // collapsed set stays closed.
        for (int i = 0; i < competitions.size(); i++) {
            if (!collapsedGroupIdSet.contains(competitions.get(i).getId())) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Redraws the stars after the game's favourite state changed elsewhere; it may be called off
     * the UI thread.
     */
    public void setFavoriteColor(String gameId) {
        // Does nothing until the adapter exists and setContext has supplied an activity that is
        // still alive.
        if (adapter != null && context != null && context.get() != null) {
            context.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private class Adapter extends TypeRows.GroupsAdapter {

        @Override
        public int getGroupCount() {
            // Runs on each redraw, so the show-selected button follows every pick.
            toggleShowSelected();
            return competitions.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return competitions.get(groupPosition).getGame().size();
        }

        @Override
        public Competition getGroup(int groupPosition) {
            return competitions.get(groupPosition);
        }

        @Override
        public Game getChild(int groupPosition, int childPosition) {
            return competitions.get(groupPosition).getGame().get(childPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The info column shows the competition's game count, for example "3" for three games.
            return TypeRows.groupRow(convertView, parent, getGroup(groupPosition).getName(), String.valueOf(getChildrenCount(groupPosition)));
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Game game = getChild(groupPosition, childPosition);
            final DataController dataController = DataController.getInstance();
            // A game without a second team shows only the first team's name, for example "A"
            // instead of "A - B".
            View row = TypeRows.row(convertView, parent, game.getTeam2Name() != null
                    ? game.getTeam1Name() + " - " + game.getTeam2Name() : game.getTeam1Name(), game.getFormattedDateFull());
            TextView star = (TextView) row.findViewById(R.id.type_start_row_icon);
            star.setVisibility(View.VISIBLE);
            IconsUtils.setIcon(star, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
            // The star's colour shows whether the game is currently a favourite.
            star.setTextColor(ContextCompat.getColor(parent.getContext(), dataController.isFavorite(game.getId()) ? R.color.list_item_cold_text_color : R.color.holo_white_light));
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the favourite, then redraws every row so the star colour changes at
                    // once.
                    if (dataController.isFavorite(game.getId())) {
                        dataController.removeFavoriteGameId(game.getId());
                    } else {
                        dataController.addFavoriteGameId(game.getId());
                    }
                    notifyDataSetChanged();
                }
            });
            // The row is highlighted while its game id is in the picked set.
            TypeRows.setPicked(row, selectedSet.contains(game.getId()));
            return row;
        }
    }
}
