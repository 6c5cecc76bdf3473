package com.renbevia.velderioModule.entities.constants;

import android.content.res.Resources;

import com.renbevia.velderioModule.R;

/**
 * Betting texts and colours read once from the resources: the do_bet source, the "markets" words
 * of the quick-bet rows and the colours of a selected and an unselected odds button.
 */
public class VelderioConstants {

    private final String betSource;
    private final String aveilableMarkets;
    private final String aveilableMarket;
    private final int accent1Color;
    private final int bgColor;

    /**
     * The values are read once here. A later locale or resource change is not seen by this object.
     */
    public VelderioConstants(Resources res) {
        betSource = res.getString(R.string.bet_source);
        aveilableMarkets = res.getString(R.string.available_markets);
        aveilableMarket = res.getString(R.string.available_market);
        // These are resolved colour ints, not resource ids. Pass them straight to
        // setBackgroundColor or setTextColor.
        accent1Color = res.getColor(R.color.accent);
        bgColor = res.getColor(R.color.section_child);
    }

    public String getBetSource() {
        return betSource;
    }

    public String getAveilableMarkets() {
        return aveilableMarkets;
    }

    public String getAveilableMarket() {
        return aveilableMarket;
    }

    public int getAccent1Color() {
        return accent1Color;
    }

    public int getBgColor() {
        return bgColor;
    }
}
