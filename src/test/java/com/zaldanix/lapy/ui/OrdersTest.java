/*
 * Robolectric tests of the orders tab, run on a tall screen set by the qualifiers so long lists
 * stay laid out. Before each test the app is pointed at the stub server and a city is stored as
 * already chosen; after each test the main screens are closed. The signed-in test prepares an
 * order through direct server calls, not the UI, then repeats it into the cart and cancels it from
 * the order details. The guest test starts from the splash screen without signing in and checks
 * that history asks for sign-in and opens the login screen.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.clickDialogButton;
import static com.zaldanix.lapy.AppHarness.last;
import static com.zaldanix.lapy.AppHarness.newPhone;
import static com.zaldanix.lapy.AppHarness.serverCall;
import static com.zaldanix.lapy.AppHarness.startSignedIn;
import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;


import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** The orders tab: my orders, order details, top-10 goods and favourites, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h2000dp")
public class OrdersTest {

    /**
     * A single stub backend whose request log the assertions read through last() and requests().
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
        // Storing a city as chosen earlier keeps any first-run city choice out of the tests'
        // flows.
        AppHarness.moscowChosenEarlier();
    }

    @After
    public void closeMainScreens() {
        // Closing the main screens after each test keeps their state from reaching the next test.
        AppHarness.closeMainScreens();
    }

    /**
     * From history into the order's details: repeat the order into the cart, cancel it, and see it
     * leave the active orders.
     */
    @Test
    public void ordersTabListsTheOrderWhoseDetailsRepeatItIntoTheCartAndCancelIt() {
        // A new phone number gives an account whose history holds only the order placed on the
        // next line.
        FragmentActivity main = startSignedIn(newPhone());
        placeOrder("goods[0][goods_id]=103&goods[0][qty]=2");
        openOrderHistory(main);
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("4 300.00 ₽"), 10000));
        // clickText returns false when no view with that text is found, which fails the test here.
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "Новый"));    // the order's status in the list
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Royal Canin Royal Canin Medium Adult для собак средних пород"), 10000));
        assertTrue(main.findViewById(R.id.btnToCart).isShown());    // the good is available, so it can go to the cart again

        server.clearRequests();
        // The repeat button is found by its localized label, and the positive dialog button
        // confirms adding the goods to the cart.
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), context.getString(R.string.retry)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.idleUntil(() -> last("POST", "user_cart/") != null, 10000));
        // The cart request carries the goods id of the ordered item.
        assertEquals("103", last("POST", "user_cart/").params().get("goods[0][goods_id]"));

        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "Отменить заказ"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Waits for both the cancel request and the status text to disappear, so the screen has
        // reloaded after cancelling.
        assertTrue(AppHarness.idleUntil(() -> last("PATCH", "order_cancel/") != null && !texts(main).contains("Новый"), 10000));
        main.onBackPressed();    // the list: a cancelled order is no longer active
        // The screen's texts serve as the failure message; the list must show the
        // completed-history heading and no active-orders heading.
        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.complited_history))
                && !texts(main).contains(context.getString(R.string.active_orders)), 10000));
    }

    /**
     * A guest sees no own-goods entry on the orders tab, and history offers sign-in.
     */
    @Test
    public void aGuestIsAskedToSignInOnTheOrdersTab() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen's user_cart/ request marks that its preload reached the server before
        // the main screen is built.
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.orders).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.history) != null, 5000));
        assertFalse(main.findViewById(R.id.my_goods).isShown());    // a guest has no goods of his own
        main.findViewById(R.id.history).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.btnToLogin) != null && main.findViewById(R.id.btnToLogin).isShown(), 10000));
        assertEquals(context.getString(R.string.auth), ((TextView) main.findViewById(R.id.btnToLogin)).getText().toString());
        // Drops activities queued earlier, so startNextActivity below returns the one started by
        // the sign-in button.
        org.robolectric.Shadows.shadowOf((android.app.Application) context).clearNextStartedActivities();
        main.findViewById(R.id.btnToLogin).performClick();
        assertEquals(LoginActivity.class, AppHarness.startNextActivity().getClass());
    }

    // ---------------------------------------------------------------- helpers

    /** The orders tab's root, then its order history. */
    private static void openOrderHistory(FragmentActivity main) {
        main.findViewById(R.id.orders).performClick();
        // The history entry exists only after the orders fragment is attached, hence the wait
        // before clicking it.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.history) != null, 5000));
        main.findViewById(R.id.history).performClick();
    }

    /** Arranges an order of these goods for the signed-in user on the server: its cart, then a pick-up order. */
    private void placeOrder(String goods) {
        // serverCall talks to the stub directly as the signed-in user, so the order exists before
        // any screen asks for it.
        serverCall("POST", "user_cart/", goods);
        // A pick-up order with fixed contact, payment and split values; only the goods vary
        // between callers.
        serverCall("POST", "user_cart_order/", "cart_param[name]=Ольга&cart_param[paymentId]=1&cart_param[deliveryPlaceCode]=s2"
                + "&cart_param[communicationWay]=01&cart_param[deliveryType]=pickup&cart_param[phone]=9990000000&cart_param[split]=0");
    }

}
