package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.fcm.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Job 29: a push message handed to the app's push service while the app shows its main screen
 * raises a notification with the message; tapping it brings back that main screen, not a second
 * one. Once the app is left with Back, a tap opens a new main screen with the user still signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private AppHost app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPushMessageRaisesANotificationThatOpensTheApp() throws Exception {
        app = AppHost.launch();
        app.signIn("alice", "Secret123");
        Activity main = app.top();
        assertTrue(main instanceof MainActivity);
        // The text is handed to the push service while the main screen is showing.
        receive("Your bet 4003 is settled.");

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One message raises exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Your bet 4003 is settled.", notification.extras.getString(Notification.EXTRA_TEXT));
        notification.contentIntent.send();
        app.settle();
        // The tap must bring back the same main screen; a second instance would fail assertSame.
        assertSame(main, app.top());

        // Left with Back, the app has no screen open; a tap then makes a new main screen.
        while (app.top() != null) {
            app.back();
        }
        receive("Your bet 4004 is settled.");
        shadowOf(notifications).getNotification(0).contentIntent.send();
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
        assertNotSame(main, app.top());
        // Soccer and 500.00 show that the new main screen has loaded its content and alice's
        // balance, so she is still signed in.
        assertTrue(app.texts().contains("Soccer"));
        assertTrue(app.texts().contains("500.00"));
    }

    /**
     * Robolectric creates the service with a context, and the message reaches it as a data map
     * with its text under the key message.
     */
    private static void receive(String message) {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("message", message)));
    }
}
