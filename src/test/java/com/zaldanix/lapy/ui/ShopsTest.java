/*
 * Robolectric tests of the shop screens, reached from the splash preload through the main screen's
 * extras tab. openShops leads to the shops root fragment. chooseCity runs the city picker as its
 * own activity and hands its result back to the main screen through a hand-driven lifecycle. shown
 * and find locate the current tab's fragment and views inside it. shopsOnMap and placedAt walk the
 * map's object collections, including nested ones. The tests compare list rows with map
 * placemarks, check that the metro filter narrows the list and sends the chosen station to the
 * server, and check the intents started by the shop card.
 */
package com.zaldanix.lapy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.di.navigation.ShopsListRootFragment;
import app.ui.LogoutFragment;
import app.ui.store.StoreFragment;

import com.google.android.material.tabs.TabLayout;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.PlaceMarkWrapper;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import solveria.ShopMapFragment;
import solveria.SolveRiaListFragment;
import stubs.server.BackendServer;

/** The shop screens: the shops list with its list and map tabs, the metro filter, the shop card and its map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h1600dp")   // a tall phone, so the list below the tabs and filters has room for its rows
public class ShopsTest {

    /**
     * All requests the app sends are recorded here; the metro test clears them and then looks for
     * the filtered shop_list request.
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
    }

    /**
     * Kept so chooseCity can pause, stop and restart the main screen around the city picker, as if
     * the picker covered it.
     */
    private ActivityController<MainActivity> mainScreen;

    /** From the launcher's preload to the main screen's extras tab, then its shops item. */
    private FragmentActivity openShops() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The user_cart request belongs to the splash preload, so its arrival means the preload
        // has run before the main screen is built.
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity main = mainScreen.get();
        // Waits for both the extras tab button and some tab fragment with content, so the click
        // lands on a laid-out screen.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.extras).isShown() && shown(main) != null, 5000));
        main.findViewById(R.id.extras).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof LogoutFragment, 5000));
        // clickText returns whether it found and clicked the text, so a missing shops item fails
        // the test here.
        assertTrue(AppHarness.clickText(shown(main).requireView(), context.getString(R.string.zoo_shops)));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ShopsListRootFragment, 5000));
        return main;
    }

    /** The fragment shown in the current tab's container. */
    private static Fragment shown(FragmentActivity main) {
        // The first visible top-level fragment that has a child in ftc_container wins; hidden tabs
        // are skipped, so only the current tab counts.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                Fragment inner = tab.getChildFragmentManager().findFragmentById(R.id.ftc_container);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static List<String> texts(FragmentActivity main) {
        // Collects the texts of the current tab fragment's views, which the asserts then search
        // for addresses and city names.
        return AppHarness.texts(shown(main).requireView());
    }

    /**
     * Depth-first and pre-order: the view itself is tested first, then each child in order, and
     * the first match is returned. Null means nothing of that type is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shops placed on the map (placemarks carrying a store). */
    private static int shopsOnMap(MapObjectCollection collection) {
        int count = 0;
        // Nested collections are counted recursively. A leaf is counted only if its user data is a
        // PlaceMarkWrapper whose store is set, so other map objects add nothing.
        for (MapObject object : collection.objects()) {
            if (object instanceof MapObjectCollection) {
                count += shopsOnMap((MapObjectCollection) object);
            } else if (object.getUserData() instanceof PlaceMarkWrapper && ((PlaceMarkWrapper) object.getUserData()).store != null) {
                count++;
            }
        }
        return count;
    }

    /** The shop rows of the list tab. */
    private static RecyclerView shopList(FragmentActivity main) {
        // The first RecyclerView inside child_frame holds the shop rows of the list tab.
        return find(shown(main).requireView().findViewById(R.id.child_frame), RecyclerView.class);
    }

    /** Picks the city through the shops screen's city row and the app's city picker. */
    private void chooseCity(FragmentActivity main, String city) {
        shown(main).requireView().findViewById(R.id.city).performClick();
        // Robolectric records the start-for-result instead of launching the activity, so the test
        // builds the picker from the recorded intent itself.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The main screen leaves the foreground first, as it would while the picker covers it.
        mainScreen.pause().stop();
        assertEquals(CitySelectActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<CitySelectActivity> started = Robolectric.buildActivity(CitySelectActivity.class, request.intent);
        // Setting the calling activity gives the picker a caller for its result, as it would have
        // if it had been started for a result.
        shadowOf(started.get()).setCallingActivity(main.getComponentName());
        Activity picker = started.setup().get();
        // The click is retried until the city name appears in the picker, which may first have to
        // load its list.
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(picker.getWindow().getDecorView(), city), 10000));
        // A confirmation dialog may or may not follow the pick; if one shows within a second, it
        // is confirmed.
        if (AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 1000)) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        assertTrue(AppHarness.idleUntil(picker::isFinishing, 5000));
        // Restarting, then delivering the result, then resuming follows Android's order, in which
        // onActivityResult runs before onResume.
        mainScreen.restart().start();
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        mainScreen.resume();
    }

    /** Whether a placemark stands at this point. */
    private static boolean placedAt(MapObjectCollection collection, double lat, double lon) {
        for (MapObject object : collection.objects()) {
            // A collection is searched recursively. Otherwise the object counts only if it is a
            // placemark within 1e-6 degrees of both the latitude and the longitude.
            if (object instanceof MapObjectCollection ? placedAt((MapObjectCollection) object, lat, lon)
                    : object instanceof PlacemarkMapObject && Math.abs(((PlacemarkMapObject) object).getGeometry().getLatitude() - lat) < 1e-6
                    && Math.abs(((PlacemarkMapObject) object).getGeometry().getLongitude() - lon) < 1e-6) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shopsOfTheChosenCityInTheListAndOnTheMapFilteredByMetroStations() {
        FragmentActivity main = openShops();
        chooseCity(main, "Москва");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Москва, ул. Тверская, 12") && texts(main).contains("Москва"), 10000));
        // This row count is reused below as the number of placemarks expected on the map.
        int shops = shopList(main).getAdapter().getItemCount();
        assertEquals(3, shops);

        TabLayout tabs = shown(main).requireView().findViewById(R.id.tabs);
        // Tab 1 is the map. The wait ends when the map exists and holds as many store placemarks
        // as the list has rows.
        tabs.getTabAt(1).select();
        assertTrue(AppHarness.idleUntil(() -> find(shown(main).requireView(), MapView.class) != null
                && shopsOnMap(find(shown(main).requireView(), MapView.class).getMap().getMapObjects()) == shops, 5000));
        // Back to the list tab before filtering, so the filtered count is read from the list.
        tabs.getTabAt(0).select();

        // Clearing the log leaves only requests sent after the filter for the shop_list check at
        // the end.
        server.clearRequests();
        shown(main).requireView().findViewById(R.id.chooseStations).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof SolveRiaListFragment && texts(main).contains("Сокольники"), 10000));
        assertTrue(AppHarness.clickText(shown(main).requireView(), "Сокольники"));
        // Apply returns to the shops root, where the filtered list should now hold just one row.
        shown(main).requireView().findViewById(R.id.apply).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ShopsListRootFragment && shopList(main) != null
                && shopList(main).getAdapter() != null && shopList(main).getAdapter().getItemCount() == 1, 10000));
        assertTrue(texts(main).contains("Москва, Сокольническая пл., 4"));
        // Only the station value is checked, under whatever parameter name the app sends it.
        assertTrue(server.requests("shop_list/").stream().anyMatch(r -> r.params().containsValue("m1-1")));
    }

    @Test
    public void shopCardShowsTheShopAndCallsSharesRoutesAndShowsItOnTheMap() {
        FragmentActivity main = openShops();
        chooseCity(main, "Москва");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Москва, ул. Тверская, 12"), 10000));
        assertTrue(AppHarness.clickText(shopList(main), "Москва, ул. Тверская, 12"));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof StoreFragment, 5000));
        View card = shown(main).requireView();
        List<String> shown = AppHarness.texts(card);
        // startsWith lets rows carry text after the expected part, such as a longer description.
        for (String text : new String[]{"Москва, ул. Тверская, 12", "Ежедневно 9:00–22:00", "Груминг", "Ветаптека"}) {
            assertTrue(text + " in " + shown, shown.stream().anyMatch(t -> t.startsWith(text)));
        }

        // The call permission is granted before the tap; the tap is then expected to start an
        // ACTION_DIAL intent.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.txtShopPhone).performClick();
        Intent dial = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Every non-digit is stripped from the tel part, so formatting like spaces or a plus sign
        // doesn't affect the compare.
        assertEquals("74950000001", dial.getData().getSchemeSpecificPart().replaceAll("\\D", ""));

        card.findViewById(R.id.recommend).performClick();
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the first entry of the share dialog's list.
        share.getListView().performItemClick(share.getListView().getChildAt(0), 0, 0);
        // The started activity is a chooser; the actual share intent travels inside it as
        // EXTRA_INTENT.
        Intent shared = shadowOf((Application) context).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Москва, ул. Тверская, 12\nГрафик работы: Ежедневно 9:00–22:00"));

        // A made-up activity that handles VIEW intents with the google.navigation scheme is
        // registered, so the route intent has a handler to resolve to.
        ComponentName navigator = new ComponentName("org.example.maps", "org.example.maps.Navigator");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(navigator);
        IntentFilter routes = new IntentFilter(Intent.ACTION_VIEW);
        routes.addCategory(Intent.CATEGORY_DEFAULT);
        routes.addDataScheme("google.navigation");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(navigator, routes);
        card.findViewById(R.id.create_route).performClick();
        Intent route = shadowOf((Application) context).getNextStartedActivity();
        // The pattern allows more digits after 55.764 and 37.6057, so the test doesn't depend on
        // how many decimals the app prints.
        assertTrue(route.getDataString(), route.getDataString().matches("google\\.navigation:q=55\\.764\\d*,37\\.6057\\d*"));

        // The map overlay opens the shop's own map; the wait needs a placemark at the same point
        // the route used.
        card.findViewById(R.id.map_overlay).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ShopMapFragment && find(shown(main).requireView(), MapView.class) != null
                && placedAt(find(shown(main).requireView(), MapView.class).getMap().getMapObjects(), 55.764, 37.6057), 5000));
    }
}
