/*
 * Shows each bet as a full-screen ViewPager page. Each page has a header with the bet's id, date,
 * stake, odds, result and cash-out button, above a ListView of the bet's events. instantiateItem
 * inflates the page and header into shared fields, initView looks up their child views, and
 * initInfo fills them from the bet at that position, so those fields always point at the last page
 * built. makeItemCashouted stores a pending payout and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, that call makes the ViewPager destroy and rebuild its
 * pages.
 */
package com.renbevia.velderioModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.BetEventsActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.BetEvents;
import com.renbevia.velderioModule.entities.BetOutcome;
import com.renbevia.velderioModule.entities.BetTypes;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.LanguageTypes;

import java.util.List;

public class FullScreenEventsAdapter extends PagerAdapter {

    private List<Bets> betList;
    private Activity activity;
    private View shadowView;
    private Bets currentItem;
    private ListView eventsListView;
    private View headerView;
    private View underLineView;
    private TextView betIdText;
    private TextView betDataText;
    private TextView eventStack;
    private TextView eventOdd;
    private TextView eventWonValue;
    private TextView eventWonCurrency;
    private TextView eventWonTitle;
    private View viewLayout;
    private String defaultBetStatus;
    private List<BetEvents> betEvents;
    private String payoutPrice;
    private RelativeLayout betWonLayout;
    private RelativeLayout cashoutLayout;
    private DataController dataController = DataController.getInstance();
    private Resources resources = DataController.getResources();
    private LayoutInflater inflater;
    private BetEventsListAdapter betEventsListAdapter;
    /**
     * Shown in place of the coefficient for system and chain bets.
     */
    private String defaultOddValue = "---";
    /**
     * Set by makeItemCashouted and cleared by the next initInfo call.
     */
    private boolean isNeedUpdate = false;

