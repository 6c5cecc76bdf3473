/*
 * Models one game as Jackson reads it from JSON, with its markets, score, live events and video
 * details, and merges later partial copies of the same game into it. After a full load, initMap
 * indexes markets by id and margeAllEvents groups them by name. update then uses both to apply,
 * add or drop the markets in a delta, and merges header parts through updateGame. Several methods
 * read the current game from the DataController singleton. Video resolution may fetch the stream
 * address on a background task before handing it to the sports manager, and the needToUpdate flags
 * are set by merges and cleared when read.
 */
package com.renbevia.velderioModule.entities;

import android.os.AsyncTask;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.containers.SportType;
import com.renbevia.velderioModule.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Game implements Comparable<Game> {
  private String formattedTime;
  private String formattedDateFull;

  private String id;
  private String team1Name;
  private String team2Name;
  private int gameNumber;
  private int isBlocked;
  private long startTs;
  private int type;
  private boolean live;

  private List<Market> market;
  @JsonProperty("is_itf")
  private boolean isITF;

  private Competition competition;
  private LastEvent lastEvent;
  private Info info = new Info();
  private int marketsCount = -1;                 // -1 = unknown
  private int eventsCount = -1;                  // -1 = unknown
  /**
   * Filled by initMap. update looks markets up here by id, so initMap must run before an update
   * that carries markets, or the lookup throws NullPointerException.
   */
  private HashMap<String, Market> marketMap;
  private String tvType = "";
  private Object externalVideoUrl;
  private String videoId = "null";
  private String videoUrl;
  private String videoId4 = "null";
  private VideoProviders providerType;

  private List<LiveEvent> liveEvents = new ArrayList<LiveEvent>();
  private Score score = new Score();
  private List<MarketMarged> marketMargeds;
  /**
   * Holds one group per market name, built by margeAllEvents. It stays null until then, a case
   * that margeNewEvents and the deletion path in update both check.
   */
  private Map<String, MarketMarged> marketMargedMap;
  private boolean deleted = false;
  private boolean isVideoExist = false;
  private boolean isAnimationExist = false;
  private int isFeedAvailable = -1;
  /**
   * The stats flag starts true, so the first check after a load reports a change. All three flags
   * are cleared by their read methods.
   */
  private boolean needToUpdateStats = true;
  private boolean needToUpdateScore = false;
  private boolean needToUpdateLiveEvents = false;

  @JsonProperty("last_event")
  public void setLastEvent (LastEvent lastEvent) {
    this.lastEvent = lastEvent;
  }

  @JsonProperty("is_feed_available")
  public void setIsFeedAvaildable (String feed) {
    isAnimationExist = true;
  }

  @JsonProperty("tv_type")
  public void setTvType (String tvType) {
    // The video flag follows whether VideoProviders enables this provider code, so a later tv type
    // can clear a flag that a video id set.
    this.tvType = tvType;
    if (isVideoExist(tvType)) {
      isVideoExist = true;
    } else {
      isVideoExist = false;
    }
  }

  @JsonProperty("video_id")
  public void setVideoId (String videoId) {
    // With no tv type yet, any video id, null included, marks video as present. If a tv type is
    // read afterwards it resets the flag, so the order of keys in the JSON decides the result.
    this.videoId = videoId;
    if (tvType.equals(""))
      isVideoExist = true;
  }

  private boolean isVideoExist (String videoId) {
    return VideoProviders.isVideoEnabled(videoId);
  }

  @JsonProperty("video_id4")
  public void setVideoId4 (String videoId) {
    // Null or empty values are ignored and leave the default "null" text in place.
    if (videoId != null && !videoId.equals("")) {
      this.videoId4 = videoId;
      if (tvType.equals(""))
        isVideoExist = true;
    }
  }

  @JsonProperty("video_id2")
  public void setVideoId2 (String videoId) {
    // A non-empty value replaces videoId. With no tv type yet, the code "6" goes through
    // setTvType, so the flag then depends on whether that code is enabled.
    if (videoId != null && !videoId.equals("")) {
      this.videoId = videoId;
      if (tvType.equals(""))
        setTvType("6");
    }
  }

  public boolean isITF () {
    return isITF;
  }

  public void setITF (boolean ITF) {
    isITF = ITF;
  }

  public String getVideoId () {
    return videoId;
  }

  public boolean isDeleted () {
    return deleted;
  }

  public void setDeleted (boolean isDeleted) {
    this.deleted = isDeleted;
  }

  public void setId (String id) {
    this.id = id;
  }

  public void setInfo (Info info) {
    this.info = info;
    info.initInfo();
  }

  public String getVideoId4 () {
    return videoId4;
  }

  public void setType (int type) {
    this.type = type;
    // Type 1 marks the game as live; every other value clears the flag.
    if (type == 1)
      live = true;
    else
      live = false;
  }

  public void setMarket (List<Market> market) {
    // Sorts the given list in place, then links each market back to this game. A null list throws
    // from Collections.sort.
    Collections.sort(market);
    this.market = market;
    addCurrentGame();
  }

  private void addCurrentGame () {
    for (Market mr : market) {
      mr.addCurrentGame(this);
    }
  }

  @JsonProperty("team2_name")
  public void setTeam2Name (String team2Name) {
    this.team2Name = team2Name;
  }

  @JsonProperty("markets_count")
  public void setMarketsCount (int marketsCount) {
    this.marketsCount = marketsCount;
  }

  @JsonProperty("events_count")
  public void setEventsCount (int eventsCount) {
    this.eventsCount = eventsCount;
  }

  @JsonProperty("game_number")
  public void setGameNumber (String gameNumber) {
    try {
      // Text that is not a whole number, such as "A1" or null, stores -1.
      this.gameNumber = Integer.parseInt(gameNumber);
    } catch (NumberFormatException nfe) {
      this.gameNumber = -1;
    }
  }

  public String getFormattedTime () {
    return formattedTime;
  }

  public void setFormattedTime (String formattedTime) {
    this.formattedTime = formattedTime;
  }

  @JsonProperty("start_ts")
  public void setStartTs (long startTs) {
    System.out.println("startTs: " + startTs);
    // DateUtils keeps the time as shared state, so setDataTime must come before the two getters
    // that read the formatted strings from it.
    DateUtils.setDataTime(startTs);
    this.formattedDateFull = DateUtils.getFormattedDateFull();
    this.formattedTime = DateUtils.getFormattedTime();
    this.startTs = startTs;
  }

  @JsonProperty("team1_name")
  public void setTeam1Name (String team1Name) {
    this.team1Name = team1Name;
  }

  @JsonProperty("is_blocked")
  public void setIsBlocked (int isBlocked) {
    this.isBlocked = isBlocked;
  }

  public String getId () {
    return id;
  }

  public Info getInfo () {
    return info;
  }

  public String getTeam2Name () {
    return team2Name;
  }

  public int getMarketsCount () {
    return marketsCount;
  }

  public int getEventsCount () {
    return eventsCount;
  }

  public int getGameNumber () {
    return gameNumber;
  }

  public long getStartTs () {
    return startTs;
  }

  public String getTeam1Name () {
    return team1Name;
  }

  public int getIsBlocked () {
    return isBlocked;
  }

  public int getType () {
    return type;
  }

  public List<Market> getMarket () {
    return market;
  }

  @Override
  public String toString () {
    return "";
  }

  public String getFormattedDateFull () {
    return formattedDateFull;
  }

  public void setFormattedDateFull (String formattedDateFull) {
    this.formattedDateFull = formattedDateFull;
  }

  public void initMap () {
    // Each run builds a fresh map, so markets added to the list since the last run are included.
    // Each market also indexes its own content.
    marketMap = new HashMap<String, Market>();
    if (getMarket() != null) {
      for (Market market : getMarket()) {
        marketMap.put(market.getId(), market);
        market.initMap();
      }
    }
  }

  public void update (Game game) {
    // Header parts merge first. Each incoming market is then matched by id: a known deleted market
    // is dropped, a known live market is updated, and an unknown market that is not deleted is
    // added. Unknown deleted markets are ignored.
    updateGame(game);
    List<Market> newMarket = game.getMarket();
    if (newMarket != null) {
      for (Market markets : newMarket) {
        Market oldMarket = marketMap.get(markets.getId());
        if (oldMarket != null) {
          if (markets.isDeleted()) {
            marketMap.remove(oldMarket.getId());
            market.remove(oldMarket);
            if (marketMargedMap != null) {
              // Groups are looked up by type, which margeAllEvents sets from the name. A group
              // whose last events leave is dropped from both the list and the map.
              MarketMarged mar = marketMargedMap.get(oldMarket.getType());
              if (mar != null) {
                mar.removeEvents(oldMarket.getEvent());
                if (mar.getEvent().size() < 1) {
                  marketMargeds.remove(mar);
                  marketMargedMap.remove(oldMarket.getType());
                }
              }
            }
          } else {
            oldMarket.update(markets);
            // Each updated market triggers a full regroup of every market. The first update
            // therefore also creates the group map if it did not exist yet.
            margeAllEvents();
          }
        } else if (!markets.isDeleted()) {
          // A new market indexes its content and takes its name as its type, so that a later
          // deletion can find its group by type.
          markets.initMap();
          markets.setType(markets.getName());
          marketMap.put(markets.getId(), markets);
          margeNewEvents(markets);
          // The list is null when the full load carried no markets.
          if (market == null)
            market = new ArrayList<Market>();
          getMarket().add(markets);
          markets.addCurrentGame(this);
        }
      }
    }
  }

  private void updateGame (Game game) {
    // Only the parts a delta carries replace or merge into this game. A count of -1 means unknown
    // and leaves the current count in place. Because info, score and liveEvents start non-null,
    // info and score merge for every delta unless a setter set them to null.
    if (game.lastEvent != null) {
      needToUpdateStats = true;
      if (lastEvent != null)
        lastEvent.update(game.lastEvent);
      else
        lastEvent = game.lastEvent;
    }
    // A non-empty list replaces the current live events as a whole rather than adding to them.
    if (game.liveEvents.size() > 0) {
      needToUpdateLiveEvents = true;
      addLiveEvents(game.liveEvents);
    }
    if (game.getMarketsCount() != -1) {
      this.marketsCount = game.getMarketsCount();
    }

    if (game.getEventsCount() != -1) {
      this.eventsCount = game.getEventsCount();
    }

    if (game.info != null) {
      if (info != null)
        info.update(game.info);
      else
        info = game.info;
    }

    if (game.score != null) {
      needToUpdateScore = true;
      if (score != null)
        score.update(game.score);
      else
        score = game.score;
    }
  }

  private void addLiveEvents (List<LiveEvent> liveEvents) {
    this.liveEvents.clear();
    for (LiveEvent live : liveEvents) {
      this.liveEvents.add(live);
    }
  }

  public LastEvent getLastEvent () {
    return lastEvent;
  }

  public void setCompetition (Competition competition) {
    this.competition = competition;
  }

  public Competition getCompetition () {
    return competition;
  }

  public String getTvType () {
    return tvType;
  }

  /**
   * This does nothing until margeAllEvents has created the map. Markets sharing a name are
   * grouped, and the group keeps the smallest order among them.
   */
  public void margeNewEvents (Market market) {
    if (marketMargedMap != null) {

      MarketMarged singeleItem = marketMargedMap.get(market.getName());
      if (singeleItem != null) {
        singeleItem.addEvents(market.getEvent());
        singeleItem.setOrder(market.getOrder());
      } else {
        MarketMarged newMarket = new MarketMarged(market);
        marketMargeds.add(newMarket);
        marketMargedMap.put(market.getName(), newMarket);

      }
    }
  }

  public void margeAllEvents () {
    // Fresh containers mean no group keeps events from a market that has since been removed. The
    // market list must be non-null here, because it is sorted next.
    marketMargeds = new ArrayList<MarketMarged>();
    marketMargedMap = new HashMap<String, MarketMarged>();
    // Sorting first adds the groups in order of their first market; each group keeps the
    // smallest order among its markets.
    Collections.sort(market);
    for (Market mar : market) {
      mar.setType(mar.getName());
      MarketMarged singeleItem = marketMargedMap.get(mar.getType());
      if (singeleItem != null) {
        singeleItem.addEvents(mar.getEvent());
        singeleItem.setOrder(mar.getOrder());
      } else {
        MarketMarged newMarket = new MarketMarged(mar);
        marketMargeds.add(newMarket);
        marketMargedMap.put(mar.getType(), newMarket);

      }
    }
  }

  @Override
  public int compareTo (Game another) {        // natural order
    return (int) (startTs - another.startTs);
  }

  public List<MarketMarged> getMarketMarged () {
    return this.marketMargeds;
  }

  public void addCurrentCompetition (Competition competition) {
    this.competition = competition;
  }

  public void setCurrentGame (Competition currentGame) {
    this.competition = currentGame;
  }

  public void setMarketMarged (ArrayList<MarketMarged> marketMarged) {
    this.marketMargeds = marketMarged;
  }

  public List<LiveEvent> getLiveEvents () {
    // Sorts the internal list in place on each call and returns that same list.
    Collections.sort(liveEvents);
    return liveEvents;
  }

  @JsonProperty("live_events")
  public void setLiveEvents (List<LiveEvent> liveEvents) {

    // Appends to the list that already exists instead of replacing it. A null argument throws.
    for (LiveEvent live : liveEvents) {
      this.liveEvents.add(live);
    }

  }

  public Score getScore () {
    return score;
  }

  @JsonProperty("stats")
  public void setScore (Score score) {
    // The new score replaces the old one outright, and initSets prepares it before the title is
    // set.
    this.score = score;
    score.initSets();
    // The title comes from the game DataController holds as current, when that is this game: a
    // game being read has no competition of its own yet.
    Game currentGame = DataController.getInstance().getCurrentGame();
    // When the ids match, the current game's competition must be non-null, because the title reads
    // its sport alias.
    if (currentGame != null && currentGame.getId().equals(id)) {
      score.setScoreTotalTitle(currentGame.getCompetition().getSportsTypesAlias());
    }
  }

  public boolean isVideoExist () {
    return isVideoExist;
  }

  public void setIsVideoExist (boolean isVideoExist) {
    this.isVideoExist = isVideoExist;
  }

  public boolean isAnimationExist () {
    // A game that is not live returns false without touching competition. A live game needs
    // competition, region and current sport all non-null.
    return isLive() && SportType.isAnimationExist(getCompetition().getRegion().getCurrentSport().getId());
  }

  public int getIsFeedAvailable () {
    return isFeedAvailable;
  }

  public boolean isNeedToUpdateStats () {
    // Returns the flag and clears it, so a second call gives false until the next merge sets it
    // again.
    boolean b = needToUpdateStats;
    needToUpdateStats = false;
    return b;
  }

  public boolean isNeedToUpdateLiveEvents () {
    boolean b = needToUpdateLiveEvents;
    needToUpdateLiveEvents = false;
    return b;
  }

  public boolean isLive () {
    return live;
  }

  public void setVideoUrl (String videoUrl) {
    // Setting the URL resolves it at once through the provider-specific steps below.
    this.videoUrl = videoUrl;
    getExternalVideoUrl();
  }

  public String getVideoUrl () {
    return videoUrl;
  }

  public void getExternalVideoUrl () {
    // The provider comes from the tv type of DataController's current game, not this game's own,
    // and is kept in a field so that RequestTask can read it later.
    String provider = DataController.getInstance().getCurrentGame().getTvType();
    providerType = VideoProviders.getProvider(provider);
    switch (providerType) {
      case PERFORM:
      case UNAS:
        System.out.println("videoUrlPERFORM + " + videoUrl);
        try {
          JSONObject jsonObj = XML.toJSONObject(videoUrl);
          System.out.println("videoUrljsonObj + " + jsonObj);

        } catch (JSONException e) {
          e.printStackTrace();
        }
        // PERFORM and UNAS payloads are read as JSON and take their adaptive field. If parsing
        // fails the raw text is kept, and the sports manager is told to refresh either way.
        videoUrl = getAdaptiveFromJson(videoUrl);
        DataController.getInstance().getSportsManager().updateVideoStream();
        break;
      case IMG:
        System.out.println("videoUrlIMG + " + videoUrl);
        // The address is fetched off the UI thread. videoUrl keeps the request address until
        // onPostExecute replaces it.
        new RequestTask().execute(videoUrl);
        break;
      case HORSE_RACING:
        System.out.println("videoUrlHORSE_RACING + " + videoUrl);
        videoUrl = getAdaptiveFromJson(videoUrl);
        DataController.getInstance().getSportsManager().updateVideoStream();
        break;
    }

  }

  private String getAdaptiveFromJson (String videoUrl) {
    try {
      // For the input {"adaptive":"u"} this returns "u". Bad JSON or a missing key returns the
      // input unchanged.
      JSONObject jsonObject = new JSONObject(videoUrl);
      videoUrl = jsonObject.getString("adaptive");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return videoUrl;
  }

  /**
   * Parses the result as UTF-8 XML, selects token elements under data that carry a url attribute,
   * and returns the url of the last match. It returns "" when nothing matches or a parse step
   * fails, and a null result throws NullPointerException, which no catch here handles.
   */
  private String getAttribute (String result, String url) {
    String key = "";

    try {

      DocumentBuilderFactory.newInstance();
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      disableDoctype(factory);

      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes("utf-8"))));

      //create XPathFactory object
      XPathFactory xpathFactory = XPathFactory.newInstance();

      //create XPath object
      XPath xpath = xpathFactory.newXPath();

      String expression = "//data/token[@url]";

      XPathExpression expr =
              xpath.compile(expression);

      Object result_ = expr.evaluate(doc, XPathConstants.NODESET);

      NodeList nl = (NodeList) result_;

      // Each match overwrites key, so with two tokens the second url wins.
      for (int i = 0; i < nl.getLength(); i++) {
        Node currentItem = nl.item(i);
        //get a named item 'url' from the current node
        key = currentItem.getAttributes().getNamedItem("url").getNodeValue();
      }


    } catch (SAXException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
    } catch (XPathExpressionException e) {
      e.printStackTrace();
    }
    return key;
  }

  // Rejects DOCTYPE declarations where the parser supports it, so entities in remote XML are not resolved.
  private static void disableDoctype (DocumentBuilderFactory factory) {
    try {
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException e) {
      // This branch runs only when the parser rejects the feature, and it just stops entity
      // references from being expanded in the built tree.
      factory.setExpandEntityReferences(false);
    }
  }

  /**
   * Returns the text of the third matching element when there are three or more, the second when
   * there are exactly two, and otherwise the first, with all whitespace removed. With no match,
   * item(0) gives null, the call throws and is caught, and "" comes back.
   */
  public static String getTagValue (String xml, String tagName) {
    String name = "";
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      disableDoctype(factory);
      DocumentBuilder builder = factory.newDocumentBuilder();
      InputSource src = new InputSource();
      src.setCharacterStream(new StringReader(xml));

      Document doc = builder.parse(src);
      NodeList array = doc.getElementsByTagName(tagName);

      if (array.getLength() > 2) {
        name = array.item(2).getTextContent();

      } else if (array.getLength() == 2) {
        name = array.item(1).getTextContent();

      } else {
        name = array.item(0).getTextContent();
      }
      name = name.replaceAll("\\s+", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return name;
  }

  /**
   * An inner task, so it writes videoUrl on the enclosing game. Its result is parsed according to
   * providerType as it stands when the task finishes.
   */
  class RequestTask extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground (String... uri) {
      HttpClient httpclient = new DefaultHttpClient();
      HttpResponse response;
      String responseString = null;
      try {
        // Only the first URI is fetched.
        response = httpclient.execute(new HttpGet(uri[0]));
        StatusLine statusLine = response.getStatusLine();
        if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          response.getEntity().writeTo(out);
          // The body is decoded with the platform's default charset.
          responseString = out.toString();
          out.close();
        } else {
          //Closes the connection.
          response.getEntity().getContent().close();
          // The throw lands in the catch below, so a status other than 200 returns null just like
          // any other failure.
          throw new IOException(statusLine.getReasonPhrase());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return responseString;
    }

    @Override
    protected void onPostExecute (String result) {
      super.onPostExecute(result);
      try {
        switch (providerType) {
          case PERFORM:

            //parsing
            videoUrl = getTagValue(result, "streamLaunchCode");
            DataController.getInstance().getSportsManager().updateVideoStream();
            break;
          case UNAS:

            //parsing
            videoUrl = getAttribute(result, "url");
            DataController.getInstance().getSportsManager().updateVideoStream();
            break;
          case IMG:
            JSONObject jsonObject = new JSONObject(result);
            videoUrl = jsonObject.getString("hlsUrl");
            DataController.getInstance().getSportsManager().updateVideoStream();
            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
