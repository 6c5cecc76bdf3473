/*
 * Turns server replies and codes into display text, using string arrays from app resources.
 * getInstance keeps one shared instance and reloads all arrays on every call, so lookups need
 * getInstance to have run once. Code lists and text arrays are parallel: a code's position in one
 * list picks the text at the same position in the other. Unknown codes and placeholder entries
 * fall back to the first basalt exception text plus the code. validateBasaltResponseCode also
 * stores a numeric error code in shared state, which getErrorCode reads.
 */
package com.renbevia.networker.validators;

import android.content.Context;

import com.renbevia.networker.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCodeValidator {
    private static List<String> swarmCodes;
    private static List<String> swarmExceptionIndexes;
    private static String[] swarmExceptions;
    private static String[] basaltExceptions;
    private static String[] swarmCodeInfo;
    private static List<String> basaltExceptionIndexes;
    private static String serviceUnreachable;
    private static ResponseCodeValidator validator;

    /**
     * Set only by validateBasaltResponseCode and never cleared, so after a reply with no error it
     * still holds the code from an earlier reply.
     */
    private String errorCode = "";

    private ResponseCodeValidator() {
    }

    private void init(Context context) {
        swarmCodes = Arrays.asList(context.getResources().getStringArray(R.array.swarm_codes));

        swarmExceptionIndexes = Arrays.asList(context.getResources().getStringArray(R.array.swarm_exception_indexes));

        basaltExceptionIndexes = Arrays.asList(context.getResources().getStringArray(R.array.basalt_exception_indexes));

        swarmCodeInfo = context.getResources().getStringArray(R.array.swarm_code_info);

        swarmExceptions = context.getResources().getStringArray(R.array.swarm_exceptions);

        basaltExceptions = context.getResources().getStringArray(R.array.basalt_exceptions);

        serviceUnreachable = context.getResources().getStringArray(R.array.basalt_exceptions)[0];
    }

    public static ResponseCodeValidator getInstance(Context context) {
        if (validator == null) {
            validator = new ResponseCodeValidator();
        }
        validator.init(context);
        return validator;
    }

    public String getSwarmCodeinfo(String code) {
        String info;
        int index = swarmCodes.indexOf(code);

        System.out.println(":index: " + index);

        if (index >= 0) {
            info = swarmCodeInfo[index];
            System.out.println(":index_value: " + info);
            // A single space or a dash in the info array marks a code with no text of its own; for
            // code "105" the result is the fallback text followed by ": code 105".
            if (info.equals(" ") || info.equals("-")) {
                info = serviceUnreachable + ": code " + code;
            }
        } else {
            info = serviceUnreachable + ": code " + code;
        }
        return info;
    }

    public String getExceptionInfo(String code) {
        String info;
        int index = swarmExceptionIndexes.indexOf(code);

        System.out.println(":index: " + index);

        if (index >= 0) {
            info = swarmExceptions[index];
            System.out.println(":index_value: " + info);
            if (info.equals(" ") || info.equals("-")) {
                info = serviceUnreachable + ": code " + code;
            }
        } else {
            info = serviceUnreachable + ": code " + code;
        }
        return info;
    }

    public String validateGameResponseCode(String jobjs) throws JSONException {
        JSONObject jObj = new JSONObject(jobjs);
        // The literal string "null" comes back when the key is missing, while malformed JSON
        // throws instead.
        String message = jObj.optString("message", "null");
        return message;
    }

    public String validateSwarmResponseCode(JSONObject jobj) {
        String code = null;

        String data = jobj.optString("data", "null");
        String message = jobj.optString("msg", null);

        code = message;

        // Only the "msg" value is looked up: a known one is swapped for its exception text, an
        // unknown one is returned as is, and a missing one gives null.
        if (code != null && !code.isEmpty()) {
            int index = swarmExceptionIndexes.indexOf(code);
            if (index >= 0) {
                code = swarmExceptions[index];
            }
        }
        return code;
    }

    public String validateBasaltResponseCode(String data) {
        String code = null;
        try {
            if (data != null && !data.isEmpty() && !data.equalsIgnoreCase("null")) {
                JSONObject jobj = new JSONObject(data);
                Object result = jobj.opt("result");
                // Example: {"result":-12,"result_text":"Bad"} returns "Bad" and stores "12". A
                // result of 0, -0, 1.5 or one beyond int range returns null and leaves errorCode
                // unchanged.
                if (result != null && !result.toString().isEmpty() && isValidInteger(result.toString()) && !result.toString().equals("0") && !result.toString().equals("-0")) {
                    String newData = result.toString();
                    if (newData.startsWith("-")) {
                        newData = newData.substring(1);
                    }
                    String result_text = new JSONObject(data).optString("result_text", "null");
                    code = result_text;
                    errorCode = newData;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means no exception leaves this method, so malformed JSON
            // simply yields null.
            return code;
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    private boolean isValidInteger(String numString) {
        boolean isValid = false;
        try {
            // parseInt accepts a leading sign, so both "+7" and "-7" count as valid.
            Integer.parseInt(numString);
            isValid = true;
        } catch (Exception e) {
            isValid = false;
        }
        return isValid;
    }
}
