/*
 * One shared instance parses reply data with one ObjectMapper: each convert method parses the
 * whole text to a tree, takes its list node, and binds that node to typed rows. Malformed text
 * throws IOException to the caller.
 */
package com.renbevia.loginregistration.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lists out of the data of balance_history ("history") and user_messages ("messages")
 * replies. A reply without its list gives an empty list.
 */
public class LoginRegJsonParser {

    /**
     * Created when the class loads, so getJsonParser returns this same instance every time.
     */
    private static LoginRegJsonParser jsonParser = new LoginRegJsonParser();
    private ObjectMapper mapper = new ObjectMapper();

    private LoginRegJsonParser() {
    }

    public static LoginRegJsonParser getJsonParser() {
        return jsonParser;
    }

    public List<History> convertTransactionHistory(String data) throws IOException {
        // get gives null when the key is absent or the data is not an object; a key present as
        // JSON null yields a null list, not an empty one.
        JsonNode arrNode = mapper.readTree(data).get("history");
        if (arrNode == null) {
            return new ArrayList<>();
        }
        return mapper.readValue(arrNode.toString(), new TypeReference<List<History>>() {
        });
    }

    public List<Message> convertMessages(String data) throws IOException {
        JsonNode arrNode = mapper.readTree(data).get("messages");
        if (arrNode == null) {
            return new ArrayList<>();
        }
        return mapper.readValue(arrNode.toString(), new TypeReference<List<Message>>() {
        });
    }
}
