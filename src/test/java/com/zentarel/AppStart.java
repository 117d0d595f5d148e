/*
 * Launches the app under Robolectric from a main method and walks its screens, printing visible
 * texts and saving a PNG of each screen shown. main runs the class through JUnitCore so the
 * Robolectric runner builds the application. start then points the app's hosts at this machine,
 * starts the first activity and follows each one that finishes after starting another. Scripted
 * steps from start.steps are then applied in order, and show prints and draws the front screen
 * after any step that changes it, finishes it or is the last one. show, step and find all look at
 * the activity's decor view and at the dialogs still showing.
 */
package com.zentarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.log.Logger;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not a test: surefire's name patterns leave it out). Starts the app as its
 * host does, in Robolectric: the manifest's Application is built and created, then the launcher
 * activity (or the manifest activity named by the first argument) is started and brought to
 * resumed; an activity that finishes and starts another is followed. Prints the texts on screen,
 * dialogs included, and writes target/start-&lt;Activity&gt;.png.
 * The remote log goes to 127.0.0.1:&lt;port&gt; when start.remoteLog names a port.
 * Then the steps that start.steps names are taken (see step).
 * Run: mvn -q test-compile exec:exec@start [-Dstart.activity=com.ff.activities.WizardActivity] [-Dstart.remoteLog=5555] [-Dstart.steps="menu:101 wait:5"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // An empty first argument is ignored, so a start.activity value set on the command line
        // still applies.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.activity", args[0]);
        }
        // Runs the single test through the runner named on the class. The process exits with 0
        // only if it passed, after printing each failure's stack trace.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Only a ContactApplication gets the host and remote-log settings; any other application
        // starts unchanged.
        if (app instanceof ContactApplication) {
            // Hosts named in the code are never called: both point at this machine.
            AppSettings settings = ((ContactApplication) app).getPreferences();
            settings.setString(CoreSettings.remoteDebugHost, "127.0.0.1");
            settings.setString(CoreSettings.fakeProximityConnectionHost, "127.0.0.1");
            String port = System.getProperty("start.remoteLog", "");
            if (!port.isEmpty()) {
                // A port value that is not a number throws NumberFormatException and fails the
                // run.
                settings.setInt(CoreSettings.remoteLogPort, Integer.parseInt(port));
                settings.setBoolean(CoreSettings.remoteDebugEnabled, true);
            }
        }
        Intent intent = firstIntent(app, System.getProperty("start.activity", ""));
        Activity activity = null;
        // At most five hops. Each built activity is shown, and the chain continues only while show
        // returns the intent of a screen started by one that finished.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = show(activity);
        }
        // An unset or blank property splits to one empty string, and the loop condition stops at
        // it at once.
        String[] steps = System.getProperty("start.steps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length && !steps[i].isEmpty(); i++) {
            System.out.println("== step " + steps[i]);
            Activity before = activity;
            // Each step must contain a colon, or substring throws StringIndexOutOfBoundsException.
            // The kind is what comes before the first colon and the arg is everything after it, so
            // text:name=a:b passes name=a:b whole.
            activity = step(activity, steps[i].substring(0, steps[i].indexOf(':')), steps[i].substring(steps[i].indexOf(':') + 1));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The screen is shown again only after a step that opened a new activity, left the
            // current one finishing, or was the last step. Screens it then starts are followed
            // with no hop limit until show returns null.
            for (intent = activity != before || activity.isFinishing() || i == steps.length - 1 ? show(activity) : null;
                 intent != null; intent = show(activity)) {
                activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
        }
    }

    /** Prints and draws the screen in front; gives the screen it started when it finished. */
    private static Intent show(Activity activity) throws Exception {
        // Idles first so work the screen posted appears in both the printout and the picture.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String state = activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : " (resumed)");
        System.out.println("== " + state);
        Logger.info("AppStart", state);
        draw(activity, "target/start-" + activity.getClass().getSimpleName() + ".png");
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("  started " + next.getComponent().getClassName());
        }
        // A screen that started another but stays open has that start printed but not followed.
        return activity.isFinishing() ? next : null;
    }

    /**
     * One step of start.steps (space-separated KIND:ARG) on the screen in front, as a person does
     * it: menu:ID selects an options item; click:NAME clicks the view of that id name or showing
     * that text (a dialog's first); text:NAME=VALUE types into the view of that id name; item:N
     * clicks item N of the list dialog shown last; location:LAT,LON is the device's GPS fix;
     * open:CLASS starts that screen; wait:S lets S seconds pass.
     */
    private static Activity step(Activity activity, String kind, String arg) throws Exception {
        if (kind.equals("menu")) {
            Shadows.shadowOf(activity).clickMenuItem(Integer.parseInt(arg));
        } else if (kind.equals("click")) {
            View view = null;
            // Showing dialogs are searched first, and the first dialog with a match wins. The
            // activity's own views are searched only when no dialog has a match.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (view == null && dialog.isShowing()) {
                    view = find(dialog.getWindow().getDecorView(), arg);
                }
            }
            (view == null ? find(activity.getWindow().getDecorView(), arg) : view).performClick();
        } else if (kind.equals("text")) {
            // The name is everything before the first equals sign; the text is the rest, which may
            // contain more equals signs.
            String name = arg.substring(0, arg.indexOf('='));
            ((TextView) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())))
                .setText(arg.substring(name.length() + 1));
        } else if (kind.equals("item")) {
            // The latest dialog must be an AlertDialog with a list; item N is counted from 0.
            Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Integer.parseInt(arg));
        } else if (kind.equals("location")) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(arg.split(",")[0]));
            fix.setLongitude(Double.parseDouble(arg.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            // The fix goes through the shadow LocationManager as if it came from GPS, stamped with
            // the current time.
            Shadows.shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        } else if (kind.equals("open")) {
            // The new screen replaces the current one for later steps, and start then shows it
            // because the activity changed.
            return Robolectric.buildActivity(Class.forName(arg).asSubclass(Activity.class)).setup().get();
        } else if (kind.equals("wait")) {
            // For wait:5 the end lies 5000 ms ahead. The looper is idled about every 100 ms until
            // then, so timers and posted work run while real time passes.
            for (long end = System.currentTimeMillis() + 1000 * Long.parseLong(arg); System.currentTimeMillis() < end; ) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        }
        return activity;
    }

    private static View find(View view, String name) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view with no resource entry makes getResourceEntryName throw NotFoundException. The
        // catch treats that as no match, and the search goes on into the children.
        try {
            // A view matches when it is a TextView showing exactly that text, or when its positive
            // id has that resource entry name; the && binds before the ||.
            if (view instanceof TextView && name.equals(((TextView) view).getText().toString())
                || view.getId() > 0 && name.equals(view.getResources().getResourceEntryName(view.getId()))) {
                return view;
            }
        } catch (Resources.NotFoundException unnamed) {
        }
        // Depth first in child order, returning the first match; for a view that is not a group
        // the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent firstIntent(Application app, String name) {
        if (!name.isEmpty()) {
            // A named activity is addressed by class name within the app's package, with no action
            // set.
            return new Intent().setComponent(new ComponentName(app, name));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.getPackageName());
        // Otherwise the launcher query is limited to the app's own package, and the first activity
        // it resolves is used.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
        }
        // The same launcher intent, with its component now set, so the activity receives MAIN and
        // LAUNCHER as on a real launch.
        return launcher.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    }

    private static void print(View view, String indent) {
        // Hidden subtrees print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the printout is flat rather than nested.
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void draw(Activity activity, String file) throws Exception {
        // Every picture is 480 by 800 pixels, whatever the screen.
        int width = 480;
        int height = 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity's window is measured to exactly the full size and drawn first, under any
        // dialogs.
        layOut(activity.getWindow().getDecorView(), width, height, View.MeasureSpec.EXACTLY).draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Each showing dialog is measured with at most 448 px of width (480 - 32) and the
                // full height, so it can come out narrower than the screen.
                View decor = layOut(dialog.getWindow().getDecorView(), width - 32, height, View.MeasureSpec.AT_MOST);
                // A translucent black wash over everything drawn so far dims the screen behind the
                // dialog.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centers the dialog: for a 400 by 300 dialog the origin moves to (40, 250).
                canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
                // A dialog without its own background gets a white one, clipped to the dialog's
                // bounds so only its area is filled.
                if (decor.getBackground() == null) {
                    canvas.clipRect(0, 0, decor.getWidth(), decor.getHeight());
                    canvas.drawColor(Color.WHITE);
                }
                decor.draw(canvas);
                // Undoes the translation and clip, so the next dialog starts again from the
                // screen's origin.
                canvas.restore();
            }
        }
        // The path is relative to the working directory, so a target directory must exist there.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }

    private static View layOut(View view, int width, int height, int mode) {
        // Both dimensions use the same mode. The view is then laid out at the origin at its
        // measured size, which draw relies on when it reads getWidth and getHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
