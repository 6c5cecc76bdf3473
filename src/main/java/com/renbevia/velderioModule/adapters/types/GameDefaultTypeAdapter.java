/*
 * Feeds an animated expandable list of betting markets: each group is a MarketMarged, and its
 * children are that market's events, shown as tappable odds rows. The constructor takes its
 * manager, list view and context from the game default type fragment through ViewController, so
 * that fragment's manager must exist before the adapter is built. Markets are copied into an
 * internal list and sorted. Each child row gets a top, bottom, single or plain middle background
 * based on its place in the group and on whether its event is already in the bet slip. A tap
 * toggles the event in the bet slip or, when quick bet is checked, places a quick bet at the
 * stored stake.
 */
package com.renbevia.velderioModule.adapters.types;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.managers.SportTypeManager;
import com.renbevia.velderioModule.utils.AnimatedExpandableListView;
import com.renbevia.velderioModule.utils.IconsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default type games adapter.
 */
public class GameDefaultTypeAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Background colors for middle child rows: bgColor when the event is not in the bet slip,
     * accent1Color when it is.
     */
    private int bgColor;
    private int accent1Color;

    private SportTypeManager mManager;
    private ExpandableListView mListView;

    /**
     * A private list filled by cloneMarket, so sorting it does not reorder the caller's list; the
     * market objects themselves are shared.
     */
    private List<MarketMarged> mMarketList;

    private LayoutInflater inflater;

    /**
     * Text colors for the bet name and the odds in the selected and unselected states, resolved
     * once in the constructor.
     */
    private final int COLOR_BET_SELECTED;

    private final int COLOR_BET_UNSELECTED;

    private final int COLOR_ODD_UNSELECTED;

    private final int COLOR_ODD_SELECTED;

    private BetSlipController betSlipController;

    /**
     * Stored as the tag of a row's main layout, so the click listener, created once per view
     * holder, knows which event the recycled row shows right now. When isInMiddle is false,
     * notSelected and selected hold drawable resource ids; when it is true, they hold color ints.
     * That is why the click handler chooses between setBackgroundResource and setBackgroundColor.
     */
    private class ChildHelper {
        public Event event;
        public final int notSelected;
        public final int selected;
        final boolean isInMiddle;

        public ChildHelper(Event event, int unSelected, int selected, boolean isInMiddle) {
            this.event = event;
            this.notSelected = unSelected;
            this.selected = selected;
            this.isInMiddle = isInMiddle;
        }
    }

    public GameDefaultTypeAdapter(List<MarketMarged> marketList) {
        this.mManager = ViewController.getViewController().getGameDefaultTypeFragment().getManager();
        Context sContext = mManager.context;
        this.mListView = mManager.listView;
        betSlipController = BetSlipController.getBetSlip();

        // The list must exist before cloneMarket runs, because that method begins by clearing it.
        mMarketList = new ArrayList<>();
        cloneMarket(marketList);

        inflater = LayoutInflater.from(sContext);
        bgColor = ContextCompat.getColor(sContext, R.color.section_child);
        accent1Color = ContextCompat.getColor(sContext, R.color.accent);

        COLOR_BET_SELECTED = ContextCompat.getColor(sContext, android.R.color.white);
        COLOR_BET_UNSELECTED = ContextCompat.getColor(sContext, R.color.text_dark);
        COLOR_ODD_UNSELECTED = ContextCompat.getColor(sContext, R.color.gold);
        COLOR_ODD_SELECTED = ContextCompat.getColor(sContext, R.color.white_color_odd);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A view holder is built only for a new view; a recycled convertView already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_game_group_item, parent, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        MarketMarged currentMarket = getGroup(groupPosition);
        if (currentMarket != null) {

            holder.title.setText(currentMarket.getName());

            // The cashout icon is shown only when the market allows cashout and the app config's
            // main section enables showing it; otherwise it is set to GONE so a recycled view does
            // not keep it.
            if (currentMarket.isCashoutEnabled() && DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
                holder.icon2.setVisibility(View.VISIBLE);
                IconsUtils.setIcon(holder.icon2, DataController.iconsConteyner.icon_iconset_cashout, IconsTypeEnum.icon_iconset_cashout);
            } else {
                holder.icon2.setVisibility(View.GONE);
            }

            // The arrow icon follows the list view's expanded state for this group at bind time.
            if (mListView.isGroupExpanded(groupPosition)) {
                IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
            } else {
                IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
            }

            // An express id of "0" or "-1" hides the chain icon and clears the text; any other
            // value is displayed next to the icon.
            if (currentMarket.getExpressId().equals("0") || currentMarket.getExpressId().equals("-1")) {
                holder.icon1.setVisibility(View.GONE);
                holder.expressId.setText("");
            } else {
                holder.icon1.setVisibility(View.VISIBLE);
                holder.expressId.setText(currentMarket.getExpressId() + "");
            }
        }
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_game_list_item, parent, false);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        Event currentEvent = getChild(groupPosition, childPosition);
        if (currentEvent != null) {

            holder.betName.setText(currentEvent.getName());
            // A base of -9999 hides the secondary label. A positive base is prefixed with a space
            // and any other is shown as is, so 2.5 gives " 2.5" and -1.5 gives "-1.5".
            float base = currentEvent.getBase();
            if (base != -9999) {
                holder.betNameSecondary.setVisibility(View.VISIBLE);
                holder.betNameSecondary.setText(base > 0 ? String.format(" %s", base) : String.format("%s", base));
            } else {
                holder.betNameSecondary.setVisibility(View.GONE);
            }
            holder.betOdd.setText(currentEvent.getEventPriceString());
            // Hidden by default and shown again only for the last row of a group with two or more
            // children, so a recycled view does not keep it.
            holder.lastItem.setVisibility(View.GONE);

            int childCounter = getChildrenCount(groupPosition);

            // Selection is read from the bet slip by event id on every bind, so rows also reflect
            // bets added or removed elsewhere.
            boolean isBetExist = betSlipController.isBetExist(currentEvent.getId());

            holder.betName.setTextColor(isBetExist ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
            holder.betNameSecondary.setTextColor(isBetExist ? COLOR_BET_SELECTED : COLOR_BET_UNSELECTED);
            holder.betOdd.setTextColor(isBetExist ? COLOR_ODD_SELECTED : COLOR_ODD_UNSELECTED);

            // The background depends on group size and position. One child uses the single shape.
            // Two children use top and bottom. Larger groups use top, bottom and flat colors in
            // between; with four children, for example, position 0 is the top, 1 and 2 are middle
            // colors, and 3 is the bottom.
            if (childCounter == 1) {
                if (isBetExist) {
                    holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_selected_single);
                } else {
                    holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_single);
                }
                // Both states are stored in the tag, so a tap can flip the background without
                // rebinding the row.
                holder.mainLayout.setTag(new ChildHelper(currentEvent, R.drawable.shape_odd_single, R.drawable.shape_odd_selected_single, false));
            } else if (childCounter == 2) {
                if (childPosition == 0) {
                    if (isBetExist) {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top_selected);
                    } else {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top);
                    }
                    holder.mainLayout.setTag(new ChildHelper(currentEvent, R.drawable.shape_odd_top, R.drawable.shape_odd_top_selected, false));
                } else if (childPosition == 1) {
                    if (isBetExist) {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom_selected);
                    } else {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom);
                    }
                    holder.lastItem.setVisibility(View.VISIBLE);
                    holder.mainLayout.setTag(new ChildHelper(currentEvent, R.drawable.shape_odd_bottom, R.drawable.shape_odd_bottom_selected, false));
                }
            } else {
                if (childPosition == 0) {
                    if (isBetExist) {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top_selected);
                    } else {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_top);
                    }
                    holder.mainLayout.setTag(new ChildHelper(currentEvent, R.drawable.shape_odd_top, R.drawable.shape_odd_top_selected, false));
                } else if (childPosition == childCounter - 1) {
                    if (isBetExist) {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom_selected);
                    } else {
                        holder.mainLayout.setBackgroundResource(R.drawable.shape_odd_bottom);
                    }
                    holder.lastItem.setVisibility(View.VISIBLE);
                    holder.mainLayout.setTag(new ChildHelper(currentEvent, R.drawable.shape_odd_bottom, R.drawable.shape_odd_bottom_selected, false));
                } else {
                    if (isBetExist) {
                        holder.mainLayout.setBackgroundColor(accent1Color);
                    } else {
                        holder.mainLayout.setBackgroundColor(bgColor);
                    }
                    // Middle rows store color ints rather than drawable ids and set isInMiddle to
                    // true, which tells the click handler to use setBackgroundColor.
                    holder.mainLayout.setTag(new ChildHelper(currentEvent, bgColor, accent1Color, true));
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the group row's views. The first icon is the chain glyph unless the current language
     * is FAS, in which case it is the forward glyph; this is chosen once, when the view is first
     * created.
     */
    private class GroupViewHolder {
        TextView title;
        TextView icon1;
        TextView expressId;
        TextView icon2;
        TextView indicator;

        public GroupViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.game_group_title);
            icon1 = (TextView) convertView.findViewById(R.id.game_group_chain_icon);
            expressId = (TextView) convertView.findViewById(R.id.game_group_express_id);
            icon2 = (TextView) convertView.findViewById(R.id.game_group_dollar_icon);
            indicator = (TextView) convertView.findViewById(R.id.game_group_arrow_up_down_icon);

            if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
                IconsUtils.setIcon(icon1, DataController.iconsConteyner.icon_iconset_chain, IconsTypeEnum.icon_iconset_chain);
            } else {
                IconsUtils.setIcon(icon1, DataController.iconsConteyner.icon_iconset_forward, IconsTypeEnum.icon_iconset_forward);
            }

            // Tags the view with the holder; getGroupView sets the same tag again right after
            // construction.
            convertView.setTag(this);
        }
    }

    private class ChildViewHolder {
        TextView betName;
        TextView betNameSecondary;
        TextView betOdd;
        LinearLayout mainLayout;
        View lastItem;

        public ChildViewHolder(View convertView) {
            betName = (TextView) convertView.findViewById(R.id.lv_child_bet_name);
            betNameSecondary = (TextView) convertView.findViewById(R.id.game_bet_base_tv);
            betOdd = (TextView) convertView.findViewById(R.id.lv_child_bet_odd);
            mainLayout = (LinearLayout) convertView.findViewById(R.id.game_main_layout);
            lastItem = convertView.findViewById(R.id.game_the_last_item);
            // Installed once per holder and reads the ChildHelper from the tag at click time, so
            // the same listener serves whatever event the recycled row is bound to.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ChildHelper childHelper = (ChildHelper) v.getTag();
                        // When quick bet is off, a tap toggles the event: if it is not in the
                        // slip, the row switches to its selected look and the event is added;
                        // otherwise the row reverts and the event is removed. When quick bet is
                        // on, the row's look is left unchanged and a quick bet is placed. A stake
                        // string that is not a number makes parseFloat throw, which the catch
                        // below absorbs, so no bet is placed.
                        if (!DataController.isQuickBetChecked) {
                            if (!betSlipController.isBetExist(childHelper.event.getId())) {

                                if (!childHelper.isInMiddle) {
                                    mainLayout.setBackgroundResource(childHelper.selected);
                                } else {
                                    mainLayout.setBackgroundColor(childHelper.selected);
                                }
                                betName.setTextColor(COLOR_BET_SELECTED);
                                betNameSecondary.setTextColor(COLOR_BET_SELECTED);
                                betOdd.setTextColor(COLOR_ODD_SELECTED);
                                betSlipController.addBet(childHelper.event);
                            } else {
                                if (!childHelper.isInMiddle) {
                                    mainLayout.setBackgroundResource(childHelper.notSelected);
                                } else {
                                    mainLayout.setBackgroundColor(childHelper.notSelected);
                                }
                                betName.setTextColor(COLOR_BET_UNSELECTED);
                                betNameSecondary.setTextColor(COLOR_BET_UNSELECTED);
                                betOdd.setTextColor(COLOR_ODD_UNSELECTED);
                                betSlipController.removeBet(childHelper.event);
                            }
                        } else {
                            betSlipController.placeQucikBet(childHelper.event, Float.parseFloat(DataController.quickBetStakeAmount));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            convertView.setTag(this);
        }
    }

    /**
     * Replaces the content without notifying the list view, so the caller has to request a
     * refresh.
     */
    public void setMarkets(List<MarketMarged> marketList) {
        cloneMarket(marketList);
    }

    /**
     * Clears the list, then copies each market and sorts by MarketMarged's natural ordering. A
     * null input throws after the clear, leaving the adapter empty, and the catch only prints the
     * stack trace.
     */
    private void cloneMarket(List<MarketMarged> marketList) {
        try {
            mMarketList.clear();
            for (MarketMarged item : marketList) {
                mMarketList.add(item);
            }
            Collections.sort(mMarketList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides returning the size, every call shows the manager's empty view when there are no
     * markets and hides it otherwise.
     */
    @Override
    public int getGroupCount() {
        int count = mMarketList != null ? mMarketList.size() : 0;
        if (count == 0) {
            mManager.toggleEmptyView(true);
        } else {
            mManager.toggleEmptyView(false);
        }

        return count;
    }

    /**
     * Returns null for an out-of-range position instead of throwing, which is why getGroupView
     * checks for null.
     */
    @Override
    public MarketMarged getGroup(int groupPosition) {
        MarketMarged marged = null;
        try {
            marged = mMarketList.get(groupPosition);
        } catch (Exception e) {
        }
        return marged;
    }

    /**
     * Returns zero when the group is missing or its event list cannot be read.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        int count = 0;
        try {
            count = mMarketList.get(groupPosition).getEvent().size();
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Returns null for a missing group or child; getRealChildView skips binding in that case.
     */
    @Override
    public Event getChild(int groupPosition, int childPosition) {
        Event event = null;
        try {
            event = mMarketList.get(groupPosition).getEvent().get(childPosition);
        } catch (Exception e) {
        }
        return event;
    }

    /**
     * Group ids are the group positions, and child ids are the child positions within their group.
     */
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
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Always reports not empty, so the list view never applies its own empty handling; emptiness
     * is instead signaled through toggleEmptyView in getGroupCount.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

}
