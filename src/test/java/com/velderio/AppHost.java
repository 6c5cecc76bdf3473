package com.velderio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StandInServer;

/**
 * The host's part, as a device would do it: starts the stand-in server, launches the app's
 * launcher activity under Robolectric, starts each activity that the app starts and ends those it
 * finishes, and lets the main looper run, the app's socket working meanwhile, until the screen has
 * settled. Used by the start command (AppStart) and by the job tests.
 */
public class AppHost {

    /**
     * Loaded by name through Class.forName, like every activity the app starts.
     */
    private static final String LAUNCHER = "com.velderio.MainActivity";
    /**
     * Bounds each wait in real time. settleUntil checks its own deadline only between settles, so
     * it can run one more settle past it.
     */
    private static final long SETTLE_TIMEOUT_MS = 30000;
    /**
     * One step runs the looper this long on its clock, then sleeps as long in real time.
     */
    private static final long STEP_MS = 50;
    /**
     * Both flags must be set for the task to be cleared; either alone does not clear it.
     */
    private static final int CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    public final StandInServer server = new StandInServer();
    /**
     * How long, in ms, the screen must stay the same, both in real time and on the app's clock.
     */
    private final long quietMs;

    /** The started activities, the top one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * Activities stopped because another covered them; one that comes back to the top leaves the
     * set.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
    /** What the app asked another app to do (a browser, a file picker, an app), the latest last. */
    public final List<Intent> outside = new ArrayList<Intent>();

    public AppHost(long quietMs) {
        this.quietMs = quietMs;
    }

    /** Starts the stand-in server and the app, and waits for the welcome screen to settle. */
    public static AppHost launch() throws Exception {
        // A 300 ms quiet time.
        AppHost host = new AppHost(300);
        host.start();
        return host;
    }

    public void start() throws Exception {
        // The server listens and its certificate is trusted before the app starts and connects.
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

    /**
     * Changes members of the app's config as reading config.json would: the given JSON object's
     * members are read into its "main", e.g. {"signinWithBirthDate":true}. Before start(), the
     * config is first read from config.json, as the welcome screen reads it when none is loaded.
     */
    public void configure(String mainMembers) throws Exception {
        DataController data = DataController.getInstance();
        // Reads config.json only when no config is loaded. readerForUpdating then changes only the
        // members given, and the rest of "main" stays.
        if (data.getAppConfig() == null) {
            data.setAppConfig(new ObjectMapper().readValue(RuntimeEnvironment.getApplication().getAssets().open("config.json"), AppConfig.class));
        }
        new ObjectMapper().readerForUpdating(data.getAppConfig().getMain()).readValue(mainMembers);
    }

    /**
     * Starts an activity as Android does with the flags of its intent: NEW_TASK with CLEAR_TASK
     * ends the screens of the task first; CLEAR_TOP ends those above the newest instance of the
     * activity, and that instance too unless SINGLE_TOP; SINGLE_TOP hands the intent to an
     * instance on top (onNewIntent) instead of starting another.
     */
    private void startActivity(Intent intent) throws ClassNotFoundException {
        int flags = intent.getFlags();
        // -1 when no running instance exists.
        int newest = newest(intent.getComponent().getClassName());
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        ActivityController<? extends Activity> reused = null;
        // The finished activities stay on the stack until endFinished. The top one is still paused
        // and stopped below as the new one starts.
        if ((flags & CLEAR_TASK) == CLEAR_TASK) {
            for (ActivityController<? extends Activity> controller : stack) {
                controller.get().finish();
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && newest >= 0) {
            // Everything above the newest instance finishes.
            for (int i = newest + 1; i < stack.size(); i++) {
                stack.get(i).get().finish();
            }
            if (singleTop) {
                reused = stack.get(newest);
            } else {
                stack.get(newest).get().finish();
            }
        } else if (singleTop && newest >= 0 && newest == stack.size() - 1) {
            reused = stack.get(newest);
        }
        if (reused != null) {
            // A stopped instance must start again before it takes the intent. A running one is
            // paused first, as Android hands onNewIntent to a paused activity.
            boolean wasStopped = stopped.remove(reused);
            // Ends those finished above it, so that it is the top again.
            endFinished();
            (wasStopped ? reused.restart() : reused.pause()).newIntent(intent).resume();
            return;
        }
        // Android's order: the covered activity pauses, the new one is created, started and
        // resumed, and only then is the covered one stopped.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        // asSubclass fails when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        stack.add(started);
        if (below != null && !stopped.contains(below)) {
            below.stop();
            stopped.add(below);
        }
    }

    /** The place in the stack of the newest running instance of the activity, or -1. */
    private int newest(String className) {
        int i = stack.size() - 1;
        // Finishing instances are skipped, as they are on their way out.
        while (i >= 0 && (stack.get(i).get().isFinishing() || !stack.get(i).get().getClass().getName().equals(className))) {
            i--;
        }
        return i;
    }

    /**
     * Starts what the app asked to start, and ends what it finished; a screen left on top again
     * comes back to the front.
     */
    private void follow() throws ClassNotFoundException {
        List<Intent> started = new ArrayList<Intent>();
        Intent next;
        // Robolectric hands the started intents back newest first; adding each at the front
        // restores the order they were started in.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            // An intent without a component, or for another package, is kept in outside and not
            // started.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent);
            } else {
                startActivity(intent);
            }
        }
        // When the top finished, the one below comes back to the front.
        if (endFinished() && !stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
            controller.restart().resume();
            stopped.remove(controller);
        }
    }

