package com.renbevia.payment.entities;

/**
 * A payment server reply: its status, the text or JSON it carries and what kind of data that is.
 */
public class PaymentResponse {
    /**
     * Says what kind of data dataString holds, so check it before reading dataString as text or as
     * JSON.
     */
    private ResponseStatus responseStatus;
    private String dataString;
    private ActionType actionType;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }
}
