package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.settings.ProfileSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2, the birth-date variant (config main.signinWithBirthDate, as a build with it set has it:
 * the welcome screen shows the field): a wrong birth date is refused, the right one signs in and is
 * remembered with the user.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInWithBirthDateTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void birthDateMustMatchTheAccount() throws Exception {
        // Configured before start, so the welcome screen is built with the birth-date field.
        app = new AppHost(300);
        app.configure("{\"signinWithBirthDate\":true}");
        app.start();
        assertEquals(View.VISIBLE, app.find("welcome_birth_date").getVisibility());

        // One day off the account's birth date, so it is refused.
        app.type("welcome_birth_date", "1990-05-18");
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof WelcomeViewActivity);
        assertFalse(DataController.getInstance().isSignIn());
        // The dialog is closed so the next sign-in sees the welcome screen.
        app.clickInDialog("dialog_btn");

        ((CheckBox) app.find("welcome_remember_me")).setChecked(true);
        app.type("welcome_birth_date", "1990-05-17");
        app.signIn("alice", "Secret123");
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(DataController.getInstance().isSignIn());
        // With remember-me checked, the birth date is stored with the user.
        assertEquals("1990-05-17", ProfileSettings.getFromPrefs(RuntimeEnvironment.getApplication(), "__BIRTH_DATE__", ""));
    }
}
