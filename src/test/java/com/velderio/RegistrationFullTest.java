package com.velderio;

import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3, the full form, opened by the drawer's register link: an empty required field and a taken
 * user name are refused, a new user is registered, and the new account then waits for its
 * activation, which the code sent to it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFullTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void registersANewUserAfterRefusals() throws Exception {
        app = AppHost.launch();
        app.click("welcome_guest");
        TextView link = (TextView) app.find("reg_text");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        app.settle();
        assertTrue(app.top() instanceof RegistrationActivity);

        app.type("reg_edit_first_name", "Carol");
        app.type("reg_edit_last_name", "Hart");
        // alice is taken, but only the register step on the second page refuses it; the first page
        // checks only for empty fields.
        app.type("reg_edit_user_name", "alice");
        app.type("reg_edit_email", "carol@example.com");
        app.type("reg_edit_password", "Carol1234");
        app.type("reg_edit_conf_password", "Carol1234");
        // The birth date is still empty, so the first page is refused.
        app.click("reg_btn_next");
        assertTrue(app.dialogTexts().contains("Please fill in all required fields."));
        app.clickInDialog("dialog_btn");

        app.type("reg_edit_birth_date", "1992-03-04");
        app.click("reg_btn_next");
        app.type("reg_edit_city", "Springfield");
        app.type("reg_edit_address", "3 Elm Street");
        app.type("reg_edit_contact_number", "5550300");
        app.click("reg_edit_check_terms");
        app.click("second_page_reg_btn_register");
        // The taken name is refused only after both pages are filled in.
        assertTrue(app.dialogTexts().contains("This user name is taken"));
        app.clickInDialog("dialog_btn");

        // Back returns to the first page with its fields kept, so only the user name changes.
        app.back();
        app.type("reg_edit_user_name", "carol");
        app.click("reg_btn_next");
        app.click("second_page_reg_btn_register");
        assertTrue(app.dialogTexts().contains("Your registration is complete."));
        app.clickInDialog("dialog_btn");
        assertTrue(app.top() instanceof WelcomeViewActivity);

        app.signIn("carol", "Carol1234");
        // A new account cannot sign in until it is activated.
        assertTrue(app.dialogTexts().contains("Please activate your account with the code sent to your email."));
        app.clickInDialog("dialog_btn");

        // On the site that asks for the code in the app, the code sent to carol activates her
        // account, and not dan's, which waits for a code of its own.
        app.configure("{\"site_id\":325}");
        app.signIn("carol", "Carol1234");
        ((TextView) app.dialog().findViewById(app.top().getResources().getIdentifier("v_code", "id", app.top().getPackageName())))
                .setText(app.server.verificationCode("carol"));
        app.clickInDialog("verify_btn");
        assertTrue(app.dialogTexts().contains("Your account is activated."));
        app.clickInDialog("dialog_btn");
        app.signIn("dan", "Secret789");
        assertTrue(app.dialogTexts().contains("Activate account"));
        app.clickInDialog("dialog_btn");
        app.signIn("carol", "Carol1234");
        // Now that her account is activated, carol's sign-in goes through.
        assertTrue(DataController.getInstance().isSignIn());
    }
}
