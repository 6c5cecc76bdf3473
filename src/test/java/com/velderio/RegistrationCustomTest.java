/*
 * Fills the custom registration form page by page: names, birth date, user name, e-mail and
 * password on the first; birth place, address and phone on the second; security answer, bank
 * details and the terms box on the third. The first try mismatches the e-mail confirmation, so the
 * form stays on page one and only that field is retyped before moving on. A completed registration
 * ends on the welcome screen.
 */
package com.velderio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renbevia.velderioModule.activities.RegistrationActivityCustom;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3, the custom form (three pages with the birth place, address and bank details). Nothing in
 * the app opens it, so it is started from the main screen as the drawer starts the full form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationCustomTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void registersThroughTheThreePages() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        // The activity is started by intent from whatever screen is on top, and settle lets it
        // come up before the check.
        app.top().startActivity(new Intent(app.top(), RegistrationActivityCustom.class));
        app.settle();
        assertTrue(app.top() instanceof RegistrationActivityCustom);

        app.type("reg_edit_first_name", "Carol");
        app.type("reg_edit_last_name", "Hart");
        app.type("reg_edit_birth_date", "1992-03-04");
        app.type("reg_edit_user_name", "carol");
        app.type("reg_edit_email", "carol@example.com");
        app.type("reg_edit_conf_email", "carol@example.org");
        app.type("reg_edit_password", "Carol1234");
        app.type("reg_edit_conf_password", "Carol1234");
        // The confirmation ends in .org while the e-mail ends in .com, so this press is refused
        // with the mismatch dialog instead of turning the page.
        app.click("reg_btn_next");
        assertTrue(app.dialogTexts().contains("The email addresses do not match."));
        app.clickInDialog("dialog_btn");

        app.type("reg_edit_conf_email", "carol@example.com");
        app.click("reg_btn_next");
        app.type("reg_edit_country_of_birth", "Ireland");
        app.type("reg_edit_city_of_birth", "Cork");
        app.type("reg_edit_city", "Springfield");
        app.type("reg_edit_address", "3 Elm Street");
        app.type("reg_edit_additional_address", "Flat 2");
        app.type("reg_edit_zip_code", "12345");
        app.type("reg_edit_contact_number", "5550300");
        app.click("reg_btn_next_second");
        app.type("reg_edit_security_answer", "Rex");
        app.type("reg_edit_iban", "DE89370400440532013000");
        app.type("reg_edit_swift_code", "COBADEFFXXX");
        app.click("reg_edit_check_terms");
        app.click("reg_btn_register");
        assertTrue(app.dialogTexts().contains("Your registration is complete."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.top() instanceof WelcomeViewActivity);
    }
}
