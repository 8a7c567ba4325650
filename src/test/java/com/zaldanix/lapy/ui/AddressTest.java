/*
 * Drives the address screens through the real app against the local backend. A signed-in user adds
 * an address found on the map screen, then edits it. A guest adds, deletes and re-adds addresses.
 * Each test gets a fresh server from the field initializer, and @Before points the app's URLs at
 * it. The private helpers find a house through the address search, save it with a flat, drag the
 * map, and interrupt the map with a push that opens the pets screen. The assertions read both the
 * screen texts and the requests the server recorded.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.firstRunSignedIn;
import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.fcm.PushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubs.server.BackendServer;

/** A delivery address added from the profile's address list on the map screen, then edited; a guest's addresses kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own server;
     * AppHarness.server() stops the one from the previous test.
     */
    private final BackendServer server = AppHarness.server();

    @Before
    public void pointAtServer() {
        // This runs after the field initializer, so the app's settings point at this test's
        // server, not the previous one.
        AppHarness.pointAppAtServer();
    }

    /**
     * The view can be null before its screen has been added, so presence is checked before
     * isShown.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    /** On the map screen: types into the address search and picks the suggested house. */
    private static void findHouse(Activity main, String typed, String suggestion) {
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.txtAddress), 10000));
        main.findViewById(R.id.txtAddress).performClick();              // opens the search field
        ((EditText) main.findViewById(R.id.edtAddress)).setText(typed);
        AppHarness.row(main, suggestion).performClick();                 // the map moves to the house and names it
        // Commas are dropped from the suggestion before matching the label under the map. For
        // example, "улица Баумана, 7" must show as text that contains "улица Баумана 7".
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.btnNext).isEnabled()
                && ((TextView) main.findViewById(R.id.txtAddress)).getText().toString().contains(suggestion.replace(",", "")), 10000));
    }

    /** Finds the house on the map screen, goes on and saves it with this flat. */
    private static void saveHouse(Activity main, String typed, String suggestion, String flat) {
        findHouse(main, typed, suggestion);
        main.findViewById(R.id.btnNext).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.edtFlat), 5000));
        ((EditText) main.findViewById(R.id.edtFlat)).setText(flat);
        main.findViewById(R.id.verifyAddress).performClick();
    }

    /** A finger's drag across the view by this many pixels. */
    private static void drag(View view, float dx) {
        // The gesture starts at the view's centre and moves only sideways, by dx. All three events
        // share the down time t and are 50 ms apart, so they form one gesture.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** A push opens the user's pets over the map screen; back to the map, whose view is made again. */
    private static void petsOverTheMapAndBack(Activity main) {
        Application app = ApplicationProvider.getApplicationContext();
        // Earlier start requests are cleared so that getNextStartedActivity below returns the
        // intent the push produced, not one left over from sign-in.
        shadowOf(app).clearNextStartedActivities();
        HashMap<String, Object> push = new HashMap<>();
        push.put("attributes", "{\"type\":\"my_pets\"}");
        new PushReceiver().onReceive(app, new Intent("com.dorsalin.sdk.action.PUSH_CLICKED").putExtra("NotificationCustomData", push));
        // The push's intent is handed to the running main activity through its controller (pause,
        // newIntent, resume) instead of starting a new activity.
        AppHarness.controllerOf(main).pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();
        // Once the map is out of sight, the pets screen has replaced it. Pressing back then
        // returns to the map, whose views the callers look up again.
        assertTrue(AppHarness.idleUntil(() -> !shown(main, R.id.mapview), 10000));
        main.onBackPressed();
    }

    @Test
    public void anAddressFoundOnTheMapIsAddedFromTheProfileListAndThenEdited() {
        Activity main = firstRunSignedIn("9990000031");                    // a new account, no addresses
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.ordersRow), 10000));
        main.findViewById(R.id.ordersRow).performClick();                // delivery addresses
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.btnFooter), 10000));
        main.findViewById(R.id.btnFooter).performClick();                // add a new address
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.mapview), 10000));
        // A 150-pixel drag lands where the test expects no house. The app must show its refusal
        // text and keep btnNext disabled.
        drag(main.findViewById(R.id.mapview), 150);                      // a place on the map with no house: refused
        assertTrue(AppHarness.idleUntil(() -> "Невозможно определить адрес".contentEquals(((TextView) main.findViewById(R.id.txtAddress)).getText()), 5000));
        assertFalse(main.findViewById(R.id.btnNext).isEnabled());
        // The interruption comes before saving, so saveHouse below must work on the map screen's
        // recreated view.
        petsOverTheMapAndBack(main);

        saveHouse(main, "баумана 7", "улица Баумана, 7", "12");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("улица Баумана, д.7, кв.12") && texts(main).contains("Казань"), 10000));
        // The first POST to delivery_address/ carries the form fields. The city is the one chosen
        // on the first run, found by the "Каз" search in firstRunToLogin.
        Map<String, String> added = server.requests("delivery_address/").stream()
                .filter(r -> r.method().equals("POST")).findFirst().orElseThrow().params();
        assertEquals("Казань", added.get("address[city][title]"));
        assertEquals("12", added.get("address[flat]"));

        main.findViewById(R.id.options).performClick();                  // the address: edit
        assertTrue(AppHarness.idleUntil(() -> shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow() != null, 3000));
        ListView items = (ListView) shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        // The first item of the options popup is taken as "edit". performItemClick needs the row
        // view, its position and its id.
        items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));
        findHouse(main, "баумана 19", "улица Баумана, 19");
        petsOverTheMapAndBack(main);                                     // the map screen is made again while editing
        saveHouse(main, "баумана 19", "улица Баумана, 19", "14");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("улица Баумана, д.19, кв.14") && !texts(main).contains("д.7"), 10000));
        // An edit is sent as a PUT that names the existing address by a non-empty id, with the new
        // flat.
        Map<String, String> edited = server.requests("delivery_address/").stream()
                .filter(r -> r.method().equals("PUT")).findFirst().orElseThrow().params();
        assertTrue(edited.get("address[id]").length() > 0);
        assertEquals("14", edited.get("address[flat]"));
    }

    /** The address list shows an address that ends in this text. */
    private static boolean listed(Activity main, String text) {
        // The list's texts are matched by suffix, so "д.7, кв.12" also matches a line that begins
        // with the street and city.
        return main.findViewById(R.id.lv) != null && AppHarness.texts(main.findViewById(R.id.lv)).stream().anyMatch(t -> t.endsWith(text));
    }

    @Test
    public void aGuestsAddressesAreKeptOnThePhoneEachUnderItsOwnId() {
        // The guest stays signed out. next() then takes the main screen the app opens behind the
        // login screen.
        AppHarness.firstRunToLogin();                                    // the guest does not sign in
        Activity main = AppHarness.next();
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.ordersRow), 10000));
        main.findViewById(R.id.ordersRow).performClick();
        // Each entry holds the typed search, the suggestion to pick, and the flat.
        for (String[] house : new String[][] {{"баумана 7", "улица Баумана, 7", "12"}, {"баумана 19", "улица Баумана, 19", "14"}}) {
            assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.btnFooter), 10000));
            main.findViewById(R.id.btnFooter).performClick();
            saveHouse(main, house[0], house[1], house[2]);
        }
        assertTrue(AppHarness.idleUntil(() -> listed(main, "д.7, кв.12") && listed(main, "д.19, кв.14"), 10000));

        ListView list = main.findViewById(R.id.lv);
        View first = list.getChildAt(list.getChildCount() - 1);          // the first one, listed last
        assertTrue(AppHarness.texts(first).stream().anyMatch(t -> t.endsWith("д.7, кв.12")));
        first.findViewById(R.id.options).performClick();                 // delete it
        ListView items = (ListView) shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        // The second popup item is taken as "delete". The address must leave the list without
        // touching the other one.
        items.performItemClick(items.getChildAt(1), 1, items.getItemIdAtPosition(1));
        assertTrue(AppHarness.idleUntil(() -> !listed(main, "д.7, кв.12"), 10000));
        // The third address reuses house 7 with a new flat. Both it and the remaining "д.19,
        // кв.14" must be listed, so deleting one stored address must not remove or overwrite
        // another.
        main.findViewById(R.id.btnFooter).performClick();               // a third one
        saveHouse(main, "баумана 7", "улица Баумана, 7", "15");
        assertTrue(AppHarness.idleUntil(() -> listed(main, "д.7, кв.15"), 10000));
        assertTrue(listed(main, "д.19, кв.14"));
    }
}
