package com.transsion.shopnc.tools;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Picture;
import android.os.Environment;
import android.os.IBinder;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.tinker.lib.tinker.Tinker;
import com.transsion.shopnc.env.ShopApplication;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.h5.NativeWebRule;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ShopServer;
import zuo.biao.library.util.SettingUtil;

/**
 * The host's part of Android around the app under Robolectric: the server replacement, the
 * launcher, the activity stack with results, the clock, and what the screen shows and takes.
 */
public class Host {
    private static final long STEP = 10;
    private static final java.util.concurrent.atomic.AtomicLong settles = new java.util.concurrent.atomic.AtomicLong();
    private static okhttp3.OkHttpClient appClient;
    private static ShopServer server;

    /** The manifest's application, with the server setting written before its start-up reads it. */
    public static class App extends ShopApplication {
        @Override
        protected void attachBaseContext(Context base) {
            base.getSharedPreferences(SettingUtil.APP_SETTING, Context.MODE_PRIVATE).edit()
                    .putString(SettingUtil.KEY_SERVER_ADDRESS_NORMAL, "http://127.0.0.1:" + server().port())
                    .putString(ShopApplicationLike.KEY_MIRABEX_SERVER, "http://127.0.0.1:" + server().port() + "/service/").commit();
            // Tests share a sandbox: what a fresh process starts without (the patch engine, the URL rules' version) goes.
            ReflectionHelpers.setStaticField(Tinker.class, "sInstance", null);
            ReflectionHelpers.setStaticField(NativeWebRule.class, "ruleVersion", 0);
            super.attachBaseContext(base);
        }
    }

