package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renbevia.velderioModule.activities.VivaroRegistrationActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3, the one-page Vivaro form, its country from the geo look-up. Nothing in the app opens it,
 * so it is started from the main screen as the drawer starts the full form. A taken e-mail is
 * refused, and the form can then be sent again; the new account holds the phone. With one more
 * country restricted, a picked country still shows its own dialing code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationVivaroTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void refusesATakenEmailThenRegisters() throws Exception {
        // Andorra restricted besides the config's countries leaves the others their own codes.
        ObjectNode registration = (ObjectNode) new ObjectMapper().readTree(RuntimeEnvironment.getApplication().getAssets().open("config.json")).get("main").get("registration");
        ((ArrayNode) registration.get("restrictedCountries")).addObject().put("name", "AD").put("value", "Andorra");
        app = new AppHost(300);
        app.configure("{\"registration\":" + registration + "}");
        app.start();
        app.click("welcome_guest");
        app.top().startActivity(new Intent(app.top(), VivaroRegistrationActivity.class));
        app.settle();
        assertTrue(app.top() instanceof VivaroRegistrationActivity);
        assertTrue(app.texts().contains("United States\n+1\n"));
        Spinner countries = (Spinner) app.find("reg_edit_country");
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if (countries.getAdapter().getItem(i).equals("Germany")) {
                countries.setSelection(i);
            }
        }
        app.settle();
        assertTrue(app.texts().contains("Germany\n+49\n"));

        app.type("reg_edit_first_name", "Dora");
        app.type("reg_edit_last_name", "Finch");
        app.type("reg_edit_email", "alice@example.com");
        app.type("reg_edit_password", "Dora12345");
        app.type("reg_edit_contact_number", "5550400");
        app.click("reg_edit_check_terms");
        app.click("reg_btn_register");
        assertTrue(app.dialogTexts().contains("This e-mail is taken"));
        app.clickInDialog("dialog_btn");

        app.type("reg_edit_email", "dora@example.com");
        app.click("reg_btn_register");
        assertTrue(app.dialogTexts().contains("Your registration is complete."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.top() instanceof WelcomeViewActivity);

        // The account, activated with its code, holds the phone with its dialing code.
        app.configure("{\"site_id\":325}");
        app.signIn("dora@example.com", "Dora12345");
        ((TextView) app.dialog().findViewById(app.top().getResources().getIdentifier("v_code", "id", app.top().getPackageName())))
                .setText(app.server.verificationCode("dora@example.com"));
        app.clickInDialog("verify_btn");
        app.clickInDialog("dialog_btn");
        app.signIn("dora@example.com", "Dora12345");
        assertEquals("+495550400", DataController.getInstance().getProfileData().getUserProfileGlobal().getPhone());
    }
}
