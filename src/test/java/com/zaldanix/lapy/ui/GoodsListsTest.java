/*
 * Robolectric tests that start the app from the splash preload, choose a city, optionally sign in
 * and open the main screen against the BackendServer stub. They then exercise goods lists, the
 * product card's action, pet catalogue filters, paging and deep links. pushClick feeds
 * PushReceiver a JSON "attributes" string and takes the intent it starts. open hands that intent
 * to the running MainActivity through pause, newIntent and resume, then waits for the expected
 * screen type. shownScreen reads the tab in content_frame, and await adds that screen and the
 * shown texts to failure messages. The stub's recorded request parameters confirm what the app
 * asked for.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.chooseCity;
import static com.zaldanix.lapy.AppHarness.signIn;
import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.action.ActionsFragment;
import app.catalog.filters.FiltersFragment;
import app.catalog2.GoodListByActionFragment;
import app.catalog3.CatalogFragment;
import app.catalog4.CatalogPetFragment;
import app.chances.ChancesFragment;
import app.di.presenter.TagProductListFragment;
import app.di.second.MyPetsFragment;
import app.info.InfoFragment;
import app.injection.misc.ProductCardFragment;
import app.stamps.StampsFragment;
import app.ui.profile.CoFragment;
import app.ui.screens.PersonalOffersFragment;
import app.webpage.WebPageFragment;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.fcm.PushReceiver;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.quest.QuestActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import home.ActionListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** The goods lists, deep links and the old filters screen, from the app's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h1600dp")   // a tall phone: lists show their rows
public class GoodsListsTest {

    /**
     * Shared product titles, so presence and absence checks use exactly the same strings.
     */
    private static final String ACANA_DOG = "Acana Adult Dog сухой корм для взрослых собак";
    private static final String ACANA_CAT = "Acana Indoor Entrée для домашних кошек";

    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        // Runs before every test, so the app's requests go to the stub.
        AppHarness.pointAppAtServer();
    }

    /** Splash preload, the city, an optional sign-in, then the main screen; returns once the home tab shows. */
    private ActivityController<MainActivity> startMain(String phone) {
        // The same user_cart/ preload signal as the extras tests, waited for up to 15 s.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        // The city is picked from a typed prefix before any sign-in.
        chooseCity("Моск");
        if (phone != null) {
            signIn(phone);
        }
        // Keeps calling AppHarness.startNextActivity, idling 200 ms after each call, until it
        // returns null, so no activity queued by the steps above is still pending when the main
        // activity is built.
        while (AppHarness.startNextActivity() != null) {
            AppHarness.idleUntil(() -> false, 200);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // vScroll appearing means the home screen is laid out; the generous 30 s covers its
        // loading.
        assertTrue(AppHarness.idleUntil(() -> main.get().findViewById(R.id.vScroll) != null, 30000));
        return main;
    }

    /** The screen shown on the current tab. */
    private static Fragment shownScreen(FragmentActivity main) {
        // Only the tab fragment in content_frame is consulted; null when there is no tab or its
        // container is empty.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return tab == null ? null : tab.getChildFragmentManager().findFragmentById(R.id.ftc_container);
    }

    /** Waits for what the main screen should show; a failure tells the screen and texts shown instead. */
    private static void await(FragmentActivity main, BooleanSupplier condition) {
        // A 10 s wait; on timeout the message names the screen and lists its texts.
        boolean shown = AppHarness.idleUntil(condition, 10000);
        assertTrue(shownScreen(main) + " " + texts(main), shown);
    }

    private static void click(FragmentActivity main, String text) {
        // Fails with the window's texts when the text can't be tapped.
        assertTrue("no " + text + " in " + texts(main), AppHarness.clickText(main.getWindow().getDecorView(), text));
    }

    @Test
    public void productCardsActionOpensTheGoodsOfThatAction() {
        FragmentActivity main = startMain(null).get();
        // The click runs inside await, so it is retried until home's row is rendered; the row text
        // is the brand, a space, then the title.
        await(main, () -> AppHarness.clickText(main.getWindow().getDecorView(), "Acana " + ACANA_DOG));   // home's goods of the week
        // The product card shows the description of the action the product belongs to.
        await(main, () -> shownScreen(main) instanceof ProductCardFragment && texts(main).contains("Скидка на корма Acana для собак и кошек."));
        main.findViewById(R.id.btnGoodByAction).performClick();
        await(main, () -> shownScreen(main) instanceof GoodListByActionFragment
                && texts(main).contains(ACANA_DOG) && texts(main).contains(ACANA_CAT));
        assertFalse(texts(main).contains("Royal Canin Medium Adult для собак средних пород"));
        // The last GET goods_list/ must carry stock_id 501, the action opened from the card.
        assertEquals("501", AppHarness.last("GET", "goods_list/").params().get("stock_id"));
    }

    /** My pets (profile tab), then the "add goods" of the pet's flea protection: the catalogue of that protection. */
    @Test
    public void petProtectionCatalogueNarrowsByAFilterChosenOnTheOldFiltersScreen() {
        FragmentActivity main = startMain("9990000003").get();   // Олег: Тузик without protections
        main.findViewById(R.id.profile).performClick();
        await(main, () -> main.findViewById(R.id.logoutRow) != null);
        // On the profile tab, the row with id logoutRow leads to the pets screen here.
        main.findViewById(R.id.logoutRow).performClick();
        await(main, () -> texts(main).contains("Тузик"));
        main.findViewById(R.id.btnAddGoods).performClick();
        await(main, () -> shownScreen(main) instanceof CatalogPetFragment
                && texts(main).contains("Frontline Combo капли для собак 10–20 кг") && texts(main).contains("Frontline Combo капли для кошек"));

        main.findViewById(R.id.filter).performClick();
        await(main, () -> shownScreen(main) instanceof FiltersFragment && texts(main).contains("Размер животного"));
        click(main, "Размер животного");
        // The position of "Мелкие" in the dialog's list is used as both the position and the id of
        // the tap; if that text were missing, indexOf would give -1 and getChildAt would give
        // null.
        AlertDialog sizes = (AlertDialog) AppHarness.latestDialog();
        int small = AppHarness.texts(sizes.getListView()).indexOf("Мелкие");
        sizes.getListView().performItemClick(sizes.getListView().getChildAt(small), small, small);
        // Confirming the dialog returns to the filters screen, where the chosen value shows; apply
        // then reloads the catalogue.
        sizes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(main, () -> texts(main).contains("Мелкие"));                                    // the chosen value
        main.findViewById(R.id.apply).performClick();

        await(main, () -> shownScreen(main) instanceof CatalogPetFragment
                && texts(main).contains("Frontline Combo капли для кошек") && !texts(main).contains("Frontline Combo капли для собак 10–20 кг"));
        // The filter reaches the server as Size=small.
        assertEquals("small", AppHarness.last("GET", "goods_list/").params().get("Size"));
    }

    /** A click on a push with these attributes: the intent of the screen it opens. */
    private Intent pushClick(String attributes) {
        // Builds the click broadcast by hand and calls onReceive directly; the activity the
        // receiver started is read back from the shadow application.
        HashMap<String, Object> customData = new HashMap<>();
        customData.put("attributes", attributes);
        new PushReceiver().onReceive(context, new Intent("com.dorsalin.sdk.action.PUSH_CLICKED")
                .putExtra("NotificationCustomData", customData));
        return shadowOf((Application) context).getNextStartedActivity();
    }

    /** The main screen gets a push's intent, as a click on the push hands it over; returns the screen it opens. */
    private static Fragment open(ActivityController<MainActivity> main, Intent push, Class<? extends Fragment> expected) {
        // The pause, newIntent, resume sequence mimics a running activity receiving a new intent;
        // the method returns once a screen of the expected type is shown.
        main.pause().newIntent(push).resume();
        await(main.get(), () -> expected.isInstance(shownScreen(main.get())));
        return shownScreen(main.get());
    }

    @Test
    public void goodsListLinkShowsTheGoodsItNamesUnderItsTitle() {
        ActivityController<MainActivity> main = startMain(null);
        // The id field lists two goods separated by a semicolon, and the title becomes the list's
        // heading.
        open(main, pushClick("{\"type\":\"goods_list\",\"id\":\"104;119\",\"title\":\"Выбор недели\"}"), TagProductListFragment.class);
        await(main.get(), () -> texts(main.get()).contains("Выбор недели")
                && texts(main.get()).contains("Grandorf сухой корм для собак") && texts(main.get()).contains("Frontline Combo капли для кошек"));
        assertFalse(texts(main.get()).contains(ACANA_DOG));
    }

    /** "Собаки" spans two of the server's pages of 20: scrolled to its end, the list shows the second page and asks no third. */
    @Test
    public void scrollingACategoryToItsEndLoadsItsLastPageAndNothingPastIt() {
        ActivityController<MainActivity> main = startMain(null);
        RecyclerView list = open(main, pushClick("{\"type\":\"catalog_category\",\"id\":\"1\",\"title\":\"Собаки\"}"), CatalogFragment.class)
                .requireView().findViewById(R.id.rv);
        // Each poll scrolls to the current last item, which prompts loading the next page, until
        // an item from page 2 appears.
        await(main.get(), () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(main.get()).contains("TiTBiT лакомство сушёная треска");    // the least popular: on page 2
        });
        // One more scroll to the end, plus a 1 s idle, gives any third-page request time to be
        // sent; the assertion then requires exactly pages "1" and "2", in that order, for
        // category_id 1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHarness.idleUntil(() -> false, 1000);
        assertEquals(List.of("1", "2"), server.requests("goods_list/").stream()
                .filter(r -> "1".equals(r.params().get("category_id"))).map(r -> r.params().get("page")).toList());
    }

    @Test
    public void eachDeepLinkKindOpensTheScreenItNames() {
        ActivityController<MainActivity> main = startMain("9990000001");
        // open waits only for the screen type; the awaits that follow some opens also check that
        // content loaded.
        open(main, pushClick("{\"type\":\"news\",\"id\":\"601\"}"), InfoFragment.class);
        open(main, pushClick("{\"type\":\"action\",\"id\":\"502\"}"), ActionsFragment.class);
        await(main.get(), () -> texts(main.get()).contains("Pro Plan влажный корм для собак, курица"));
        open(main, pushClick("{\"type\":\"mp_action\"}"), ActionListFragment.class);
        open(main, pushClick("{\"type\":\"goods\",\"id\":\"104\"}"), ProductCardFragment.class);
        await(main.get(), () -> texts(main.get()).contains("Grandorf сухой корм для собак"));
        open(main, pushClick("{\"type\":\"catalog\",\"id\":\"21\",\"title\":\"Сухой корм\"}"), CatalogFragment.class);
        await(main.get(), () -> texts(main.get()).contains(ACANA_CAT));
        // The lowercased only_pickup text must be absent for these goods.
        assertFalse(texts(main.get()).contains(context.getString(R.string.only_pickup).toLowerCase()));   // sold for delivery too
        open(main, pushClick("{\"type\":\"catalog_category\",\"id\":\"11\",\"title\":\"Сухой корм\"}"), CatalogFragment.class);
        await(main.get(), () -> texts(main.get()).contains("Royal Canin Medium Adult для собак средних пород"));
        open(main, pushClick("{\"type\":\"browser\",\"id\":\"https://shop.example/zabota/\"}"), WebPageFragment.class);
        open(main, pushClick("{\"type\":\"personal\"}"), PersonalOffersFragment.class);
        open(main, pushClick("{\"type\":\"caring_owner\"}"), CoFragment.class);
        open(main, pushClick("{\"type\":\"my_pets\"}"), MyPetsFragment.class);
        await(main.get(), () -> texts(main.get()).contains("Рекс"));
        open(main, pushClick("{\"type\":\"chances\"}"), ChancesFragment.class);
        open(main, pushClick("{\"type\":\"stamps\"}"), StampsFragment.class);

        // A quest link starts a separate activity rather than a tab screen. peek waits for it
        // without taking it off the queue, and get then takes it to compare the class name.
        main.pause().newIntent(pushClick("{\"type\":\"quest\"}")).resume();
        AppHarness.idleUntil(() -> shadowOf((Application) context).peekNextStartedActivity() != null, 5000);
        assertEquals(QuestActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }
}
