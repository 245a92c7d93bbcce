// The phone stand-in: the start of the game on a desktop. It stands in for a phone: it runs
// MainActivity under Robolectric (native graphics, 480x800) and takes typed commands from
// standard input, one a line (tap, drag, back, menu, wait, click, shot, resume, restart, quit).
// Start: mvn -q test-compile exec:java   (see README for the commands)
package com.jalreto.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import com.jalreto.game.WakeUp.activities.MainActivity;
import com.jalreto.game.engine.Game;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Unlike a real phone, time here moves only when idle runs the main looper on Robolectric's fake
 * clock, so the game's frames advance only during a wait command or the short idle that each
 * command runs after its input; with no typed commands, the screen stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Phone.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1); // Robolectric's main thread keeps the JVM alive
    }

    private ActivityController<MainActivity> controller;
    private Activity activity;
    private Toast lastToast;
    private Dialog lastDialog;
    private int analyticsShown;
    private boolean finishShown;

    private static void out(String s) { System.out.println(s); System.out.flush(); }
    /** Runs the main looper, and so the game's frames, for ms of the fake clock. */
    public static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        finishShown = false;
        idle(100);
    }

    @Test
    public void run() throws Exception {
        start();
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            if (a[0].isEmpty() || a[0].startsWith("#")) continue;
            if (a[0].equals("quit")) break;
            try {
                command(a, line.trim());
            } catch (RuntimeException e) {
                out("error: " + e);
            }
            report();
        }
    }

    private void command(String[] a, String line) throws Exception {
        switch (a[0]) {
            case "tap": tap(activity, Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
            case "drag":
                drag(activity, Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]), Float.parseFloat(a[4]));
                break;
            case "back": activity.onBackPressed(); idle(100); break;
            case "menu": activity.onOptionsItemSelected(new RoboMenuItem(Integer.parseInt(a[1]))); idle(100); break;
            case "wait": idle(Long.parseLong(a[1])); break;
            case "click": {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d == null || !d.isShowing()) { out("error: no dialog showing"); break; }
                int button = a[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
                        : a[1].equals("negative") ? DialogInterface.BUTTON_NEGATIVE
                        : a[1].equals("neutral") ? DialogInterface.BUTTON_NEUTRAL : 0;
                View v = button != 0 && d instanceof AlertDialog ? ((AlertDialog) d).getButton(button)
                        : d.findViewById(activity.getResources().getIdentifier(a[1], "id", activity.getPackageName()));
                if (v == null) out("error: no view " + a[1] + " in the dialog");
                else { v.performClick(); idle(100); }
                break;
            }
            case "shot": {
                Bitmap b = screen(activity);
                try (FileOutputStream f = new FileOutputStream(a[1])) { b.compress(Bitmap.CompressFormat.PNG, 100, f); }
                out("shot: " + a[1] + " " + b.getWidth() + "x" + b.getHeight());
                break;
            }
            case "resume": controller.pause().resume(); idle(100); break;
            case "restart": controller.pause().stop().destroy(); start(); break;
            default: out("unknown: " + line);
        }
    }

    /** The screen as the player sees it: the activity's window drawn into a bitmap (tests use it too). */
    public static Bitmap screen(Activity activity) {
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** A touch that goes down and up at (x, y), with frames in between (tests use it too). */
    public static void tap(Activity activity, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(activity, t, MotionEvent.ACTION_DOWN, x, y); idle(100);
        touch(activity, t, MotionEvent.ACTION_UP, x, y); idle(100);
    }

    /** A touch that goes down at (x1, y1), moves in 8 steps 30 ms apart and goes up at (x2, y2). */
    public static void drag(Activity activity, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        touch(activity, t, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 8; i++) {
            idle(30);
            touch(activity, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        }
        idle(30);
        touch(activity, t, MotionEvent.ACTION_UP, x2, y2); idle(100);
    }

    private static void touch(Activity activity, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    private void report() {
        Object stage = Game.getCurrentStage();
        String name = stage == null ? "none" : stage.getClass().getSimpleName();
        out("stage: " + (name.isEmpty() ? stage.getClass().getName() : name));
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t != lastToast) out("toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = t;
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GoogleAnalytics");
        for (; analyticsShown < logs.size(); analyticsShown++) out("analytics: " + logs.get(analyticsShown).msg);
        if (activity.isFinishing() && !finishShown) { finishShown = true; out("finished"); }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != lastDialog) {
            CharSequence title = d instanceof AlertDialog
                    ? shadowOf((AlertDialog) d).getTitle() : shadowOf(d).getTitle();
            out("dialog: " + title);
        }
        lastDialog = d;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) out("started: " + describe(i));
    }

    private static String describe(Intent i) {
        String s = "action=" + i.getAction() + " data=" + i.getData()
                + (i.getComponent() != null ? " class=" + i.getComponent().getClassName() : "");
        Intent w = Intent.ACTION_CHOOSER.equals(i.getAction()) ? i.getParcelableExtra(Intent.EXTRA_INTENT) : null;
        if (w != null) s += " chooser-of: action=" + w.getAction() + " type=" + w.getType()
                + " text=" + w.getStringExtra(Intent.EXTRA_TEXT);
        return s;
    }
}