    /** Ends the activities that finished; whether the one on top was among them. */
    private boolean endFinished() {
        boolean topFinished = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                // One that was not stopped is running on top, so it pauses and stops before it is
                // destroyed, as on a device.
                if (!stopped.contains(controller)) {
                    controller.pause().stop();
                    topFinished = true;
                }
                controller.destroy();
                stopped.remove(controller);
                // Removes through the iterator, so the walk goes on over the list it changes.
                it.remove();
            }
        }
        return topFinished;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Settles until the top screen or its dialog shows the text, for replies slower than the
     * quiet time (the payment system's, under a loader that settle() does not know); fails when
     * the text does not show in time.
     */
    public void settleUntil(String text) throws Exception {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        settle();
        // The screen's and the dialog's texts are searched together.
        while (!(texts() + dialogTexts()).contains(text)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("No \"" + text + "\" shown in:\n" + texts() + dialogTexts());
            }
            settle();
        }
    }

    /**
     * Runs the main looper in steps of real time until the top screen shows the same texts and no
     * loading indicator, no thread of the app runs its code (reading a reply), and the stand-in
     * server has answered nothing, for the quiet time, or the time is up; the app has then also
     * read all that the server sent, in two steps in a row. The quiet time passes on
     * the app's clock too, so that the screen's animations (a fragment sliding out) have ended
     * however slow the machine is.
     */
    public void settle() throws Exception {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        long quietSince = System.currentTimeMillis();
        long clockQuietSince = SystemClock.uptimeMillis();
        String last = null;
        // Whether the last quiet step found the server done; two such steps in a row end the wait.
        boolean exchanged = false;
        while (System.currentTimeMillis() < deadline) {
            // The looper runs first. Then follow() starts and ends what the app asked for, and the
            // real-time sleep gives the app's socket time to work.
            runFor(STEP_MS, deadline);
            follow();
            Thread.sleep(STEP_MS);
            Activity top = top();
            String state = top == null ? "" : top.getClass().getName() + "\n" + texts();
            // A changed screen, a turning loader or a busy app thread restarts both quiet times
            // and the count of quiet steps.
            if (!state.equals(last) || (top != null && isLoading(top.getWindow().getDecorView())) || appWorking()) {
                last = state;
                quietSince = System.currentTimeMillis();
                clockQuietSince = SystemClock.uptimeMillis();
                exchanged = false;
            } else if (System.currentTimeMillis() - quietSince >= quietMs && SystemClock.uptimeMillis() - clockQuietSince >= quietMs) {
                // What the app posted on reading the last replies runs in the step after.
                boolean now = server.exchangedAll(quietMs) && StandInServer.restedFor(quietMs);
                if (exchanged && now) {
                    return;
                }
                exchanged = now;
            }
        }
        // Running out of time is not an error here: the caller goes on with the screen as it is.
        System.out.println("AppHost: the screen did not settle within " + SETTLE_TIMEOUT_MS + " ms");
    }

    /**
     * Runs the main looper's tasks due within ms of its clock, as idleFor does, but one at a time up
     * to that time: a turning loader's frames, each of which moves the clock on, then end with it
     * instead of holding the looper (and the run) in idleFor; the deadline bounds the real time.
     */
    private static void runFor(long ms, long deadline) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        // A zero time means no task is scheduled. The clock moves to each task's time before the
        // task runs: with ms 50 at clock 1000, a task due at 1020 runs at 1020, and the clock then
        // ends at 1050.
        for (Duration next = looper.getNextScheduledTaskTime(); !next.isZero() && next.toMillis() <= end
                && System.currentTimeMillis() < deadline; next = looper.getNextScheduledTaskTime()) {
            // max keeps the clock from going back for a task already due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next.toMillis() - SystemClock.uptimeMillis())));
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    public View find(String idName) {
        Activity activity = top();
        // getIdentifier looks the name up among the app's ids.
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** The shown views of the top screen with this id, in layout order (rows of a list). */
    public List<View> findAll(String idName) {
        Activity activity = top();
        List<View> found = new ArrayList<View>();
        collectViews(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(idName, "id", activity.getPackageName()), found);
        return found;
    }

    /** The first view with this id drawn on the screen (on a pager's shown page, say), or null. */
    public View findOnScreen(String idName) {
        for (View view : findAll(idName)) {
            // getGlobalVisibleRect is false for a view drawn off the screen, for example on a
            // pager's hidden page.
            if (view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return null;
    }

    private static void collectViews(View view, int id, List<View> found) {
        // A view that is not visible is skipped with all it holds.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), id, found);
            }
        }
    }

    public void click(String idName) throws Exception {
        find(idName).performClick();
        settle();
    }

    /**
     * Clicks the first shown view of the top screen that shows exactly this text, as a finger
     * would: the view or the clickable view around it, else the list row that holds it; then
     * settles.
     */
    public void clickText(String text) throws Exception {
        clickText(top().getWindow().getDecorView(), text);
    }

    /** Clicks the view showing this text in the dialog that shows, as clickText does. */
    public void clickTextInDialog(String text) throws Exception {
        clickText(dialog().getWindow().getDecorView(), text);
    }

    /** Answers the top screen's last request to another app (a file picked), and settles. */
    public void answerOutside(int resultCode, Intent data) throws Exception {
        // Answers the latest intent in outside; it fails when none was recorded.
        shadowOf(top()).receiveResult(outside.get(outside.size() - 1), resultCode, data);
        settle();
    }

    private void clickText(View root, String text) throws Exception {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" shown in:\n" + texts());
        }
        // Climbs to the nearest clickable view, stopping below a list, so that a list row gets the
        // list's item click instead.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            // Otherwise the climb stopped at a row of a list, and the list clicks the row at its
            // position.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        settle();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the exact whole text matches, and the first match in layout order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses an item of the top screen's options menu, and settles. */
    public void clickMenu(String idName) throws Exception {
        Activity activity = top();
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        settle();
    }

    /**
     * Clicks the row at position of a list of the top screen (shown on the screen), once the row
     * shows or the time is up, and settles.
     */
    public void clickItem(String listIdName, int position) throws Exception {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        AbsListView list = (AbsListView) find(listIdName);
        // Rows are the list's children counted from the first shown one, so a row not laid out yet
        // gives null.
        while (list.getChildAt(position - list.getFirstVisiblePosition()) == null && System.currentTimeMillis() < deadline) {
            settle();
            list = (AbsListView) find(listIdName);
        }
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Types into a text field, also a material one (a frame around a field of its own). */
    public void type(String idName, String text) {
        View view = find(idName);
        // The material frame takes the text itself; any other view must be a TextView.
        if (view instanceof com.rey.material.widget.EditText) {
            ((com.rey.material.widget.EditText) view).setText(text);
        } else {
            ((TextView) view).setText(text);
        }
    }

    public void back() throws Exception {
        top().onBackPressed();
        settle();
    }

    /**
     * Runs the views' scroll animations as a device's frames would (a sliding panel, opened or
     * closed, moves only in computeScroll), then settles.
     */
    public void slide() throws Exception {
        // 60 frames of 16 ms, about one second of the app's clock, each moving every view's scroll
        // once.
        for (int frame = 0; frame < 60; frame++) {
            runFor(16, System.currentTimeMillis() + SETTLE_TIMEOUT_MS);
            computeScroll(top().getWindow().getDecorView());
        }
        settle();
    }

    private static void computeScroll(View view) {
        // The view's own scroll runs before its children's.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    /** The dialog shown last, while it still shows; else null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts; the latest one may have closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the dialog that shows, as texts() gives them; "" when none shows. */
    public String dialogTexts() {
        Dialog dialog = dialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null) {
            collectTexts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** Clicks a view of the dialog that shows, and settles. */
    public void clickInDialog(String idName) throws Exception {
        Dialog dialog = dialog();
        // The id is the app's, looked up under the top screen's package.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", top().getPackageName())).performClick();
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
        // Only a text view with some part on the screen counts. A group is walked whatever its own
        // rect.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            TransformationMethod method = textView.getTransformationMethod();
            // A transformation such as a password field's masks the typed text, as displayed.
            if (text.length() > 0 && method != null) {
                text = method.getTransformation(text, textView);
            }
            // The hint counts only while the field is empty.
            if (text.length() == 0 && textView.getHint() != null) {
                text = textView.getHint();
            }
            if (text.length() > 0) {
                // Each text ends with a line break, which the tests' expected strings rely on.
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

    /** Whether a thread other than this one runs the app's code: its socket's reader, say. */
    private static boolean appWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // Only RUNNABLE threads count, and the calling thread, which runs the looper, is left
            // out. One app frame anywhere in a thread's stack is enough.
            if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() == Thread.State.RUNNABLE) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("com.renbevia.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** An app's loader that runs under a dialog waits for the user, not for the server. */
    private boolean isLoading(View view) {
        // isShown is false when the view or any view around it is hidden, so the whole branch is
        // skipped.
        if (!view.isShown()) {
            return false;
        }
        // && binds before ||: an indeterminate ProgressBar always counts, but a started
        // CircularProgress counts only while no dialog shows.
        if (view instanceof ProgressBar && ((ProgressBar) view).isIndeterminate()
                || view instanceof CircularProgress && ((CircularProgress) view).isStarted() && dialog() == null) {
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
