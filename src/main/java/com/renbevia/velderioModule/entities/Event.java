/*
 * Holds one priced selection: its id, name, sort order and decimal price, plus the display string
 * for that price in whichever odds format the app settings name. Jackson fills it through the
 * annotated setters and skips unknown keys. setPrice parses the text, runs the matching static
 * converter and stores the result that getEventPriceString returns. Entries sort by order, and
 * update copies another entry's price only when the ids match.
 */
package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.horses.Horse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Comparable<Event> {
  // CONSTANTS
  public static final float BASE_VALUE = -9999;
  // FACTORIES
  private static final DecimalFormat df;                         // eventPrice formatters

  static {
    // One formatter shared by every decimal price: at least two fraction digits, no grouping and
    // US symbols, so the separator is always a dot; 3.5 becomes "3.50".
    df = new DecimalFormat();
    df.setMinimumFractionDigits(2);
    df.setGroupingUsed(false);
    df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
  }

  // OBJECTS
  private int order;
  private String name;
  private Market currentMarket;

  private String type;
  private Game singleMarketGame;
  private float price = -1;
  private float base = BASE_VALUE;
  private boolean deleted = false;
  private int nonrunner = -1;                                      // -2 for horse racing entries

  private String eventPriceString = "null";
  private String id;

  private String spEnabled;
  private int ewAllowed;

  public Event() {
  }

  /**
   * Fills an entry from a horse: the horse's name becomes type, nonrunner takes the horse marker,
   * and the cloth number, as an int, becomes the sort order.
   */
  public Event(Horse horse){
    this.type = horse.get_name();
    this.nonrunner = -2; // horse
    this.order = Integer.valueOf(horse.getCloth().get_number());
  }

  /*
  * Converts a decimal price into fractional odds, e.g. 4.25 -> 13/4.
  */
  public static String getFractional (float price) {
     // The digit count after the point in the float's text fixes a power-of-ten denominator: for
     // 4.25 the text is "4.25", so len is 2, shift 100 and d 425, which asFraction turns into
     // 13/4.
     String str = String.format(Locale.US, Float.toString(Math.abs(price)));
     int point = str.indexOf('.');
     int len = str.length() - point - 1;
     int shift = (int) Math.pow(10, len);
     int d = Math.round(shift * price);
     return asFraction(d, shift);
  }

  /*
  * Reduces the fraction and subtracts the stake unit from the numerator.
  */
  public static String asFraction (long numerator, long denominator) {
     long gcd = gcd(numerator, denominator);
     // For 425/100 the gcd is 25, giving 17/4; taking away the denominator leaves the profit per
     // stake, 13/4.
     return (numerator / gcd) - (denominator / gcd) + "/" + (denominator / gcd);
  }

  /*
  * @return the largest common divisor
  */
  public static long gcd (long a, long b) {
     // Euclid's remainder recursion: gcd(425, 100) goes to gcd(100, 25), then gcd(25, 0),
     // returning 25.
     return b == 0 ? a : gcd(b, a % b);
  }

  /**
   * Prices up to 2 give a minus line of 100 divided by the profit, and higher prices a plus line
   * of the profit times 100: 1.5 gives "-200" and 3.0 gives "+200".
   */
  public static String getAmerican (float price) {
     // At exactly 2.0 the first branch gives "-100". A price of 1 divides by zero in float, and
     // rounding turns the infinity into Integer.MAX_VALUE.
     return price <= 2 ? "-" + Math.round(100 / (price - 1)) : "+" + Math.round((price - 1) * 100);
  }

  /**
   * Splits at 2 like American, giving the ratio to three places: 1.5 gives "-2.000" and 3.0 gives
   * "+2.000". At exactly 1 the division yields infinity, which BigDecimal rejects with a
   * NumberFormatException that setPrice catches.
   */
  public static String getIndonesian (float price) {
     return price <= 2 ? "-" + (new BigDecimal((1 / (price - 1)))).setScale(3, BigDecimal.ROUND_HALF_UP) :
                     "+" + (new BigDecimal((price - 1))).setScale(3, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Mirrors Indonesian: 1.5 gives "+0.500" and 3.0 gives "-0.500". Prices up to 2 never divide.
   */
  public static String getMalay (float price) {
     return price <= 2 ? "+" + (new BigDecimal((price - 1))).setScale(3, BigDecimal.ROUND_HALF_UP) :
                     "-" + (new BigDecimal((1 / (price - 1)))).setScale(3, BigDecimal.ROUND_HALF_UP);
  }

  /**
   * Profit per unit, rounded half-up to three places: 2.5 gives "1.500".
   */
  public static String getHongKong (float price) {
     return new BigDecimal((price - 1)).setScale(3, BigDecimal.ROUND_HALF_UP).toString();
  }

  public static String getDecimal (float price) {

     return df.format(price);
  }

  public String getEventPriceString () {
     return eventPriceString;
  }

  public boolean isDeleted () {
     return deleted;
  }

  public void setDeleted (boolean deleted) {
     this.deleted = deleted;
  }

  public String getId () {
     return id;
  }

  public void setId (String id) {
     this.id = id;
  }

  public float getPrice () {
     return price;
  }

  /**
   * The odds setting is read at call time, so a stored string keeps its format until setPrice runs
   * again. Negative text stores "null". Unparsable text also stores "null" but keeps the old
   * price, because the assignment never runs. Zero is formatted.
   */
  public void setPrice (String price) {
     try {
       this.price = Float.parseFloat(price);
       if (this.price < 0)
        this.eventPriceString = "null";
       else {
         switch (DataController.appSettings.getCurrentOddType()) {
           case DECIMAL:
             eventPriceString = getDecimal(this.price);
             break;
           case FRACTIONAL:
             eventPriceString = getFractional(this.price);
             break;
           case AMERICAN:
             eventPriceString = getAmerican(this.price);
             break;
           case HONG_KONG:
             eventPriceString = getHongKong(this.price);
             break;
           case MALAY:
             eventPriceString = getMalay(this.price);
             break;
           case INDO:
            eventPriceString = getIndonesian(this.price);
             break;
         }
       }
     } catch (NumberFormatException ex) {
       eventPriceString = "null";
     }
  }

  public float getBase () {
     return base;
  }

  public void setBase (float base) {
     this.base = base;
  }

  public int getEwAllowed () {
     return ewAllowed;
  }

  @JsonProperty("ew_allowed")
  public void setEwAllowed (int ewAllowed) {
     this.ewAllowed = ewAllowed;
  }

  public String getType () {
     return type;
  }

  public void setType (String type) {
     this.type = type;
  }

  public int getOrder () {
     return order;
  }

  public void setOrder (int order) {
     this.order = order;
  }

  @Override
  public String toString () {
     return super.toString();
  }

  public String getName () {
     return name;
  }

  public void setName (String name) {
     this.name = name;
  }

  @Override
  public int compareTo (Event another) {
     // Plain subtraction of orders: order 3 against order 5 gives -2, so 3 sorts first.
     return this.order - another.getOrder();
  }

  /**
   * The other entry's price goes back through its text so that setPrice rebuilds the display
   * string; an unpriced -1 becomes "null". The other entry's id must not be null.
   */
  public void update (Event events) {
     float p = events.getPrice();
     if (events.getId().equals(id)) {
        setPrice(p + "");
     }
  }

  public Game getSingleMarketGame () {
     return singleMarketGame;
  }

  public void setSingleMarketGame (Game game) {
     singleMarketGame = game;
  }

  public Market getCurrentMarket () {
     return currentMarket;
  }

  public void setCurrentMarket (Market currentMarket) {
     this.currentMarket = currentMarket;
  }

  public int getNonrunner () {
     return nonrunner;
  }

  @JsonProperty("nonrunner")
  public void setNonrunner (int nonrunner) {
     this.nonrunner = nonrunner;
  }

  public String getSpEnabled () {
     return spEnabled;
  }

  @JsonProperty("sp_enabled")
  public void setSpEnabled (String spEnabled) {
     this.spEnabled = spEnabled;
  }
}
