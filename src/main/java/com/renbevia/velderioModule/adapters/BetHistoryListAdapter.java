/*
 * Binds a list of bets to rows showing type icon, status, date, id, stake, odd and a win or
 * outcome amount, with optional cash-out and super-bet markers. getView reuses rows through
 * ViewHolder and loads the row's layout params into a shared field. It then calls getBetType,
 * which sets the icon and calls getBetOutcomeValue. That method and showDrawOrCashOut set the row
 * height and fill the winTitle, wonValue and statusColor fields, which getView reads back right
 * afterwards. Tapping a row stores the whole list in DataController and opens BetEventsActivity;
 * tapping the cash-out area starts cash-out through ViewController.
 */
package com.renbevia.velderioModule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.BetEventsActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.BetOutcome;
import com.renbevia.velderioModule.entities.BetTypes;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.IconsUtils;

import java.util.List;

public class BetHistoryListAdapter extends ArrayAdapter<Bets> {

    /**
     * Backs getCount and getItem instead of ArrayAdapter's own storage.
     */
    private List<Bets> betHistoryList;
    private LayoutInflater mInflater;

    /**
     * Scratch values for the row being bound: written by getBetOutcomeValue and the draw helpers,
     * then read back by getView for the same row, so getBetType must run before they are applied.
     */
    private String winTitle;
    private String wonValue;
    private int statusColor;
    private Activity context, activity;
    /**
     * Bet of the row currently being bound; the click listeners reassign it from the clicked
     * view's tag because between binds it holds whichever row was bound last.
     */
    private Bets currentBet;
    private Resources resources;

    /**
     * Colors resolved once in the constructor, so binding a row does no color lookups.
     */
    private int DARK_COLOR_ID;
    private int YELLOW_COLOR_ID;
    private int REG_COLOR_ID;
    private int GREEN_COLOR_ID;
    private int GOLD_COLOR_ID;
    private int DRAW_NO_RED_COLOR_ID;
    /**
     * Shown as the odd for SYSTEM and CHAIN bets in place of their coefficient.
     */
    private String defaultOddValue = "---";

    /**
     * Layout params of the row being bound; getView sets it before showDrawOrCashOut and
     * setViewVisible change its height, so those helpers only work when called during getView.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Intent extra keys for the row position and title, taken from string resources.
     */
    private String itemPosString, titleString;
    /**
     * Row heights in pixels for rows without and with the cash-out area.
     */
    private int heightNoChashout, heightWithChashout;


