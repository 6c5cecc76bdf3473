/*
 * Checks FormValidator's email, password length and password pattern checks against passing and
 * failing samples.
 */
package com.renbevia.loginregistration.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    @Test
    public void emailNeedsAnAddressAndRejectsNull() {
        assertTrue(FormValidator.isValidEmail("anna@example.com"));
        assertFalse(FormValidator.isValidEmail("anna.example.com"));
        // A null email returns false instead of throwing.
        assertFalse(FormValidator.isValidEmail(null));
    }

    @Test
    public void passwordNeedsSixCharactersAndTheWholePattern() {
        // Six characters is the shortest length accepted: five fails, six passes.
        assertFalse(FormValidator.isValidPasswordLength("abcde"));
        assertTrue(FormValidator.isValidPasswordLength("abcdef"));
        assertTrue(FormValidator.isValidPassword("abc123", "[a-z0-9]+"));
        // The space fails the pattern, so the whole password has to match it, not just a part.
        assertFalse(FormValidator.isValidPassword("abc 123", "[a-z0-9]+"));
    }
}
