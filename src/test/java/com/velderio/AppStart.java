package com.velderio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (not a test: its name keeps it out of the test run). Through AppHost it
 * starts the stand-in server and the app, lets the screen settle, and writes
 * target/app-start/screen.png and screen.txt (the texts the screen shows, in order). With
 * -Dstart.user=NAME -Dstart.password=PASSWORD it then signs in there as that stand-in user and
 * writes main.png and main.txt of the screen that follows; with -Dstart.tap=TEXT it then taps that
 * shown text and writes tap.png and tap.txt.
 *
 *     mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /**
     * A relative path, so it resolves against the working directory the run starts in.
     */
    private static final File OUT = new File("target/app-start");

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost(1500);
        try {
            // Stopped in the finally below, so a failed start, sign-in or tap still stops what the
            // host began.
            host.start();
            capture(host, "screen");
            String user = System.getProperty("start.user");
            // Without start.user only screen.png and screen.txt are written. The password property
            // may be left out.
            if (user != null) {
                host.signIn(user, System.getProperty("start.password", ""));
                capture(host, "main");
                String tap = System.getProperty("start.tap");
                // The tap comes only after a sign-in and acts on the screen that follows it.
                if (tap != null) {
                    host.clickText(tap);
                    capture(host, "tap");
                }
            }
        } finally {
            host.stop();
        }
    }

    private static void capture(AppHost host, String name) throws Exception {
        Activity activity = host.top();
        View decor = activity.getWindow().getDecorView();
        // Must run before draw. Otherwise views whose exit has ended are drawn over the settled
        // screen.
        dropEndedExits(decor);
        // The decor view must be laid out. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        OutputStream out = new FileOutputStream(new File(OUT, name + ".png"));
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        String texts = host.texts();
        // Files.write replaces an earlier file of the same name, so each run overwrites its
        // outputs.
        Files.write(new File(OUT, name + ".txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("AppStart: " + activity.getClass().getName() + " -> " + new File(OUT, name + ".png") + "\n" + texts);
    }

    /**
     * Robolectric ends the exit animation of a removed view (a replaced fragment's) without the
     * frame that takes it off its parent's disappearing children, so it would still be drawn; on
     * the settled screen no animation runs, and a device's next frame has dropped them.
     */
    private static void dropEndedExits(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Cleared on every group, because a replaced fragment may sit in a nested container.
            group.clearDisappearingChildren();
            for (int i = 0; i < group.getChildCount(); i++) {
                dropEndedExits(group.getChildAt(i));
            }
        }
    }
}
