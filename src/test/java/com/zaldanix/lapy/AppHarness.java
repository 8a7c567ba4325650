package com.zaldanix.lapy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.ui.common.PreferenceStorage;
import com.zaldanix.lapy.ui.search.search_ui.SearchView;

import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.onboarding.OnboardingActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;

/** Runs the app as a phone would: the backend replacement on 127.0.0.1 and the app's URL settings pointed at it. */
public final class AppHarness {

    private static BackendServer server;
    private static final List<ActivityController<?>> mainScreens = new ArrayList<>();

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

    /** Lets the app finish what it has asked the server for: runs until no new request has come for half a second. */
    public static void settle() {
        int[] seen = {-1};
        long[] since = {0};
        idleUntil(() -> {
            int now = server.requests().size();
            if (now != seen[0]) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] >= 500;
        }, 10000);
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

    /** Starts the screen that the app asks for next. */
    public static Activity next() {
        Activity[] next = new Activity[1];
        idleUntil(() -> (next[0] = startNextActivity()) != null, 15000);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    /** Starts the screen of this type that the app asks for next, passing over others it opens meanwhile (e.g. a promo banner). */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] intent = new Intent[1];
        idleUntil(() -> {
            Intent started;
            while ((started = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                    intent[0] = started;
                    return true;
                }
            }
            return false;
        }, 15000);
        assertNotNull(type.getSimpleName() + " not opened", intent[0]);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** A first run: the tutorial skipped, a city chosen; a guest is then asked to sign in over the main screen. */
    public static Activity firstRunToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        next();
        Activity onboarding = next();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        onboarding.findViewById(R.id.skip).performClick();
        idleUntil(() -> onboarding.findViewById(R.id.chooseCity) != null, 3000);
        onboarding.findViewById(R.id.chooseCity).performClick();

        Activity cities = next();
        assertEquals(CitySelectActivity.class, cities.getClass());
        RecyclerView list = cities.findViewById(R.id.lv);
        assertTrue(idleUntil(() -> texts(cities).contains("Санкт-Петербург"), 10000));
        ((SearchView) cities.findViewById(R.id.search)).getSearch().setText("Каз");
        assertTrue(idleUntil(() -> texts(cities).contains("Казань") && !texts(cities).contains("Москва"), 10000));
        list.getChildAt(0).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Types the phone, accepts the terms and asks for the code; the server "sends" it. */
    public static void requestCode(Activity login, String phone) {
        assertTrue(idleUntil(() -> login.findViewById(R.id.maskedPhone) != null, 5000));
        ((EditText) login.findViewById(R.id.maskedPhone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.chkAgreement)).setChecked(true);
        server.clearRequests();
        login.findViewById(R.id.btnGetCode).performClick();
        assertTrue(idleUntil(() -> server.requests("captcha/").size() > 0, 20000));
        assertTrue(idleUntil(() -> ((TextView) login.findViewById(R.id.txtTimerString)).length() > 0, 10000));   // code sent: the resend countdown runs
    }

    /** A first run that signs in with this phone on the screen it asks for; returns the main screen. */
    public static Activity firstRunSignedIn(String phone) {
        Activity login = firstRunToLogin();
        Activity main = next();
        requestCode(login, phone);
        ((EditText) login.findViewById(R.id.edtSmsCode)).setText(server.lastCode());
        next(AuthGreetingsActivity.class);
        return main;
    }

    /** Signs in on the app's login screen with the code the server sent; returns once the screen closes. */
    public static void signIn(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(login, phone);
        ((EditText) login.findViewById(R.id.edtSmsCode)).setText(server.lastCode());
        assertTrue("not signed in", idleUntil(login::isFinishing, 30000));
        assertNotNull(new PreferenceStorage(ApplicationProvider.getApplicationContext()).getUser());
    }

    /** The app's start (splash preload), a sign-in on the app's login screen, then the main screen. */
    public static FragmentActivity startSignedIn(String phone) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        signIn(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        mainScreens.add(main);
        idleUntil(() -> false, 1000);
        return main.get();
    }

