package com.velderio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import stubserver.StandInServer;

/**
 * The start command's host (not a test: its name keeps it out of the test run). It starts the
 * stand-in server, launches the app's launcher activity under Robolectric, starts each activity
 * that the app starts, lets the main looper run until the screen has settled, and writes
 * target/app-start/screen.png and screen.txt (the texts the screen shows, in order). With
 * -Dstart.user=NAME -Dstart.password=PASSWORD it then signs in there as that stand-in user and
 * writes main.png and main.txt of the screen that follows.
 *
 *     mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    private static final String LAUNCHER = "com.velderio.MainActivity";
    private static final File OUT = new File("target/app-start");
    private static final long SETTLE_TIMEOUT_MS = 30000;
    private static final long QUIET_MS = 1500;
    private static final long STEP_MS = 100;

    /** The started activities, the top one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), LAUNCHER);
            startActivity(launch);
            settle();
            capture("screen");
            String user = System.getProperty("start.user");
            if (user != null) {
                Activity screen = top();
                click(screen, "welcome_open_login_bar");
                ((TextView) find(screen, "welcome_user_name")).setText(user);
                ((TextView) find(screen, "welcome_password")).setText(System.getProperty("start.password", ""));
                click(screen, "welcome_sign_in");
                settle();
                capture("main");
            }
        } finally {
            server.stop();
        }
    }

    private void startActivity(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.get().finish();
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        stack.add(started);
        if (below != null && !stopped.contains(below)) {
            below.stop();
            stopped.add(below);
        }
    }

    /**
     * Starts what the app asked to start, and ends what it finished; a screen left on top again
     * comes back to the front.
     */
    private void follow() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            startActivity(intent);
        }
        boolean topFinished = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                if (!stopped.contains(controller)) {
                    controller.pause().stop();
                    topFinished = true;
                }
                controller.destroy();
                stopped.remove(controller);
                it.remove();
            }
        }
        if (topFinished && !stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
            controller.restart().resume();
            stopped.remove(controller);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper in steps of real time, the app's socket working meanwhile, until the
     * top screen shows the same texts and no loading indicator for QUIET_MS, or the time is up.
     */
    private void settle() throws Exception {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        long quietSince = System.currentTimeMillis();
        String last = null;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            follow();
            Thread.sleep(STEP_MS);
            Activity top = top();
            String state = top == null ? "" : top.getClass().getName() + "\n" + texts(top);
            if (!state.equals(last) || (top != null && isLoading(top.getWindow().getDecorView()))) {
                last = state;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                return;
            }
        }
        System.out.println("AppStart: the screen did not settle within " + SETTLE_TIMEOUT_MS + " ms");
    }

    private void capture(String name) throws Exception {
        Activity activity = top();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        OutputStream out = new FileOutputStream(new File(OUT, name + ".png"));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        String texts = texts(activity);
        Files.write(new File(OUT, name + ".txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
        System.out.println("AppStart: " + activity.getClass().getName() + " -> " + new File(OUT, name + ".png") + "\n" + texts);
    }

    /**
     * The texts of the shown views in layout order, leaving out those drawn off the screen: a
     * text as displayed (a password masked), or an empty field's hint.
     */
    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            TransformationMethod method = textView.getTransformationMethod();
            if (text.length() > 0 && method != null) {
                text = method.getTransformation(text, textView);
            }
            if (text.length() == 0 && textView.getHint() != null) {
                text = textView.getHint();
            }
            if (text.length() > 0) {
                out.append(text.toString()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static boolean isLoading(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isLoading(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private static void click(Activity activity, String idName) {
        find(activity, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
