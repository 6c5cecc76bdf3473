package com.renbevia.velderioModule.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks whether a text parses as JSON.
 */
public class JSONUtils {

    /**
     * Only a text that parses as a JSON object counts; an array or a bare value gives false.
     */
    public static boolean isJSONObjectValid(String test) {
        try {
            new JSONObject(test);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * True for a JSON object or a JSON array.
     */
    public static boolean isJSONValid(String test) {
        if (isJSONObjectValid(test)) {
            return true;
        }
        try {
            new JSONArray(test);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
