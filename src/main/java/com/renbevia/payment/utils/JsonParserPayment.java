/*
 * Parses payment-service JSON replies into entity objects, using both org.json and a Jackson
 * ObjectMapper set to ignore unknown fields. The three payment-field methods share one pattern:
 * they read "status". For "ok" they deserialize the "send_payment_fields" text into an entity; for
 * "finish_status" they return a fresh entity holding that status and the message; for "error" they
 * do the same only when "send_payment_fields" is present. Most methods print any parse failure and
 * return a default, an empty list or a fresh entity, instead of throwing. getPaymentData sorts a
 * reply by action type, and getBuddyToBuddyData builds a fixed method locally.
 */
package com.renbevia.payment.utils;

import android.content.Context;

import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentResponse;
import com.renbevia.payment.entities.ResponseStatus;
import com.renbevia.payment.entities.WithdrawSecondStepFields;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import payment.renbevia.com.payment.R;

public class JsonParserPayment {
    /**
     * Used only to load the localized try_again text when getPaymentData fails.
     */
    Context context;

    public JsonParserPayment(Context context) {
        this.context = context;
        // The field initializers below run before this constructor body, so mapper already exists
        // here.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    JSONObject jsObj = new JSONObject();
    ObjectMapper mapper = new ObjectMapper();

    public List<PaymentMethod> getPaymentMethodList(String data) {
        List<PaymentMethod> paymentMethodList = new ArrayList<>();

        try {
            // The reply must be a JSON array; a non-array or malformed string leaves the empty
            // list, so a failure looks the same as a reply with no methods.
            paymentMethodList = mapper.readValue(data, TypeFactory.defaultInstance().constructCollectionType(List.class, PaymentMethod.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paymentMethodList;
    }


    /**
     * Deserializes into WithdrawSecondStepFields, following the same steps as
     * getWithdrawPaymentFields.
     */
    public WithdrawSecondStepFields getDepositPaymentFields(String data) {
        WithdrawSecondStepFields depositPaymentFields = new WithdrawSecondStepFields();

        try {
            JSONObject jsObj = new JSONObject(data);
            String status = jsObj.getString("status");

            if (status.equals("ok")) {
                // getString returns the nested object as JSON text, which Jackson then parses; if
                // the key is missing, the exception leaves the fresh entity in place.
                String jsonString = jsObj.getString("send_payment_fields");
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                depositPaymentFields = mapper.readValue(jsonString, WithdrawSecondStepFields.class);
            } else if (status.equals("finish_status")) {
                depositPaymentFields.setStatus("finish_status");
                depositPaymentFields.setMessage(jsObj.getString("message"));
            } else if (status.equals("error")) {
                // An "error" reply without "send_payment_fields" falls through and returns an
                // entity with no status or message set, and any other status does the same.
                if (jsObj.has("send_payment_fields")) {
                    depositPaymentFields.setStatus("error");
                    depositPaymentFields.setMessage(jsObj.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return depositPaymentFields;
    }

    public DepositPaymentFields getDepositPaymentFieldsDep(String data) {
        DepositPaymentFields depositPaymentFields = new DepositPaymentFields();

        try {
            JSONObject jsObj = new JSONObject(data);
            String status = jsObj.getString("status");

            if (status.equals("ok")) {
                String jsonString = jsObj.getString("send_payment_fields");
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                depositPaymentFields = mapper.readValue(jsonString, DepositPaymentFields.class);
            } else if (status.equals("finish_status")) {
                depositPaymentFields.setStatus("finish_status");
                depositPaymentFields.setMessage(jsObj.getString("message"));
            } else if (status.equals("error")) {
                if (jsObj.has("send_payment_fields")) {
                    depositPaymentFields.setStatus("error");
                    depositPaymentFields.setMessage(jsObj.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return depositPaymentFields;
    }

    public WithdrawSecondStepFields getWithdrawPaymentFields(String data) {
        WithdrawSecondStepFields withdrawSecondStepFields = new WithdrawSecondStepFields();

        try {
            JSONObject jsObj = new JSONObject(data);
            String status = jsObj.getString("status");

            if (status.equals("ok")) {
                String jsonString = jsObj.getString("send_payment_fields");
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                withdrawSecondStepFields = mapper.readValue(jsonString, WithdrawSecondStepFields.class);
            } else if (status.equals("finish_status")) {
                withdrawSecondStepFields.setStatus("finish_status");
                withdrawSecondStepFields.setMessage(jsObj.getString("message"));
            } else if (status.equals("error")) {
                if (jsObj.has("send_payment_fields")) {
                    withdrawSecondStepFields.setStatus("error");
                    withdrawSecondStepFields.setMessage(jsObj.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return withdrawSecondStepFields;
    }

    public PaymentResponse getPaymentData(String result) {
        PaymentResponse paymentResponse = new PaymentResponse();
        try {
            JSONObject jsObj = new JSONObject(result);

            // A missing "status" key throws and sends the whole reply to the catch, which marks it
            // as an error with the try_again text.
            ResponseStatus status = ResponseStatus.getResponseStatus(jsObj.getString("status"));
            paymentResponse.setResponseStatus(status);

            // The payment list is checked first, so a reply holding it becomes a
            // GET_PAYMENT_FIELDS action whatever its status; "send_payment_fields" counts only
            // with an OK status.
            if (jsObj.has("get_payment_list")) {
                paymentResponse.setDataString(jsObj.getString("get_payment_list"));
                paymentResponse.setActionType(ActionType.GET_PAYMENT_FIELDS);
            } else if (status == ResponseStatus.OK && jsObj.has("send_payment_fields")) {
                paymentResponse.setDataString(jsObj.getString("send_payment_fields"));
                paymentResponse.setActionType(ActionType.SEND_PAYMENT_FIELDS);
            } else {
                // Any other reply carries only its message and no action type; a missing "message"
                // also ends in the catch below.
                paymentResponse.setDataString(jsObj.getString("message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            paymentResponse.setDataString(context.getResources().getString(R.string.try_again));
            paymentResponse.setResponseStatus(ResponseStatus.ERROR);
        }

        return paymentResponse;
    }

    public PaymentMethod getBuddyToBuddyData() {
        PaymentMethod buddyToBuddyPayment = null;
        // A fixed definition with one text field keyed "to_user" and an amount field, parsed by
        // the same mapper as server entries; on failure this method returns null rather than a
        // fresh entity.
        String data = "{\"name\":\"BuddyToBuddy\",\"PaymentSystem_id\":\"9999\",\"PaymentSystemIconUrl\":\"\",\"infotext\":\"\",\"fields\":[{\"type\":\"text\",\"title\":\"Username:\",\"key\":\"to_user\"}],\"has_amount\":true,\"amount_field_title\":\"Amount:\"}";
        try {
            buddyToBuddyPayment = mapper.readValue(data, PaymentMethod.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buddyToBuddyPayment;
    }
}
