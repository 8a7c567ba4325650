package com.zaldanix.lapy.ui;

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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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
import app.characteristics.NutritionFragment;
import app.injection.misc.ProductCardFragment;
import app.reviews.ui.ReviewItemFragment;
import app.reviews.ui.ReviewsListFragment;
import app.ui.common.PreferenceStorage;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.FullScreenPhotoActivity;
import com.zaldanix.lapy.ui.ImageEditActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.BackendServer;

/** Issue 6's jobs: product card, reviews, photos and search, from the app's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

    private static final String ACANA = "Acana Adult Dog сухой корм для взрослых собак";

    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
    }

    /** Splash preload, then the main screen, as StartUpTest does. */
    private FragmentActivity main() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty()
                && !server.requests("user_info/").isEmpty(), 15000));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Товары недели"), 10000));
        return main;
    }

    /** A customer who signed in earlier on this phone: the app keeps the session token of a new account (a fresh phone). */
    private FragmentActivity signedInMain() {
        try {
            String token = call("GET", "start/", "").path("token").asText();
            String phone = "7999" + ThreadLocalRandom.current().nextInt(1000000, 9999999);
            String captcha = call("POST", "captcha/", "login=" + phone).path("captcha_id").asText();
            call("POST", "user_login/", "login=" + phone + "&captcha_id=" + captcha + "&captcha_value=" + server.lastCode() + "&token=" + token);
            new PreferenceStorage(context).saveToken(token);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return main();
    }

    private JsonNode call(String method, String path, String form) throws IOException, InterruptedException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .method(method, HttpRequest.BodyPublishers.ofString(form)).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return new ObjectMapper().readTree(body).path("data");
    }

    private static String texts(FragmentActivity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    /** The screen on top of the shown tab's back stack. */
    private static Fragment top(FragmentActivity main) {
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
        assertTrue("no " + text, AppHarness.clickText(main.getWindow().getDecorView(), text));
    }

    private static boolean last(BackendServer server, String method, String path, String key, String value) {
        List<BackendServer.Request> requests = server.requests(path);
        return requests.stream().anyMatch(r -> r.method().equals(method) && value.equals(r.params().get(key)));
    }

    /** From home's goods of the week to the card of the 2 kg Acana (id 101). */
    private View openCard(FragmentActivity main) {
        click(main, "Acana " + ACANA);
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("X101"), 10000));
        return top(main).requireView();
    }

    /** The HTML page the shown screen's WebView was given (the app passes it Base64-encoded). */
    private static String webPage(FragmentActivity main) {
        WebView webView = top(main).requireView().findViewById(R.id.webView);
        ShadowWebView.LoadData data = shadowOf(webView).getLastLoadData();
        return new String(Base64.getMimeDecoder().decode(data.data), StandardCharsets.UTF_8);
    }

    /** Home's goods of the week → product card: details, photos, packing, price, availability, buy, quantity, favourite. */
    @Test
    public void productCardFromHomeShowsDetailsBuysChangesQuantityAndFavourites() {
        FragmentActivity main = signedInMain();
        View card = openCard(main);
        String shown = texts(main);
        for (String text : new String[]{"Acana", ACANA, "2 790.00 ₽", "2 490.00 ₽", "2 кг", "6 кг", "Доставка завтра", "Самовывоз сегодня"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertEquals(3, ((ViewPager) card.findViewById(R.id.viewPagerProduct)).getAdapter().getCount());
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Royal Canin Medium Adult для собак средних пород"), 10000));

        card.findViewById(R.id.btnBuyBottom).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.count_product_in_cart, 1)), 10000));
        assertTrue(last(server, "POST", "user_cart/", "goods[0][goods_id]", "101"));
        card.findViewById(R.id.plus).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.count_product_in_cart, 2)), 10000));

        card.findViewById(R.id.addPurchasesContainer).performClick();
        assertTrue(AppHarness.idleUntil(() -> last(server, "GET", "set_favorite_product/", "product_id", "101"), 10000));

        click(main, "6 кг");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("X102"), 10000));
    }

    @Test
    public void nutritionAndCharacteristicsOpenAsHtmlPagesFromTheCard() {
        FragmentActivity main = main();
        openCard(main).findViewById(R.id.nutritionFacts).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof NutritionFragment, 5000));
        assertTrue(texts(main).contains(context.getString(R.string.nutrition_facts)));
        assertTrue(webPage(main).contains("<body>Белок 26%, жир 16%, клетчатка 3%</body>"));

        main.onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ProductCardFragment, 5000));
        top(main).requireView().findViewById(R.id.characteristicsContainer).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof CharacteristicsFragment, 5000));
        assertTrue(texts(main).contains(context.getString(R.string.characteristics)));
        assertTrue(webPage(main), webPage(main).contains("Вес: 2 кг"));
    }

    /** Answers the gallery pick the shown screen asked for with a 900×1200 picture; returns the crop screen the app starts next. */
    private ImageEditActivity pickPicture(FragmentActivity main) {
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 120, 40));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImageEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImageEditActivity.class, edit.intent).setup().visible().get();
    }

    /** Hands what the activity finished with back to the screen that started it. */
    private static void handBack(FragmentActivity main, Activity started) {
        shadowOf(main).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void reviewWithAPhotoReachesTheServerAndShowsInTheListAndEmptyTextIsRefused() {
        FragmentActivity main = signedInMain();
        openCard(main).findViewById(R.id.btnFirstFeed).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ReviewItemFragment, 5000));
        View form = top(main).requireView();
        ((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        assertFalse(form.findViewById(R.id.send_resume).isEnabled());
        ((EditText) form.findViewById(R.id.edt_summary)).setText("Берём второй месяц, собаке нравится");
        assertTrue(form.findViewById(R.id.send_resume).isEnabled());

        form.findViewById(R.id.addPhotoBtn).performClick();
        ImageEditActivity crop = pickPicture(main);
        crop.findViewById(R.id.btnChoose).performClick();
        handBack(main, crop);
        assertEquals(1, ((ViewPager) form.findViewById(R.id.viewPager)).getAdapter().getCount());

        form.findViewById(R.id.send_resume).performClick();
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        BackendServer.Request sent = server.requests("add_comment/").get(0);
        assertEquals("4.0", sent.params().get("stars"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> top(main) instanceof ProductCardFragment, 5000));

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
        photos.setCurrentItem(1, false);
        tapShownPage(photos);

        Activity full = AppHarness.startNextActivity();
        assertEquals(FullScreenPhotoActivity.class, full.getClass());
        TextView title = full.findViewById(R.id.txtTitle);
        assertEquals("2 / 3", title.getText().toString());
        ViewPager pager = full.findViewById(R.id.viewPager);
        assertEquals(server.baseUrl() + "img/p101_2.png", ((PhotoPagerAdapter) pager.getAdapter()).getItems().get(pager.getCurrentItem()));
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
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri cropped = Uri.parse(shadowOf(crop).getResultIntent().getStringExtra("uri"));
        assertEquals("com.zaldanix.lapy.tools.GenericFileProvider", cropped.getAuthority());
        assertEquals(List.of("external_cache", "temp.jpg"), cropped.getPathSegments());
        Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getExternalCacheDir(), "temp.jpg").getPath());
        assertEquals(500, bitmap.getWidth());
        assertEquals(500, bitmap.getHeight());
        handBack(main, crop);
        ViewPager photos = form.findViewById(R.id.viewPager);
        assertEquals(1, photos.getAdapter().getCount());

        form.findViewById(R.id.addPhotoBtn).performClick();
        ImageEditActivity cancelled = pickPicture(main);
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        handBack(main, cancelled);
        assertEquals(1, photos.getAdapter().getCount());
    }
}
