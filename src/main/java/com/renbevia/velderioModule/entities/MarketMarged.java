/*
 * Merges events from one or more markets into one list for display, dropping any already marked
 * deleted. Name, express id, cashout and each-way data always come from the market passed to the
 * constructor, while order is the lowest order seen. Events added through addEvents are appended
 * unsorted until sortEvents runs.
 */
package com.renbevia.velderioModule.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketMarged implements Comparable<MarketMarged> {

    private List<Event> event;
    /**
     * Starts at Long.MAX_VALUE because setOrder only ever lowers the value, so the first market
     * order is always taken.
     */
    private long order = Long.MAX_VALUE;
    private Market market;

    public MarketMarged(Market market) {
        this.market = market;
        setEvent(market.getEvent());
        setOrder(market.getOrder());

    }

    public void sortEvents(){
        Collections.sort(event);
    }

    /**
     * Returns {ewCoeff, ewPlace} in that order, each -1 when the market had none.
     */
    public int[] getEachWayData(){
        return new int[]{market.getEwCoeff(),market.getEwPlace()};
    }

    public void setEvent(List<Event> event) {
        // Copies into a new list, so removals here do not touch the market's own list.
        this.event = new ArrayList<>();

        for (Event evNew : event){
            if (!evNew.isDeleted()){
                this.event.add(evNew);
            }
        }
    }

    public void addEvents(List<Event> eventsNew){
        for (Event evNew : eventsNew){
            if (!evNew.isDeleted()){
                this.event.add(evNew);
            }
        }
    }

    /**
     * Keeps the minimum: orders 5, then 3, then 8 leave 3.
     */
    public void setOrder(long order) {
        if (this.order > order) {
            this.order = order;
        }
    }

    public boolean isCashoutEnabled() {
        return market.getCashout();
    }

    public List<Event> getEvent() {
        return event;
    }

    public long getOrder() {
        return order;
    }

    @Override
    public int compareTo(MarketMarged another) {
        return (int) (this.order - another.getOrder());
    }

    public String getName() {
        return market.getName();

    }

    public String getExpressId() {
        return market.getExpressId();
    }

    public void removeEvents(List<Event> event) {
        // When the argument is as long as the held list, everything is cleared without comparing
        // entries.
        if (event.size() == this.event.size()){
            this.event.clear();
        }else{
            for (Event ev : event){
                this.event.remove(ev);
            }
        }
    }
}