    public FullScreenEventsAdapter(Activity activity, List<Bets> betList) {
        this.activity = activity;
        this.betList = betList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return betList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == (LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Both views are inflated without a parent; the header's tag records the page position.
        viewLayout = inflater.inflate(R.layout.layout_fullscreen_events, null, false);
        headerView = inflater.inflate(R.layout.event_list_header_view, null, false);
        headerView.setTag(position);

        // initView must run first, because initInfo writes into the views it looks up.
        initView();
        initInfo(position);

        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    private void initView() {
        shadowView = viewLayout.findViewById(R.id.shadow);
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);
        betIdText = (TextView) headerView.findViewById(R.id.bet_id_text_view);
        betDataText = (TextView) headerView.findViewById(R.id.bet_data_text_view);
        eventStack = (TextView) headerView.findViewById(R.id.ev_bet_amount_value);
        eventOdd = (TextView) headerView.findViewById(R.id.ev_bet_odd_value);
        eventWonValue = (TextView) headerView.findViewById(R.id.ev_bet_won_value);
        eventWonTitle = (TextView) headerView.findViewById(R.id.ev_bet_won_title);
        eventWonCurrency = (TextView) headerView.findViewById(R.id.won_currency);
        underLineView = headerView.findViewById(R.id.odd_under_line);
        betWonLayout = (RelativeLayout) headerView.findViewById(R.id.bet_won_layout);
        cashoutLayout = (RelativeLayout) headerView.findViewById(R.id.cashout_view);
        eventsListView = (ListView) viewLayout.findViewById(R.id.events_list_view);
    }

    public void initInfo(int position) {

        defaultBetStatus = resources.getString(R.string.potential_win_my_bets_view);
        currentItem = betList.get(position);

        // A pending cash-out is written into whichever bet is bound first after makeItemCashouted.
        // That bet is marked as cashed out, with outcome "5" and the saved payout. The flag is
        // then cleared, so later pages are left unchanged.
        if (isNeedUpdate) {
            currentItem.setIsCashOut(true);
            currentItem.setOutcome("5");
            currentItem.setPayout(payoutPrice);
            isNeedUpdate = false;
        }
        // The bet is stored on the cash-out view, so the click handler reads this page's bet
        // rather than the shared currentItem field, which later pages overwrite.
        cashoutLayout.setTag(currentItem);

        betIdText.setText(currentItem.getId());
        betDataText.setText(currentItem.getFormattedDateFull());
        eventStack.setText(currentItem.getAmount());
        eventOdd.setText(currentItem.getBetTypes().equals(BetTypes.SYSTEM) || currentItem.getBetTypes().equals(BetTypes.CHAIN) ? defaultOddValue : currentItem.getCoefficient());
        // Won bets show the payout, unsettled bets the possible win, and lost or returned bets the
        // stake. Any other outcome leaves the field as inflated until the cashed-out branch below
        // sets the payout.
        if (currentItem.getBetOutcome().equals(BetOutcome.WON)) {
            eventWonValue.setText(currentItem.getPayout());
        } else if (currentItem.getBetOutcome().equals(BetOutcome.UNSETTLED)) {
            eventWonValue.setText(currentItem.getPossibleWin());
        } else if (currentItem.getBetOutcome().equals(BetOutcome.LOST) || currentItem.getBetOutcome().equals(BetOutcome.RETURNED)) {
            eventWonValue.setText(currentItem.getAmount());
        }

        // Unsettled bets get the potential-win label; every other outcome shows its own text.
        eventWonTitle.setText(currentItem.getBetOutcome().equals(BetOutcome.UNSETTLED) ? defaultBetStatus : currentItem.getBetOutcome().toString());
        eventWonCurrency.setText(currentItem.getCurrency());


        BetOutcome outcome = currentItem.getBetOutcome();
        // Only a won bet gets the green background and a hidden underline. Every other outcome
        // keeps the underline and the plain background.
        if (!outcome.equals(BetOutcome.WON)) {
            underLineView.setVisibility(View.VISIBLE);
            if (outcome.equals(BetOutcome.CASHED_OUT)) {
                cashoutLayout.setVisibility(View.GONE);
                betWonLayout.setBackgroundColor(resources.getColor(R.color.setting_list_item_back_color));
                eventWonValue.setText(currentItem.getPayout());
            } else {
                betWonLayout.setBackgroundColor(resources.getColor(R.color.setting_list_item_back_color));
                // The cash-out button appears only when the bet is unsettled, the bet allows
                // cash-out and the app config enables it.
                cashoutLayout.setVisibility(outcome.equals(BetOutcome.UNSETTLED) && currentItem.isCashOut() && DataController.getInstance().getAppConfig().getMain().isShowCashout() ? View.VISIBLE : View.GONE);
            }
        } else {
            underLineView.setVisibility(View.INVISIBLE);
            cashoutLayout.setVisibility(View.GONE);
            betWonLayout.setBackgroundColor(resources.getColor(R.color.bet_status_green));

        }

        betEvents = currentItem.getEvents();
        // A bet without events gets no header either, because the header is added to the list only
        // in drawBetsListItems.
        if (betEvents != null && betEvents.size() > 0) {
            drawBetsListItems();
        }
        cashoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = (Bets) v.getTag();
                ViewController.getViewController().startCashOutActivity(currentItem.getId());
            }
        });

    }

    private void drawBetsListItems() {
        betEventsListAdapter = new BetEventsListAdapter(betEvents, activity);
        // The header is added before the adapter is set, since older Android versions reject
        // addHeaderView after setAdapter.
        eventsListView.addHeaderView(headerView);
        eventsListView.setAdapter(betEventsListAdapter);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                betEventsListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }


    /**
     * The refresh and the stop of the loading indicator in BetEventsActivity are posted to the UI
     * thread. The stored payout is applied when the pages are rebuilt.
     */
    public void makeItemCashouted(String price) {
        payoutPrice = price;
        isNeedUpdate = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                ((BetEventsActivity) ViewController.getViewController().getBetEventsActvity().get()).stopLoad();
            }
        });
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all of them, which is
        // how a cash-out reaches the screen.
        return POSITION_NONE;

    }


}
