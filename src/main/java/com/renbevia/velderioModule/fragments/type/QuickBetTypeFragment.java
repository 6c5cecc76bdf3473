/*
 * Shows the quick-bet games as a swipeable expandable list. Regions are the groups and their games
 * are the children, and each child shows up to three odds from its first market. onCreate builds
 * the header, which holds the stake, the currency and the mode switch, and it also builds the
 * swipe-menu creator. onViewCreated wires the list listeners and attaches the header, the footer
 * and the adapter, and then initInfo loads the regions from DataController and expands each group
 * whose id is not in the shared collapsed set. Tapping an odd either toggles its event in the
 * BetSlipController slip or, when quick-bet mode is on, places a bet at once. The adapter stores
 * per-row state in the fields holder and currentGameId, and the menu creator reads them, so it
 * sees whatever the adapter's latest call left there.
 */
package com.renbevia.velderioModule.fragments.type;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import com.allen.expandablelistview.SwipeMenuExpandableCreator;
import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.VelderioController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsContainer;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.interfaces.IEmptyViewToggler;
import com.renbevia.velderioModule.interfaces.QuickBetModeInterface;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.ImageCacher;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.renbevia.velderioModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuickBetTypeFragment extends Fragment implements QuickBetModeInterface, IEmptyViewToggler {

    /**
     * Child holder most recently bound by getChildViewAndReUsable. createChild attaches the newly
     * built swipe menu to it, so the menu lands on whichever row was bound last.
     */
    private Adapter.ChildViewHolder holder;
    /**
     * Shared across the fragment: initInfo sets its sport alias and each group binding sets its
     * region. It only exists once the Adapter constructor has run.
     */
    private Competition competition;
    private SportsTypes mSportsTypes;
    private DataController mDataController;
    /**
     * Regions of the first quick-bet sport. After setQuickBetList, the adapter's data is this same
     * list object, so removals made here through the menu handler show up in the adapter directly.
     */
    private List<SportRegion> quickBetList;
    private SwitchCompat modeSwitch;
    private TextView mStakeAmount;
    private TextView mStakeCurrency;
    private View mEmptyView;
    private Adapter mAdapter;
    private SwipeMenuExpandableCreator mMenuCreator;
    private SwipeMenuExpandableListView mListView;
    /**
     * Every swipe menu built by createChild, keyed by creation order starting at 0. It is never
     * keyed by game.
     */
    private HashMap<Integer, SwipeMenu> swipeMenuMap = new HashMap<>();
    private View mHeaderView;
    /**
     * Key for the next entry in swipeMenuMap. It is reset to 0 when the map is empty, and
     * otherwise incremented.
     */
    private int viewHolderCounter;
    /**
     * Written by getChildType for the row it last typed. createChild then reads it to choose the
     * favourite or non-favourite menu.
     */
    private String currentGameId;
    private int yellowColor;
    private int whiteColor;
    private int greenColor;
    /**
     * Region ids the user has collapsed. The set comes from DataController, so it survives across
     * resumes, and expandAllGroups leaves these ids collapsed.
     */
    private HashSet<Integer> mCollapsedGroupIdSet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DataController instance must be fetched first, because the collapsed set, the menu
        // creator and the adapter all read from it.
        mDataController = DataController.getInstance();
        mCollapsedGroupIdSet = mDataController.getBetListCollapsedGroupsIdSet();
        // getView() is still null during onCreate, so the header is inflated without a parent.
        // onViewCreated attaches it to the list later, and only if quick bet is enabled in the app
        // config.
        mHeaderView = View.inflate(getContext(),R.layout.header_quickbetlist, (ViewGroup) getView());
        mStakeAmount = (TextView) mHeaderView.findViewById(R.id.quick_bet_stake_amount);
        mStakeCurrency = (TextView) mHeaderView.findViewById(R.id.quick_bet_currency);
        modeSwitch = (SwitchCompat) mHeaderView.findViewById(R.id.quickbet_switch);
        // This view opens the quick-bet dialog and passes the fragment as the
        // QuickBetModeInterface, so the dialog can call onQuickBetModeChange back.
        com.rey.material.widget.TextView openDialogView = (com.rey.material.widget.TextView) mHeaderView.findViewById(R.id.open_dialog_view);
        openDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showQuickBetDialog(getContext(),QuickBetTypeFragment.this);
            }
        });
        // The colours are resolved once here, because onQuickBetModeChange and the child binding
        // use them on every call.
        initColors();
        setupMenuCreator();
    }

    private void initColors() {

        // Yellow marks a favourite game's menu title and white marks a non-favourite one. The same
        // two resources are used by the menu factories and by the menu click handler.
        yellowColor = ContextCompat.getColor(getContext(), R.color.list_item_cold_text_color);
        whiteColor = ContextCompat.getColor(getContext(), R.color.holo_white_light);
        greenColor = ContextCompat.getColor(getContext(), R.color.accent2);
    }

    private void setupMenuCreator() {
        // The list calls this creator to build a menu for each group and each child. A child's
        // menu depends on favourite state that was read earlier by getChildType.
        mMenuCreator = new SwipeMenuExpandableCreator() {
            @Override
            public void createGroup(SwipeMenu menu) {
                // mMenuCreator for expandable group item
                createMenu(menu);
            }

            // The colour of the menu title is set from the favourite state when the menu is built.
            // After that, the menu click handler and getChildViewAndReUsable recolour it.
            @Override
            public void createChild(SwipeMenu menu) {
                // mMenuCreator for expandable child item
                if (mDataController.isFavorite(currentGameId))
                    createMenuForFavorite(menu);
                else {
                    createMenuNotFavorite(menu);
                }
                // This relies on holder still being the row just bound, so that
                // getChildViewAndReUsable can later find this menu through holder.menu and
                // recolour it when the view is reused.
                holder.menu = menu;
                // Worked example: the first menu gets key 0, because the map is empty. The next
                // two menus get keys 1 and 2.
                if (swipeMenuMap.size() == 0)
                    viewHolderCounter = 0;
                else
                    viewHolderCounter++;
                swipeMenuMap.put(viewHolderCounter, menu);
            }

            // Builds a single 90dp item that shows the feature icon glyph. Its title is yellow to
            // mark a favourite game.
            private void createMenuForFavorite(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.swipe_left_color)));
                openItem.setTitleSize(25);
                openItem.setWidth(UtilsDevice.dp2px(getContext(), 90));
                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                openItem.setTitleColor(ContextCompat.getColor(getContext(), R.color.list_item_cold_text_color));
                menu.addMenuItem(openItem);
            }

            // This item is identical to the favourite one except for the title colour, which is
            // white here. Index 0 is therefore always the favourite toggle.
            private void createMenuNotFavorite(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.swipe_left_color)));
                openItem.setTitleSize(25);
                openItem.setWidth(UtilsDevice.dp2px(getContext(), 90));
                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                openItem.setTitleColor(ContextCompat.getColor(getContext(), R.color.holo_white_light));
                menu.addMenuItem(openItem);
            }

            // Builds the group menu, with two 56dp icon items. isGroupSwipable returns false for
            // every group, so these items are never shown.
            private void createMenu(SwipeMenu menu) {
                // create "important" item
                SwipeMenuItem item1 = new SwipeMenuItem(getActivity());
                item1.setBackground(new ColorDrawable(Color.rgb(170, 129, 54)));
                item1.setWidth(UtilsDevice.dp2px(getContext(),56));
                item1.setIcon(R.drawable.ic_action_important);
                menu.addMenuItem(item1);
                // create "delete" item
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity());
                item2.setBackground(new ColorDrawable(Color.rgb(142, 38, 58)));
                item2.setWidth(UtilsDevice.dp2px(getContext(),56));
                item2.setIcon(R.drawable.ic_action_discard);
                menu.addMenuItem(item2);
            }
        };
    }

    @Override
    public void onQuickBetModeChange(boolean isSwitchChecked) {
        // The stake text turns green while quick-bet mode is on and white while it is off. The
        // amount and the currency are taken from DataController's static fields.
        modeSwitch.setChecked(isSwitchChecked);
        mStakeAmount.setText(DataController.quickBetStakeAmount);
        mStakeAmount.setTextColor(isSwitchChecked ? greenColor : whiteColor);
        mStakeCurrency.setText(DataController.quickBetCurrency);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The collapsed set is read again, so that collapses made elsewhere through DataController
        // apply to the next expandAllGroups call.
        mCollapsedGroupIdSet = mDataController.getBetListCollapsedGroupsIdSet();
        // The listener is detached while the switch is set from the stored state, so that this
        // programmatic setChecked does not reach checkQuickBetMode as if the user had toggled it.
        modeSwitch.setOnCheckedChangeListener(null);
        onQuickBetModeChange(DataController.isQuickBetChecked);
        modeSwitch.setOnCheckedChangeListener(mSwitchListener);
        // ViewController is handed the currency view, presumably so it can update the currency
        // text from outside this fragment.
        ViewController.getViewController().setCurrencyTextView(mStakeCurrency);
    }

    /**
     * Passes each user toggle to ViewController together with the switch and the stake view, so
     * ViewController can confirm the mode change or undo it.
     */
    private final CompoundButton.OnCheckedChangeListener mSwitchListener =
        new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewController.getViewController().checkQuickBetMode(getFragmentManager(), QuickBetTypeFragment.this, getContext(), modeSwitch, isChecked, mStakeAmount);
            }
        };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and the empty view come from this layout. The header was already inflated in
        // onCreate.
        return inflater.inflate(R.layout.type_quick_bet_layout, container, false);
    }

    @Override
    public void onShowEmptyView(boolean isEmpty) {
        // The adapter calls this from getGroupCount, so the empty view is shown whenever the list
        // is rebuilt with no regions.
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (SwipeMenuExpandableListView) view.findViewById(R.id.expan_lv);
        mEmptyView = view.findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv)).setText(getActivity().getResources().getString(R.string.no_events));
        // The view starts hidden, and the next getGroupCount shows it if there is no data.
        mEmptyView.setVisibility(View.GONE);
        // The creator has to be set before the adapter, because the list asks it for menus as rows
        // are built.
        mListView.setMenuCreator(mMenuCreator);
        // listener item click event
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // This runs before the list toggles the group. If the group is expanded now, the
                // click will collapse it, so its region id is recorded as collapsed. Otherwise the
                // id is removed from the set. Returning false lets the default toggle go ahead.
                if (mListView.isGroupExpanded(groupPosition))
                    mCollapsedGroupIdSet.add(quickBetList.get(groupPosition).getId());
                else
                    mCollapsedGroupIdSet.remove(quickBetList.get(groupPosition).getId());
                return false;
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Stores the game as current before asking VelderioController to open it by id.
                // Returning true consumes the click.
                DataController.getInstance().setCurrentGame(mAdapter.getChild(groupPosition, childPosition));
                VelderioController.getInstance().selectFromQuickBetView(mAdapter.getChild(groupPosition, childPosition).getId());
                return true;
            }
        });

        mListView.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {
            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {

                menu.getMenuItem(0).getTitleView();
                // index is the position of the tapped item inside the menu. A child menu has one
                // item, the favourite toggle at index 0. Index 1 is the delete item of the group
                // menus.
                switch (index) {
                    case 0:
                        // The game is looked up through quickBetList instead of the adapter. Both
                        // point to the same list, so the positions match.
                        Game selectedGame = quickBetList.get(groupPosition).getAllGames().get(childPosition);
                        boolean isFavorite = mDataController.isFavorite(selectedGame.getId());
                        // Toggles the game's favourite state in DataController and recolours the
                        // title at once: white when it is removed, yellow when it is added.
                        if (isFavorite) {
                            menu.getTitleTextView(0).setTextColor(ContextCompat.getColor(getContext(), R.color.holo_white_light));
                            mDataController.removeFavoriteGameId(selectedGame.getId());
                        } else {
                            mDataController.addFavoriteGameId(selectedGame.getId());
                            menu.getTitleTextView(0).setTextColor(ContextCompat.getColor(getContext(), R.color.list_item_cold_text_color));
                        }
                        break;
                    case 1:
                        if (childPosition == -1991) {
                            quickBetList.remove(groupPosition);
                            quickBetList.remove(groupPosition);
                        } else {
                            // Removes the game from its region's list. If that region has no games
                            // left, the whole region is removed, so no empty group stays on
                            // screen.
                            List<Game> tempGames = quickBetList.get(groupPosition).getAllGames();
                            tempGames.remove(childPosition);
                            if (tempGames.size() == 0)
                                quickBetList.remove(groupPosition);
                        }
                        // The adapter holds the same list, so a notify is all that is needed to
                        // show the removals.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
        // Headers and footers are added before setAdapter, as the ListView in older Android
        // versions requires.
        if (mDataController != null) {
            // The adapter must be created before initInfo, because its constructor creates the
            // competition object that initInfo writes to.
            mAdapter = new Adapter();
            if(mDataController.getAppConfig().getMain().isQuickBet()) {
                mListView.addHeaderView(mHeaderView);
            }
            View headerView = View.inflate(getContext(),R.layout.type_footer_view,null);
            // The footer is added as not selectable, so taps on it are not treated as item clicks.
            mListView.addFooterView(headerView,null,false);
            mListView.setAdapter(mAdapter);
            initInfo(false);
        }
    }

    /**
     * isUpdate false reloads the regions from app data and hands them to the adapter. isUpdate
     * true reuses the current list and only refreshes the rows.
     */
    public void initInfo(final boolean isUpdate) {
        if (!isUpdate) {
            Sport games = mDataController.getAppData().getQuickBetGame();
            // When there is no quick-bet sport data, the method returns early. The list then stays
            // empty, and getGroupCount shows the empty view.
            if (games == null || games.getSports() == null || games.getSports().size() == 0) return;
            // Only the first sport is used. Its alias also supplies the sport icon on every child
            // row.
            mSportsTypes = games.getSports().get(0);
            competition.setSportsTypesAlias(mSportsTypes.getAlias());
            quickBetList = mSportsTypes.getRegion();
        }
        if (quickBetList != null) {
            if (getActivity() != null) {
                // The adapter work is posted to the UI thread, so initInfo can be called from any
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isUpdate) mAdapter.setQuickBetList(quickBetList);
                        mAdapter.notifyDataSetChanged();
                        // The groups are re-expanded after each refresh, except for the ids in the
                        // collapsed set, so the user's collapses are kept.
                        expandAllGroups(mCollapsedGroupIdSet);
                    }
                });
            } else {
                // With no activity attached, the rows are not refreshed. Instead, DataController's
                // quick-bet data is cleared whenever Update.QUICKBET_GAME_LIST_SUID is set.
                if (Update.QUICKBET_GAME_LIST_SUID != null) {
                    DataController.getInstance().clearQuickBet();
                }
            }
        }
    }

    /**
     * Group index i in the adapter matches index i in quickBetList, because both refer to the same
     * list. Groups are matched to the set by region id, not by position.
     */
    private void expandAllGroups(Set exceptThisElements) {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            if (!exceptThisElements.contains(quickBetList.get(i).getId()))
                mListView.expandGroup(i);
        }
    }

    /**
     * Binds regions as groups and games as children. Each child shows up to three odds bars from
     * its game's first market, and each bar is coloured by whether its event is already in the bet
     * slip.
     */
    private class Adapter extends BaseSwipeMenuExpandableListAdapter {
        private static final int GROUP_TYPE_COUNT = 1;
        private List<SportRegion> data = new ArrayList<SportRegion>();
        /**
         * This builder is reused and cleared on each call, so that building the market-count label
         * allocates no new builder per row.
         */
        private StringBuilder marketsCountBuilder = new StringBuilder();
        private BetSlipController betSlipController = BetSlipController.getBetSlip();
        /**
         * The plural and singular labels for the market count, chosen by setAvailableMarketBar.
         */
        private String availableMarkets = mDataController.getVelderioConstants().getAveilableMarkets();
        private String availableMarket = mDataController.getVelderioConstants().getAveilableMarket();
        private int accent1Color = mDataController.getVelderioConstants().getAccent1Color();
        private int bgColor = mDataController.getVelderioConstants().getBgColor();
        /**
         * Selected and unselected background shapes for the left bar (L) and the right bar (R).
         * The middle bar uses plain colours instead.
         */
        private int oddShapeL = R.drawable.shape_odd_left, oddShapeR = R.drawable.shape_odd_right, oddSelectedShapeL = R.drawable.shape_odd_selected_left, oddSelectedShapeR = R.drawable.shape_odd_selected_right;
        /**
         * Text colours for an event's name and odd, chosen by whether the event is in the bet
         * slip.
         */
        private final int COLOR_BET_SELECTED = ContextCompat.getColor(getContext(), R.color.white_color_odd);
        private final int COLOR_BET_UNSELECTED = ContextCompat.getColor(getContext(), R.color.text_dark);
        private final int COLOR_ODD_UNSELECTED = ContextCompat.getColor(getContext(), R.color.gold);
        private final int COLOR_ODD_SELECTED = ContextCompat.getColor(getContext(), R.color.white_color_odd);

        public Adapter() {
            competition = new Competition();
        }

        @Override
        public SportRegion getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Side effect: each count query also shows or hides the empty view, so the view
            // follows the data after every notify.
            onShowEmptyView(data.size() == 0);
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getGroup(groupPosition).getAllGames() != null ? getGroup(groupPosition).getAllGames().size() : 0;
        }

        @Override
        public Game getChild(int groupPosition, int childPosition) {
            // An out-of-range position, or a region with no game list, is caught here and yields
            // null, which the child binding handles.
            Game game = null;
            try {
                game = getGroup(groupPosition).getAllGames().get(childPosition);
            } catch (Exception ignore) {
            }
            return game;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and are not stable, so they change after removals.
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
        public ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Whether the row view is reused is passed on to the swipe library through
            // ContentViewWrapper. A freshly inflated view is marked as not reusable.
            boolean reusable = true;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.type_quickbet_group_item, null);
                convertView.setTag(new GroupViewHolder(convertView));
                reusable = false;
            }
            GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
            SportRegion currentRegion = getGroup(groupPosition);
            // Each group binding overwrites the region of the shared competition, which ends up
            // holding the region bound last.
            competition.setRegion(currentRegion);
            holder.regionName.setText(currentRegion.getName());
            // The indicator shows the opened icon while the group is expanded and the closed icon
            // otherwise.
            boolean checker = mListView.isGroupExpanded(groupPosition);
            if (checker) {
                IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
            } else {
                IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
            }
            // The flag is loaded by region alias, with empty_flag used both as the placeholder and
            // as the error image.
            ImageCacher.loadFlagImage(getContext(), currentRegion.getAlias(), R.drawable.empty_flag, R.drawable.empty_flag, holder.flag, DataController.getInstance().getNetworkConstants(), "PICASSO_QUICK_BET");
            return new ContentViewWrapper(convertView, reusable);
        }

        /**
         * The event is stored as the bar's tag, and ChildViewHolder.onClick later reads it back.
         * The callers pass the same odd view as both priceView and oddView.
         */
        private void setTags(View marketView,TextView priceView,TextView nameView,TextView oddView,Event event) {
            marketView.setTag(event);
            priceView.setText(event.getEventPriceString());
            nameView.setText(event.getName());
            nameView.setTextColor(betSlipController.isBetExist(event.getId()) ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
            oddView.setTextColor(betSlipController.isBetExist(event.getId()) ? COLOR_ODD_SELECTED :COLOR_ODD_UNSELECTED);
        }

        /**
         * Hides the odds bar and shows a count label instead. Worked example: a count of 1 gives
         * "1 " plus availableMarket, and a count of 5 gives "5 " plus availableMarkets.
         */
        private void setAvailableMarketBar(View main, TextView back,int marketsCount) {
            main.setVisibility(View.GONE);
            marketsCountBuilder.setLength(0);
            back.setText(marketsCountBuilder.append(marketsCount).append(" ").append(marketsCount == 1 ? availableMarket : availableMarkets).toString());
            back.setVisibility(View.VISIBLE);
        }

        /**
         * Uses the selected drawable when the event's id is already in the bet slip, and the
         * unselected one otherwise.
         */
        private void checkAndSetBackground(Event event,View view,@DrawableRes int successDrawable,@DrawableRes int unsuccessfulDrawable) {
            boolean isBetExists = betSlipController.isBetExist(event.getId());
            view.setBackgroundResource(!isBetExists ? unsuccessfulDrawable : successDrawable);
        }

        /**
         * The colour counterpart of checkAndSetBackground. It is used for the middle bar, which
         * has no shape drawable.
         */
        private void checkAndSetBackgroundColor(Event event,View view,int successColor,int unsuccessfulColor) {
            boolean isBetExists = betSlipController.isBetExist(event.getId());
            view.setBackgroundColor(!isBetExists ? unsuccessfulColor : successColor);
        }

        @Override
        public ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            boolean reusable = true;
            ContentViewWrapper wrapper;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.type_quickbet_child_item, null);
                convertView.setTag(new ChildViewHolder(convertView));
                reusable = false;
            }
            // Writes the shared holder field, which createChild uses to attach the swipe menu to
            // this row.
            holder = (ChildViewHolder) convertView.getTag();
            Game currentGame = getChild(groupPosition, childPosition);
            // When no game is found, the recycled view is returned unchanged and flagged as not
            // reusable.
            if (currentGame == null)
                wrapper = new ContentViewWrapper(convertView, false);
            else {
                holder.team1Name.setText(currentGame.getTeam1Name());
                holder.team2Name.setText(currentGame.getTeam2Name());
                holder.competitionName.setText(currentGame.getCompetition().getName());

                // Only a reused view already has a menu attached by createChild. A fresh holder's
                // menu is still null, so the recolouring is skipped for it.
                if (reusable) {
                    boolean isFavourite = mDataController.isFavorite(currentGame.getId());
                    holder.menu.getTitleTextView(0).setTextColor(isFavourite ? yellowColor : whiteColor);
                }
                if (currentGame.getMarketsCount() > 0) {
                    // Worked example: a game with 12 markets shows "+12".
                    holder.marketCount.setText(String.format("+%d", currentGame.getMarketsCount()));
                    holder.backTvNoMarket.setVisibility(View.GONE);
                    int marketListSize = currentGame.getMarket().size();
                    // The game reports markets, but none were loaded, so the count label is shown
                    // instead of odds.
                    if (marketListSize == 0) {
                        setAvailableMarketBar(holder.marketbarMain,holder.backTvWithMarket,currentGame.getMarketsCount());
                    } else {
                        holder.backTvWithMarket.setVisibility(View.GONE);
                        // Take first market
                        Market market = currentGame.getMarket().get(0);
                        int firstMarketSize = market.getEvent().size();
                        holder.marketbarMain.setVisibility(View.VISIBLE);
                        holder.backTvWithMarket.setVisibility(View.GONE);
                        // For a two-event market, the first event goes in the left bar and the
                        // second in the right bar, and the middle bar is hidden.
                        if (firstMarketSize == 2) {
                            holder.marketbar1View.setVisibility(View.VISIBLE);
                            holder.marketbar2View.setVisibility(View.GONE);
                            holder.marketbar3View.setVisibility(View.VISIBLE);

                            Event event0 = market.getEvent().get(0);
                            Event event2 = market.getEvent().get(1);

                            setTags(holder.marketbar1View,holder.marketbar1EventOdd,holder.marketbar1EventName,holder. marketbar1EventOdd,event0);
                            checkAndSetBackground(event0,holder.marketbar1View,oddSelectedShapeL,oddShapeL);
                            setTags(holder.marketbar3View,holder.marketbar3EventOdd,holder.marketbar3EventName,holder.marketbar3EventOdd,event2);
                            checkAndSetBackground(event2,holder.marketbar3View,oddSelectedShapeR,oddShapeR);

                        } else if (firstMarketSize == 3) {
                            holder.marketbar1View.setVisibility(View.VISIBLE);
                            holder.marketbar2View.setVisibility(View.VISIBLE);
                            holder.marketbar3View.setVisibility(View.VISIBLE);

                            Event event0 = market.getEvent().get(0);
                            Event event1 = market.getEvent().get(1);
                            Event event2 = market.getEvent().get(2);

                            setTags(holder.marketbar1View,holder.marketbar1EventOdd,holder.marketbar1EventName,holder.marketbar1EventOdd,event0);
                            checkAndSetBackground(event0,holder.marketbar1View,oddSelectedShapeL,oddShapeL);
                            setTags(holder.marketbar2View,holder.marketbar2EventOdd,holder.marketbar2EventName,holder.marketbar2EventOdd,event1);
                            checkAndSetBackgroundColor(event1,holder.marketbar2View,accent1Color,bgColor);
                            setTags(holder.marketbar3View,holder.marketbar3EventOdd,holder.marketbar3EventName,holder.marketbar3EventOdd,event2);
                            checkAndSetBackground(event2,holder.marketbar3View,oddSelectedShapeR,oddShapeR);

                        } else if (firstMarketSize == 1) {
                            holder.marketbar1View.setVisibility(View.GONE);
                            holder.marketbar2View.setVisibility(View.VISIBLE);
                            holder.marketbar3View.setVisibility(View.GONE);

                            Event event1 = market.getEvent().get(0);
                            setTags(holder.marketbar2View,holder.marketbar2EventOdd,holder.marketbar2EventName,holder.marketbar2EventOdd,event1);
                            checkAndSetBackgroundColor(event1,holder.marketbar2View,accent1Color,bgColor);

                        } else {
                            // Any other number of events, including 0 or more than 3, falls back
                            // to the count label.
                            setAvailableMarketBar(holder.marketbarMain,holder.backTvWithMarket,currentGame.getMarketsCount());
                        }
                    }
                } else {
                    // With no markets at all, only the no-market label is shown.
                    holder.marketCount.setText("");
                    holder.marketbarMain.setVisibility(View.GONE);
                    holder.backTvWithMarket.setVisibility(View.GONE);
                    holder.backTvNoMarket.setVisibility(View.VISIBLE);
                }
                // AppData.isLive() is read once per binding and applies to every row, not to each
                // game. It switches the badge, the time text and the score text.
                final boolean isLive = AppData.isLive();
                holder.liveOrPrematch.setBackgroundResource(isLive ? R.drawable.shape_icon_live : R.drawable.shape_icon_prematch);
                if (currentGame.isVideoExist())
                    holder.tvIcon.setVisibility(View.VISIBLE);
                else
                    holder.tvIcon.setVisibility(View.INVISIBLE);
                holder.dateText.setText(isLive ? currentGame.getInfo().getLiveTimeString() : currentGame.getFormattedDateFull());
                holder.scoreText.setText(isLive ? currentGame.getInfo().getLiveScoreString() : "");
                // Every row shows the same sport icon, taken from the alias of the first sport
                // selected in initInfo.
                ImageCacher.loadImage(getContext(), mSportsTypes.getAlias(), R.drawable.empty_flag, R.drawable.empty_flag, holder.iconSportType, DataController.getInstance().getNetworkConstants());
                wrapper = new ContentViewWrapper(convertView, reusable);
            }
            return wrapper;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean isGroupSwipable(int groupPosition) {
            return false;
        }

        @Override
        public boolean isChildSwipable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Type 1 marks a favourite game and type 0 marks any other game. Because there are two
            // types, recycled views and their swipe menus stay with rows of the same favourite
            // state.
            int type = 0;
            try {
                Game game = getGroup(groupPosition).getAllGames().get(childPosition);
                // Side effect: the game id is left in currentGameId, where createChild reads it
                // when it builds this row's menu.
                currentGameId = game.getId();
                boolean isFavorite = mDataController.isFavorite(currentGameId);
                if (isFavorite)
                    type = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return type;
        }

        @Override
        public int getChildTypeCount() {
            // Must match the two values that getChildType returns.
            return 2;
        }

        @Override
        public int getGroupType(int groupPosition) {
            return 0;
        }

        @Override
        public int getGroupTypeCount() {
            return GROUP_TYPE_COUNT;
        }

        public void setQuickBetList(List<SportRegion> quickBetList) {
            data = quickBetList;
        }

        class GroupViewHolder {
            ImageView flag;
            TextView regionName;
            TextView indicator;

            public GroupViewHolder(View view){
                flag = (ImageView) view.findViewById(R.id.region_flag);
                regionName = (TextView) view.findViewById(R.id.region_name);
                indicator = (TextView) view.findViewById(R.id.quickbet_arrow_up_or_down);
                // The holder is tagged on the view here, and also by the caller, which sets the
                // same tag.
                view.setTag(this);
            }
        }

        /**
         * Holds the views of one game row. It also handles taps on the three odds bars, whose tags
         * hold the events bound by setTags.
         */
        class ChildViewHolder implements View.OnClickListener {

            TextView team1Name;
            TextView team2Name;
            TextView marketCount;
            TextView competitionName;
            TextView dateText;
            TextView scoreText;
            TextView tvIcon;
            ImageView iconSportType;
            TextView backTvNoMarket;
            TextView backTvWithMarket;
            TextView marketbar1EventOdd;
            TextView marketbar2EventOdd;
            TextView marketbar3EventOdd;
            TextView marketbar1EventName;
            TextView marketbar2EventName;
            TextView marketbar3EventName;
            View marketbarMain;
            View marketbar1View;
            View marketbar2View;
            View marketbar3View;
            View liveOrPrematch;
            /**
             * Set by createChild after the row is created. It stays null until then.
             */
            SwipeMenu menu;

            public ChildViewHolder(View view) {
                team1Name = (TextView) view.findViewById(R.id.qb_team1_name);
                team2Name = (TextView) view.findViewById(R.id.qb_team2_name);
                marketCount = (TextView) view.findViewById(R.id.qb_market_counter);
                iconSportType = (ImageView) view.findViewById(R.id.qb_icon_sport_type);
                competitionName = (TextView) view.findViewById(R.id.qb_tournament_title);
                dateText = (TextView) view.findViewById(R.id.qb_time_info);
                scoreText = (TextView) view.findViewById(R.id.qb_score);
                liveOrPrematch = view.findViewById(R.id.qb_icon_live_or_prematch);
                tvIcon = (TextView) view.findViewById(R.id.video_icon);
                IconsUtils.setIcon(tvIcon, DataController.iconsConteyner.icon_monitor, IconsTypeEnum.icon_monitor);
                marketbarMain = view.findViewById(R.id.qb_market_bar);
                backTvNoMarket = (TextView) view.findViewById(R.id.qb_back_tv_with_no_market);
                backTvWithMarket = (TextView) view.findViewById(R.id.qb_back_tv_with_market_count);
                marketbar1View = view.findViewById(R.id.qb_marketbar_1);
                marketbar2View = view.findViewById(R.id.qb_marketbar_2);
                marketbar3View = view.findViewById(R.id.qb_marketbar_3);
                // The holder itself is the click listener for all three bars, and onClick tells
                // them apart by view id.
                marketbar1View.setOnClickListener(this);
                marketbar2View.setOnClickListener(this);
                marketbar3View.setOnClickListener(this);
                marketbar1EventOdd = (TextView) view.findViewById(R.id.qb_marketbar_1_event_odd);
                marketbar2EventOdd = (TextView) view.findViewById(R.id.qb_marketbar_2_event_odd);
                marketbar3EventOdd = (TextView) view.findViewById(R.id.qb_marketbar_3_event_odd);
                marketbar1EventName = (TextView) view.findViewById(R.id.qb_marketbar_1_event_name);
                marketbar2EventName = (TextView) view.findViewById(R.id.qb_marketbar_2_event_name);
                marketbar3EventName = (TextView) view.findViewById(R.id.qb_marketbar_3_event_name);
                view.setTag(this);
            }

            @Override
            public void onClick(View v) {
                // While a swipe menu is open, a tap only closes the menu and places no bet.
                if(!mListView.isOpen()) {
                    Event event = (Event) v.getTag();
                    // In normal mode a tap toggles the event: it is added to the slip and
                    // highlighted if absent, or removed and un-highlighted if already present.
                    if (!DataController.isQuickBetChecked) {
                        if (!betSlipController.isBetExist(event.getId())) {
                            int i = v.getId();
                            if (i == R.id.qb_marketbar_1)
                                v.setBackgroundResource(oddSelectedShapeL);
                            else if (i == R.id.qb_marketbar_2)
                                v.setBackgroundColor(accent1Color);
                            else if (i == R.id.qb_marketbar_3)
                                v.setBackgroundResource(oddSelectedShapeR);
                            textColorChanger(v.getId(),true);
                            betSlipController.addBet(event);
                        } else {
                            int i = v.getId();
                            if (i == R.id.qb_marketbar_1)
                                v.setBackgroundResource(oddShapeL);
                            else if (i == R.id.qb_marketbar_2)
                                v.setBackgroundColor(bgColor);
                            else if (i == R.id.qb_marketbar_3)
                                v.setBackgroundResource(oddShapeR);
                            textColorChanger(v.getId(),false);
                            betSlipController.removeBet(event);
                        }
                    } else {
                        // In quick-bet mode every tap highlights the bar and places a bet at once,
                        // without checking the slip.
                        int i = v.getId();
                        if (i == R.id.qb_marketbar_1)
                            v.setBackgroundResource(oddSelectedShapeL);
                        else if (i == R.id.qb_marketbar_2)
                            v.setBackgroundColor(accent1Color);
                        else if (i == R.id.qb_marketbar_3)
                            v.setBackgroundResource(oddSelectedShapeR);
                        textColorChanger(v.getId(),true);
                        // The stake is the stored text parsed as a float. Float.parseFloat throws
                        // NumberFormatException if that text is not a number.
                        betSlipController.placeQucikBet(event, Float.parseFloat(DataController.quickBetStakeAmount));
                    }
                }
                else
                    mListView.smoothCloseMenu();
            }

            /**
             * Maps a bar id to its name and odd views. Any other id leaves both views null, and
             * nothing is recoloured.
             */
            private void textColorChanger(int layoutId,boolean isSelected) {
                TextView name = null,odd = null;
                if (layoutId == R.id.qb_marketbar_1) {
                    name = marketbar1EventName;
                    odd = marketbar1EventOdd;
                } else if (layoutId == R.id.qb_marketbar_2) {
                    name = marketbar2EventName;
                    odd = marketbar2EventOdd;
                } else if (layoutId == R.id.qb_marketbar_3) {
                    name = marketbar3EventName;
                    odd = marketbar3EventOdd;
                }
                if(name != null) {
                    name.setTextColor(isSelected ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
                    odd.setTextColor(isSelected ? COLOR_ODD_SELECTED : COLOR_ODD_UNSELECTED);
                }
            }
        }
    }

    /**
     * The menus are not kept by game, so the rows are bound again, and each one recolours its
     * menu for its own game.
     */
    public void updateList(String gameId) {
        // The refresh is skipped when the fragment is detached. The gameId argument is not read.
        if (swipeMenuMap != null && getActivity() != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void enableClicking() {
        // Reinstalls the same listener that onResume sets. A null switch means onCreate has not
        // run yet.
        if(modeSwitch != null)
            modeSwitch.setOnCheckedChangeListener(mSwitchListener);
    }
}
