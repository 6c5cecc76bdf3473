/*
 * Feeds JsonParserPayment reply texts and checks the entities it builds: the status and action
 * type of a reply, payment methods with their fields, the second-step withdraw fields, and the
 * buddy-to-buddy method made without any reply. Method lists are read in two steps, the reply
 * first and then its data string, as a caller would. The error cases check the fallbacks for a
 * missing status, a server error message, a finish status and text that is not JSON.
 */
package com.renbevia.payment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.PaymentField;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentResponse;
import com.renbevia.payment.entities.ResponseStatus;
import com.renbevia.payment.entities.WithdrawSecondStepFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonParserPaymentTest {

    private final JsonParserPayment parser = new JsonParserPayment(RuntimeEnvironment.getApplication());

    @Test
    public void readsThePaymentMethodListOfAReply() {
        // The reply carries an unknown key, which parsing must skip, and numbers given as strings.
        PaymentResponse response = parser.getPaymentData("{\"status\":\"ok\",\"get_payment_list\":[{\"name\":\"Card\",\"PaymentSystem_id\":\"12\","
                + "\"PaymentSystemIconUrl\":\"https://localhost/card.png\",\"infotext\":\"Instant\",\"has_amount\":true,"
                + "\"amount_field_title\":\"Amount\",\"min_amount\":\"1\",\"max_amount\":\"500\",\"unknown\":1,"
                + "\"fields\":[{\"type\":\"select\",\"title\":\"Bank\",\"key\":\"bank\",\"opts\":[{\"key\":\"b1\",\"title\":\"First Bank\"}]}]}]}");
        assertEquals(ResponseStatus.OK, response.getResponseStatus());
        // An ok reply with a get_payment_list key is read as GET_PAYMENT_FIELDS.
        assertEquals(ActionType.GET_PAYMENT_FIELDS, response.getActionType());

        List<PaymentMethod> methods = parser.getPaymentMethodList(response.getDataString());

        assertEquals(1, methods.size());
        PaymentMethod card = methods.get(0);
        assertEquals("Card", card.getName());
        // PaymentSystem_id arrives as the string "12" and is read as an int.
        assertEquals(12, card.getPaymentSystemId());
        assertTrue(card.isHasAmount());
        // max_amount stays a string.
        assertEquals("500", card.getMaxAmount());
        PaymentField bank = card.getFields().get(0);
        assertEquals("First Bank", bank.getOptsTitles()[0]);
        // getOptsValue maps an option's title back to its key.
        assertEquals("b1", bank.getOptsValue("First Bank"));
    }

    @Test
    public void replyWithoutStatusOrMessageIsAnErrorToTryAgain() {
        // Without a status the reply is an error that carries the "Try again" text.
        PaymentResponse noStatus = parser.getPaymentData("{\"get_payment_list\":[]}");
        assertEquals(ResponseStatus.ERROR, noStatus.getResponseStatus());
        assertEquals("Try again", noStatus.getDataString());

        // An error status passes the server's message through.
        PaymentResponse error = parser.getPaymentData("{\"status\":\"error\",\"message\":\"No payment methods\"}");
        assertEquals(ResponseStatus.ERROR, error.getResponseStatus());
        assertEquals("No payment methods", error.getDataString());

        // finish_status maps to FINISH.
        assertEquals(ResponseStatus.FINISH, parser.getPaymentData("{\"status\":\"finish_status\",\"message\":\"Done\"}").getResponseStatus());
        // Text that is not JSON gives an empty list rather than an exception.
        assertTrue(parser.getPaymentMethodList("not json").isEmpty());
    }

    @Test
    public void secondStepFieldsCarryTheServerMessageUnlessOk() {
        WithdrawSecondStepFields fields = parser.getWithdrawPaymentFields("{\"status\":\"ok\",\"send_payment_fields\":{\"action_exist\":true,"
                + "\"fields\":[{\"type\":\"select\",\"key\":\"bankCode\",\"label\":\"Bank\",\"opts\":[{\"key\":\"b1\",\"title\":\"First Bank\"}]}]}}");
        // An ok reply leaves the status null; other statuses are stored with their message.
        assertNull(fields.getStatus());
        assertTrue(fields.isActionExist());
        assertEquals("b1", fields.getFields().get(0).getOpts()[0].getKey());

        WithdrawSecondStepFields finished = parser.getWithdrawPaymentFields("{\"status\":\"finish_status\",\"message\":\"Paid\"}");
        assertEquals("finish_status", finished.getStatus());
        assertEquals("Paid", finished.getMessage());
        // Without send_payment_fields the field list is empty, not null.
        assertTrue(finished.getFields().isEmpty());
    }

    @Test
    public void buddyToBuddyMethodFitsThePaymentMethodEntity() {
        // The method's id and first field key are fixed in the parser; no reply text is read.
        PaymentMethod buddy = parser.getBuddyToBuddyData();

        assertEquals(9999, buddy.getPaymentSystemId());
        assertEquals("to_user", buddy.getFields().get(0).getKey());
    }
}