    /** The JNI key class is loaded once, outside the sandboxes, so every sandbox can call it. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("com.transsion.shopnc.member.account.GXEncryptionUtils").build();
        }
    }

    private static class Entry {
        ActivityController<? extends Activity> c;
        Entry caller;
        int requestCode;
    }

    public final List<String> opened = new ArrayList<>();
    private final List<Entry> stack = new ArrayList<>();
    private final StringBuilder events = new StringBuilder();
    /** Intents for activities outside the app (installer, browser, settings), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<WebView, String[]> pages = new HashMap<>();
    private final Map<String, Service> services = new HashMap<>();
    private int toasts = ShadowToast.shownToastCount();
    private int starts;

    /** Binding one of the manifest's services creates it and hands over its binder when first used. */
    public Host() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The device's shared storage has room (512 MB free): Robolectric reports none by default.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 18, 1 << 17, 1 << 17);
        installCamera();
        holdNetworkForMainThread();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent intent = new Intent().setComponent(new ComponentName(info.packageName, info.name));
            IBinder[] bound = new IBinder[1];
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), (IBinder) Proxy.newProxyInstance(
                    IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, (proxy, method, args) -> {
                        bound[0] = bound[0] != null ? bound[0] : service(intent).onBind(intent);
                        return method.invoke(bound[0], args);
                    }));
        }
    }

    /**
     * An answer reaches the app once the main thread has run what was due when its request went
     * out, as on a device whose UI thread is never held up by the network (a dialog shown right
     * after a request is up before its answer comes). The request itself goes out at once.
     */
    private static void holdNetworkForMainThread() {
        ThreadLocal<Long> sentAt = new ThreadLocal<>();
        java.util.concurrent.ThreadPoolExecutor pool = new java.util.concurrent.ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new java.util.concurrent.SynchronousQueue<>(), run -> {
                    Thread t = new Thread(run, "OkHttp Dispatcher");
                    t.setDaemon(true);
                    return t;
                }) {
            @Override
            public void execute(Runnable call) {
                long sent = settles.get();
                super.execute(() -> {
                    sentAt.set(sent);
                    call.run();
                });
            }
        };
        appClient = appClient != null ? appClient : HttpNetwork.getClient();
        ReflectionHelpers.setStaticField(HttpNetwork.class, "client", appClient.newBuilder().dispatcher(new okhttp3.Dispatcher(pool))
                .addInterceptor(chain -> {
                    okhttp3.Response answer = chain.proceed(chain.request());
                    Long sent = sentAt.get();
                    for (int i = 0; sent != null && i < 200 && settles.get() == sent; i++) {
                        try {
                            Thread.sleep(STEP);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    return answer;
                }).build());
    }

    /** Answers to requests whose URL holds part come ms late, as on a slow network, until the result is closed. */
    public static AutoCloseable slow(String part, long ms) {
        return intercept(part, chain -> {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
    }

    /** Requests whose URL holds part are answered 200 with body instead of the server's answer, until the result is closed. */
    public static AutoCloseable answer(String part, String body) {
        return intercept(part, chain -> new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                .code(200).message("OK").body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), body)).build());
    }

    private static AutoCloseable intercept(String part, okhttp3.Interceptor instead) {
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(HttpNetwork.class, "client");
        ReflectionHelpers.setStaticField(HttpNetwork.class, "client", client.newBuilder().addInterceptor(chain ->
                chain.request().url().toString().contains(part) ? instead.intercept(chain) : chain.proceed(chain.request())).build());
        return () -> ReflectionHelpers.setStaticField(HttpNetwork.class, "client", client);
    }

    private Service service(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get());
        }
        return services.get(name);
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get();
    }

    public String topName() {
        return top() == null ? null : top().getClass().getSimpleName();
    }

    /** Closes what is open and opens the launcher activity of the manifest, as a tap on the app icon. */
    public void launch() {
        while (!stack.isEmpty()) {
            close(stack.size() - 1, false);
        }
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
    }

    /** A first run from the launcher: skips the guide, logs the member in and waits on Home (closing the new-coupon window). */
    public void login(String user, String password) {
        launch();
        if (waitFor("GuideActivity", 10000)) {
            tap("rl_skip");
        }
        type("editText#1", user);
        type("editText#2", password);
        tap("join");
        waitFor("HomeActivity", 10000);
        waitMs(2000);
        if ("HomeCouponWindow".equals(topName())) {
            back();
            waitMs(500);
        }
    }

    /** Calls the server replacement's API (act=..&op=.. and parameters), as its seller side or a member does: the answer's text. */
    public static String api(String query) throws IOException {
        java.net.URLConnection c = new java.net.URL("http://127.0.0.1:" + server().port() + "/mobile/index.php?" + query).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Lets ms pass: the main looper's clock moves on in small steps, with as much real time for other threads. */
    public void waitMs(long ms) {
        for (long t = 0; t < ms; t += STEP) {
            step();
        }
    }

    /** Waits up to ms until an open activity has that simple name. */
    public boolean waitFor(String activity, long ms) {
        for (long t = 0; t < ms && !activities().contains(activity); t += STEP) {
            step();
        }
        return activities().contains(activity);
    }

    /** The simple names of the open activities, the top last. */
    public List<String> activities() {
        List<String> names = new ArrayList<>();
        for (Entry e : stack) {
            names.add(e.c.get().getClass().getSimpleName());
        }
        return names;
    }

    private void step() {
        try {
            Thread.sleep(STEP);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(getMainLooper()).idleFor(STEP, TimeUnit.MILLISECONDS);
        frame();
        settle();
    }

    /** Draws the windows that changed, as the screen's next frame does: scrolls and drawer slides move on. */
    private void frame() {
        for (View w : windows()) {
            if (w.isDirty() && w.getWidth() > 0) {
                w.draw(new Picture().beginRecording(w.getWidth(), w.getHeight()));
            }
        }
    }

    /**
     * Runs what is due on the main looper, starts the services and activities asked for and closes
     * the finished activities.
     */
    private void settle() {
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        for (boolean changed = true; changed; ) {
            shadowOf(getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                try {
                    service(service).onStartCommand(service, 0, ++starts);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Starts are opened oldest first, as the activity manager takes them.
            List<ShadowActivity.IntentForResult> started = ReflectionHelpers.getField(instrumentation, "startedActivitiesForResults");
            ShadowActivity.IntentForResult next = started.isEmpty() ? null : started.remove(0);
            if (next != null) {
                open(next.intent, next.requestCode);
            }
            changed = browse() || service != null || next != null;
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                if (stack.get(i).c.get().isFinishing()) {
                    close(i, true);
                    changed = true;
                }
            }
        }
        settles.incrementAndGet();
    }

    private void open(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && top() != null) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = app.checkSelfPermission(names[i]);
                events.append("permission ").append(names[i]).append(results[i] == PackageManager.PERMISSION_GRANTED ? " granted\n" : " denied\n");
            }
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            events.append("outside the app: ").append(intent).append('\n');
            outside.add(intent);
            return;
        }
        int flags = intent.getFlags();
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        // The manifest's launchMode singleTop or singleTask, or FLAG_ACTIVITY_SINGLE_TOP, keeps an existing instance and hands it the intent.
        boolean single = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // A singleTask or singleInstance activity starts as FLAG_ACTIVITY_NEW_TASK would.
        boolean newTask = (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if (newTask && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.size() - 1, false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            int i = stack.size() - 1;
            while (i >= 0 && !stack.get(i).c.get().getClass().getName().equals(component.getClassName())) {
                i--;
            }
            while (i >= 0 && stack.size() > i + 1) {
                close(stack.size() - 1, false);
            }
            if (i >= 0 && !single) {
                close(i, false);
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && single && below.c.get().getClass().getName().equals(component.getClassName())) {
            if (below == top) {
                below.c.pause().newIntent(intent).resume();
            } else {
                below.c.newIntent(intent).restart().resume().topActivityResumed(true);
            }
            events.append("new intent to ").append(below.c.get().getClass().getSimpleName()).append('\n');
            return;
        }
        if (below != null) {
            below.c.pause();
        }
        Entry e = new Entry();
        e.caller = requestCode >= 0 ? below : null;
        e.requestCode = requestCode;
        try {
            e.c = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent.setComponent(component));
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        stack.add(e);
        opened.add(component.getClassName().substring(component.getClassName().lastIndexOf('.') + 1));
        events.append("opened ").append(opened.get(opened.size() - 1)).append('\n');
        try {
            e.c.setup();
        } catch (RuntimeException ex) {
            stack.remove(e);
            if (below != null) {
                below.c.resume();
            }
            throw ex;
        }
        if (below != null && stack.contains(below)) {
            below.c.stop();
        }
    }

    private void close(int i, boolean resumeBelow) {
        Entry e = stack.remove(i);
        Activity a = e.c.get();
        if (i == stack.size()) {
            e.c.pause();
            e.c.stop();
        }
        e.c.destroy();
        events.append("closed ").append(a.getClass().getSimpleName()).append('\n');
        boolean toTop = resumeBelow && i == stack.size() && i > 0;
        if (toTop) {
            stack.get(i - 1).c.restart();
        }
        if (e.caller != null && stack.contains(e.caller)) {
            ShadowActivity finished = shadowOf(a);
            shadowOf(e.caller.c.get()).internalCallDispatchActivityResult(null, e.requestCode, finished.getResultCode(), finished.getResultIntent());
        }
        if (toTop) {
            stack.get(i - 1).c.resume().topActivityResumed(true);
        }
    }

    /** The windows of the top activity, its own first, then its dialogs and pop-ups (topmost last). */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return windows;
        }
        windows.add(top.getWindow().getDecorView());
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            Context c = root.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == top && root != windows.get(0) && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** Each visible view with an id or text: id name, class, text; then the latest toast if a new one showed. */
    public String screen() {
        StringBuilder b = new StringBuilder(stack.isEmpty() ? "no activity open\n" : "activities: " + String.join(" > ", activities()) + "\n");
        List<View> windows = windows();
        for (View w : windows) {
            b.append(w == windows.get(0) ? "[window]\n" : "[dialog]\n");
            dump(w, 1, b);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            b.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return b.toString();
    }

    private void dump(View v, int depth, StringBuilder b) {
        if (!shown(v)) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (id != null || (text != null && text.length() > 0) || pages.containsKey(v)) {
            for (int i = 0; i < depth; i++) {
                b.append("  ");
            }
            b.append(id == null ? "-" : id).append("  ").append(v.getClass().getSimpleName());
            if (pages.containsKey(v)) {
                b.append("  ").append(pages.get(v)[0]).append('\n');
                for (int i = 0; i <= depth; i++) {
                    b.append("  ");
                }
                b.append("page \"").append(pages.get(v)[1]).append('"');
            }
            if (text != null) {
                boolean hidden = ((TextView) v).getTransformationMethod() instanceof PasswordTransformationMethod;
                b.append("  \"").append(hidden ? text.toString().replaceAll(".", "*") : text).append('"');
                if (text.length() == 0 && ((TextView) v).getHint() != null) {
                    b.append("  hint \"").append(((TextView) v).getHint()).append('"');
                }
            }
            if (v instanceof Checkable) {
                b.append(((Checkable) v).isChecked() ? "  [x]" : "  [ ]");
            }
            if (!v.isEnabled()) {
                b.append("  (disabled)");
            }
            b.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth, b);
            }
        }
    }

    /**
     * Visible and, across, inside its window: pages and rows scrolled off sideways don't show. A
     * WebView is laid out 0 wide here (no engine measures it): where it stands counts.
     */
    private static boolean shown(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return v.getVisibility() == View.VISIBLE && xy[0] < v.getRootView().getWidth()
                && (xy[0] + v.getWidth() > 0 || v instanceof WebView && xy[0] >= 0);
    }

    private static String idName(View v) {
        try {
            // Generated ids (View.generateViewId, package byte 0) name no resource.
            return v.getId() >>> 24 == 0 || v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.format("0x%08x", v.getId());
        }
    }

    /** The visible view named "id" or "id#n" (the n-th of that id, from 1), topmost window first. */
    public View find(String name) {
        int hash = name.indexOf('#');
        int n = hash < 0 ? 1 : Integer.parseInt(name.substring(hash + 1));
        List<View> found = new ArrayList<>();
        for (View w : touchable()) {
            collect(w, hash < 0 ? name : name.substring(0, hash), found);
        }
        return found.size() < n ? null : found.get(n - 1);
    }

    private static void collect(View v, String id, List<View> found) {
        if (!shown(v)) {
            return;
        }
        if (id.equals(idName(v))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** Clicks the view, or the nearest clickable view holding it, as a finger would. */
    public void tap(String name) {
        click(view(name));
    }

    /** Scrolls the list or scroll view down by dy pixels (up if negative), as a finger's swipe ends: a ListView moves its rows. */
    public void scroll(String name, int dy) {
        View v = view(name);
        if (v instanceof AbsListView) {
            // A ListView moves at most a screen of rows a move, as a finger's does.
            AbsListView list = (AbsListView) v;
            int step = Math.max(1, list.getHeight() / 2);
            for (int left = Math.abs(dy); left > 0 && list.canScrollList(Integer.signum(dy)); left -= step) {
                list.scrollListBy(Integer.signum(dy) * Math.min(step, left));
            }
        } else {
            v.scrollBy(0, dy);
        }
        settle();
    }

    /** A swipe sideways on a ViewPager until it shows page n (from 1). */
    public void swipe(String name, int n) {
        ((ViewPager) view(name)).setCurrentItem(n - 1);
        settle();
    }

    /**
     * The wheel of a NumberPicker (the view or its input field) is turned to value, a displayed
     * label or a number: its listener hears the change, as a turn of the wheel makes it.
     */
    public void pick(String name, String value) {
        View v = view(name);
        while (!(v instanceof NumberPicker)) {
            v = (View) v.getParent();
        }
        NumberPicker wheel = (NumberPicker) v;
        String[] labels = wheel.getDisplayedValues();
        int at = labels == null ? -1 : Arrays.asList(labels).indexOf(value);
        int chosen = at >= 0 ? wheel.getMinValue() + at : Integer.parseInt(value);
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ReflectionHelpers.ClassParameter.from(int.class, chosen),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        settle();
    }

    /** Clicks the visible view that reads exactly text (buttons without an id), topmost window first. */
    public void tapText(String text) {
        List<View> found = new ArrayList<>();
        for (View w : touchable()) {
            collectText(w, text, found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no visible text " + text);
        }
        click(found.get(0));
    }

    /** The windows a finger reaches, topmost first: none below the topmost dialog, which is modal. */
    private List<View> touchable() {
        List<View> windows = windows();
        List<View> reached = new ArrayList<>();
        for (int i = windows.size() - 1; i >= 0; i--) {
            reached.add(windows.get(i));
            if (dialogOf(windows.get(i)) != null) {
                return reached;
            }
        }
        return reached;
    }

    /** The shown dialog whose window this is, or null (a pop-up or the activity's own). */
    private static Dialog dialogOf(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow().getDecorView() == window) {
                return d;
            }
        }
        return null;
    }

    /**
     * A finger on v: the nearest clickable view holding it takes the click, or the AdapterView
     * whose row it is runs its item click; a disabled view does nothing.
     */
    private void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            events.append("disabled: ").append(idName(v) != null ? idName(v) : v.getClass().getSimpleName()).append(" does nothing\n");
            return;
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle();
    }

    private static void collectText(View v, String text, List<View> found) {
        if (!shown(v)) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    /** The device's camera and camera app: ACTION_IMAGE_CAPTURE resolves (outside the app); photo() answers it. */
    private void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** The camera shows a QR code of text: the QR reader view on screen hands it to its listener, as the reader library does once it decoded a frame. */
    public void scanQr(String text) {
        View reader = null;
        for (View w : windows()) {
            reader = reader != null ? reader : findClass(w, com.dlazaro66.qrcodereaderview.QRCodeReaderView.class);
        }
        if (reader == null) {
            throw new IllegalStateException("no QR reader on screen");
        }
        com.dlazaro66.qrcodereaderview.QRCodeReaderView.OnQRCodeReadListener listener = ReflectionHelpers.getField(reader, "mOnQRCodeReadListener");
        listener.onQRCodeRead(text, new android.graphics.PointF[0]);
        settle();
    }

    private static View findClass(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findClass(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The camera app answers the latest picture request with a small photo in "data", as it does without EXTRA_OUTPUT. */
    public void photo() {
        Intent asked = null;
        for (Intent i : outside) {
            asked = android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()) ? i : asked;
        }
        if (asked == null) {
            throw new IllegalStateException("the app asked the camera for no picture");
        }
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        outside.remove(asked);
        shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        settle();
    }

    public void type(String name, String text) {
        TextView v = (TextView) view(name);
        v.requestFocus();
        v.setText(text);
        if (v instanceof EditText) {
            ((EditText) v).setSelection(v.length());
        }
        settle();
    }

    /** Back goes to the topmost window: a dialog or pop-up takes it first, else the top activity's key handling. */
    public void back() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View w = windows.get(windows.size() - 1);
        Dialog dialog = dialogOf(w);
        if (windows.size() == 1) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    private View view(String name) {
        View v = find(name);
        if (v == null) {
            throw new IllegalArgumentException("no visible view " + name);
        }
        return v;
    }

    /**
     * The host's browser: a WebView of the top activity whose app asked for another URL gets its
     * page (from the server, with the cookies the app set) and its client hears it start and finish.
     * No script runs.
     */
    private boolean browse() {
        boolean loaded = false;
        for (WebView v : webViews(false)) {
            String url = shadowOf(v).getLastLoadedUrl();
            String[] page = pages.get(v);
            if (url == null || url.startsWith("javascript:") || page != null && url.equals(page[0])) {
                continue;
            }
            pages.put(v, page = new String[]{url, ""});
            WebViewClient client = shadowOf(v).getWebViewClient();
            client.onPageStarted(v, url, null);
            try {
                page[1] = url.startsWith("http") ? fetch(url) : "";
            } catch (IOException e) {
                client.onReceivedError(v, WebViewClient.ERROR_CONNECT, e.toString(), url);
            }
            client.onPageFinished(v, url);
            events.append("page ").append(url).append('\n');
            loaded = true;
        }
        return loaded;
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            String html = in.hasNext() ? in.next() : "";
            return html.replaceAll("(?s)<head>.*?</head>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
        }
    }

    /** The WebViews of the top activity's windows; with shownOnly, those the user sees (not a hidden tab's). */
    private List<WebView> webViews(boolean shownOnly) {
        List<WebView> found = new ArrayList<>();
        for (View w : windows()) {
            webViews(w, found, shownOnly);
        }
        return found;
    }

    private static void webViews(View v, List<WebView> found, boolean shownOnly) {
        if (shownOnly && !shown(v)) {
            return;
        }
        if (v instanceof WebView) {
            found.add((WebView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                webViews(((ViewGroup) v).getChildAt(i), found, shownOnly);
            }
        }
    }

    private WebView webView() {
        List<WebView> views = webViews(true);
        if (views.isEmpty()) {
            throw new IllegalStateException("no web page on screen");
        }
        return views.get(0);
    }

    /** The text of the page the shown WebView of the top activity shows, "" before it loaded one. */
    public String page() {
        List<WebView> views = webViews(true);
        return views.isEmpty() || !pages.containsKey(views.get(0)) ? "" : pages.get(views.get(0))[1];
    }

    /** A link of that page is tapped: the app's client may take its URL (resolved against the page), else the WebView loads it. */
    public void follow(String href) {
        WebView v = webView();
        Uri url = Uri.parse(pages.containsKey(v) ? URI.create(pages.get(v)[0]).resolve(href).toString() : href);
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? url
                        : method.getName().equals("getMethod") ? "GET" : method.getName().equals("getRequestHeaders") ? new HashMap<String, String>()
                        : method.getName().equals("isForMainFrame") || method.getName().equals("hasGesture"));
        if (!shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, request)) {
            v.loadUrl(url.toString());
        }
        settle();
    }

    /** The page's script calls a method of one of the app's JavaScript bridges (text arguments read as the method takes them): its answer. */
    public Object js(String bridge, String method, Object... texts) throws ReflectiveOperationException {
        Object[] args = Arrays.copyOf(texts, texts.length, Object[].class);
        Object target = shadowOf(webView()).getJavascriptInterface(bridge);
        for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    args[i] = t == int.class ? Integer.valueOf(args[i].toString()) : t == boolean.class ? Boolean.valueOf(args[i].toString()) : args[i];
                }
                m.setAccessible(true);
                Object answer = m.invoke(target, args);
                settle();
                return answer;
            }
        }
        throw new IllegalArgumentException("no JavaScript bridge " + bridge + "." + method);
    }

    /** The system starts the manifest's service that takes action (the push service's events). */
    private static Intent serviceFor(String action) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
        return new Intent(action).setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /** The push service delivers a message whose data is "key=value|key=value..": the messaging service starts with it as extras. */
    public void push(String data) {
        Intent message = serviceFor("com.google.firebase.MESSAGING_EVENT");
        for (String pair : data.split("\\|")) {
            String[] kv = pair.split("=", 2);
            message.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        RuntimeEnvironment.getApplication().startService(message);
        settle();
    }

    /** The push service hands the app a new token: the manifest's INSTANCE_ID_EVENT service starts. */
    public void refreshToken() {
        RuntimeEnvironment.getApplication().startService(serviceFor("com.google.firebase.INSTANCE_ID_EVENT"));
        settle();
    }

    private static android.app.NotificationManager notificationManager() {
        return (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static android.service.notification.StatusBarNotification[] notifications() {
        return notificationManager().getActiveNotifications();
    }

    /** The notification shade: each notification's title and text, numbered from 1. */
    public String shade() {
        StringBuilder b = new StringBuilder();
        android.service.notification.StatusBarNotification[] shown = notifications();
        for (int i = 0; i < shown.length; i++) {
            android.os.Bundle extras = shown[i].getNotification().extras;
            b.append(i + 1).append(". ").append(extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append(" | ").append(extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
        }
        return b.length() == 0 ? "no notifications\n" : b.toString();
    }

    /** A tap on the n-th notification (from 1) sends its content intent; an auto-cancel one leaves the shade. */
    public void tapNotification(int n) throws android.app.PendingIntent.CanceledException {
        android.service.notification.StatusBarNotification shown = notifications()[n - 1];
        shown.getNotification().contentIntent.send();
        if ((shown.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            notificationManager().cancel(shown.getTag(), shown.getId());
        }
        settle();
    }

    /** The device's location provider reports a GPS fix. */
    public void fix(double latitude, double longitude) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
    }

    /** The system starts an activity of the manifest by its class name, as a shortcut or the activity manager does. */
    public void openActivity(String name) {
        Application app = RuntimeEnvironment.getApplication();
        open(new Intent().setClassName(app.getPackageName(), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        settle();
    }

    /**
     * One command of the driver (screen, tap ID, type ID TEXT, back, wait MS, start); answers what
     * happened and what the screen shows then.
     */
    public String run(String line) {
        String[] w = line.trim().split("\\s+", 3);
        try {
            switch (w[0]) {
                case "tap":
                    tap(w[1]);
                    break;
                case "type":
                    type(w[1], w.length > 2 ? w[2] : "");
                    break;
                case "back":
                    back();
                    break;
                case "wait":
                    waitMs(Long.parseLong(w[1]));
                    break;
                case "start":
                    launch();
                    break;
                case "follow":
                    follow(w[1]);
                    break;
                case "js":
                    String[] call = w.length > 2 ? w[2].split("\\s+") : new String[]{""};
                    Object answer = js(w[1], call[0], (Object[]) Arrays.copyOfRange(call, 1, call.length));
                    events.append("js answered: ").append(answer).append('\n');
                    break;
                case "grant":
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(w[1].contains(".") ? w[1] : "android.permission." + w[1]);
                    break;
                case "photo":
                    photo();
                    break;
                case "press":
                    tapText(line.trim().substring(6).trim());
                    break;
                case "scan":
                    scanQr(w[1]);
                    break;
                case "scroll":
                    scroll(w[1], Integer.parseInt(w[2]));
                    break;
                case "swipe":
                    swipe(w[1], Integer.parseInt(w[2]));
                    break;
                case "pick":
                    pick(w[1], w[2]);
                    break;
                case "push":
                    push(line.trim().substring(5).trim());
                    break;
                case "notifications":
                    events.append(shade());
                    break;
                case "notify":
                    tapNotification(Integer.parseInt(w[1]));
                    break;
                case "token":
                    refreshToken();
                    break;
                case "fix":
                    fix(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                    break;
                case "open":
                    openActivity(w[1]);
                    break;
                case "screen":
                    break;
                default:
                    return "commands: screen, tap ID[#N], press TEXT, type ID[#N] TEXT, grant PERMISSION, photo, scan QRTEXT, scroll ID[#N] DY, swipe ID[#N] PAGE, pick ID[#N] VALUE, back, wait MS, start, follow URL, js BRIDGE METHOD [ARGS], "
                            + "push KEY=VALUE|.., notifications, notify N, token, fix LAT LON, open CLASS, quit\n";
            }
        } catch (Throwable t) {
            events.append("error: ").append(t).append('\n');
        }
        String out = events + screen();
        events.setLength(0);
        return out;
    }
}
