/*
 * Walks the app from its launcher activity to the main screen against the local backend, then
 * renders that screen to a PNG file. The start test loops over screens. For each one it prints the
 * screen's class name and lets tapAsFirstTimeUser make the taps that screen needs. It then waits
 * for the next activity the app asked to start and builds it. The walk ends at MainActivity, after
 * ten steps, or when no new screen appears.
 */
package com.zaldanix.lapy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the manifest's Application and launcher on the backend replacement, every screen the app
 * opens in turn until the main screen shows; prints the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * What a first-time user taps: "skip" and "choose city" in the tutorial, the first city in the list and "yes";
     * the sign-in screen shown over the main one is left with "back".
     */
    private static void tapAsFirstTimeUser(Activity activity) {
        // The login screen is finished instead of used, so the app goes on as a guest. The checks
        // below still run but match only their own screen classes.
        if (activity.getClass().getSimpleName().equals("LoginActivity")) {
            activity.finish();
        }
        View skip = activity.findViewById(R.id.skip);
        // Onboarding is advanced only when the skip view exists. The chooseCity view appears only
        // after skip, hence the wait before tapping it.
        if (activity.getClass().getSimpleName().equals("OnboardingActivity") && skip != null) {
            skip.performClick();
            AppHarness.idleUntil(() -> activity.findViewById(R.id.chooseCity) != null, 3000);
            activity.findViewById(R.id.chooseCity).performClick();
        }
        if (activity.getClass().getSimpleName().equals("CitySelectActivity")) {
            RecyclerView list = activity.findViewById(R.id.lv);
            // Waiting for more than one row means the city list has been filled. The first row
            // that has a click listener is then tapped.
            AppHarness.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 1, 15000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).hasOnClickListeners()) {
                    list.getChildAt(i).performClick();
                    AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
                    // The dialog's confirm button is found by the app's "yes" text through
                    // clickText, which climbs to the nearest clickable parent.
                    AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.yes));
                    break;
                }
            }
        }
    }

    @Test
    public void start() throws Exception {
        // This runs before any activity is built, so the first screen already reads the server's
        // URLs from the app's settings.
        AppHarness.pointAppAtServer();
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // At most ten screens are walked, so a chain of screens that keep opening others cannot
        // loop forever.
        for (int step = 0; step < 10 && !activity.getClass().getSimpleName().equals("MainActivity"); step++) {
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            tapAsFirstTimeUser(activity);
            Activity[] next = new Activity[1];
            AppHarness.idleUntil(() -> (next[0] = AppHarness.startNextActivity()) != null, 15000);
            // If no new screen starts within idleUntil's limit (three times 15000 ms, so 45 s),
            // the walk stops on the current screen.
            if (next[0] == null) {
                break;
            }
            activity = next[0];
        }
        // A condition that is never true just runs the looper and the network threads for about 9
        // s (three times 3000 ms), so the last screen can load.
        AppHarness.idleUntil(() -> false, 3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Texts: " + AppHarness.texts(root));
        // The decor view is measured and laid out at exactly 1080×1920 before drawing, so its
        // drawing matches the size of the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the directory the test runs in.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Saved target/start.png");
    }
}
