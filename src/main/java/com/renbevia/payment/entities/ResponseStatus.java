package com.renbevia.payment.entities;

/**
 * The "status" of a payment server reply.
 */
public enum ResponseStatus {
    OK, FINISH, ERROR;

    /**
     * "ok" and "finish_status" are OK and FINISH; anything else, "error" included, is ERROR.
     */
    public static ResponseStatus getResponseStatus(String status) {
        // The literal comes first, so a null status falls through to ERROR instead of throwing.
        if ("ok".equals(status)) {
            return OK;
        } else if ("finish_status".equals(status)) {
            return FINISH;
        }
        return ERROR;
    }
}
