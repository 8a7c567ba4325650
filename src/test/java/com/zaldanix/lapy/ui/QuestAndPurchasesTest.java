/*
 * Robolectric tests that drive the app's quest, my-goods and favourites screens against the
 * in-process backend stub. Each test first sets the server state with direct serverCall requests,
 * then opens the screens and checks what they show or what they sent back. @Before points the app
 * at the stub and picks the city before any activity is built. signIn runs the splash preload and
 * the harness login, and startSignedIn then also builds the main screen, which @After tears down.
 * Waits go through AppHarness.idleUntil with millisecond timeouts, and the asserts check its
 * boolean result.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.newPhone;
import static com.zaldanix.lapy.AppHarness.serverCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.quest.QuestCompleteFragment;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.fcm.PushReceiver;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.quest.QuestActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

/** The quest's completion and the top-10 goods and favourites, from the program's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h2000dp")
public class QuestAndPurchasesTest {

    /**
     * The stub records each request by path; tests read them back through requests(path) to check
     * what the app sent.
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Set only by startSignedIn. The quest test never sets it, so it stays null there and
     * closeMainScreen skips the teardown.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void pointAtServer() {
        // Both calls run before any activity is built, so the splash preload and the screens reach
        // the stub with a city already chosen.
        AppHarness.pointAppAtServer();
        AppHarness.moscowChosenEarlier();
    }

    /** The main screen closes: its start-up prompts (timers of their own threads) don't show in the next test's screens. */
    @After
    public void closeMainScreen() {
        // Guards the quest test, which opens its screens from a push and never builds a main
        // screen.
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
    }

    @Test
    public void questShowsItsCompletionOnceThePrizeCodeWasUsedInAnOrder() {
        // Only the sign-in is needed here; the quest screens are opened later from a push, not
        // from the main screen.
        signIn(newPhone());
        serverCall("POST", "quest_register/", "code=LAPY&email=quest@example.com");    // the quest won, as its screens do it
        serverCall("POST", "quest_start/", "pet_type_id=1");
        serverCall("POST", "quest_barcode/", "barcode=4600000001011");
        serverCall("POST", "quest_question/", "variant_id=q1a");
        serverCall("POST", "quest_barcode/", "barcode=4600000001189");
        serverCall("POST", "quest_question/", "variant_id=q2b");
        serverCall("POST", "quest_prize/", "prize_id=pr2");
        serverCall("POST", "user_cart/", "goods[0][goods_id]=109&goods[0][qty]=1");
        // The prize code is applied to the cart but no order exists yet, so the quest should still
        // show the prize rather than its completion.
        serverCall("PUT", "user_cart_coupon/", "promoCode=QUESTKONG&use=1");

        FragmentActivity quest = openQuestFromPush();    // the code is applied, not yet used: the prize shows
        // shows needs the view to be visible with all its ancestors, and its text to contain the
        // expected code; ten seconds lets the quest load from the server.
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtArticul, "QP-002"), 10000));
        // Closing the quest asks for confirmation first, so the dialog's positive button is what
        // actually finishes the activity.
        quest.findViewById(R.id.imgClose).performClick();
        press(DialogInterface.BUTTON_POSITIVE);    // leave the quest
        assertTrue(quest.isFinishing());

        // The order uses up the cart that holds the applied code, so the next opening of the quest
        // should move on to its completion screen.
        placeOrder();
        FragmentActivity again = openQuestFromPush();
        assertTrue(AppHarness.idleUntil(() -> again.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof QuestCompleteFragment, 10000));
        // After completion the prize title view is expected to be absent from the hierarchy
        // entirely, not just hidden.
        assertNull(again.findViewById(R.id.txtPrizeTitle));
        again.findViewById(R.id.imgClose).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void myGoodsListTheGoodsTheUserBoughtFirst() {
        // Sets mainScreen, so closeMainScreen destroys this main screen after the test.
        FragmentActivity main = startSignedIn(newPhone());
        // Two lines are posted straight to the server-side cart: goods 110 with qty 1 and goods
        // 115 with qty 2, indexed 0 and 1.
        serverCall("POST", "user_cart/", "goods[0][goods_id]=110&goods[0][qty]=1&goods[1][goods_id]=115&goods[1][qty]=2");
        placeOrder();
        openOrdersRoot(main);
        main.findViewById(R.id.my_goods).performClick();
        // list(main) is looked up again on every poll, because the list view only exists once the
        // my-goods screen is shown.
        assertTrue(AppHarness.idleUntil(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getCount() > 0, 10000));
        List<String> titles = titles(list(main));
        // Passing the whole title list as the message shows the full order if the first title is
        // wrong.
        assertEquals(titles.toString(), "Hunter шлейка Neopren для собак, M", titles.get(0));
        assertEquals("Catsan гигиенический наполнитель", titles.get(1));
        // texts reads the rendered rows, so this also checks that the adapter's first title
        // reached a visible view.
        assertTrue(AppHarness.texts(list(main)).toString().contains("Hunter шлейка Neopren для собак, M"));
    }

    @Test
    public void favouritesArePagedFromTheServerAddedAllToTheCartAndClearedThere() throws Exception {
        FragmentActivity main = startSignedIn(newPhone());
        long[] favourites = {101, 103, 104, 106, 107, 108, 109, 110, 111, 112, 115};    // eleven: two pages of ten
        for (long id : favourites) {
            // Each favourite is set by its own GET request, so the server holds all eleven before
            // the screen opens.
            serverCall("GET", "set_favorite_product/", "product_id=" + id);
        }
        openOrdersRoot(main);
        main.findViewById(R.id.wish_list).performClick();
        // Exactly ten rows means only the first page was loaded, not all eleven.
        assertTrue(AppHarness.idleUntil(() -> list(main) != null && list(main).getAdapter() != null && list(main).getAdapter().getCount() == 10, 10000));
        assertTrue(AppHarness.texts(list(main)).toString().contains("Acana Adult Dog сухой корм для взрослых собак"));

        // overScrollBy is protected on View, so it is called by reflection with setAccessible.
        Method overScroll = View.class.getDeclaredMethod("overScrollBy", int.class, int.class, int.class, int.class, int.class, int.class,
                int.class, int.class, boolean.class);    // the list dragged on past its end
        overScroll.setAccessible(true);
        // The arguments are deltaX 0, deltaY 60, zero scroll values, ranges and over-scroll
        // limits, and isTouchEvent true: a downward drag past the end, which should make the list
        // request the next page.
        overScroll.invoke(list(main), 0, 60, 0, 0, 0, 0, 0, 0, true);
        // Ten rows plus the single favourite on page two gives eleven.
        assertTrue(AppHarness.idleUntil(() -> list(main).getAdapter().getCount() == 11, 10000));
        // Only the last all_favorite_products request is checked; its page parameter must be 2.
        assertEquals("2", server.requests("all_favorite_products/").get(server.requests("all_favorite_products/").size() - 1).params().get("page"));
        assertTrue(titles(list(main)).contains("Catsan гигиенический наполнитель"));

        main.findViewById(R.id.cart).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Index 10 is the eleventh entry. Goods 115 sitting at goods[10] in a POST means all
        // eleven favourites went into one cart request.
        assertTrue(AppHarness.idleUntil(() -> server.requests("user_cart/").stream().anyMatch(r -> r.method().equals("POST")
                && "115".equals(r.params().get("goods[10][goods_id]"))), 10000));
        // Reads the cart back from the server to confirm the last favourite was stored, not just
        // sent.
        assertTrue(serverCall("GET", "user_cart/", "").contains("Catsan гигиенический наполнитель"));

        main.findViewById(R.id.delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The empty view showing is the sign that the screen reloaded an empty favourites list
        // after the delete.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.emptyPurchases).isShown(), 10000));
        assertTrue(serverCall("GET", "all_favorite_products/", "").contains("\"goods\":[]"));
        assertFalse(AppHarness.texts(main).contains("Acana Adult Dog сухой корм для взрослых собак"));    // the old goods are gone
    }

    // ---------------------------------------------------------------- helpers

    private static ListView list(FragmentActivity main) {
        // Returns null when no view with this id is in the hierarchy; callers check for that
        // before using the adapter.
        return main.findViewById(R.id.lv);
    }

    /** The titles of the goods the list holds, in order. */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to ProductSimple, so the list is expected to hold those
            // models.
            titles.add(((ProductSimple) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private static void press(int button) {
        // Waits up to three seconds for the latest dialog to show, clicks the button, then waits
        // up to two seconds for the dialog to close so the next step sees the state after it.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        AppHarness.idleUntil(() -> !dialog.isShowing(), 2000);
    }

    private static boolean shows(FragmentActivity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // isShown is false if the view or any of its ancestors is hidden, so text in an invisible
        // layout does not count.
        return view != null && view.isShown() && view.getText().toString().contains(text);
    }

    /** The quest's push tapped: the app opens the quest from its deep link. */
    private FragmentActivity openQuestFromPush() {
        // The attributes JSON is put in the custom data under the same extra the push SDK's click
        // broadcast uses, and PushReceiver chooses the screen from its type.
        HashMap<String, Object> customData = new HashMap<>();
        customData.put("attributes", "{\"type\":\"quest\"}");
        new PushReceiver().onReceive(context, new Intent("com.dorsalin.sdk.action.PUSH_CLICKED").putExtra("NotificationCustomData", customData));
        // A one-element array lets the lambda store the activity it found; a lambda cannot assign
        // a local variable.
        Activity[] next = new Activity[1];
        // Started activities are taken in turn until one is a QuestActivity, within fifteen
        // seconds; any other activity taken before it is dropped.
        assertTrue(AppHarness.idleUntil(() -> (next[0] = AppHarness.startNextActivity()) instanceof QuestActivity, 15000));
        return (FragmentActivity) next[0];
    }

    /** The orders tab's root: history, my goods, favourites. */
    private static void openOrdersRoot(FragmentActivity main) {
        main.findViewById(R.id.orders).performClick();
        // The my-goods item appearing shows that the orders tab's root has been laid out, so its
        // items can be clicked.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.my_goods) != null && main.findViewById(R.id.my_goods).isShown(), 5000));
    }

    /** The app's start (splash preload), a sign-in on the app's login screen, then the main screen. */
    private FragmentActivity startSignedIn(String phone) {
        signIn(phone);
        // setup runs create, start and resume, so the main screen's start-up work begins at once.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // The condition is never true, so this just idles for one second and lets the screen's
        // first requests and replies settle.
        AppHarness.idleUntil(() -> false, 1000);
        return mainScreen.get();
    }

    /** The app's start (splash preload), then a sign-in on the app's login screen; the screens it opens after are dropped. */
    private void signIn(String phone) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The user_cart request is among the splash's preload requests, so its arrival shows the
        // preload has got that far before signing in.
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        AppHarness.signIn(phone);
        // Takes the started screens one by one, idling 200 ms after each, until none are left, so
        // they do not leak into the test.
        while (AppHarness.startNextActivity() != null) {
            AppHarness.idleUntil(() -> false, 200);
        }
    }

    /** A pick-up order of the signed-in user's cart on the server. */
    private void placeOrder() {
        // The order is built from the server-side cart of the signed-in user; the cart_param
        // fields only give the contact, payment and pick-up details.
        serverCall("POST", "user_cart_order/", "cart_param[name]=Ольга&cart_param[paymentId]=1&cart_param[deliveryPlaceCode]=s2"
                + "&cart_param[communicationWay]=01&cart_param[deliveryType]=pickup&cart_param[phone]=9990000000&cart_param[split]=0");
    }

}
