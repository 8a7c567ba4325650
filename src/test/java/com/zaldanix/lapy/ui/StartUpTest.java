/*
 * Robolectric tests of start-up from the launcher to the main screen, against the in-process
 * backend stub. They cover the splash preload and the time-of-day greeting, the first run through
 * the tutorial and city choice, and a city suggested from the location. They also cover the
 * prompts for a missing name or e-mail, the connection error with retry and exit, and the main
 * screen's tabs and cart badge. Push handling is tested too: the saved token, push clicks and the
 * back stack each tab keeps. Started screens are read from Robolectric's queue through
 * AppHarness.next or startedScreens, and the shown fragment through shownScreen.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.firstRunToLogin;
import static com.zaldanix.lapy.AppHarness.next;
import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.home.HomeFragment;
import app.info.InfoFragment;
import app.profile.ProfileFragment;
import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.fcm.LapyFirebaseMessagingService;
import com.zaldanix.lapy.fcm.PushReceiver;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.models.Options;
import com.zaldanix.lapy.ui.greetings.GreetingsActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.new_features.NewFeaturesActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;
import com.zaldanix.lapy.ui.verification.verification_email.VerificationEmailActivity;

import home.ActionListFragment;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stubs.server.BackendServer;

/** Start-up from the launcher to the main screen, on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The stub's request log is what the preload and sign-in checks read.
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
    }

    @Test
    public void splashPreloadsFromTheServerThenGreetsByTimeOfDay() {
        // Clearing the log first means the preload checks below see only requests from this splash
        // run.
        server.clearRequests();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity greetings = next();
        assertEquals(GreetingsActivity.class, greetings.getClass());
        // Each of these paths must have been requested at least once within five seconds; their
        // order is not checked.
        String[] preloaded = {"start/", "baner_list/", "categories/", "city_list/", "user_info/", "user_cart/"};
        assertTrue(AppHarness.idleUntil(() -> {
            for (String path : preloaded) {
                if (server.requests(path).isEmpty()) {
                    return false;
                }
            }
            return true;
        }, 5000));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Trace: hours 23 to 3 give good_night, 4 to 8 good_morning, 9 to 17 good_day, and 18 to
        // 22 good_afternoon; for example hour 17 fails the first two tests and passes hour < 18,
        // giving good_day.
        int greeting = hour < 4 || hour >= 23 ? R.string.good_night
                : hour < 9 ? R.string.good_morning : hour < 18 ? R.string.good_day : R.string.good_afternoon;
        assertEquals(context.getString(greeting) + "!",
                ((TextView) greetings.findViewById(R.id.txtTitle)).getText().toString());
        next();                                                   // the next screen, after the greeting's delay
        // The greeting finishing itself is what keeps it off the back stack behind the next
        // screen.
        assertTrue(greetings.isFinishing());                      // back from it leaves the app, not the greeting
    }

    @Test
    public void firstRunGoesThroughTutorialAndCityChoiceToTheMainScreen() {
        firstRunToLogin();
        assertEquals(MainActivity.class, next().getClass());
        // The city picked during the first run must have been stored in preferences.
        assertEquals("Казань", new PreferenceStorage(context).getCity().getTitle());
    }

    @Test
    public void locationAllowedAtThePickersRequestNamesTheNearestCityAndYesKeepsIt() {
        Location phone = new Location(LocationManager.NETWORK_PROVIDER);
        phone.setLatitude(55.7436);     // Набережные Челны: the nearest city is Казань
        phone.setLongitude(52.3958);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Both providers return the same last known location, so the result doesn't depend on
        // which one the picker asks.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, phone);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        Robolectric.buildActivity(SplashActivity.class).setup();
        next();
        Activity onboarding = next();
        // Skipping the tutorial brings up its city button; the wait gives it time to appear before
        // it is clicked.
        onboarding.findViewById(R.id.skip).performClick();
        AppHarness.idleUntil(() -> onboarding.findViewById(R.id.chooseCity) != null, 3000);
        onboarding.findViewById(R.id.chooseCity).performClick();
        Activity cities = next();
        assertEquals(CitySelectActivity.class, cities.getClass());

        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The permissions are granted in the shadow and the picker's callback is then called
        // directly, as the system would call it after the user allows access.
        shadowOf((Application) context).grantPermissions(asked);
        cities.onRequestPermissionsResult(2002, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Only a dialog that has the description view counts, so an unrelated dialog doesn't end
        // the wait.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtDescription) != null, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Казань", ((TextView) dialog.findViewById(R.id.txtDescription)).getText().toString());
        // The apply button keeps the suggested city, which is then read back from preferences.
        dialog.findViewById(R.id.btnApply).performClick();
        assertEquals("Казань", new PreferenceStorage(context).getCity().getTitle());
    }

    @Test
    public void aSignedInUserWithoutANameIsAskedForItThenGreetedByIt() {
        Activity login = firstRunToLogin();
        // The main screen is built before signing in, so it is already there when the user is
        // stored.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((EditText) login.findViewById(R.id.maskedPhone)).setText("9165550101");
        ((CheckBox) login.findViewById(R.id.chkAgreement)).setChecked(true);
        // Cleared so the captcha check sees only the request caused by this tap.
        server.clearRequests();
        login.findViewById(R.id.btnGetCode).performClick();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("captcha/").isEmpty(), 10000));
        assertTrue(AppHarness.idleUntil(() -> ((TextView) login.findViewById(R.id.txtTimerString)).length() > 0, 10000));   // code sent: the resend countdown runs
        ((EditText) login.findViewById(R.id.edtSmsCode)).setText(server.lastCode());
        // A stored user is the sign that the code entered just above was accepted.
        assertTrue(AppHarness.idleUntil(() -> new PreferenceStorage(context).getUser() != null, 10000));

        main.get().findViewById(R.id.profile).performClick();    // prompts wait until the profile has been shown
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main.get()) instanceof ProfileFragment, 5000));
        main.pause().stop().restart().start().resume();     // back from signing in: the first start asks nothing
        main.pause().stop().restart().start().resume();     // the next one asks for the missing name after a while
        // The long timeout covers the delay before the name prompt; the input view tells it apart
        // from other dialogs.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.input) != null, 40000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Мария");
        // Confirming sends the name; the wait then checks that it was stored on the saved user.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> "Мария".equals(new PreferenceStorage(context).getUser().getFirstname()), 10000));

        // A fresh splash run must greet by the stored name, after a comma and a line break.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity greetings = next();
        assertEquals(GreetingsActivity.class, greetings.getClass());
        assertTrue(((TextView) greetings.findViewById(R.id.txtTitle)).getText().toString().endsWith(",\nМария!"));
    }

    @Test
    public void backendDownShowsConnectionErrorAndRetryLoadsOnceTheServerAnswers() throws Exception {
        int port;
        // Binding to port 0 yields a free port; closing the socket leaves nothing listening there,
        // so the app's requests fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The saved URL points the app at that dead port instead of the stub.
        new PreferenceStorage(context).saveUrl("http://127.0.0.1:" + port + "/");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 15000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(dialog.getWindow().getDecorView()).contains(context.getString(R.string.error_connection)));

        // A stub is started on the same port before retry is pressed, so the retried preload gets
        // answers and moves on to the greeting.
        BackendServer late = BackendServer.start(port);
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(GreetingsActivity.class, next().getClass());
        } finally {
            // Stopping in finally frees the port even when the assert above fails.
            late.stop();
        }
    }

    @Test
    public void exitOnConnectionErrorClosesTheSplash() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        new PreferenceStorage(context).saveUrl("http://127.0.0.1:" + port + "/");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 15000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the connection error dialog has to finish the splash.
        assertTrue(AppHarness.idleUntil(splash::isFinishing, 2000));
    }

    @Test
    public void mainScreenShowsFiveTabsAndTheCartBadgeShowsTheServerCart() {
        server.clearRequests();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The to-cart text appears once the home screen's goods have loaded from the server.
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.to_cart)), 10000));
        // Each of the five bottom tabs must be visible.
        for (int tab : new int[]{R.id.home, R.id.profile, R.id.orders, R.id.cart, R.id.extras}) {
            assertTrue(main.findViewById(tab).isShown());
        }

        // Taps the first to-cart button found in the window; the confirmation dialog that follows
        // is accepted to add the item.
        AppHarness.clickText(main.getWindow().getDecorView(), context.getString(R.string.to_cart));
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView count = main.findViewById(R.id.txtCartCount);
        // The badge shows the item count after the add, here one.
        assertTrue(AppHarness.idleUntil(() -> "1".contentEquals(count.getText()), 10000));
        // Once the cart holds goods, the sum field should show something other than the plain cart
        // label.
        assertFalse(context.getString(R.string.cart).contentEquals(((TextView) main.findViewById(R.id.txtCartSum)).getText()));
        // The last user_cart request is the add, and its first line must have quantity 1.
        assertEquals("1", server.requests("user_cart/").get(server.requests("user_cart/").size() - 1).params().get("goods[0][qty]"));
    }

    @Test
    public void newPushTokenIsSavedAndPushClickOpensTheMainScreenWithItsOptions() {
        // The service is created through Robolectric and its token callback called directly, with
        // no messaging backend involved.
        Robolectric.buildService(LapyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", new PreferenceStorage(context).getPushToken());

        // The push's attributes travel into the main screen's intent as an Options extra, and its
        // type decides the opened screen.
        pushClick("{\"type\":\"mp_action\",\"id\":\"1\"}");
        Activity main = next();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("mp_action", ((Options) main.getIntent().getSerializableExtra("options")).getType());
        assertTrue(AppHarness.idleUntil(() -> shownScreen((FragmentActivity) main) instanceof ActionListFragment, 5000));
    }

    @Test
    public void newFeaturesFromTheSplashShowOverTheFirstMainScreenOnly() {
        server.clearRequests();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("new_features/").isEmpty()
                && !server.requests("user_cart/").isEmpty(), 15000));
        AppHarness.idleUntil(() -> false, 500);     // the replies reach the app
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the main screen a second to start the what's-new screen.
        AppHarness.idleUntil(() -> false, 1000);
        // startedScreens empties the queue, so the check after the restart only sees screens
        // started by that restart.
        assertTrue(startedScreens().contains(NewFeaturesActivity.class.getName()));
        // A second trip to the foreground must not show what's new again.
        main.pause().stop().restart().start().resume();
        AppHarness.idleUntil(() -> false, 1000);
        assertFalse(startedScreens().contains(NewFeaturesActivity.class.getName()));
    }

    /** What's new on the first start, the e-mail prompt on a later one: the screens the main screen starts are declared. */
    @Test
    public void screensTheMainScreenStartsResolveFromTheManifest() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both the what's-new request and the cart preload must have been sent before signing in.
        assertTrue(AppHarness.idleUntil(() -> !server.requests("new_features/").isEmpty() && !server.requests("user_cart/").isEmpty(), 15000));
        AppHarness.signIn("9990000006");     // Елена of accounts.json: a name, no e-mail
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.profile).performClick();    // prompts wait until the profile has been shown
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main.get()) instanceof ProfileFragment, 5000));
        main.pause().stop().restart().start().resume();     // the first start after what's new asks nothing
        main.pause().stop().restart().start().resume();     // the next one asks for the e-mail after a while
        List<String> started = new ArrayList<>();
        assertTrue(AppHarness.idleUntil(() -> {
            Intent intent;
            // Every started intent taken from the queue must resolve through the package manager;
            // resolveActivity returns null for an activity that isn't declared.
            while ((intent = shadowOf((Application) context).getNextStartedActivity()) != null) {
                assertNotNull(intent.getComponent() + " not in the manifest", context.getPackageManager().resolveActivity(intent, 0));
                started.add(intent.getComponent().getClassName());
            }
            // The poll keeps draining until the e-mail verification screen has been started.
            return started.contains(VerificationEmailActivity.class.getName());
        }, 40000));
        // What's new was started earlier in the same run and was collected by the same loop.
        assertTrue(started.contains(NewFeaturesActivity.class.getName()));
        // Destroying the main screen stops its delayed prompts from reaching later tests.
        main.pause().stop().destroy();
    }

    /** The activities the app asked to start since the last call. */
    private static List<String> startedScreens() {
        List<String> started = new ArrayList<>();
        Intent intent;
        // Each getNextStartedActivity call removes the intent it returns, so a second call of this
        // helper only sees newer starts.
        while ((intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void switchingTabsShowsEachTabsRootAgain() {
        // The main screen is built without the splash; the home tab must still show as its first
        // root.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof HomeFragment, 10000));
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof ProfileFragment, 5000));
        main.findViewById(R.id.home).performClick();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof HomeFragment, 5000));
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof ProfileFragment, 5000));
    }

    @Test
    public void aTabKeepsItsBackStackWhileAnotherTabShows() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main.get()) instanceof HomeFragment, 10000));
        // The push's intent is handed over while the screen is paused, as Android delivers a new
        // intent to an activity that is not resumed.
        main.pause().newIntent(pushClick("{\"type\":\"news\",\"id\":\"601\"}")).resume();    // a news item in the Extras tab
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main.get()) instanceof InfoFragment, 5000));
        main.get().findViewById(R.id.home).performClick();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main.get()) instanceof HomeFragment, 5000));
        main.pause().newIntent(pushClick("{\"type\":\"mp_action\"}")).resume();    // Extras again: the action list over the news item
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main.get()) instanceof ActionListFragment, 5000));
        // Back pops the action list off the extras tab's stack, so the news item opened earlier
        // shows again.
        main.get().onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main.get()) instanceof InfoFragment, 5000));
    }

    /** A click on a push with these attributes: the intent of the screen it opens. */
    private Intent pushClick(String attributes) {
        HashMap<String, Object> customData = new HashMap<>();
        customData.put("attributes", attributes);
        // The receiver starts the screen itself; the test only captures the intent it started.
        new PushReceiver().onReceive(context, new Intent("com.dorsalin.sdk.action.PUSH_CLICKED")
                .putExtra("NotificationCustomData", customData));
        // Peeking leaves the intent in the queue, so next() or a drain can still take it.
        return shadowOf((Application) context).peekNextStartedActivity();
    }

    /** The screen shown in the current tab's container. */
    private static Fragment shownScreen(FragmentActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Null when the content frame has no tab fragment yet; otherwise the tab's child in
        // ftc_container.
        return tab == null ? null : tab.getChildFragmentManager().findFragmentById(R.id.ftc_container);
    }
}
