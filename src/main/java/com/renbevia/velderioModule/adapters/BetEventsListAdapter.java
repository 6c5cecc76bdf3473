package com.renbevia.velderioModule.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.BetEvents;

import java.util.List;

/**
 * Rows of the events of one placed bet: the game's teams, the market, the pick with its odd, and
 * the event's outcome.
 */
public class BetEventsListAdapter extends BaseAdapter {

    private final List<BetEvents> betEvents;
    private final LayoutInflater inflater;

    public BetEventsListAdapter(List<BetEvents> betEvents, Activity activity) {
        this.betEvents = betEvents;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return betEvents.size();
    }

    @Override
    public BetEvents getItem(int position) {
        return betEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bet_event, parent, false);
        }
        BetEvents event = betEvents.get(position);
        // An outright has no second team.
        ((TextView) convertView.findViewById(R.id.bet_event_teams)).setText(event.getTeam2() == null ? event.getTeam1() : event.getTeam1() + " - " + event.getTeam2());
        ((TextView) convertView.findViewById(R.id.bet_event_market)).setText(event.getMarketName());
        ((TextView) convertView.findViewById(R.id.bet_event_pick)).setText(event.getEventName());
        ((TextView) convertView.findViewById(R.id.bet_event_odd)).setText(event.getCoeff());
        ((TextView) convertView.findViewById(R.id.bet_event_outcome)).setText(event.getEventOutcome().toString());
        return convertView;
    }
}
