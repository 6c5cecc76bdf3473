/*
 * Shows a horse race's markets as expandable groups, each listing its runners with their prices,
 * and puts a tapped runner on the bet slip or takes it off. drawMarkets builds the adapter and its
 * click listener on the first call. It then requests the race card only when the game id differs
 * from the one last requested, and redraws on every call. The reply is parsed from XML into a
 * Jackson tree that binds to Race, stored in AppData with the game id, and followed by another
 * redraw. updateHorseView and the adapter share the markets field, which each redraw replaces with
 * the active game's market list.
 */
package com.renbevia.velderioModule.fragments.type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.http.HttpSender;
import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.entities.horses.Race;
import com.renbevia.velderioModule.utils.LogUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * A horse race in GameActivity: the header of the game fragment, and the runners of each market in
 * race-card order. The race card is read from the config's horse-race address once per game; a
 * tap on a runner puts it on the bet slip or takes it off.
 */
public class GameHorseRaceTypeFragment extends GameDefaultTypeFragment {

    private static final String TAG = GameHorseRaceTypeFragment.class.getSimpleName();

    /**
     * The groups the adapter shows; empty until updateHorseView first finds an active game with
     * markets, so the list starts empty.
     */
    private List<MarketMarged> markets = new ArrayList<MarketMarged>();
    private RaceAdapter raceAdapter;
    /**
     * Id of the game whose race card was last requested; drawMarkets compares against it so
     * repeated draws of the same game send one request.
     */
    private String raceGameId;

    @Override
    protected void drawMarkets(Game game, boolean isUpdate) {
        // Built once per fragment; later calls, updates included, reuse it, so the listener is
        // registered only once.
        if (raceAdapter == null) {
            raceAdapter = new RaceAdapter();
            manager.listView.setAdapter(raceAdapter);
            manager.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Event event = raceAdapter.getChild(groupPosition, childPosition);
                    BetSlipController betSlipController = BetSlipController.getBetSlip();
                    // The tap toggles: a runner already on the slip is removed, and any other
                    // runner is added.
                    if (betSlipController.isBetExist(event.getId())) {
                        betSlipController.removeBet(event);
                    } else {
                        betSlipController.addBet(event);
                    }
                    // Redraws so the row's picked background follows the slip; returning true
                    // marks the click as handled.
                    raceAdapter.notifyDataSetChanged();
                    return true;
                }
            });
        }
        // The id is stored before the reply arrives. onError only logs, so after a failed request
        // the same game is not asked for again until another game has been drawn.
        if (!game.getId().equals(raceGameId)) {
            raceGameId = game.getId();
            new HttpSender(new HttpObject(DataController.getInstance().getNetworkConstants().getHorseDataUrl(), raceGameId,
                    HttpObject.RequestMethods.GET, new HashMap<String, String>(), "", 0), raceReceiver, getContext()).execute();
        }
        // Draws at once with whatever race card is already stored; the reply redraws the list
        // again when it comes.
        updateHorseView();
    }

    /**
     * The race card orders the runners of the game's first market (AppData.setHorseRace).
     */
    private final DataReceiver raceReceiver = new DataReceiver() {
        @Override
        public void onMessage(String data, int callId) {
            Race race = parseRace(data);
            // A parse failure gives null and the reply is dropped; with no active game there is
            // nothing to draw.
            if (race != null && getActiveGame() != null) {
                DataController.getInstance().getAppData().setCurrentRaceId(raceGameId);
                DataController.getInstance().getAppData().setHorseRace(race);
                updateHorseView();
            }
        }

        @Override
        public void onError(String error, int callId) {
            LogUtils.e(TAG, "Race card: " + error);
        }
    };

    /**
     * The race card's XML as the JSON that Race binds: a "horse" list, attributes as "_name".
     */
    private Race parseRace(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Makes the parser reject any DOCTYPE declaration; a parser without this feature
                // falls back to not expanding entity references.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                factory.setExpandEntityReferences(false);
            }
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            ObjectNode raceNode = JsonNodeFactory.instance.objectNode();
            ArrayNode horses = raceNode.putArray("horse");
            // Every horse element at any depth, in document order. Example: <race><horse
            // name="A"><cloth number="3"/></horse></race> becomes
            // {"horse":[{"_name":"A","cloth":{"_number":"3"}}]}; a missing attribute is read as an
            // empty string.
            NodeList horseNodes = document.getElementsByTagName("horse");
            for (int i = 0; i < horseNodes.getLength(); i++) {
                Element horse = (Element) horseNodes.item(i);
                ObjectNode horseNode = horses.addObject().put("_name", horse.getAttribute("name"));
                NodeList cloth = horse.getElementsByTagName("cloth");
                // Only the first cloth element is read; a horse without one gets no cloth object.
                if (cloth.getLength() > 0) {
                    horseNode.putObject("cloth").put("_number", ((Element) cloth.item(0)).getAttribute("number"));
                }
            }
            return new ObjectMapper().treeToValue(raceNode, Race.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Redraws the runners of the active game, each market sorted by the orders that the race card
     * gave.
     */
    public void updateHorseView() {
        Game game = getActiveGame();
        // Nothing is drawn before drawMarkets has built the adapter, or while there is no active
        // game or it has no markets.
        if (game == null || raceAdapter == null || game.getMarketMarged() == null) {
            return;
        }
        markets = game.getMarketMarged();
        for (MarketMarged market : markets) {
            market.sortEvents();
        }
        raceAdapter.notifyDataSetChanged();
        // Groups are expanded after the data change so that every new group exists, and all of
        // them open.
        for (int i = 0; i < markets.size(); i++) {
            manager.listView.expandGroup(i);
        }
    }

    private class RaceAdapter extends TypeRows.GroupsAdapter {

        @Override
        public int getGroupCount() {
            // Called on every layout pass, so the empty view follows the market count.
            manager.toggleEmptyView(markets.isEmpty());
            return markets.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return markets.get(groupPosition).getEvent().size();
        }

        @Override
        public MarketMarged getGroup(int groupPosition) {
            return markets.get(groupPosition);
        }

        @Override
        public Event getChild(int groupPosition, int childPosition) {
            return markets.get(groupPosition).getEvent().get(childPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows pass no info, so they show no count.
            return TypeRows.groupRow(convertView, parent, getGroup(groupPosition).getName(), null);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Event event = getChild(groupPosition, childPosition);
            View row = TypeRows.row(convertView, parent, event.getName(), event.getEventPriceString());
            TypeRows.setPicked(row, BetSlipController.getBetSlip().isBetExist(event.getId()));
            return row;
        }
    }
}
