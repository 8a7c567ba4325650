/*
 * Drives the shop app end to end under Robolectric against a local backend replacement, then
 * checks both what the screens show and which requests reached the server. Each test builds the
 * splash activity and then the main activity, either through main() or on its own. It then walks
 * from the home screen into a product card, search, reviews or shops. main() saves a city before
 * the splash runs, and signedInMain() first registers a fresh account over plain HTTP and saves
 * its token. top() finds the visible screen inside the visible tab's back stack, and most waits
 * key on it. Requests are read back from the shared server by path, method and parameters, so each
 * step waits for its reply before the next step reads the log.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import app.adapters.PhotoPagerAdapter;
import app.characteristics.CharacteristicsFragment;
import app.di.network2.ShopListFragment;
import app.di5.SearchFragment;
import app.di7.DnsHomeFragment;
import app.characteristics.NutritionFragment;
import app.goods.GoodsListFragment;
import app.injection.misc.ProductCardFragment;
import app.reviews.ui.ReviewItemFragment;
import app.reviews.ui.ReviewsListFragment;
import app.ui.common.PreferenceStorage;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.shawnlin.numberpicker.NumberPicker;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.mapview.MapView;
import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.PlaceMarkWrapper;
import com.zaldanix.lapy.ui.FullScreenPhotoActivity;
import com.zaldanix.lapy.ui.ImageEditActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.search.search_ui.SearchView;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.BackendServer;

/** Product card, reviews, photos and search, from the app's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h1600dp")   // a tall phone: the shops list shows its rows below the tabs and filters
public class ProductSearchTest {

    /**
     * Product title as the home list, the card and the search results show it; openCard taps it
     * with the brand text in front, and search waits for it.
     */
    private static final String ACANA = "Acana Adult Dog сухой корм для взрослых собак";

    /**
     * Shared through AppHarness, so its request log is read by path and is not assumed to hold
     * only this test's requests unless clearRequests is called first.
     */
    private final BackendServer server = AppHarness.server();
    /**
     * Used for string resources, the preference storage, the cache directories and permission
     * grants.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        // Runs before every test, ahead of any activity the test builds.
        AppHarness.pointAppAtServer();
    }

    /** Lets the replies still under way (recommendations, cart) reach this test's screens, not the next test's. */
    @After
    public void settle() {
        AppHarness.idleUntil(() -> false, 1500);
    }

    /** Splash preload, then the main screen, as StartUpTest does; the user chose Moscow at the first run. */
    private FragmentActivity main() {
        // The id "1" saved here is the city_id that the shops test later expects in
        // get_shops_available/.
        City moscow = new City();
        moscow.setId("1");
        moscow.setTitle("Москва");
        moscow.setLat("55.7558");
        moscow.setLon("37.6173");
        new PreferenceStorage(context).saveCity(moscow);
        // The splash activity is not kept; waiting for both user_cart/ and user_info/ requests, up
        // to 15 s, stands for its preload having run before the main activity is built.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty()
                && !server.requests("user_info/").isEmpty(), 15000));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen counts as ready once home's goods-of-the-week heading is among the shown
        // texts.
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Товары недели"), 10000));
        return main;
    }

    /** A customer who signed in earlier on this phone: the app keeps the session token of a new account (a fresh phone). */
    private FragmentActivity signedInMain() {
        try {
            // Jackson's path() yields a missing node rather than null, so asText() does not throw
            // if the server's data has no token.
            String token = call("GET", "start/", "").path("token").asText();
            // nextInt excludes its upper bound, so seven digits from 1000000 to 9999998 follow the
            // 7999 prefix, for example 79991234567; a random number gives each run a phone not yet
            // registered.
            String phone = "7999" + ThreadLocalRandom.current().nextInt(1000000, 9999999);
            // The captcha id from this reply and the code the server last issued (lastCode) are
            // sent back together in user_login/, bound to the token from start/.
            String captcha = call("POST", "captcha/", "login=" + phone).path("captcha_id").asText();
            call("POST", "user_login/", "login=" + phone + "&captcha_id=" + captcha + "&captcha_value=" + server.lastCode() + "&token=" + token);
            // The token is saved only after login succeeded, so the splash started by main() below
            // begins with the signed-in session.
            new PreferenceStorage(context).saveToken(token);
        } catch (IOException | InterruptedException e) {
            // Wrapped as unchecked so the helper and the tests using it need no throws clause.
            throw new IllegalStateException(e);
        }
        return main();
    }

    /**
     * Sends a form-encoded request with any method, with the form as the body even for GET, and
     * returns the reply's "data" node, which is a missing node when absent, so callers can chain
     * path() safely.
     */
    private JsonNode call(String method, String path, String form) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method(method, HttpRequest.BodyPublishers.ofString(form)).build();
        // The call is synchronous, so the reply has been handled by the server before the test
        // goes on.
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return new ObjectMapper().readTree(body).path("data");
    }

    /** The screen on top of the shown tab's back stack. */
    private static Fragment top(FragmentActivity main) {
        // Only the first visible tab is searched; its child fragments are scanned from the end so
        // the most recently added visible screen is returned.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                List<Fragment> screens = tab.getChildFragmentManager().getFragments();
                for (int i = screens.size() - 1; i >= 0; i--) {
                    if (screens.get(i).isVisible()) {
                        return screens.get(i);
                    }
                }
            }
        }
        throw new AssertionError("no screen shown");
    }

    private static void click(FragmentActivity main, String text) {
        // clickText reports whether it found the text; the failure message names the text that was
        // missing.
        assertTrue("no " + text, AppHarness.clickText(main.getWindow().getDecorView(), text));
    }

    private static boolean received(BackendServer server, String method, String path, String key, String value) {
        List<BackendServer.Request> requests = server.requests(path);
        // Matches on method and an exact parameter value; value.equals(...) means a request
        // without the key gives null and simply does not match.
        return requests.stream().anyMatch(r -> r.method().equals(method) && value.equals(r.params().get(key)));
    }

    /** From home's goods of the week to the card of the 2 kg Acana (id 101). */
    private View openCard(FragmentActivity main) {
        click(main, "Acana " + ACANA);
        // The wait ends once the text X101 shows, which the card of product 101 contains.
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("X101"), 10000));
        return top(main).requireView();
    }

    /** The HTML page the shown screen's WebView was given (the app passes it Base64-encoded). */
    private static String webPage(FragmentActivity main) {
        WebView webView = top(main).requireView().findViewById(R.id.webView);
        // Robolectric records the last loadData call on the shadow, so this reads what the screen
        // passed to its WebView without rendering it.
        ShadowWebView.LoadData data = shadowOf(webView).getLastLoadData();
        // The MIME decoder tolerates line breaks inside the Base64 text; decoding as UTF-8 keeps
        // the Cyrillic page text intact.
        return new String(Base64.getMimeDecoder().decode(data.data), StandardCharsets.UTF_8);
    }

    /** Home's goods of the week → product card: details, photos, packing, price, availability, buy, quantity, favourite. */
    @Test
    public void productCardFromHomeShowsDetailsBuysChangesQuantityAndFavourites() {
        FragmentActivity main = signedInMain();
        View card = openCard(main);
        String shown = texts(main);
        // Both prices and both packings are checked; the per-kilogram price follows from the
        // offer, for example 2 490.00 ₽ over 2 kg gives 1245 ₽/кг.
        for (String text : new String[]{"Acana", ACANA, "2 790.00 ₽", "2 490.00 ₽", "2 кг", "1245 ₽/кг", "6 кг", "1048 ₽/кг", "В наличии", "Доставка завтра", "Самовывоз сегодня"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The card's photo pager holds three photos, the same three the full-screen test pages
        // through.
        assertEquals(3, ((ViewPager) card.findViewById(R.id.viewPagerProduct)).getAdapter().getCount());
        // Recommendation rows load after the card itself, so this waits for one of them before the
        // buying steps.
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Royal Canin Medium Adult для собак средних пород"), 10000));

        // Buying posts user_cart/ with goods[0][goods_id] 101, and the card's label then shows a
        // count of 1.
        card.findViewById(R.id.btnBuyBottom).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.count_product_in_cart, 1)), 10000));
        assertTrue(received(server, "POST", "user_cart/", "goods[0][goods_id]", "101"));
        // Plus raises the same product's count to 2, read again from the label rather than from
        // the request.
        card.findViewById(R.id.plus).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.count_product_in_cart, 2)), 10000));

        // Tapping the favourite area sends a GET to set_favorite_product/ with product_id 101.
        card.findViewById(R.id.addPurchasesContainer).performClick();
        assertTrue(AppHarness.idleUntil(() -> received(server, "GET", "set_favorite_product/", "product_id", "101"), 10000));

        // Choosing the other packing reloads the card for product 102, shown by its X102 text.
        click(main, "6 кг");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("X102"), 10000));
    }

    @Test
    public void nutritionAndCharacteristicsOpenAsHtmlPagesFromTheCard() {
        FragmentActivity main = main();
        // The nutrition screen is found as the top fragment before its page is decoded.
        openCard(main).findViewById(R.id.nutritionFacts).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof NutritionFragment, 5000));
        assertTrue(texts(main).contains(context.getString(R.string.nutrition_facts)));
        // The whole body element is matched, so the page must carry the server's text unchanged.
        assertTrue(webPage(main).contains("<body>Белок 26%, жир 16%, клетчатка 3%</body>"));

        // Back returns to the card, whose view is looked up again through top() before the
        // characteristics tap.
        main.onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ProductCardFragment, 5000));
        top(main).requireView().findViewById(R.id.characteristicsContainer).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof CharacteristicsFragment, 5000));
        assertTrue(texts(main).contains(context.getString(R.string.characteristics)));
        // The page itself is the failure message, so a mismatch shows what the WebView was given.
        assertTrue(webPage(main), webPage(main).contains("Вес: 2 кг"));
    }

    /** Answers the gallery pick the shown screen asked for with a 900×1200 picture; returns the crop screen the app starts next. */
    private ImageEditActivity pickPicture(FragmentActivity main) {
        // The review form's photo button must have started a pick for result; its intent is needed
        // to route the answer back.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // 900×1200 differs from the 500×500 the crop returns, so the crop test can see the resize.
        File picture = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 120, 40));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Storage permissions are granted before the result is delivered, because the app goes on
        // to read the picked file.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // receiveResult matches the original request intent, so the answer reaches the screen that
        // asked; the app then starts the crop screen for result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImageEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Built with the app's own intent so the crop screen gets the picked picture; visible()
        // makes its views laid out and clickable.
        return Robolectric.buildActivity(ImageEditActivity.class, edit.intent).setup().visible().get();
    }

    /** Hands what the activity finished with back to the screen that started it. */
    private static void handBack(FragmentActivity main, Activity started) {
        // Replays the finished activity's result code and intent against the request that started
        // it.
        shadowOf(main).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void reviewWithAPhotoReachesTheServerAndShowsInTheListAndEmptyTextIsRefused() {
        FragmentActivity main = signedInMain();
        // The first-review button on the card opens the review form.
        openCard(main).findViewById(R.id.btnFirstFeed).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ReviewItemFragment, 5000));
        View form = top(main).requireView();
        View send = form.findViewById(R.id.send_resume);
        assertFalse(send.isEnabled());                                  // an empty form: no stars, no text
        // Real touch events rather than performClick, since performClick would call the listener
        // even on a disabled view, while a disabled view ignores the tap.
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The half-second pause gives any wrongly sent request time to arrive before the log is
        // checked.
        AppHarness.idleUntil(() -> false, 500);
        assertTrue(server.requests("add_comment/").isEmpty());          // a tap sends nothing
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        assertFalse(send.isEnabled());
        ((EditText) form.findViewById(R.id.edt_summary)).setText("Берём второй месяц, собаке нравится");
        assertTrue(form.findViewById(R.id.send_resume).isEnabled());

        form.findViewById(R.id.addPhotoBtn).performClick();
        ImageEditActivity crop = pickPicture(main);
        crop.findViewById(R.id.btnChoose).performClick();
        handBack(main, crop);
        // One cropped photo handed back gives the form's pager exactly one page.
        assertEquals(1, ((ViewPager) form.findViewById(R.id.viewPager)).getAdapter().getCount());

        form.findViewById(R.id.send_resume).performClick();
        // A dialog appears only after the send has been answered, so the add_comment/ request is
        // in the log by then.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        BackendServer.Request sent = server.requests("add_comment/").get(0);
        // The rating goes out as the float 4.0 formatted as text, not as "4".
        assertEquals("4.0", sent.params().get("stars"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ProductCardFragment, 5000));

        // Back to home and into a freshly opened card, so the reviews list is fetched anew and
        // includes the review just sent.
        main.onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Товары недели"), 5000));
        openCard(main).findViewById(R.id.allReviews).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ReviewsListFragment
                && texts(main).contains("Берём второй месяц, собаке нравится"), 10000));
        ((RecyclerView) top(main).requireView().findViewById(R.id.rv)).scrollToPosition(2);
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Хороший корм, но дороговат."), 5000));
    }

    /** Taps the photo of the page the pager shows. */
    private static void tapShownPage(ViewPager pager) {
        // Pager children are not ordered by page; the shown page is the one whose left edge equals
        // the pager's scroll, for example at item 1 a page starting one pager width to the right.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                assertTrue(page.findViewById(R.id.img).performClick());
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void cardPhotosOpenFullScreenAndSwipeWithTheirNumber() {
        FragmentActivity main = main();
        ViewPager photos = openCard(main).findViewById(R.id.viewPagerProduct);
        // No smooth scroll, so the scroll offset that tapShownPage compares against is already
        // final.
        photos.setCurrentItem(1, false);
        tapShownPage(photos);

        Activity full = AppHarness.startNextActivity();
        assertEquals(FullScreenPhotoActivity.class, full.getClass());
        TextView title = full.findViewById(R.id.txtTitle);
        // The title counts from 1, so tapping item 1 of three shows "2 / 3".
        assertEquals("2 / 3", title.getText().toString());
        ViewPager pager = full.findViewById(R.id.viewPager);
        // The shown page's URL is the server's second photo of product 101, confirming the tapped
        // index was passed on.
        assertEquals(server.baseUrl() + "img/p101_2.png", ((PhotoPagerAdapter) pager.getAdapter()).getItems().get(pager.getCurrentItem()));
        // The title follows the page both forwards and back, to the last and to the first photo.
        pager.setCurrentItem(2);
        assertEquals("3 / 3", title.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1 / 3", title.getText().toString());
    }

    @Test
    public void cropReturnsTheChosenPictureAs500By500AndCancelReturnsNothing() {
        FragmentActivity main = signedInMain();
        openCard(main).findViewById(R.id.btnFirstFeed).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ReviewItemFragment, 5000));
        View form = top(main).requireView();

        form.findViewById(R.id.addPhotoBtn).performClick();
        ImageEditActivity crop = pickPicture(main);
        crop.findViewById(R.id.btnChoose).performClick();
        // Choosing finishes the crop screen with RESULT_OK and a Uri string in the "uri" extra.
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri cropped = Uri.parse(shadowOf(crop).getResultIntent().getStringExtra("uri"));
        // The Uri comes from the app's file provider, mapping the external cache's temp.jpg, which
        // is then decoded directly from that directory.
        assertEquals("com.zaldanix.lapy.tools.GenericFileProvider", cropped.getAuthority());
        assertEquals(List.of("external_cache", "temp.jpg"), cropped.getPathSegments());
        Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getExternalCacheDir(), "temp.jpg").getPath());
        // The 900×1200 source comes back as a 500×500 square.
        assertEquals(500, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        handBack(main, crop);
        // The same pager is kept to show that a cancelled crop adds nothing to it.
        ViewPager photos = form.findViewById(R.id.viewPager);
        assertEquals(1, photos.getAdapter().getCount());

        form.findViewById(R.id.addPhotoBtn).performClick();
        ImageEditActivity cancelled = pickPicture(main);
        cancelled.findViewById(R.id.btnCancel).performClick();
        // Cancel finishes with RESULT_CANCELED, and handing that back leaves the pager at one
        // page.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        handBack(main, cancelled);
        assertEquals(1, photos.getAdapter().getCount());
    }

    @Test
    public void otherFlavourOpensItsGoodsByIdsFromTheCard() {
        FragmentActivity main = signedInMain();
        // Cleared so the single goods_list_by_offers_ids/ request checked below can only come from
        // this test.
        server.clearRequests();
        openCard(main);
        // The other-flavour entry shows on the card once its data has loaded.
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Grandorf сухой корм для собак"), 10000));
        click(main, "Grandorf Grandorf сухой корм для собак");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("X104"), 10000));
        // The Индейка flavour's row carries no out-of-stock text, unlike the flavour tapped next.
        assertFalse(AppHarness.texts(AppHarness.row(main, "Индейка")).contains("Нет в наличии"));    // its goods are in stock
        click(main, "Рыба");    // the flavour out of stock: its goods by ids
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof GoodsListFragment && texts(main).contains("1 090.00 ₽"), 10000));
        // Exactly one lookup by ids, carrying offer id 132 as ids[0].
        assertEquals(List.of("132"), server.requests("goods_list_by_offers_ids/").stream()
                .map(r -> r.params().get("ids[0]")).toList());
        // From the goods list the product opens its own card, product 132.
        click(main, "Grandorf Grandorf сухой корм для собак");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("X132"), 10000));
    }

    /** The titles of the shops marked on the map (placemarks that carry a shop). */
    private static List<String> shopsOnMap(MapView map) {
        List<String> titles = new ArrayList<>();
        // Starts at the map's root collection; nested collections are walked recursively.
        collectShops(map.getMap().getMapObjects(), titles);
        return titles;
    }

    private static void collectShops(MapObjectCollection collection, List<String> titles) {
        for (MapObject object : collection.objects()) {
            if (object instanceof MapObjectCollection) {
                collectShops((MapObjectCollection) object, titles);
            } else if (object.getUserData() instanceof PlaceMarkWrapper && ((PlaceMarkWrapper) object.getUserData()).store != null) {
                titles.add(((PlaceMarkWrapper) object.getUserData()).store.getTitle());
            }
        }
    }

    @Test
    public void shopsWithTheProductShowAsListAndOnTheMap() {
        FragmentActivity main = main();
        // The all-shops link opens the list of shops that have product 101.
        openCard(main).findViewById(R.id.allShops).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ShopListFragment
                && texts(main).contains("Москва, ул. Тверская, 12"), 10000));
        assertTrue(texts(main).contains("В наличии"));
        // The city id saved in main() and the card's product id are both sent with the shops
        // request.
        assertEquals("1", server.requests("get_shops_available/").get(0).params().get("city_id"));
        assertEquals("101", server.requests("get_shops_available/").get(0).params().get("product_id"));

        click(main, context.getString(R.string.on_map));
        // Waits both for the map view to exist and for exactly three shops to be placed on it.
        assertTrue(AppHarness.idleUntil(() -> top(main).requireView().findViewById(R.id.mapview) != null
                && shopsOnMap(top(main).requireView().findViewById(R.id.mapview)).size() == 3, 10000));
        assertTrue(shopsOnMap(top(main).requireView().findViewById(R.id.mapview)).contains("Лапи на Тверской"));
    }

    /** The search screen, opened from the home toolbar's search icon. */
    private EditText openSearch(FragmentActivity main) {
        // On home the toolbar's third icon opens search; the custom SearchView's inner EditText is
        // returned for typing.
        main.findViewById(R.id.thirdIcon).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof SearchFragment, 5000));
        return ((SearchView) top(main).requireView().findViewById(R.id.search)).getSearch();
    }

    @Test
    public void searchSuggestsWhileTypingFindsGoodsAddsToCartAndKeepsHistory() throws InterruptedException {
        FragmentActivity main = main();
        EditText query = openSearch(main);
        query.setText("ro");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Royal Canin"), 10000));
        // The last search_history/ request carries "ro", so the short query was sent for
        // suggestions.
        assertEquals("ro", server.requests("search_history/").get(server.requests("search_history/").size() - 1).params().get("query"));

        query.setText("acana");
        shadowOf(Looper.getMainLooper()).idle();    // the query is taken; the search starts on the main thread, which does not run meanwhile
        // Real time passes while the main looper is held, so a search that must run on the main
        // thread stays queued; no goods_search/ request afterwards shows none was sent.
        Thread.sleep(2500);
        assertTrue(server.requests("goods_search/").isEmpty());
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(ACANA), 10000));
        ListView results = top(main).requireView().findViewById(R.id.lv);
        // Header rows are subtracted, so only result rows are counted.
        assertEquals(2, results.getCount() - results.getHeaderViewsCount());    // the 2 and 6 kg Acana once, and the cats' Acana
        query.setText("royal");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Royal Canin Sterilised 37 для стерилизованных кошек"), 10000));
        // Exactly two searches in order; "ro" brought suggestions but no goods_search/ request.
        assertEquals(List.of("acana", "royal"), server.requests("goods_search/").stream().map(r -> r.params().get("request")).toList());
        // No history entry has been deleted yet, so the DELETE checked later comes only from the
        // delete button.
        assertTrue(server.requests().stream().noneMatch(r -> r.method().equals("DELETE")));

        // Taps the first to-cart button found among the results, which posts product 112.
        AppHarness.clickText(main.getWindow().getDecorView(), context.getString(R.string.to_cart));
        assertTrue(AppHarness.idleUntil(() -> received(server, "POST", "user_cart/", "goods[0][goods_id]", "112"), 10000));

        query.setText("royal canin");    // typed, then cleared within the search's delay: no search for it
        query.setText("");    // the history, latest first; its first entry deleted
        // Once the query is empty, the history shows the searched queries with the latest first.
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("royal, acana"), 10000));
        // Deleting the first entry sends DELETE to search_history/ and removes that entry, leaving
        // the older one.
        top(main).requireView().findViewById(R.id.deleteHistory).performClick();
        assertTrue(AppHarness.idleUntil(() -> !texts(main).contains("royal") && texts(main).contains("acana"), 10000));
        assertEquals("DELETE", server.requests("search_history/").get(server.requests("search_history/").size() - 1).method());
        // Two seconds let any delayed search for the cleared text fire before the log is checked.
        AppHarness.idleUntil(() -> false, 2000);
        assertTrue(server.requests("goods_search/").stream().noneMatch(r -> "royal canin".equals(r.params().get("request"))));
    }

    @Test
    public void scannedBarcodeOpensItsProductCard() {
        FragmentActivity main = main();
        openSearch(main);
        // Camera permission is granted before the scan icon is tapped, ahead of the scanner
        // starting.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.secondIcon).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scanner is started by intent action; its answer is delivered as the SCAN_RESULT
        // extra.
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4600000001035"));
        // The scanned code is searched through goods_search/ and the single match's card, product
        // 103, opens.
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ProductCardFragment && texts(main).contains("X103"), 10000));
        assertEquals("4600000001035", server.requests("goods_search/").get(0).params().get("request"));
    }

    /** The row of the list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are scanned, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The card's "similar goods" list: add through the quantity dialog, the cart's count on the row, change it, favourite. */
    @Test
    public void listCartOperationsAddThroughTheDialogChangeQuantityAndFavourite() {
        FragmentActivity main = signedInMain();
        RecyclerView similar = openCard(main).findViewById(R.id.rvRR);
        String royal = "Royal Canin Royal Canin Medium Adult для собак средних пород";
        // Waits for both attached rows and the product's text, since the similar list fills after
        // the card.
        assertTrue(AppHarness.idleUntil(() -> similar.getChildCount() > 0 && AppHarness.texts(similar).contains(royal), 10000));

        row(similar, royal).findViewById(R.id.btnToCart).performClick();
        // The to-cart button opens a quantity dialog rather than adding at once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numPicker)).setValue(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(row(similar, royal)).contains(context.getString(R.string.in_cart)), 10000));
        BackendServer.Request added = server.requests("user_cart/").get(server.requests("user_cart/").size() - 1);
        assertEquals("103", added.params().get("goods[0][goods_id]"));
        assertEquals("3", added.params().get("goods[0][qty]"));
        // The badge shows 1 although the quantity is 3.
        assertEquals("1", ((TextView) main.findViewById(R.id.txtCartCount)).getText().toString());

        row(similar, royal).findViewById(R.id.imgFav).performClick();
        assertTrue(AppHarness.idleUntil(() -> received(server, "GET", "set_favorite_product/", "product_id", "103"), 10000));

        // Here the second icon is the card's search entry; its results show the cart's count of
        // each product.
        main.findViewById(R.id.secondIcon).performClick();    // the card's search: its results show the cart's count of each product
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof SearchFragment, 5000));
        ((SearchView) top(main).requireView().findViewById(R.id.search)).getSearch().setText("medium adult");
        String three = context.getString(R.string.count_product_in_cart, 3);
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(three), 10000));
        View result = top(main).requireView().findViewById(R.id.btnToCartContainer);
        result.findViewById(R.id.plus).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.count_product_in_cart, 4)), 10000));
        // The container is looked up again through top() after the count changed, rather than
        // reusing the earlier view.
        top(main).requireView().findViewById(R.id.btnToCartContainer).findViewById(R.id.minus).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(three), 10000));
        // After plus then minus, the last cart request carries 3 again.
        assertEquals("3", server.requests("user_cart/").get(server.requests("user_cart/").size() - 1).params().get("goods[0][qty]"));
    }

    /** In the "delivery in 2 hours" mode (an address applied earlier) the card offers normal delivery: the mode is left and the main screen rebuilt. */
    @Test
    public void cardLeavesTheDeliveryModeForNormalDelivery() throws Exception {
        String token = call("GET", "start/", "").path("token").asText();
        // The address is applied to this token's session before the app starts with it.
        call("POST", "apply_address/", "address_object[street_name]=Тверская&address_object[house]=1&address_object[city][id]=1&token=" + token);
        new PreferenceStorage(context).saveToken(token);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Only the user_cart/ request is awaited here before the main activity is built.
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment being on top marks the main screen as ready in this mode.
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof DnsHomeFragment, 10000));
        openSearch(main).setText("medium adult");
        String title = "Royal Canin Royal Canin Medium Adult для собак средних пород";
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(title), 10000));
        click(main, title);
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("X103"), 10000));

        View deliveryMode = top(main).requireView().findViewById(R.id.disableDeliveryMode);
        // The leave-the-mode control must be shown on the card of product 103.
        assertTrue(deliveryMode.isShown());
        deliveryMode.performClick();
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text is checked to make sure this is the delivery choice, not another
        // dialog.
        assertTrue(AppHarness.texts(choice.getWindow().getDecorView()).contains(context.getString(R.string.choose_normal_delivery_)));
        // The negative button picks normal delivery; the rebuilt home shows the goods of the week
        // again.
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Товары недели"), 10000));
        // Leaving the mode sends a PUT to disable_delivery_mode/.
        assertEquals("PUT", server.requests("disable_delivery_mode/").get(0).method());
    }
}
