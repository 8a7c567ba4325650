package com.zaldanix.lapy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.ui.common.PreferenceStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.BackendServer;

/** Runs the app as a phone would: the backend replacement on 127.0.0.1 and the app's URL settings pointed at it. */
public final class AppHarness {

    private static BackendServer server;

    private AppHarness() {
    }

    /** A fresh backend replacement for each test (its data as in the files); the previous test's one stops. */
    public static synchronized BackendServer server() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(0);
        return server;
    }

    /** Before the first activity: the manifest's content providers run, the app's own settings (base URL, RetailRocket URL) point at the server. */
    public static void pointAppAtServer() {
        Context context = ApplicationProvider.getApplicationContext();
        installContentProviders(context);
        PreferenceStorage preferences = new PreferenceStorage(context);
        BackendServer current = server == null ? server() : server;
        preferences.saveUrl(current.baseUrl());
        preferences.saveRetailRocketUrl(current.retailRocketBaseUrl());
    }

    /** What a device does at the app's start and Robolectric's test runner leaves out: the manifest's content providers. */
    private static void installContentProviders(Context context) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                ContentProviderClient installed = context.getContentResolver().acquireContentProviderClient(provider.authority);
                if (installed == null) {
                    Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                            provider.authority);
                } else {
                    installed.close();
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, 100 ms of its clock a step (timers fire), and lets the network threads work, until the
     * condition holds; gives up after three times the given time (room for a loaded machine).
     */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + 3 * millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Starts (and resumes) the activity that the app last asked to start, or returns null. */
    public static Activity startNextActivity() {
        Intent intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the shown view with this text (or the nearest clickable parent under the root); false if none. */
    public static boolean clickText(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable() && view != root) {
            view = (View) view.getParent();
        }
        return view != null && view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown list row (a direct child of a RecyclerView) with this text. */
    public static View row(Activity activity, String text) {
        View[] found = new View[1];
        AppHarness.idleUntil(() -> (found[0] = findRow(activity.getWindow().getDecorView(), text)) != null, 5000);
        assertNotNull("no row " + text, found[0]);
        return found[0];
    }

    private static View findRow(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child.isShown() && AppHarness.texts(child).stream().anyMatch(t -> t.contains(text))) {
                    View inner = findRow(child, text);
                    return inner != null ? inner : child;
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRow(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown text under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
