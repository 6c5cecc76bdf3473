/*
 * Checks the JSON text that LoginRegistrationCallCreater builds for login and registration by
 * parsing it back with org.json and reading its fields. The login case uses a password with a
 * quote and a backslash, so it passes only if the built text escapes them. The registration case
 * fills a profile and builds the call twice, with the last flag true and false, comparing command,
 * request id, user info fields and the key hash.
 */
package com.renbevia.loginregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbevia.loginregistration.entity.RegistrationUserProfile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRegistrationCallCreaterTest {

    @Test
    public void loginRequestCarriesTheCredentialsEscaped() throws Exception {
        // The last argument comes back as the call's rid, and the two strings as params.username
        // and params.password.
        JSONObject call = new JSONObject(LoginRegistrationCallCreater.getLoginCall("anna", "pa\"ss\\word", 1));

        assertEquals("login", call.getString("command"));
        assertEquals(1, call.getInt("rid"));
        JSONObject params = call.getJSONObject("params");
        assertEquals("anna", params.getString("username"));
        assertEquals("pa\"ss\\word", params.getString("password"));
    }

    @Test
    public void registrationRequestCarriesTheProfileAndTheKeyHash() throws Exception {
        RegistrationUserProfile profile = new RegistrationUserProfile();
        profile.setUserName("anna");
        profile.setPassword("secret1");
        profile.setFirstName("Anna");
        profile.setLastName("Lind");
        profile.setGender("F");
        profile.setEmail("anna@example.com");
        profile.setContactNumber("5550100");
        profile.setCurrencyName("USD");
        profile.setCountryCode("SE");
        profile.setSubscribeEmail(true);

        // After the profile come rid 2, the site id "18", two further strings, the key "abc" and a
        // flag; the site id is read back as site_id.
        JSONObject call = new JSONObject(LoginRegistrationCallCreater.getRegistrationCall(profile, 2, "18", "eng", "en", "abc", true));

        assertEquals("register_user", call.getString("command"));
        assertEquals(2, call.getInt("rid"));
        JSONObject userInfo = call.getJSONObject("params").getJSONObject("user_info");
        assertEquals("anna", userInfo.getString("username"));
        assertEquals("F", userInfo.getString("gender"));
        // The profile's contact number is sent under the key phone.
        assertEquals("5550100", userInfo.getString("phone"));
        assertEquals("18", userInfo.getString("site_id"));
        // A field the form left empty is sent as an empty string.
        assertEquals("", userInfo.getString("middle_name"));
        // m_hash is the MD5 of the shared key alone.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", userInfo.getString("m_hash"));
        assertTrue(userInfo.getBoolean("subscribe_to_email"));
        // The profile sets no sms choice, and the field reads false.
        assertFalse(userInfo.getBoolean("subscribe_to_sms"));

        JSONObject withoutGdpr = new JSONObject(LoginRegistrationCallCreater.getRegistrationCall(profile, 2, "18", "eng", "en", "abc", false))
                .getJSONObject("params").getJSONObject("user_info");
        // The key hash does not change with the flag.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", withoutGdpr.getString("m_hash"));
        // With the flag false the subscription field is left out, not sent as false.
        assertFalse(withoutGdpr.has("subscribe_to_email"));
    }
}