    /** The controller that started this screen, to take it through the system's stop, start or recreation. */
    public static ActivityController<?> controllerOf(Activity activity) {
        return ReflectionHelpers.getField(Shadow.extract(activity), "controller");
    }

    /** Closes the main screens a test opened: their start-up prompts (timers of their own threads) don't show in the next test's screens. */
    public static void closeMainScreens() {
        mainScreens.forEach(main -> main.pause().stop().destroy());
        mainScreens.clear();
    }

    /** A phone the server has no account for yet: the test signs in as a new customer. */
    public static String newPhone() {
        return "999" + (1000000 + new java.util.Random().nextInt(9000000));
    }

    /** A request to the server with the app's own token (to arrange or read a test's state); returns the reply. */
    public static String serverCall(String method, String path, String form) {
        try {
            String token = new PreferenceStorage(ApplicationProvider.getApplicationContext()).getToken();
            boolean get = method.equals("GET");
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "?token=" + token + (get ? "&" + form : "")).openConnection();
            c.setRequestMethod(method);
            if (!form.isEmpty() && !get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last request of this method to this path, or null. */
    public static BackendServer.Request last(String method, String path) {
        List<BackendServer.Request> list = server.requests(path).stream().filter(r -> r.method().equals(method)).toList();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The dialog shown last; fails if none shows. */
    public static Dialog latestDialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        assertTrue("no dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static void clickDialogButton(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        idleUntil(() -> false, 300);
    }

    /** A returning customer: Moscow was chosen on an earlier run. */
    public static void moscowChosenEarlier() {
        City moscow = new City();
        moscow.setId("1");
        moscow.setTitle("Москва");
        new PreferenceStorage(ApplicationProvider.getApplicationContext()).saveCity(moscow);
    }

    /** Chooses the city on the app's city screen: search, tap the first match, confirm. */
    public static void chooseCity(String search) {
        Activity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        RecyclerView list = cities.findViewById(R.id.lv);
        ((SearchView) cities.findViewById(R.id.search)).getSearch().setText(search);
        assertTrue(idleUntil(() -> list.getChildCount() == 1, 10000));
        list.getChildAt(0).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(idleUntil(cities::isFinishing, 5000));
    }

    /** The cart total under the list, in whole roubles (-1 when not shown). */
    public static int cartTotal(Activity activity) {
        TextView view = activity.findViewById(R.id.txtPriceTotal);
        String digits = view == null ? "" : view.getText().toString().replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? -1 : (int) Double.parseDouble(digits);
    }

    /** With these goods in the cart, the customer goes from the cart tab through the user poll to the checkout. */
    public static FragmentActivity toCheckout(FragmentActivity main, String goods) {
        Context context = ApplicationProvider.getApplicationContext();
        serverCall("POST", "user_cart/", goods);
        main.findViewById(R.id.cart).performClick();
        assertTrue(idleUntil(() -> cartTotal(main) > 0, 10000));
        main.findViewById(R.id.minPrice).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.edtName) != null, 5000));
        ((EditText) main.findViewById(R.id.edtName)).setText("Ольга");
        ((EditText) main.findViewById(R.id.edtEmail)).setText("olga@example.com");
        main.findViewById(R.id.btnSave).performClick();
        assertTrue(idleUntil(() -> texts(main).contains(context.getString(R.string.create_order)), 10000));
        return main;
    }

    /** The home tab's way into the delivery mode: the slim-banner picture of the "delivery_mode" entry point the app stored. */
    public static View deliveryModeEntryPoint(FragmentActivity main) throws IOException {
        Bitmap picture;
        try (InputStream in = new URL(new PreferenceStorage(ApplicationProvider.getApplicationContext()).getEntry().getPicture()).openStream()) {
            picture = BitmapFactory.decodeStream(in);
        }
        ViewGroup banners = main.findViewById(R.id.slimBannerContainer);
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < banners.getChildCount(); i++) {
                Drawable shown = ((ImageView) banners.getChildAt(i)).getDrawable();
                if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(picture)) {
                    found[0] = banners.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no delivery-mode entry point on the home tab", found[0]);
        return found[0];
    }

    /** Every shown text of the activity's window, as one string. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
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
