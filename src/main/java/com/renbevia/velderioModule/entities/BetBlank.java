package com.renbevia.velderioModule.entities;

/**
 * What a do_bet request sends: type (1 single, 2 multiple, 3 system, 4 chain), source, amount,
 * price mode, each way, and the bets as comma-joined {"event_id":..,"price":..} objects.
 */
public class BetBlank {

    private int type;
    private String source;
    /**
     * Amount is the only field with a setter, so the stake can change after the blank is built
     * while everything else stays fixed.
     */
    private float amount;
    private int mode;
    private boolean eachWay;
    private String betsString;
    private String id;

    /**
     * The arguments are stored as given, with no check on the type or mode values.
     */
    public BetBlank(int type, String source, float amount, int mode, boolean eachWay, String betsString, String id) {
        this.type = type;
        this.source = source;
        this.amount = amount;
        this.mode = mode;
        this.eachWay = eachWay;
        this.betsString = betsString;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEachWay() {
        return eachWay;
    }

    public String getBetsString() {
        return betsString;
    }

    public String getId() {
        return id;
    }
}