    public BetHistoryListAdapter(List<Bets> hisBetsList, Activity context) {
        // The layout given to ArrayAdapter is not used for rows, since getView always inflates
        // bet_history_list_item_view itself.
        super(context, R.layout.fragment_recent_bets_history, hisBetsList);
        this.context = context;
        this.betHistoryList = hisBetsList;
        mInflater = LayoutInflater.from(context);
        resources = context.getResources();
        DARK_COLOR_ID = ContextCompat.getColor(context, R.color.text_dark);
        YELLOW_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_yellow);
        REG_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_red);
        GREEN_COLOR_ID =  ContextCompat.getColor(context, R.color.bet_status_green);
        GOLD_COLOR_ID = ContextCompat.getColor(context, R.color.list_item_cold_text_color);
        DRAW_NO_RED_COLOR_ID = ContextCompat.getColor(context, R.color.lose_negative);

        itemPosString = resources.getString(R.string.bet_item_position_str);
        titleString = resources.getString(R.string.title);
        heightNoChashout = resources.getDimensionPixelSize(R.dimen.bet_item_height);
        heightWithChashout = resources.getDimensionPixelSize(R.dimen.bet_item_height_chashout);
    }

    @Override
    public int getCount() {
        return betHistoryList.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }


    @Override
    public Bets getItem(int position) {
        return betHistoryList.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row has its views looked up once and cached in its tag; a recycled row reuses the
        // cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bet_history_list_item_view, null);
            holder.betType = (TextView) convertView.findViewById(R.id.bet_type_text);
            holder.betStatus = (TextView) convertView.findViewById(R.id.bet_status_text);
            holder.dataTime = (TextView) convertView.findViewById(R.id.bet_data_text);
            holder.betId = (TextView) convertView.findViewById(R.id.bet_id_text);
            holder.betAmount = (TextView) convertView.findViewById(R.id.bet_amount_value);
            holder.betAmountCurrency = (TextView) convertView.findViewById(R.id.bet_currency);
            holder.betWonCurrency = (TextView) convertView.findViewById(R.id.won_currency);
            holder.odd = (TextView) convertView.findViewById(R.id.bet_odd_value);
            holder.betWonValue = (TextView) convertView.findViewById(R.id.bet_won_value);
            holder.betWonTitle = (TextView) convertView.findViewById(R.id.bet_won_title);
            holder.winLayout = (RelativeLayout) convertView.findViewById(R.id.bet_won_layout);
            holder.betItemHeight = (RelativeLayout) convertView.findViewById(R.id.bet_item_height);
            holder.cashoutLayout = (RelativeLayout) convertView.findViewById(R.id.cashout_view);
            holder.drawNoLayout = (LinearLayout) convertView.findViewById(R.id.draw_no_layout);
            holder.drawNoTitle = (TextView) convertView.findViewById(R.id.draw_no_title);
            holder.drawNo = (TextView) convertView.findViewById(R.id.draw_no_value);
            holder.betOddLayout = (RelativeLayout) convertView.findViewById(R.id.bet_odd_layout);
            holder.oddBottomView = convertView.findViewById(R.id.odd_bottom_view);
            holder.typeIconView = (TextView) convertView.findViewById(R.id.type_icon_view);
            holder.superBetLayout = (RelativeLayout) convertView.findViewById(R.id.is_super_bet_layout);
            holder.mainLayout = (com.rey.material.widget.TextView) convertView.findViewById(R.id.bet_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row keeps its own layout params so height changes don't leak into other rows.
        params = (LinearLayout.LayoutParams) holder.betItemHeight.getLayoutParams();

        if (!betHistoryList.isEmpty()) {
            currentBet = betHistoryList.get(position);
        }

        if (currentBet != null) {
            holder.mainLayout.setTag(currentBet);
            holder.cashoutLayout.setTag(currentBet);

            // Must run before the text setters below: it fills statusColor, wonValue and winTitle
            // and sets this row's height and area visibility.
            getBetType(currentBet.getBetTypes(), currentBet, holder);

            holder.betType.setText(currentBet.getBetTypes().toString());
            holder.betStatus.setText(currentBet.getBetOutcome().toString());
            holder.betStatus.setTextColor(statusColor);
            holder.dataTime.setText(currentBet.getFormattedDateFull());
            holder.betId.setText(currentBet.getId());
            holder.betAmount.setText(currentBet.getAmount());
            holder.betAmountCurrency.setText(currentBet.getCurrency());
            holder.betWonCurrency.setText(currentBet.getCurrency());
            // A null coefficient hides the odd row and its divider; otherwise SYSTEM and CHAIN
            // show defaultOddValue and other types their coefficient.
            if (currentBet.getCoefficient() == null) {
                holder.oddBottomView.setVisibility(View.GONE);
                holder.betOddLayout.setVisibility(View.GONE);
            } else {
                holder.oddBottomView.setVisibility(View.VISIBLE);
                holder.betOddLayout.setVisibility(View.VISIBLE);
                if (!currentBet.getBetTypes().equals(BetTypes.SYSTEM)
                        && !currentBet.getBetTypes().equals(BetTypes.CHAIN)) {
                    holder.odd.setText(currentBet.getCoefficient());
                } else {
                    holder.odd.setText(defaultOddValue);
                }
            }
            holder.betWonValue.setText(wonValue);
            holder.betWonTitle.setText(winTitle);
            if (currentBet.isSuperBet()) {
                holder.superBetLayout.setVisibility(View.VISIBLE);
            } else {
                holder.superBetLayout.setVisibility(View.GONE);
            }

            // position is captured per bind, so the extra holds this row's index, sent together
            // with the whole list stored in DataController.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBet = (Bets) v.getTag();
                    DataController.getInstance().setBetsList(betHistoryList);
                    Intent intent = new Intent(context, BetEventsActivity.class);
                    intent.putExtra(itemPosString, position);
                    intent.putExtra(titleString, currentBet.getBetTypes().toString());
                    context.startActivity(intent);
                }
            });

            // Clears ViewController.isCashOutFromDetails before starting cash-out with the tagged
            // bet's id.
            holder.cashoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBet = (Bets) v.getTag();
                    ViewController.isCashOutFromDetails = false;
                    ViewController.getViewController().startCashOutActivity(currentBet.getId());
                }
            });
        }
        return convertView;
    }

    /**
     * showDrawOrCashOut runs first and sets the cash-out area and height; LOST, RETURNED, DECLINED
     * and WON then call setViewVisible, which hides cash-out and resets the height. Example: a WON
     * bet with cash-out "5.00" and the flag on first gets heightWithChashout, then
     * heightNoChashout again, so cash-out stays only for UNSETTLED, CASHED_OUT and the default
     * branch.
     */
    public void getBetOutcomeValue(BetOutcome betOutcome, ViewHolder holder) {
        showDrawOrCashOut(currentBet, holder);
        switch (betOutcome) {
            case UNSETTLED:
                // The bet is not settled yet, show the potential win.
                winTitle = resources.getString(R.string.potential_win_my_bets_view);
                wonValue = currentBet.getPossibleWin();
                statusColor = YELLOW_COLOR_ID;
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                break;
            case LOST:
                setViewVisible(holder, true);
                winTitle = resources.getString(R.string.outcome_lost);
                wonValue = currentBet.getAmount();
                statusColor = REG_COLOR_ID;
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                break;
            case RETURNED:
            case DECLINED:
                // Returned or declined bets show the staked amount.
                winTitle = resources.getString(R.string.outcome_returned);
                wonValue = currentBet.getAmount();
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                statusColor = DARK_COLOR_ID;
                setViewVisible(holder, true);
                break;
            // The only case that colors the amount with the status color instead of dark text.
            case WON:
                setViewVisible(holder, true);
                winTitle = resources.getString(R.string.outcome_won);
                wonValue = currentBet.getPayout();
                statusColor = GREEN_COLOR_ID;
                holder.betWonValue.setTextColor(statusColor);
                break;
            case CASHED_OUT:
                // Bet cashed out, show the payout.
                winTitle = resources.getString(R.string.cashed_out);
                wonValue = currentBet.getPayout();
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                statusColor = GREEN_COLOR_ID;
                break;
            default:
                break;
        }
    }

    /**
     * Sets the bet type icon and the outcome values.
     */
    public void getBetType(BetTypes betType, Bets currentBet, ViewHolder holder) {
        // Only these four types set an icon and reach getBetOutcomeValue.
        switch (betType) {
            case SINGLE:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_single_bet, IconsTypeEnum.icon_iconset_single_bet);
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;
            case MULTIPLE:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_multiple, IconsTypeEnum.icon_iconset_multiple);
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;
            case SYSTEM:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_system, IconsTypeEnum.icon_system);
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;
            case CHAIN:
                // Forward icon for LanguageTypes.FAS, chain icon for other languages.
                if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
                    IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_chain, IconsTypeEnum.icon_iconset_chain);
                } else {
                    IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_forward, IconsTypeEnum.icon_iconset_forward);
                }
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the cashout button when available and sets the item height.
     */
    private void showDrawOrCashOut(Bets currentBet, ViewHolder holder) {
        // Cash-out needs a non-null value that is not blank after trim plus the main config's
        // show-cashout flag; for example " " trims to "" and hides it. getAppConfig().getMain() is
        // read directly, so both must be present. The win layout is shown in either branch.
        if (currentBet.getCashOut() != null
                && !currentBet.getCashOut().trim().equals("")
                && DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
            params.height = heightWithChashout;
            holder.cashoutLayout.setVisibility(View.VISIBLE);
        } else {
            params.height = heightNoChashout;
            holder.cashoutLayout.setVisibility(View.GONE);
        }
        holder.betItemHeight.setLayoutParams(params);
        holder.winLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the draw number of a lottery bet whose result is unknown.
     */
    private void showDrawPollAndUnsettled(Bets currentBet, ViewHolder holder) {
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DARK_COLOR_ID);
        holder.drawNo.setTextColor(GOLD_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        // statusColor only takes effect if this runs before getView applies it to the status text.
        statusColor = YELLOW_COLOR_ID;
    }


    /**
     * Shows the draw number of a lost lottery bet.
     */
    public void showDrawPollAndLost(Bets currentBet, ViewHolder holder) {
        // Matches the unsettled variant except that the title and status use the draw-number red.
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DRAW_NO_RED_COLOR_ID);
        holder.drawNo.setTextColor(GOLD_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = DRAW_NO_RED_COLOR_ID;
    }

    /**
     * Shows the draw number of a won lottery bet.
     */
    public void showDrawPollAndWon(Bets currentBet, ViewHolder holder) {
        // Draw number and status in green, title in dark text.
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DARK_COLOR_ID);
        holder.drawNo.setTextColor(GREEN_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = GREEN_COLOR_ID;
    }

    /**
     * isVisible toggles only the win layout; the draw layout and cash-out area are always hidden
     * and the height reset to the no-cash-out value, overriding any earlier showDrawOrCashOut.
     */
    public void setViewVisible(ViewHolder holder, boolean isVisible) {
        if (isVisible) {
            holder.winLayout.setVisibility(View.VISIBLE);
        } else {
            holder.winLayout.setVisibility(View.GONE);
        }
        holder.drawNoLayout.setVisibility(View.GONE);
        params.height = heightNoChashout;
        holder.betItemHeight.setLayoutParams(params);
        holder.cashoutLayout.setVisibility(View.GONE);
    }

    public List<Bets> getBetHistoryList() {
        return betHistoryList;
    }

    /**
     * Replaces only this field, so getCount and getItem follow the new list while ArrayAdapter
     * keeps the constructor's list; ArrayAdapter redraws only after notifyDataSetChanged.
     */
    public void setBetHistoryList(List<Bets> betHistoryList) {
        this.betHistoryList = betHistoryList;
    }

    /**
     * Holds the row's views in the row tag so recycled rows skip findViewById.
     */
    static class ViewHolder {

        TextView betAmount, dataTime, betStatus, betType, betId, odd, betAmountCurrency;
        public TextView betWonCurrency;
        TextView betWonValue, betWonTitle, drawNo, drawNoTitle;
        TextView typeIconView;
        TextView mainLayout;
        View oddBottomView;
        LinearLayout drawNoLayout;
        RelativeLayout cashoutLayout, betItemHeight, winLayout, betOddLayout, superBetLayout;

    }

}
