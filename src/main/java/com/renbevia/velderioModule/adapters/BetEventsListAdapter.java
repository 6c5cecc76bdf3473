package com.renbevia.velderioModule.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.BetEvents;

import java.util.List;

/**
 * Rows of the events of one placed bet: the game's teams, the market, the pick with its odd, and
 * the event's outcome.
 */
public class BetEventsListAdapter extends RowsAdapter<BetEvents> {

    /**
     * The list is kept as given and each row reads from it when drawn, so changes to it show after
     * notifyDataSetChanged.
     */
    public BetEventsListAdapter(List<BetEvents> betEvents, Activity activity) {
        super(betEvents, activity, R.layout.item_bet_event);
    }

    @Override
    void fillRow(View convertView, BetEvents event) {
        // An outright has no second team.
        ((TextView) convertView.findViewById(R.id.bet_event_teams)).setText(event.getTeam2() == null ? event.getTeam1() : event.getTeam1() + " - " + event.getTeam2());
        ((TextView) convertView.findViewById(R.id.bet_event_market)).setText(event.getMarketName());
        ((TextView) convertView.findViewById(R.id.bet_event_pick)).setText(event.getEventName());
        ((TextView) convertView.findViewById(R.id.bet_event_odd)).setText(event.getCoeff());
        ((TextView) convertView.findViewById(R.id.bet_event_outcome)).setText(event.getEventOutcome().toString());
    }
}
