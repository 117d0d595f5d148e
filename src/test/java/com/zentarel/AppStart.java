package com.zentarel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * Run: mvn -q test-compile exec:exec@start [-Dstart.activity=com.ff.activities.WizardActivity] [-Dstart.remoteLog=5555]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.activity", args[0]);
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        if (app instanceof ContactApplication) {
            // Hosts named in the code are never called: both point at this machine.
            AppSettings settings = ((ContactApplication) app).getPreferences();
            settings.setString(CoreSettings.remoteDebugHost, "127.0.0.1");
            settings.setString(CoreSettings.fakeProximityConnectionHost, "127.0.0.1");
            String port = System.getProperty("start.remoteLog", "");
            if (!port.isEmpty()) {
                settings.setInt(CoreSettings.remoteLogPort, Integer.parseInt(port));
                settings.setBoolean(CoreSettings.remoteDebugEnabled, true);
            }
        }
        Intent intent = firstIntent(app, System.getProperty("start.activity", ""));
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            String state = type.getName() + (activity.isFinishing() ? " (finished)" : " (resumed)");
            System.out.println("== " + state);
            Logger.info("AppStart", state);
            print(activity.getWindow().getDecorView(), "  ");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("  dialog:");
                    print(dialog.getWindow().getDecorView(), "    ");
                }
            }
            draw(activity, "target/start-" + type.getSimpleName() + ".png");
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            intent = activity.isFinishing() ? next : null;
            if (next != null) {
                System.out.println("  started " + next.getComponent().getClassName());
            }
        }
    }

    private static Intent firstIntent(Application app, String name) {
        if (!name.isEmpty()) {
            return new Intent().setComponent(new ComponentName(app, name));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
        }
        return launcher.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void draw(Activity activity, String file) throws Exception {
        int width = 480;
        int height = 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layOut(activity.getWindow().getDecorView(), width, height, View.MeasureSpec.EXACTLY).draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View decor = layOut(dialog.getWindow().getDecorView(), width - 32, height, View.MeasureSpec.AT_MOST);
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
                if (decor.getBackground() == null) {
                    canvas.clipRect(0, 0, decor.getWidth(), decor.getHeight());
                    canvas.drawColor(Color.WHITE);
                }
                decor.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }

    private static View layOut(View view, int width, int height, int mode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
