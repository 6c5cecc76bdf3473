package com.renbevia.velderioModule.fragments.type;

import android.app.Activity;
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
public class GameListTypeFragment extends Fragment {

    private List<Competition> competitions = new ArrayList<Competition>();
    private HashSet<String> selectedGameListSet;
    private HashSet<String> collapsedGroupIdSet;
    private ExpandableListView listView;
    private Adapter adapter;
    private View showSelectedButton;
    /**
     * The screen that ViewController posts to, which may be another than this fragment's.
     */
    private WeakReference<Activity> context;

    public void setContext(Activity activity) {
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
        selectedGameListSet = DataController.getInstance().getSelectedGameListSet();
        collapsedGroupIdSet = DataController.getInstance().getGamelistCollapsedGroupsIdSet();
        listView = (ExpandableListView) view.findViewById(R.id.type_start_list);
        TextView emptyView = (TextView) view.findViewById(R.id.type_start_empty);
        emptyView.setText(R.string.no_events);
        listView.setEmptyView(emptyView);
        showSelectedButton = view.findViewById(R.id.type_start_show_selected);
        showSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuickBetList();
            }
        });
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
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String gameId = adapter.getChild(groupPosition, childPosition).getId();
                if (DataController.appSettings.isPrematchMultiSelection()) {
                    if (!selectedGameListSet.remove(gameId)) {
                        selectedGameListSet.add(gameId);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    selectedGameListSet.clear();
                    selectedGameListSet.add(gameId);
                    openQuickBetList();
                }
                return true;
            }
        });
        initInfo(false);
    }

    private void openQuickBetList() {
        AppData.activeGameListId = new ArrayList<String>(selectedGameListSet);
        ViewController.getViewController().setFragmentQuickBetList();
        NetworkController.getNetworkController().getPreMatchQuickBetGames(AppData.activeGameListId);
        ViewController.getViewController().startLoaderGameView();
    }

    /**
     * Redraws from the stored game list (ViewController posts it on the UI thread). A list pushed
     * while this screen is not shown ends its subscription.
     */
    public void initInfo(boolean isUpdate) {
        if (getActivity() == null) {
            if (Update.PREMATCH_GAME_LIST_SUID != null) {
                DataController.getInstance().clearGameList();
            }
            return;
        }
        if (adapter == null) {
            return;
        }
        Sport gameList = DataController.getInstance().getAppData().getPrematchGameList();
        competitions = gameList != null && gameList.getSports() != null && gameList.getSports().size() > 0
                ? gameList.getSports().get(0).getCompetitionListCustom() : new ArrayList<Competition>();
        adapter.notifyDataSetChanged();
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
        if (adapter != null && context != null && context.get() != null) {
            context.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private class Adapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            showSelectedButton.setVisibility(selectedGameListSet.isEmpty() || !DataController.appSettings.isPrematchMultiSelection() ? View.GONE : View.VISIBLE);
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
            final Game game = getChild(groupPosition, childPosition);
            final DataController dataController = DataController.getInstance();
            TextView star = (TextView) convertView.findViewById(R.id.type_start_row_icon);
            star.setVisibility(View.VISIBLE);
            IconsUtils.setIcon(star, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
            star.setTextColor(ContextCompat.getColor(parent.getContext(), dataController.isFavorite(game.getId()) ? R.color.list_item_cold_text_color : R.color.holo_white_light));
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataController.isFavorite(game.getId())) {
                        dataController.removeFavoriteGameId(game.getId());
                    } else {
                        dataController.addFavoriteGameId(game.getId());
                    }
                    notifyDataSetChanged();
                }
            });
            ((TextView) convertView.findViewById(R.id.type_start_row_name)).setText(game.getTeam2Name() != null
                    ? game.getTeam1Name() + " - " + game.getTeam2Name() : game.getTeam1Name());
            ((TextView) convertView.findViewById(R.id.type_start_row_info)).setText(game.getFormattedDateFull());
            convertView.setBackgroundColor(selectedGameListSet.contains(game.getId())
                    ? ContextCompat.getColor(parent.getContext(), R.color.selectedMenuItemColor) : Color.TRANSPARENT);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
