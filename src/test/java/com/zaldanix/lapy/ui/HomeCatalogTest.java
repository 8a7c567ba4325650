/*
 * Robolectric tests that start the app against the BackendServer stub the way a user would: splash
 * preload, city choice, optional sign-in, then MainActivity. They drive the home tab, the
 * delivery-mode map, brands, actions, filters and the catalogue by tapping views. Each test checks
 * both what the screens show and which requests reached the stub, often clearing the stub's
 * request log first so later counts cover only the step under test. Every step follows one
 * pattern: act, then poll with AppHarness.idleUntil until the expected screen or text appears,
 * finding the current screen through a two-level fragment lookup.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.chooseCity;
import static com.zaldanix.lapy.AppHarness.deliveryModeEntryPoint;
import static com.zaldanix.lapy.AppHarness.signIn;
import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.di7.DnsHomeFragment;
import app.brand.BrandFragment;
import app.catalog.filters.FiltersFragment2;
import app.catalog3.CatalogFragment;
import app.home.HomeFragment;
import app.dns.map.DnsMapFragment;
import app.injection.misc.ProductCardFragment;
import app.ui.brands.BrandsFragment;

import com.rd.PageIndicatorView;
import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.ui.info.promo_banner.PromoBannerActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import home.ActionListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

/** The home tab and the catalogue screens, from the app's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h1600dp")   // a tall phone: menus and lists show whole
public class HomeCatalogTest {

    /**
     * The stub backend from AppHarness; the assertions inspect its request log, read per path
     * through requests(path), and clearRequests resets that log.
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        // This runs before each test starts any activity, so the splash preload and every later
        // call already go to the stub.
        AppHarness.pointAppAtServer();
    }

    /** Splash preload, then the main screen, as the app starts; returns once the home tab shows its content. */
    private FragmentActivity startMain(String phone) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A user_cart/ request reaching the stub is taken as the sign that the splash preload got
        // that far; the 15 s limit allows for the whole preload chain.
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        // The city must be chosen before MainActivity is built, because the home tab loads stores
        // and actions for that city.
        chooseCity("Моск");
        // Passing null skips sign-in, so the home tab shows its anonymous content.
        if (phone != null) {
            signIn(phone);
        }
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The vScroll view appears only once the home tab has built its content, so the caller
        // gets a filled screen rather than a loading state.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.vScroll) != null, 30000));
        return main;
    }

    /** Drains the activities the app asked to start until one of this type, which it starts; fails if none. */
    private static Activity started(Class<? extends Activity> type) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        Activity[] found = new Activity[1];
        AppHarness.idleUntil(() -> {
            Intent intent;
            // Each pass drains the queue of start requests: it peeks first so that a matching
            // intent stays queued for startNextActivity to consume.
            while ((intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).peekNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    // Returning true ends idleUntil's polling; otherwise the loop keeps idling the
                    // main looper and rechecks new starts for up to 10 s.
                    found[0] = AppHarness.startNextActivity();
                    return true;
                }
                // A non-matching intent is popped off here; without this the same intent would be
                // peeked forever and the loop would never reach later starts.
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            }
            return false;
        }, 10000);
        // The failure names the simple class, for example "PromoBannerActivity not started", when
        // no such start was requested within the wait.
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** Waits for what the main screen should show; a failure tells the screen and texts shown instead. */
    private static void await(FragmentActivity main, BooleanSupplier condition) {
        // The failure message is built only after the wait, so it shows the screen and texts as
        // they were when the 10 s ran out.
        boolean shown = AppHarness.idleUntil(condition, 10000);
        assertTrue(shownScreen(main) + " " + texts(main), shown);
    }

    /** Taps the row of a ListView that shows this text, as a user does (the list's item listener). */
    private static void clickListItem(ListView list, String text) {
        // Only laid-out children are searched, so the row must be on screen; the tall qualifier in
        // @Config keeps whole lists visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                // The adapter position adds the first visible position to the child index, because
                // child 0 is not position 0 once the list has scrolled.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** The texts of every card of a recommendation row, also of those out of sight (a horizontal row lays out only those that show). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> cardTexts(View view) {
        RecyclerView row = (RecyclerView) view;
        RecyclerView.Adapter adapter = row.getAdapter();
        List<String> texts = new ArrayList<>();
        // Each position is bound into a freshly created holder rather than read from the laid-out
        // children. For example, if the row shows 2 cards but the adapter holds 6, all 6 are bound
        // and contribute their texts. A null adapter yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.createViewHolder(row, adapter.getItemViewType(i));
            adapter.bindViewHolder(card, i);
            texts.addAll(AppHarness.texts(card.itemView));
        }
        return texts;
    }

    /** The screen shown on the current tab. */
    private static Fragment shownScreen(FragmentActivity main) {
        // The tab's screen sits in a child fragment manager: first the fragment in content_frame,
        // then its own fragment in ftc_container; this throws NullPointerException if
        // content_frame holds no fragment yet.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentById(R.id.ftc_container);
    }

    @Test
    public void homeShowsServerSectionsAndThePromoBannerOpensItsTarget() {
        // Signing in is needed here because the active order and personal rows only load for a
        // user.
        FragmentActivity main = startMain("9990000001");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Москва, ул. Тверская, 12")          // stores of the city
                && texts(main).contains("Кошки")                                                       // categories
                && texts(main).contains("Новый")                                                       // the active order
                && texts(main).contains("Pro Plan влажный корм для собак, курица")                     // goods of the week
                && texts(main).contains("Защита от клещей"), 10000));                                   // actions of the city
        assertTrue(main.findViewById(R.id.brands_container).isShown());
        // The stub serves this product in several packings; the week-goods pager must show its
        // title exactly once.
        assertEquals(1, AppHarness.texts(main.findViewById(R.id.viewPagerWeekGoods)).stream()              // a product once, not per packing
                .filter(t -> t.contains("Acana Adult Dog сухой корм для взрослых собак")).count());
        assertEquals(3, ((PageIndicatorView) main.findViewById(R.id.bannersIndicator)).getCount());     // banners preloaded at the start
        // The two recommendation rows fill after the main sections, so they get their own wait;
        // cardTexts also reaches cards scrolled out of sight.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.rrContainer).isShown()                      // RetailRocket's rows:
                && cardTexts(main.findViewById(R.id.rvRR)).toString().contains("TiTBiT лакомство уши кроличьи")                // personal
                && cardTexts(main.findViewById(R.id.rvRRSecond)).toString().contains("KONG Classic игрушка для собак, M"), 10000));   // popular
        RecyclerView row = main.findViewById(R.id.rvRR);                                                 // a row: its cards side by side
        // Same top and a larger left for the second card proves a horizontal layout; a vertical
        // list would give the second card a larger top instead.
        assertTrue(row.getChildAt(1).getTop() == row.getChildAt(0).getTop() && row.getChildAt(1).getLeft() > row.getChildAt(0).getLeft());

        // The home tab starts the promo banner screen by itself, with the banner passed as a
        // serializable extra named "banner".
        Activity promo = started(PromoBannerActivity.class);
        assertEquals("Новинка: Grandorf", ((Banner) promo.getIntent().getSerializableExtra("banner")).getTitle());
        // Tapping the banner image sets the promo screen's result.
        promo.findViewById(R.id.imgBanner).performClick();
        // Robolectric does not deliver results between activities on its own, so the promo
        // screen's result code and intent are handed to the main activity by hand.
        shadowOf(main).receiveResult(promo.getIntent(), shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof ProductCardFragment, 5000));
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Grandorf сухой корм для собак"), 5000));
    }

    /** On the home tab's map: the user's saved address is chosen; the app applies it and rebuilds the main screen. */
    private void chooseSavedAddressOnTheMap(FragmentActivity main) throws IOException {
        // The delivery-mode entry point on the home tab opens the map screen.
        deliveryModeEntryPoint(main).performClick();
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof DnsMapFragment, 5000));
        View showAddresses = main.findViewById(R.id.showAddresses);
        assertTrue(AppHarness.idleUntil(showAddresses::isShown, 5000));
        showAddresses.performClick();
        RecyclerView saved = main.findViewById(R.id.rvDeliveryAddress);
        // The signed-in user is expected to have exactly one saved address, so the list must hold
        // one row before it is tapped.
        assertTrue(AppHarness.idleUntil(() -> saved.getChildCount() == 1, 5000));
        saved.getChildAt(0).performClick();
    }

    @Test
    public void savedAddressChosenOnTheMapTurnsTheDeliveryModeOn() throws IOException {
        FragmentActivity main = startMain("9990000004");
        // Clearing here drops the startup requests, so the count below covers only the map choice.
        server.clearRequests();
        chooseSavedAddressOnTheMap(main);
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof DnsHomeFragment, 10000));
        // Choosing the address must send exactly one apply_address/ call, and that call must carry
        // the address_id of the saved address.
        assertEquals(1, server.requests("apply_address/").size());
        assertNotNull(server.requests("apply_address/").get(0).params().get("address_id"));
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("ул. Новый Арбат, 21"), 5000));   // the entry point's address
        assertFalse(main.findViewById(R.id.lockProgress).isShown());                                // nothing locks the screen
    }

    @Test
    public void entryPointHomeListsTheCatalogueAndItsExitReloadsTheNormalHome() throws IOException {
        FragmentActivity main = startMain("9990000005");
        chooseSavedAddressOnTheMap(main);
        // The entry-point home lists category cards; "Влажный корм" is a row inside the first
        // card, which shows it opens on its own.
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof DnsHomeFragment
                && texts(main).contains("Кошки") && texts(main).contains("Влажный корм"), 10000));   // cards, the first one opened

        // Only requests sent after the delivery mode is switched off are counted.
        server.clearRequests();
        main.findViewById(R.id.disableDeliveryMode).performClick();
        // Switching off asks for confirmation first; the positive button confirms it.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving delivery mode rebuilds the ordinary HomeFragment in place of the entry-point
        // home.
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof HomeFragment, 10000));
        assertEquals(1, server.requests("disable_delivery_mode/").size());
    }

    @Test
    public void brandsListIsSearchableAndABrandPageShowsItsHeaderPresetsAndProducts() {
        // Brands are browsed without signing in.
        FragmentActivity main = startMain(null);
        View allBrands = main.findViewById(R.id.txtAllBrands);
        assertTrue(AppHarness.idleUntil(allBrands::isShown, 10000));
        allBrands.performClick();
        await(main, () -> shownScreen(main) instanceof BrandsFragment && texts(main).contains("KONG"));
        ((EditText) main.findViewById(R.id.edtSearch)).setText("кан");                       // matches names and their spellings
        // The search must keep a match and drop a non-match; both are asserted so that an
        // unfiltered list cannot pass.
        await(main, () -> texts(main).contains("Royal Canin") && !texts(main).contains("KONG"));

        AppHarness.clickText(main.getWindow().getDecorView(), "Acana");
        await(main, () -> shownScreen(main) instanceof BrandFragment
                && texts(main).contains("Канадские корма с высоким содержанием мяса.")          // header
                && texts(main).contains("Корм для собак")                                     // preset
                && texts(main).contains("Acana Indoor Entrée для домашних кошек"));    // products

        // Choosing a filter value on the brand page must send a goods_list/ request that names the
        // brand and carries Age=adult.
        chooseOnTheFiltersScreen(main, "Возраст", "Взрослые");
        await(main, () -> shownScreen(main) instanceof BrandFragment && "adult".equals(brandGoods().get(brandGoods().size() - 1).get("Age")));
        // The number of brand requests so far is recorded, so the wait below sees only a newer
        // request; for example, with 3 requests recorded it waits for a 4th.
        int asked = brandGoods().size();
        // Tapping the same value a second time toggles it off.
        chooseOnTheFiltersScreen(main, "Возраст", "Взрослые");                          // and taken off there again
        await(main, () -> shownScreen(main) instanceof BrandFragment && brandGoods().size() > asked);
        // The newest brand request must have no Age key at all, not an empty one.
        assertFalse(brandGoods().get(brandGoods().size() - 1).containsKey("Age"));
    }

    /** On the filters screen of the list shown: taps this value of this filter, then applies the filters. */
    private static void chooseOnTheFiltersScreen(FragmentActivity main, String filter, String value) {
        // This works for any list screen that has a filters button and an apply button, such as
        // the brand page and the catalogue.
        main.findViewById(R.id.filters).performClick();
        await(main, () -> shownScreen(main) instanceof FiltersFragment2 && texts(main).contains(filter));
        AppHarness.clickText(main.getWindow().getDecorView(), filter);
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        AlertDialog values = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row is found by its text in the dialog's list; its index is used both as the child
        // and as the position of the click.
        int at = AppHarness.texts(values.getListView()).indexOf(value);
        values.getListView().performItemClick(values.getListView().getChildAt(at), at, at);
        // The dialog's positive button keeps the choice; apply then sends the filters back to the
        // list screen.
        values.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.findViewById(R.id.apply).performClick();
    }

    /** The brand page's goods requests, which name the brand (the filters screen's counts don't). */
    private List<Map<String, String>> brandGoods() {
        // Requests are kept only when Brand is "acana", which drops the filters screen's count
        // requests that have no brand.
        return server.requests("goods_list/").stream().map(BackendServer.Request::params).filter(p -> "acana".equals(p.get("Brand"))).toList();
    }

    @Test
    public void actionsByTypeOpenAnActionWithItsProducts() {
        FragmentActivity main = startMain(null);
        // The extras tab holds the entry to the actions screen.
        main.findViewById(R.id.extras).performClick();
        // await takes clickText's boolean result as its condition, so the tap is retried until it
        // reports success within 10 s.
        await(main, () -> AppHarness.clickText(main.getWindow().getDecorView(), context.getString(R.string.actions)));
        // This is the list of actions by type; the single action opened below is a different
        // class, app.action.ActionsFragment.
        await(main, () -> shownScreen(main) instanceof actions.ActionsFragment
                && texts(main).contains("Скидки") && texts(main).contains("Скидка 10% на Acana"));
        AppHarness.clickText(main.getWindow().getDecorView(), "Сезонные");
        // Choosing the seasonal type must show its action and hide an action of another type.
        await(main, () -> texts(main).contains("Защита от клещей") && !texts(main).contains("Скидка 10% на Acana"));

        AppHarness.clickText(main.getWindow().getDecorView(), "Защита от клещей");
        await(main, () -> shownScreen(main) instanceof app.action.ActionsFragment
                && texts(main).contains("Frontline Combo капли для собак 10–20 кг"));   // the action's products
    }

    @Test
    public void homeActionListOpensAnAction() {
        FragmentActivity main = startMain(null);
        // The "all actions" link on the home tab is shown only once the home content has loaded.
        View allActions = main.findViewById(R.id.txtAllAction);
        assertTrue(AppHarness.idleUntil(allActions::isShown, 10000));
        allActions.performClick();
        await(main, () -> shownScreen(main) instanceof ActionListFragment
                && texts(main).contains("Скидка 10% на Acana"));
        // Choosing a type narrows the action list to the actions of that type.
        AppHarness.clickText(main.getWindow().getDecorView(), "Подарки и комплекты");
        await(main, () -> texts(main).contains("3 по цене 2 на влажный корм"));
        // The action list is a ListView, so the tap goes through its item listener instead of a
        // click on the row view.
        clickListItem(main.findViewById(R.id.lv), "3 по цене 2 на влажный корм");
        await(main, () -> shownScreen(main) instanceof app.action.ActionsFragment
                && texts(main).contains("Pro Plan влажный корм для собак, курица"));           // the action's products
    }

    /** From the home tab: a category tile, then one of its rows opens the catalogue of that category. */
    private void openCatalogue(FragmentActivity main, String tile, String row) {
        // Each tap is retried inside await because the category tiles and their rows appear only
        // after loading.
        await(main, () -> AppHarness.clickText(main.getWindow().getDecorView(), tile));
        await(main, () -> AppHarness.clickText(main.getWindow().getDecorView(), row));
        await(main, () -> shownScreen(main) instanceof CatalogFragment);
    }

    /** The catalogue row of the product with this title. */
    private static View productRow(FragmentActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.rv);
        // Only laid-out rows are searched, so the product must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not in " + texts(main));
    }

    /**
     * The last user_cart/ request holds the cart as last sent; this throws if there were none.
     */
    private BackendServer.Request lastCartRequest() {
        List<BackendServer.Request> cart = server.requests("user_cart/");
        return cart.get(cart.size() - 1);
    }

    @Test
    public void catalogueOfACategorySortsByPriceAndChangesTheCartLine() {
        FragmentActivity main = startMain(null);
        openCatalogue(main, "Собаки", "Сухой корм");
        await(main, () -> texts(main).contains("Royal Canin Medium Adult для собак средних пород"));
        // The newest goods_list/ request must ask for the category behind the chosen row, here id
        // 11.
        assertEquals("11", server.requests("goods_list/").get(server.requests("goods_list/").size() - 1).params().get("category_id"));

        main.findViewById(R.id.sort).performClick();
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // price: low to high
        // The wait checks both the request's sort value and the new first row, since the list
        // redraws after the response arrives.
        await(main, () -> "up-price".equals(server.requests("goods_list/").get(server.requests("goods_list/").size() - 1).params().get("sort"))
                && ((RecyclerView) main.findViewById(R.id.rv)).getChildCount() > 0
                && AppHarness.texts(((RecyclerView) main.findViewById(R.id.rv)).getChildAt(0)).contains("990.00 ₽"));   // the cheapest first

        // From here the cart requests come only from the taps on this row.
        server.clearRequests();
        View row = productRow(main, "990.00 ₽");
        row.findViewById(R.id.btnToCart).performClick();
        await(main, () -> AppHarness.texts(productRow(main, "990.00 ₽")).contains(context.getString(R.string.count_product_in_cart, 1)));
        // Adding to the cart must send the product's goods_id as the first line of the cart.
        assertEquals("104", lastCartRequest().params().get("goods[0][goods_id]"));
        productRow(main, "990.00 ₽").findViewById(R.id.plus).performClick();
        await(main, () -> AppHarness.texts(productRow(main, "990.00 ₽")).contains(context.getString(R.string.count_product_in_cart, 2)));
        productRow(main, "990.00 ₽").findViewById(R.id.minus).performClick();
        await(main, () -> AppHarness.texts(productRow(main, "990.00 ₽")).contains(context.getString(R.string.count_product_in_cart, 1)));
        // After plus then minus the line is back to 1, and the last cart request must carry qty 1,
        // not 2.
        assertEquals("1", lastCartRequest().params().get("goods[0][qty]"));
    }

    @Test
    public void aBrandChosenOnTheFiltersScreenNarrowsTheCatalogue() {
        FragmentActivity main = startMain(null);
        openCatalogue(main, "Собаки", "Сухой корм");
        await(main, () -> texts(main).contains("Royal Canin Medium Adult для собак средних пород"));
        main.findViewById(R.id.filters).performClick();
        await(main, () -> shownScreen(main) instanceof FiltersFragment2 && texts(main).contains("Бренд"));
        AppHarness.clickText(main.getWindow().getDecorView(), "Бренд");
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        int grandorf = AppHarness.texts(brands.getListView()).indexOf("Grandorf");
        brands.getListView().performItemClick(brands.getListView().getChildAt(grandorf), grandorf, grandorf);
        brands.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The filters screen shows the chosen brand before it is applied.
        await(main, () -> texts(main).contains("Grandorf"));                                           // the chosen value
        main.findViewById(R.id.apply).performClick();

        await(main, () -> shownScreen(main) instanceof CatalogFragment
                && texts(main).contains("Grandorf сухой корм для собак") && !texts(main).contains("Royal Canin Medium Adult для собак средних пород"));
        // The applied filter reaches the server as Brand=grandorf on the newest goods list
        // request.
        assertEquals("grandorf", server.requests("goods_list/").get(server.requests("goods_list/").size() - 1).params().get("Brand"));
    }
}
