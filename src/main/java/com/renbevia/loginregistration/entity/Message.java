/*
 * Jackson fills each message from the field annotations; keys the message lacks stay null, 0 or
 * false, and unknown keys are skipped.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One message of a user_messages reply's "messages" list; checked tells whether it was read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    /**
     * id is held as text, so a numeric id in the reply is kept as its digits.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("subject")
    private String subject;
    @JsonProperty("body")
    private String body;
    @JsonProperty("date")
    private long date;
    /**
     * A message without "checked" reads as false, so it counts as unread.
     */
    @JsonProperty("checked")
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    public boolean isChecked() {
        return checked;
    }
}
