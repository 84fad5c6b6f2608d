/*
 * Runs the app on a simulated 360×640 dp screen and replays a text script of user steps, printing
 * each screen as text. Robolectric does not follow intents by itself, so this class keeps its own
 * stack of ActivityControllers. Each step is followed by settle, which advances the main looper
 * and waits for OkHttp threads. During settle, follow starts requested activities and pops
 * finished ones, calling the lifecycle methods in the order a device would. Views and dialogs are
 * always looked up on the front activity and its topmost showing dialog. Steps that throw a
 * RuntimeException are reported and the script goes on.
 */
package com.jalleren.s;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

/**
 * The start (README "Start"): plays the device for the app and a script of user steps. Not a test:
 * its name matches no surefire pattern; run it with -Dtest=AppLauncher -Dscript=FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {
    /** One activity on the stack, with the request that started it. */
    private record Entry(ActivityController<? extends Activity> controller, Intent request, int requestCode) {
        Activity activity() { return controller.get(); }
    }

    /**
     * The last entry is the front activity. An entry whose requestCode is 0 or more gets its
     * result delivered to the entry below when it finishes.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Remembers the toast already printed, so each toast is printed only once.
     */
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "");
        // With no -Dscript given, the bundled example script is used.
        if (script.isEmpty()) script = "src/test/java/com/jalleren/s/example.script";
        List<String> steps = Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        backend.StandInServers.start();
        // The seed file is optional; without it Firestore starts empty.
        File seed = new File("stubs/firestore-seed.json");
        if (seed.exists())
            com.google.firebase.firestore.FirebaseFirestore.seed(new JSONObject(Files.readString(seed.toPath())));
        // The root entry has no request and code -1, so closing it delivers no result and ends the
        // app.
        stack.add(new Entry(Robolectric.buildActivity(MainActivity.class).setup(), null, -1));
        System.out.println("> start");
        settle();
        print();
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // After the last activity closes, every step except restart is skipped.
            if (stack.isEmpty() && !line.equals("restart")) { System.out.println("(app closed; skipped: " + line + ")"); continue; }
            System.out.println("> " + line);
            // Only RuntimeExceptions are caught, so a bad step is printed and the script
            // continues; checked exceptions still end the run.
            try { step(line); } catch (RuntimeException e) { System.out.println("!! " + e); }
            settle();
            print();
        }
    }

    private Activity front() { return stack.get(stack.size() - 1).activity(); }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest showing dialog first. Dialogs owned by a background activity are skipped, but one
        // whose context leads to no Activity is still taken.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && (owner(shown.get(i).getContext()) == front() || !(owner(shown.get(i).getContext()) instanceof Activity))) return shown.get(i);
        return null;
    }

    private static Context owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c;
    }

    // ---- steps ----

    private void step(String line) throws Exception {
        if (line.equals("restart")) { restart(); return; }
        // Limit 3 keeps spaces in the third word, so "type edt_x a b" types "a b".
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? w[1] : "";
        Activity a = front();
        Dialog d = dialog();
        switch (w[0]) {
            case "click":
                // button returns 0 for any word other than ok, cancel or neutral, so a nonzero
                // result means a dialog button.
                if (button(arg) != 0) {
                    if (!(d instanceof AlertDialog)) throw new IllegalStateException("no dialog open");
                    ((AlertDialog) d).getButton(button(arg)).performClick();
                } else if (arg.equals("item")) {
                    clickItem(d, Integer.parseInt(w[2].trim()));
                } else {
                    // Drops "click " and keeps the rest whole, so a multi-word text label can be
                    // clicked.
                    view(line.substring(6).trim()).performClick();
                }
                break;
            case "item":
                clickItem(d, Integer.parseInt(arg));
                break;
            case "row": case "long": {
                ListView lv = (ListView) view(arg); int n = Integer.parseInt(w[2].trim());
                // getChildAt takes an index among the visible rows, so row n is offset by the
                // first visible position and must be on screen.
                View child = lv.getChildAt(n - lv.getFirstVisiblePosition());
                if (w[0].equals("row")) lv.performItemClick(child, n, lv.getAdapter().getItemId(n));
                else lv.showContextMenuForChild(child);
                break;
            }
            case "type":
                EditText e = (EditText) view(arg);
                e.requestFocus();
                e.setText(w.length > 2 ? w[2] : "");
                break;
            case "pick":
                ((Spinner) view(arg)).setSelection(Integer.parseInt(w[2].trim()));
                break;
            case "menu":
                // Refused while a dialog is open, because the menu sits behind it.
                if (d != null) throw new IllegalStateException("a dialog is open");
                int id = id(arg);
                if (id == 0) throw new IllegalArgumentException("no id " + arg);
                MenuItem item = shadowOf(a).getOptionsMenu() == null ? null : shadowOf(a).getOptionsMenu().findItem(id);
                // An item found in the options menu is dispatched through the activity as a real
                // selection; otherwise Robolectric's clickMenuItem is used.
                if (item != null) a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                else shadowOf(a).clickMenuItem(id);
                break;
            case "back":
                // An open dialog takes back first, as on a device.
                if (d != null) { d.onBackPressed(); break; }
                if (handlesKeys(a.getClass())) {
                    // Activities with their own onKeyDown get real key events, so that code runs;
                    // others get onBackPressed directly.
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    a.onBackPressed();
                }
                break;
            case "shot":
                shot(a, d, new File(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + w[0]);
        }
    }

    /** As a device does when the user leaves the app and opens it again: each screen is finished through its lifecycle, then MainActivity starts anew. */
    private void restart() {
        // Goes from the top down. Only the top entry is resumed, so only it is paused and stopped;
        // the ones below were already stopped when launch covered them.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i).controller;
            c.get().finish();
            if (i == stack.size() - 1) c.pause().stop();
            c.destroy();
        }
        stack.clear();
        stack.add(new Entry(Robolectric.buildActivity(MainActivity.class).setup(), null, -1));
    }

    private static int button(String name) {
        return switch (name) {
            case "ok" -> AlertDialog.BUTTON_POSITIVE;
            case "cancel" -> AlertDialog.BUTTON_NEGATIVE;
            case "neutral" -> AlertDialog.BUTTON_NEUTRAL;
            default -> 0;
        };
    }

    /** True when the app's own classes (not the platform's or a stand-in's) define onKeyDown. */
    private static boolean handlesKeys(Class<?> c) {
        // Walks up the superclass chain until a class whose name starts with "android", so an app
        // base class that defines onKeyDown also counts.
        for (; c != null && !c.getName().startsWith("android"); c = c.getSuperclass())
            try { c.getDeclaredMethod("onKeyDown", int.class, KeyEvent.class); return true; }
            catch (NoSuchMethodException ignored) { }
        return false;
    }

    private void clickItem(Dialog d, int n) {
        ListView lv = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
        if (lv == null) throw new IllegalStateException("no dialog list open");
        // Same visible-row offset as in step: item n must be visible in the dialog's list.
        lv.performItemClick(lv.getChildAt(n - lv.getFirstVisiblePosition()), n, lv.getAdapter().getItemId(n));
    }

    private int id(String name) {
        Activity a = front();
        boolean android = name.startsWith("android:");
        // "android:id/x" looks up x among platform ids, while "id/x" and "x" look in the app's
        // package. getIdentifier returns 0 when nothing matches, and view then searches by text
        // instead.
        String n = name.replaceFirst("^android:", "").replaceFirst("^id/", "");
        return a.getResources().getIdentifier(n, "id", android ? "android" : a.getPackageName());
    }

    private static View withText(View v, String text) {
        // Depth-first search: the first shown TextView whose trimmed text equals text, or an empty
        // one whose hint equals it. A missing hint becomes the string "null" through
        // String.valueOf.
        if (v instanceof TextView t && v.isShown() && (t.getText().toString().trim().equals(text)
                || t.getText().length() == 0 && String.valueOf(t.getHint()).equals(text))) return v;
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
            View found = withText(g.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The view with the id (or, for a view without one, the exact text) in the open dialog, else in
     * the front activity (not reachable under a dialog).
     */
    private View view(String name) {
        Dialog d = dialog();
        // A view under an open dialog cannot be reached; lookups stay inside the dialog's window.
        View root = (d != null ? d.getWindow() : front().getWindow()).getDecorView();
        int id = id(name);
        View v = id != 0 ? root.findViewById(id) : withText(root, name);
        if (v == null || !v.isShown())
            throw new IllegalArgumentException("no view " + name + (d != null ? " in the open dialog" : " on screen"));
        return v;
    }

    private void shot(Activity a, Dialog d, File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // lets running animations end
        a.getWindow().getDecorView().jumpDrawablesToCurrentState();
        if (d != null) d.getWindow().getDecorView().jumpDrawablesToCurrentState();
        View decor = a.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        // The picture has the activity's decor size; the dialog is drawn over it, not beside it.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (d != null) {
            View top = d.getWindow().getDecorView();
            // A translucent black layer dims the activity before the dialog is drawn centred on
            // it. For example, a 720 px wide decor and a 600 px wide dialog give a 60 px left
            // offset.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("(wrote " + file + ", " + w + "x" + h + ")");
    }

    // ---- the device's part: time, background calls, activities ----

    private void settle() throws InterruptedException {
        // At most 3 s of real time. The loop ends after 4 quiet rounds in a row, where a quiet
        // round means the looper is idle and no OkHttp call runs; any change made by follow
        // restarts the count.
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && !stack.isEmpty() && quiet < 4) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofMillis(50));
            if (follow()) { quiet = 0; continue; }
            // Real time is needed as well as looper time, because network replies arrive on other
            // threads.
            quiet = looper.isIdle() && !callsRunning() ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /** OkHttp names a thread after the URL while it runs an asynchronous call. */
    private static boolean callsRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("OkHttp http")) return true;
        return false;
    }

    /** Starts what the front activity asked for, and closes it when it finished. True on a change. */
    private boolean follow() {
        Entry top = stack.get(stack.size() - 1);
        // Started activities are handled before finishing, so an activity that starts another and
        // then finishes is handled across two rounds.
        ShadowActivity.IntentForResult next = shadowOf(top.activity()).getNextStartedActivityForResult();
        if (next != null) {
            launch(next.intent, next.requestCode);
            return true;
        }
        Activity a = top.activity();
        // A front activity that is neither finishing nor destroyed means nothing has changed.
        if (!a.isFinishing() && !a.isDestroyed()) return false;
        stack.remove(stack.size() - 1);
        top.controller.pause();
        if (stack.isEmpty()) {
            top.controller.stop().destroy();
            System.out.println("(app closed)");
            return true;
        }
        Entry caller = stack.get(stack.size() - 1);
        // The caller is restarted, receives the result, and only then resumes; the finished
        // activity is stopped and destroyed after the caller is in front, matching the device
        // order.
        caller.controller.restart();
        // Only activities started with a request code of 0 or more report back; the -1 root and
        // plain starts do not.
        if (top.requestCode >= 0)
            shadowOf(caller.activity()).receiveResult(top.request,
                    shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        caller.controller.resume();
        top.controller.stop().destroy();
        return true;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        // Only this app's activities are started; an intent meant for another app is printed.
        Activity caller = front();
        ComponentName c = intent.getComponent();
        if (c == null) {
            // An implicit intent counts as this app's only if it resolves to an activity of this
            // app's package.
            android.content.pm.ResolveInfo r = caller.getPackageManager().resolveActivity(intent, 0);
            if (r != null && r.activityInfo.packageName.equals(caller.getPackageName()))
                c = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
        }
        if (c == null || !c.getPackageName().equals(caller.getPackageName())) {
            // For a chooser, the wrapped intent is printed, since that is what would reach the
            // other app.
            Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction())
                    ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
            System.out.println("(intent for another app: " + shown.getAction()
                    + (shown.getData() != null ? " " + shown.getData() : "")
                    + (shown.getType() != null ? " " + shown.getType() : "")
                    + (shown.getExtras() != null ? " extras=" + String.join(",", shown.getExtras().keySet()) : "") + ")");
            return;
        }
        Class<? extends Activity> cls;
        // The component's class name must be loadable in the test class path; otherwise the step
        // fails with "no activity".
        try { cls = (Class<? extends Activity>) Class.forName(c.getClassName()); }
        catch (ClassNotFoundException e) { throw new IllegalStateException("no activity " + c.getClassName()); }
        Entry top = stack.get(stack.size() - 1);
        // The old front is paused before the new one is set up and stopped after, the same order
        // as launching on a device.
        top.controller.pause();
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        top.controller.stop();
    }

    // ---- what the screen shows ----

    private void print() {
        if (!stack.isEmpty()) {
            Activity a = front();
            // The package prefix is removed from the class name to keep the header short.
            System.out.println("[" + a.getClass().getName().replaceFirst("^com\\.jalleren\\.s\\.", "") + "]");
            walk(a.getWindow().getDecorView(), "  ");
            Dialog d = dialog();
            if (d != null) printDialog(d);
        }
        // Toasts are printed even after the app has closed, because they are read from ShadowToast
        // and not from an activity.
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != lastToast) System.out.println("  toast: " + flat(ShadowToast.getTextOfLatestToast()));
        lastToast = t;
    }

    private void printDialog(Dialog d) {
        System.out.println("  dialog:");
        // A dialog that is not an AlertDialog is printed by walking its whole window.
        if (!(d instanceof AlertDialog)) { walk(d.getWindow().getDecorView(), "    "); return; }
        AlertDialog ad = (AlertDialog) d;
        ShadowAlertDialog s = shadowOf(ad);
        if (s.getTitle() != null && s.getTitle().length() > 0) System.out.println("    title: " + flat(s.getTitle()));
        if (s.getMessage() != null && s.getMessage().length() > 0) System.out.println("    message: " + flat(s.getMessage()));
        ListView lv = ad.getListView();
        if (lv != null && lv.getAdapter() != null)
            for (int i = 0; i < lv.getAdapter().getCount(); i++)
                System.out.println("    item " + i + (lv.isItemChecked(i) ? " (x) " : ": ") + flat(String.valueOf(lv.getAdapter().getItem(i))));
        if (s.getView() != null) walk(s.getView(), "    ");
        StringBuilder b = new StringBuilder();
        for (String name : new String[] {"ok", "cancel", "neutral"}) {
            Button button = ad.getButton(button(name));
            // Only visible buttons are listed, so a dialog without, for example, a cancel button
            // shows none for it.
            if (button != null && button.getVisibility() == View.VISIBLE) b.append(" [" + name + ": " + button.getText() + "]");
        }
        if (b.length() > 0) System.out.println("    buttons:" + b);
    }

    /** One line a visible text view, check box, field or spinner. */
    private void walk(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = "";
        // Ids whose top byte is 0 come from View.generateViewId and have no resource name, so they
        // get no label.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0 && (v instanceof TextView || v instanceof Spinner))
            try { name = v.getResources().getResourceEntryName(v.getId()) + ": "; } catch (RuntimeException ignored) { }
        if (v instanceof Spinner sp) {
            // The spinner's selected view shows the text the user sees; without a TextView there,
            // the selected item's string value is used.
            String text = sp.getSelectedView() instanceof TextView t ? t.getText().toString() : String.valueOf(sp.getSelectedItem());
            System.out.println(indent + name + "<" + flat(text) + "> (" + sp.getCount() + " rows)");
            return;
        }
        if (v instanceof TextView t) {
            String text = flat(t.getText());
            if (v instanceof CompoundButton c) text = (c.isChecked() ? "[x] " : "[ ] ") + text;
            else if (v instanceof EditText) text = "[" + text + "]" + (t.getHint() != null && text.isEmpty() ? " (" + t.getHint() + ")" : "");
            if (!text.isEmpty()) System.out.println(indent + name + text);
        }
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), indent);
    }

    private static String flat(CharSequence s) {
        // Newlines become ⏎ to keep one view per line, and text over 100 characters is cut with an
        // ellipsis.
        String t = s == null ? "" : s.toString().replace('\n', '⏎').trim();
        return t.length() > 100 ? t.substring(0, 100) + "…" : t;
    }
}
