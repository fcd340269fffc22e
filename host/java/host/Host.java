/*
 * The host's part of a start under Robolectric, which stands in for the phone: it calls by name what
 * the native game (or Unity) would call, lets the main looper and the SDK's worker threads run, and
 * does what Android does with what comes out (starts the activities and services of this app,
 * fires alarms when their time comes), printing each thing a call led to: dialogs and toasts with
 * their text, activities and services started with their extras, notifications and alarms, pages
 * loaded in web views, and the lines the stand-ins in stubs/ record (the native side, the ranking
 * server, the ad and billing stand-ins).
 *
 * Besides the calls by name it knows a few steps that are the user's or the system's part:
 *   wait MS           let MS milliseconds pass (delayed messages and alarms due run)
 *   back              press the back key on the screen in front
 *   click ID          click the view with that id name on the screen in front
 *   type TEXT         type TEXT into the text field of the dialog in front
 *   press TEXT        press the button with that text on the dialog in front
 *   page URL          hand URL to the front screen's WebViewClient, as its page would
 *   pick FILE         answer the last request for content (a gallery pick) with FILE
 *   open URL          another app opens URL (a screen of this app whose intent-filter takes it)
 *   install PACKAGE   the system installs PACKAGE (the package-added broadcast)
 *   tapNotification   open the latest notification
 *   offline / online  take the network away / give it back
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.rec.model.CaptureFileManager;
import com.melvodor.lobi.rec.recorder.e;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import standin.Record;

public final class Host {
    private static final String[] STEPS = {
        "wait", "back", "click", "type", "press", "page", "pick", "open", "install", "tapNotification",
        "offline", "online"
    };

    /** Runs the Robolectric-run class that holds a start, with the command line as given. */
    public static void main(Class<?> run, String[] args) {
        System.setProperty("start.args", String.join("\u0000", args));
        System.setProperty("robolectric.logging.enabled", "false");
        Result result = new JUnitCore().run(run);
        for (Failure failure : result.getFailures()) {
            System.out.println("start failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The command line given to main, PNG option aside. */
    public static List<String> args() {
        String all = System.getProperty("start.args", "");
        List<String> args = new ArrayList<String>(all.isEmpty()
                ? new ArrayList<String>() : Arrays.asList(all.split("\u0000")));
        int png = args.indexOf("--png");
        if (png >= 0) {
            args.remove(png);
            if (png < args.size()) {
                args.remove(png);
            }
        }
        return args;
    }

    /** The file the screen in front is written to at the end, or null. */
    public static String pngFile() {
        List<String> all = Arrays.asList(System.getProperty("start.args", "").split("\u0000"));
        int png = all.indexOf("--png");
        return png >= 0 && png + 1 < all.size() ? all.get(png + 1) : null;
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> mStack =
            new ArrayList<ActivityController<? extends Activity>>();
    private final Map<Object, Boolean> mDialogsReported = new IdentityHashMap<Object, Boolean>();
    private final Map<WebView, String> mLoaded = new IdentityHashMap<WebView, String>();
    private final Map<WebView, String> mPages = new IdentityHashMap<WebView, String>();
    // a screen started for a result: the screen that asked, and its request
    private final Map<Activity, Object[]> mAskedBy = new IdentityHashMap<Activity, Object[]>();
    private final List<Notification> mNotified = new ArrayList<Notification>();
    private final List<ShadowAlarmManager.ScheduledAlarm> mAlarms =
            new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
    private int mToastsReported;
    private int mServiceId;

    public Host() {
        ShadowAlarmManager.setAutoSchedule(true);
    }

    public Application app() {
        return mApp;
    }

    /** The screen in front, or null. */
    public Activity front() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** Starts an activity of this app as Android would, and reports what it led to. */
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("  screen opened: " + cls.getSimpleName());
        Activity front = front();
        if (front != null) {
            controllerOf(front).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // asked for a result by the screen in front (Robolectric keeps one list of such requests)
        ShadowActivity.IntentForResult asked = front == null ? null : shadowOf(front).peekNextStartedActivityForResult();
        if (asked != null && asked.intent.filterEquals(intent)) {
            shadowOf(front).getNextStartedActivityForResult();
            mAskedBy.put(controller.get(), new Object[] {front, asked.intent});
        }
        mStack.add(controller);
        controller.setup();
        if (front != null && !front.isFinishing()) {
            controllerOf(front).stop();
        }
        return controller.get();
    }

    /**
     * Runs the calls and steps of the command line against the static methods of the classes given,
     * reporting after each.
     */
    public void runAll(List<String> args, Class<?>... targets) throws Exception {
        int i = 0;
        while (i < args.size()) {
            String name = args.get(i++);
            int end = i;
            while (end < args.size() && !isName(args.get(end), targets)) {
                end++;
            }
            List<String> given = args.subList(i, end);
            System.out.println("> " + name + (given.isEmpty() ? "" : " " + String.join(" ", given)));
            readMovies();
            i += Arrays.asList(STEPS).contains(name) ? step(name, given) : call(name, given, targets);
            settle();
            report();
        }
        String png = pngFile();
        if (png != null) {
            writePng(png);
        }
    }

    private static boolean isName(String token, Class<?>[] targets) {
        if (Arrays.asList(STEPS).contains(token)) {
            return true;
        }
        for (Class<?> target : targets) {
            for (Method method : target.getMethods()) {
                if (method.getName().equals(token) && Modifier.isStatic(method.getModifiers())) {
                    return true;
                }
            }
        }
        return false;
    }

    private int call(String name, List<String> given, Class<?>[] targets) throws Exception {
        Method found = null;
        for (Class<?> target : targets) {
            for (Method method : target.getMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                        && (found == null || valueCount(method) == given.size())) {
                    found = method;
                }
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no call or step named " + name);
        }
        Class<?>[] types = found.getParameterTypes();
        Object[] values = new Object[types.length];
        int used = 0;
        for (int p = 0; p < types.length; p++) {
            if (Application.class.isAssignableFrom(types[p])) {
                values[p] = mApp;
            } else if (Context.class.isAssignableFrom(types[p])) {
                values[p] = front() != null ? front() : mApp;
            } else if (used < given.size()) {
                values[p] = convert(given.get(used++), types[p]);
            } else {
                throw new IllegalArgumentException(name + " takes " + valueCount(found) + " values");
            }
        }
        Object back = found.invoke(null, values);
        if (found.getReturnType() != void.class) {
            System.out.println("  returned: " + back);
        }
        return used;
    }

    private static int valueCount(Method method) {
        int count = 0;
        for (Class<?> type : method.getParameterTypes()) {
            if (!Context.class.isAssignableFrom(type)) {
                count++;
            }
        }
        return count;
    }

    private static Object convert(String value, Class<?> type) throws Exception {
        if ("@movie".equals(value)) {
            // the path of the last movie the recorder wrote, as the movie-created notification gives it
            List<java.io.File> movies = CaptureFileManager.getInstance().getCaptureFiles();
            return movies.get(movies.size() - 1).getPath();
        } else if (type == int.class) {
            return Integer.parseInt(value);
        } else if (type == long.class) {
            return Long.parseLong(value);
        } else if (type == double.class) {
            return Double.parseDouble(value);
        } else if (type == float.class) {
            return Float.parseFloat(value);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    private int step(String name, List<String> given) throws Exception {
        Activity front = front();
        switch (name) {
        case "wait":
            long ms = Long.parseLong(given.get(0));
            for (long passed = 0; passed < ms; passed += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - passed)));
                settle();
            }
            return 1;
        case "back":
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return 0;
        case "click":
            int id = front.getResources().getIdentifier(given.get(0), "id", front.getPackageName());
            if (id == 0) {
                id = front.getResources().getIdentifier(given.get(0), "id", "android");
            }
            View view = id != 0 ? front.findViewById(id) : null;
            PopupWindow popup = shadowOf(mApp).getLatestPopupWindow();
            if (view == null && id != 0 && popup != null && popup.isShowing()) {
                view = popup.getContentView().findViewById(id);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view " + given.get(0) + " on " + front);
            }
            view.performClick();
            return 1;
        case "type":
            Dialog typed = ShadowDialog.getLatestDialog();
            EditText field = typed == null ? null : findView(typed.getWindow().getDecorView(), EditText.class, null);
            if (field == null) {
                throw new IllegalArgumentException("no text field on a dialog");
            }
            field.setText(given.get(0));
            return 1;
        case "press":
            Dialog dialog = ShadowDialog.getLatestDialog();
            Button button = dialog == null ? null : findView(dialog.getWindow().getDecorView(), Button.class, given.get(0));
            if (button == null) {
                throw new IllegalArgumentException("no dialog button " + given.get(0));
            }
            button.performClick();
            return 1;
        case "page":
            WebView web = findWebView(front.getWindow().getDecorView());
            keepPageUrl(web);
            boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, given.get(0));
            System.out.println("  handled by the screen: " + handled);
            return 1;
        case "pick":
            ShadowActivity.IntentForResult asked =
                    shadowOf(front).getNextStartedActivityForResult();
            Intent picked = new Intent().setData(Gallery.pick(new java.io.File(given.get(0))));
            shadowOf(front).receiveResult(asked.intent, Activity.RESULT_OK, picked);
            return 1;
        case "open":
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(given.get(0)));
            ResolveInfo opener = mApp.getPackageManager().resolveActivity(link, 0);
            if (opener == null || !opener.activityInfo.packageName.equals(mApp.getPackageName())) {
                throw new IllegalArgumentException("no screen of this app opens " + given.get(0));
            }
            launch(link.setClassName(mApp, opener.activityInfo.name));
            return 1;
        case "install":
            PackageInfo installed = new PackageInfo();
            installed.packageName = given.get(0);
            shadowOf(mApp.getPackageManager()).installPackage(installed);
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + given.get(0)));
            for (ActivityInfo receiver : mApp.getPackageManager()
                    .getPackageInfo(mApp.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                for (IntentFilter filter : shadowOf(mApp.getPackageManager())
                        .getIntentFiltersForReceiver(new ComponentName(mApp, receiver.name))) {
                    if (filter.match(mApp.getContentResolver(), added, false, "host") >= 0) {
                        ((BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance())
                                .onReceive(mApp, added);
                    }
                }
            }
            return 1;
        case "tapNotification":
            mNotified.get(mNotified.size() - 1).contentIntent.send();
            return 0;
        default:
            ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo("online".equals(name)
                    ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                    : null);
            return 0;
        }
    }

    /**
     * The phone's media framework reads the movies the recorder wrote (the recorder stand-in's
     * format, described in stubs/java/com/melvodor/lobi/rec/recorder/e.java): their duration is the
     * longer of the last frame's time and the audio's.
     */
    private void readMovies() throws Exception {
        for (java.io.File movie : CaptureFileManager.getInstance().getCaptureFiles()) {
            try (DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(new FileInputStream(movie)))) {
                in.skipBytes(33);
                long frameMs = 0, samples = 0;
                for (int chunk; (chunk = in.read()) >= 0; ) {
                    if (chunk == 'F') {
                        in.readInt();
                        frameMs = in.readInt();
                    } else {
                        int count = in.readInt();
                        samples += count;
                        in.skipBytes(2 * count);
                    }
                }
                int ms = (int) Math.max(frameMs, samples * 1000 / e.SAMPLE_RATE);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
            } catch (java.io.EOFException partial) {
                // still being recorded: it is read again before the next step
            }
        }
    }

    /** Lets the main looper and the SDK's worker run until nothing more happens. */
    public void settle() throws Exception {
        int quiet = 0;
        while (quiet < 3) {
            CountDownLatch flushed = new CountDownLatch(1);
            API.sExecutor.execute(flushed::countDown);
            flushed.await(20, TimeUnit.SECONDS);
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = startWhatWasStarted();
            Thread.sleep(30);
            quiet = idle && !moved ? quiet + 1 : 0;
        }
    }

    // Starts the activities and services of this app that were asked for, as Android would.
    private boolean startWhatWasStarted() throws Exception {
        boolean moved = false;
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
            System.out.println("  activity started: " + describe(intent));
            ActivityController<? extends Activity> open = isOurs(intent)
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 ? find(intent) : null;
            if (open != null) {
                toFront(open, intent);
            } else if (isOurs(intent)) {
                launch(intent);
            }
            moved = true;
        }
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            System.out.println("  service started: " + describe(intent));
            if (isOurs(intent)) {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, ++mServiceId);
            }
            moved = true;
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = mStack.get(i);
            if (controller.get().isFinishing()) {
                System.out.println("  screen closed: " + controller.get().getClass().getSimpleName());
                mStack.remove(i);
                Object[] asked = mAskedBy.remove(controller.get());
                if (asked != null) {
                    // its result goes back to the screen that asked for it
                    shadowOf((Activity) asked[0]).receiveResult((Intent) asked[1],
                            shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
                }
                if (i == mStack.size() && i > 0) {
                    mStack.get(i - 1).restart().start().resume();
                }
                controller.pause().stop().destroy();
                moved = true;
            }
        }
        return moved;
    }

    private ActivityController<? extends Activity> find(Intent intent) {
        for (ActivityController<? extends Activity> controller : mStack) {
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                return controller;
            }
        }
        return null;
    }

    // FLAG_ACTIVITY_REORDER_TO_FRONT: the screen already open comes to the front with the new intent.
    private void toFront(ActivityController<? extends Activity> open, Intent intent) {
        System.out.println("  screen brought to front: " + open.get().getClass().getSimpleName());
        Activity front = front();
        if (front == open.get()) {
            open.pause().newIntent(intent).resume();
            return;
        }
        controllerOf(front).pause();
        mStack.remove(open);
        mStack.add(open);
        open.newIntent(intent).restart().start().resume();
        controllerOf(front).stop();
    }

    private boolean isOurs(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(mApp.getPackageName());
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : mStack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException("not on the stack: " + activity);
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        if (intent.getComponent() != null) {
            text.append(intent.getComponent().getShortClassName());
        }
        if (intent.getAction() != null) {
            text.append(" action=").append(intent.getAction());
        }
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(' ').append(key).append('=')
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
            }
        }
        return text.toString().trim();
    }

    /** Prints what the last call or step led to. */
    public void report() {
        for (String line : Record.drain()) {
            System.out.println("  " + line);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (mDialogsReported.put(dialog, Boolean.TRUE) == null) {
                System.out.println("  dialog: " + dialogText(dialog));
            }
        }
        List<Toast> toasts = shadowOf(mApp).getShownToasts();
        for (; mToastsReported < toasts.size(); mToastsReported++) {
            System.out.println("  toast: " + toastText(toasts.get(mToastsReported)));
        }
        NotificationManager nm = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        for (Notification n : posted) {
            if (!mNotified.contains(n)) {
                System.out.println("  notification posted: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (Notification n : mNotified) {
            if (!posted.contains(n)) {
                System.out.println("  notification removed: " + n.extras.getCharSequence(Notification.EXTRA_TITLE));
            }
        }
        mNotified.clear();
        mNotified.addAll(posted);
        AlarmManager am = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            if (!mAlarms.contains(alarm)) {
                System.out.println("  alarm set: in " + (alarm.triggerAtTime - now(alarm.type)) + " ms for "
                        + describe(shadowOf(alarm.operation).getSavedIntent()));
            }
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : mAlarms) {
            if (!alarms.contains(alarm)) {
                System.out.println("  alarm gone (fired or cancelled): "
                        + describe(shadowOf(alarm.operation).getSavedIntent()));
            }
        }
        mAlarms.clear();
        mAlarms.addAll(alarms);
        for (ActivityController<? extends Activity> controller : mStack) {
            WebView web = findWebView(controller.get().getWindow().getDecorView());
            String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:")) {
                mPages.put(web, url);
            }
            if (url != null && !url.equals(mLoaded.put(web, url))) {
                System.out.println("  page loaded in " + controller.get().getClass().getSimpleName() + ": " + url);
            }
        }
    }

    // A javascript: URL runs in the page and leaves a WebView's URL as it was; Robolectric's WebView
    // takes it as its URL. The page's URL is put back before the page speaks again.
    private void keepPageUrl(WebView web) throws ReflectiveOperationException {
        String url = web.getUrl();
        if (url != null && url.startsWith("javascript:") && mPages.containsKey(web)) {
            Field original = org.robolectric.shadows.ShadowWebView.class.getDeclaredField("originalUrl");
            original.setAccessible(true);
            original.set(shadowOf(web), mPages.get(web));
        }
    }

    private static long now(int type) {
        return type == AlarmManager.RTC || type == AlarmManager.RTC_WAKEUP
                ? System.currentTimeMillis() : android.os.SystemClock.elapsedRealtime();
    }

    private static String dialogText(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder text = new StringBuilder();
            CharSequence title = shadowOf(alert).getTitle();
            if (title != null && title.length() > 0) {
                text.append('[').append(title).append("] ");
            }
            text.append(shadowOf(alert).getMessage() == null ? alert.getClass().getSimpleName() : shadowOf(alert).getMessage());
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = alert.getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    text.append(" (").append(button.getText()).append(')');
                }
            }
            return text.toString();
        }
        List<String> texts = new ArrayList<String>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return dialog.getClass().getSimpleName() + " " + texts;
    }

    private static String toastText(Toast toast) {
        try {
            Field text = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(shadowOf(toast)));
        } catch (ReflectiveOperationException e) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The first view of that class (with that text, when text is given) in the tree.
    private static <T extends TextView> T findView(View view, Class<T> cls, String text) {
        if (cls.isInstance(view) && (text == null || text.equalsIgnoreCase(((TextView) view).getText().toString()))) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes the screen in front, with a dialog showing over it, as a PNG. */
    public void writePng(String file) throws Exception {
        View screen = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View over = dialog.getWindow().getDecorView();
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }
}
