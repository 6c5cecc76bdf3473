/*
 * Tests the push service: a message whose data carries the uninstall-tracking key posts no
 * notification, even though it also has a message text.
 */
package com.renbevia.velderioModule.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The push service's rule: an uninstall-tracking push is silent, whatever else it carries. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void anUninstallTrackingPushRaisesNoNotification() {
        Map<String, String> data = new HashMap<String, String>();
        // The message text is set alongside the tracking key, so the key alone decides that
        // nothing is shown.
        data.put("af-uinstall-tracking", "true");
        data.put("message", "Come back");
        // Robolectric builds and creates the service; the data map is handed straight to
        // onMessageReceived.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager counts the notifications posted; zero means none was
        // raised.
        assertEquals(0, shadowOf(notifications).size());
    }
}
