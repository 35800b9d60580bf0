package com.transsion.shopnc.tools;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.transsion.shopnc.env.ShopApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
    private static ShopServer server;

    /** The manifest's application, with the server setting written before its start-up reads it. */
    public static class App extends ShopApplication {
        @Override
        protected void attachBaseContext(Context base) {
            base.getSharedPreferences(SettingUtil.APP_SETTING, Context.MODE_PRIVATE).edit()
                    .putString(SettingUtil.KEY_SERVER_ADDRESS_NORMAL, "http://127.0.0.1:" + server().port()).commit();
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
    private int toasts = ShadowToast.shownToastCount();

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

    /** Lets ms pass: the main looper's clock moves on in small steps, with as much real time for other threads. */
    public void waitMs(long ms) {
        for (long t = 0; t < ms; t += STEP) {
            step();
        }
    }

    /** Waits up to ms until the top activity has that simple name. */
    public boolean waitFor(String activity, long ms) {
        for (long t = 0; t < ms && !activity.equals(topName()); t += STEP) {
            step();
        }
        return activity.equals(topName());
    }

    private void step() {
        try {
            Thread.sleep(STEP);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(getMainLooper()).idleFor(STEP, TimeUnit.MILLISECONDS);
        settle();
    }

    /** Runs what is due on the main looper, starts the activities asked for and closes the finished ones. */
    private void settle() {
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        for (boolean changed = true; changed; ) {
            shadowOf(getMainLooper()).idle();
            ShadowActivity.IntentForResult next = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
            changed = next != null;
            if (changed) {
                open(next.intent, next.requestCode);
            }
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                if (stack.get(i).c.get().isFinishing()) {
                    close(i, true);
                    changed = true;
                }
            }
        }
    }

    private void open(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            events.append("outside the app: ").append(intent).append('\n');
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.size() - 1, false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int i = stack.size() - 1;
            while (i >= 0 && !stack.get(i).c.get().getClass().getName().equals(component.getClassName())) {
                i--;
            }
            while (i >= 0 && stack.size() > i + 1) {
                close(stack.size() - 1, false);
            }
            if (i >= 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                close(i, false);
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                && below.c.get().getClass().getName().equals(component.getClassName())) {
            below.c.pause().newIntent(intent).resume();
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
        StringBuilder b = new StringBuilder();
        for (Entry e : stack) {
            b.append(b.length() == 0 ? "activities: " : " > ").append(e.c.get().getClass().getSimpleName());
        }
        b.append(stack.isEmpty() ? "no activity open\n" : "\n");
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

    private static void dump(View v, int depth, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                b.append("  ");
            }
            b.append(id == null ? "-" : id).append("  ").append(v.getClass().getSimpleName());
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

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.format("0x%08x", v.getId());
        }
    }

    /** The visible view named "id" or "id#n" (the n-th of that id, from 1), topmost window first. */
    public View find(String name) {
        int hash = name.indexOf('#');
        int n = hash < 0 ? 1 : Integer.parseInt(name.substring(hash + 1));
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            collect(windows.get(i), hash < 0 ? name : name.substring(0, hash), found);
        }
        return found.size() < n ? null : found.get(n - 1);
    }

    private static void collect(View v, String id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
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
        View v = view(name);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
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

    /** Back goes to the topmost window: a dialog or pop-up takes it first, else the top activity. */
    public void back() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View w = windows.get(windows.size() - 1);
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d.getWindow().getDecorView() == w ? d : dialog;
        }
        if (windows.size() == 1) {
            top().onBackPressed();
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
                case "screen":
                    break;
                default:
                    return "commands: screen, tap ID[#N], type ID[#N] TEXT, back, wait MS, start, quit\n";
            }
        } catch (Throwable t) {
            events.append("error: ").append(t).append('\n');
        }
        String out = events + screen();
        events.setLength(0);
        return out;
    }
}
