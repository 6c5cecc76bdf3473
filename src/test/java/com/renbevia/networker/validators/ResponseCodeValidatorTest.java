/*
 * Checks how ResponseCodeValidator turns server codes into texts and which JSON replies it treats
 * as errors.
 */
package com.renbevia.networker.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseCodeValidatorTest {

    private final ResponseCodeValidator validator = ResponseCodeValidator.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void serverCodeBecomesItsText() {
        assertEquals("Wrong username or password", validator.getSwarmCodeinfo("12"));
        assertEquals("Account excluded", validator.getExceptionInfo("1008"));
    }

    @Test
    public void codeWithoutTextFallsBackToServiceUnreachable() {
        // A code with no text of its own gives the fallback text with the code appended.
        assertEquals("Service unreachable: code 42", validator.getSwarmCodeinfo("42"));
        assertEquals("Service unreachable: code 0", validator.getExceptionInfo("0"));
    }

    @Test
    public void onlyANonZeroIntegerResultIsAnError() {
        // For an error reply the result_text is returned, and the code is kept without its minus
        // sign for getErrorCode.
        assertEquals("Email taken", validator.validateBasaltResponseCode("{\"result\":-1118,\"result_text\":\"Email taken\"}"));
        assertEquals("1118", validator.getErrorCode());
        // Null means no error: a non-integer result, zero, "-0" given as a string, and text that
        // is not JSON all give null.
        assertNull(validator.validateBasaltResponseCode("{\"result\":\"OK\",\"result_text\":\"fine\"}"));
        assertNull(validator.validateBasaltResponseCode("{\"result\":0}"));
        assertNull(validator.validateBasaltResponseCode("{\"result\":\"-0\"}"));
        assertNull(validator.validateBasaltResponseCode("not json"));
    }
}
