/*
 * Tests MessageReceiver's handling of the reply to request id 2. An accepted reply sets
 * ViewController's registration-success flag and leaves the e-mail held in
 * RegistrationActivity.EMAIL_AUTOLOGIN. A refused reply leaves the flag false and clears that
 * e-mail to "".
 */
package com.renbevia.velderioModule.utils.networker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reply to the full form's registration (rid 2). The form keeps the new account's e-mail for
 * the sign-in that follows it, which then goes on to the deposit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Before
    public void setUp() throws Exception {
        // Loads the app's config from config.json into the shared DataController before any reply
        // is handled.
        DataController.getInstance().setAppConfig(new ObjectMapper().readValue(
                RuntimeEnvironment.getApplication().getAssets().open("config.json"), AppConfig.class));
        // The flag and the e-mail are shared static state that outlives a test, so both are reset
        // before each one.
        ViewController.getViewController().setRegistrationSuccess(false);
        RegistrationActivity.EMAIL_AUTOLOGIN = "carol@example.com";
    }

    @Test
    public void acceptedRegistrationKeepsTheAccountForTheSignIn() {
        // The reply is passed as raw JSON, with the request id selecting how it is handled.
        MessageReceiver.getInstance().onReceive("{\"result\":\"OK\"}", 2);

        assertTrue(ViewController.getViewController().isRegistrationSuccess());
        assertEquals("carol@example.com", RegistrationActivity.EMAIL_AUTOLOGIN);
    }

    @Test
    public void refusedRegistrationLeavesNoAccountForTheSignIn() {
        // A numeric error code with a result text counts as a refusal.
        MessageReceiver.getInstance().onReceive("{\"result\":-1119,\"result_text\":\"This user name is taken\"}", 2);

        assertFalse(ViewController.getViewController().isRegistrationSuccess());
        assertEquals("", RegistrationActivity.EMAIL_AUTOLOGIN);
    }
}
