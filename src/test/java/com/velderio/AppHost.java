package com.velderio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import stubserver.StandInServer;

/**
 * The host's part, as a device would do it: starts the stand-in server, launches the app's
 * launcher activity under Robolectric, starts each activity that the app starts and ends those it
 * finishes, and lets the main looper run, the app's socket working meanwhile, until the screen has
 * settled. Used by the start command (AppStart) and by the job tests.
 */
public class AppHost {

    private static final String LAUNCHER = "com.velderio.MainActivity";
    private static final long SETTLE_TIMEOUT_MS = 30000;
    private static final long STEP_MS = 50;

    public final StandInServer server = new StandInServer();
    private final long quietMs;

    /** The started activities, the top one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();

    public AppHost(long quietMs) {
        this.quietMs = quietMs;
    }

    /** Starts the stand-in server and the app, and waits for the welcome screen to settle. */
    public static AppHost launch() throws Exception {
        AppHost host = new AppHost(600);
        host.start();
        return host;
    }

    public void start() throws Exception {
        server.start();
        StandInServer.trustItsCertificate();
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LAUNCHER));
        settle();
    }

    public void stop() {
        server.stop();
    }

    /** Signs in on the welcome screen and waits for the screen that follows. */
    public void signIn(String user, String password) throws Exception {
        click("welcome_open_login_bar");
        type("welcome_user_name", user);
        type("welcome_password", password);
        click("welcome_sign_in");
        settle();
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

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper in steps of real time until the top screen shows the same texts and no
     * loading indicator for the quiet time, or the time is up.
     */
    public void settle() throws Exception {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        long quietSince = System.currentTimeMillis();
        String last = null;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            follow();
            Thread.sleep(STEP_MS);
            Activity top = top();
            String state = top == null ? "" : top.getClass().getName() + "\n" + texts();
            if (!state.equals(last) || (top != null && isLoading(top.getWindow().getDecorView()))) {
                last = state;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMs) {
                return;
            }
        }
        System.out.println("AppHost: the screen did not settle within " + SETTLE_TIMEOUT_MS + " ms");
    }

    public View find(String idName) {
        Activity activity = top();
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    public void click(String idName) throws Exception {
        find(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
    }

    public void back() throws Exception {
        top().onBackPressed();
        settle();
    }

    /**
     * The texts of the shown views of the top screen in layout order, leaving out those drawn off
     * the screen: a text as displayed (a password masked), or an empty field's hint.
     */
    public String texts() {
        Activity top = top();
        StringBuilder out = new StringBuilder();
        if (top != null) {
            collectTexts(top.getWindow().getDecorView(), out);
        }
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
}
