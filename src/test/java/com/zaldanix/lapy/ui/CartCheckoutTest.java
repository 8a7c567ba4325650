/*
 * Drives the cart and the first checkout steps through the app's own screens under Robolectric,
 * against the BackendServer that AppHarness provides. The tests check both what the screens show
 * and which requests the server recorded. Each test signs a new phone in, seeds the cart with a
 * direct serverCall, then taps views and dialog buttons. It polls with idleUntil wherever a server
 * answer has to come back before the screen changes. The @Before hook wires the server and the
 * chosen city in before any screen starts, and the @After hook closes the main screens.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.cartTotal;
import static com.zaldanix.lapy.AppHarness.clickDialogButton;
import static com.zaldanix.lapy.AppHarness.last;
import static com.zaldanix.lapy.AppHarness.latestDialog;
import static com.zaldanix.lapy.AppHarness.newPhone;
import static com.zaldanix.lapy.AppHarness.serverCall;
import static com.zaldanix.lapy.AppHarness.startSignedIn;
import static com.zaldanix.lapy.AppHarness.texts;
import static com.zaldanix.lapy.AppHarness.toCheckout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import com.shawnlin.numberpicker.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;


import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** The cart and checkout, from the program's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h2000dp")
public class CartCheckoutTest {

    /**
     * The tests read this server's recorded requests through last and requests, and clear them so
     * a later check sees only the requests that follow.
     */
    private final BackendServer server = AppHarness.server();
    /**
     * Resolves the app's string resources, so each assertion compares against the same text the
     * screens show.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Runs before each test, so the server address and the earlier city choice are in place before
     * startSignedIn launches a screen.
     */
    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
        AppHarness.moscowChosenEarlier();
    }

    /**
     * Runs after each test, so no activity opened by one test is still open when the next one
     * starts.
     */
    @After
    public void closeMainScreens() {
        AppHarness.closeMainScreens();
    }

    @Test
    public void cartTabShowsServerLinesChangesQuantityRemovesUsesStampsRecommendsAndClears() {
        // The seeded cart has goods 101 × 2 and goods 108 × 1, and every total checked below
        // follows from their unit prices.
        FragmentActivity main = startSignedIn(newPhone());
        serverCall("POST", "user_cart/", "goods[0][goods_id]=101&goods[0][qty]=2&goods[1][goods_id]=108&goods[1][qty]=1");
        main.findViewById(R.id.cart).performClick();
        // The message argument dumps the screen's texts, so a timeout shows what was on screen.
        // The wait ends once the treat row is shown and the total is 2 × 2490 + 259 = 5239.
        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains(TREAT) && cartTotal(main) == 5239, 10000));

        AppHarness.row(main, TREAT).findViewById(R.id.txtQty).performClick();
        // Tapping the quantity opens a dialog with a number picker. Setting the picker to 150 and
        // confirming changes the treat line.
        Dialog quantity = latestDialog();
        ((NumberPicker) quantity.findViewById(R.id.numPicker)).setValue(150);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The food stays 2 × 2490 = 4980 and the treat becomes 150 × 259 = 38850, so the total is
        // 43830.
        assertTrue(AppHarness.idleUntil(() -> cartTotal(main) == 2 * 2490 + 150 * 259, 10000));
        AppHarness.row(main, TREAT).findViewById(R.id.txtQty).performClick();      // asked again: it shows the quantity in the cart
        assertEquals(150, ((NumberPicker) latestDialog().findViewById(R.id.numPicker)).getValue());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        AppHarness.clickText(AppHarness.row(main, FOOD), context.getString(R.string.use_stamps));    // a new customer has no stamps
        // The search runs on the dialog's own decor view, because the message is in the dialog's
        // window and not in the activity's.
        assertTrue(AppHarness.texts(latestDialog().getWindow().getDecorView()).contains(context.getString(R.string.cant_use_stamps)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        // The delete button asks for confirmation. After the positive button only the treats
        // remain: 150 × 259 = 38850.
        AppHarness.row(main, FOOD).findViewById(R.id.deleteCartItem).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(texts(main), AppHarness.idleUntil(() -> cartTotal(main) == 150 * 259, 10000));
        // The removal reaches the server as a PUT that sets the line's quantity to 0, not as a
        // DELETE.
        assertEquals("0", last("PUT", "user_cart/").params().get("goods[0][qty]"));

        // the recommendation row: "to cart" asks for the quantity and adds the product
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(main.getWindow().getDecorView())
                .contains(context.getString(R.string.to_cart)), 10000));
        // Clears the recorded requests, so the POST found next can only come from the
        // recommendation's add and not from the seeding call at the start.
        server.clearRequests();
        AppHarness.clickText(main.getWindow().getDecorView(), context.getString(R.string.to_cart));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.idleUntil(() -> last("POST", "user_cart/") != null, 10000));

        // Clearing the cart must send a DELETE and show the empty-cart button that leads to the
        // catalog. The null check comes first because that button exists only once the empty state
        // is laid out.
        main.findViewById(R.id.clearCart).performClick();
        assertTrue(AppHarness.idleUntil(() -> last("DELETE", "user_cart/") != null
                && main.findViewById(R.id.btnToCatalog) != null && main.findViewById(R.id.btnToCatalog).isShown(), 10000));
    }

    @Test
    public void giftIsChosenForTheOfferAndCouponsChangeTheTotalWhileAWrongCodeShowsTheServersError() {
        // One food line at 2490 passes the offer's 2000 threshold, so the gift offer is listed in
        // the cart.
        FragmentActivity main = startSignedIn(newPhone());
        serverCall("POST", "user_cart/", "goods[0][goods_id]=101&goods[0][qty]=1");
        main.findViewById(R.id.cart).performClick();
        assertTrue(AppHarness.idleUntil(() -> cartTotal(main) == 2490, 10000));

        AppHarness.clickText(main.getWindow().getDecorView(), "Подарок к заказу от 2000 ₽");
        // Picking a gift asks for a quantity, then posts a cart line that carries the offer's
        // discount id 7001 and the gift's goods id 117.
        AppHarness.row(main, "KONG Kickeroo").findViewById(R.id.btnChange).performClick();
        ((NumberPicker) latestDialog().findViewById(R.id.numPicker)).setValue(1);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.idleUntil(() -> last("POST", "user_cart/") != null, 10000));
        assertEquals("7001", last("POST", "user_cart/").params().get("goods[0][discountId]"));
        assertEquals("117", last("POST", "user_cart/").params().get("goods[0][goods_id]"));
        // Back on the cart, the gift is shown as a line while the total stays 2490, so the gift
        // adds nothing to the price.
        main.onBackPressed();
        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains("KONG Kickeroo игрушка для кошек") && cartTotal(main) == 2490, 10000));

        ((EditText) main.findViewById(R.id.edtPromocode)).setText("NOSUCHCODE");
        // An unknown code shows the server's message as a toast and leaves the total unchanged.
        main.findViewById(R.id.btnUse).performClick();
        assertTrue(AppHarness.idleUntil(() -> "Промокод не найден".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2490, cartTotal(main));

        main.findViewById(R.id.my_coupons).performClick();
        // The coupon list applies 10% off: 10% of 2490 is 249, so the total falls to 2241.
        AppHarness.row(main, "Скидка 10% на заказ от 1000 ₽").findViewById(R.id.btnUse).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.idleUntil(() -> cartTotal(main) == 2490 - 249, 10000));
    }

    @Test
    public void userPollBeforeTheOrderChecksNameAndEmailThenSavesThemAndOpensCheckout() {
        // Goods 103 costs 2150, the single line used by this test and by the checkout tests.
        FragmentActivity main = startSignedIn(newPhone());
        serverCall("POST", "user_cart/", "goods[0][goods_id]=103&goods[0][qty]=1");
        main.findViewById(R.id.cart).performClick();
        assertTrue(AppHarness.idleUntil(() -> cartTotal(main) == 2150, 10000));
        // The min-price button leads from the cart to the customer poll that comes before
        // checkout.
        main.findViewById(R.id.minPrice).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.edtName) != null, 5000));
        assertFalse(main.findViewById(R.id.edtPhone).isShown());    // a signed-in customer's phone is known

        // The first save, with an empty name, must fail on the name field before the e-mail is
        // looked at.
        main.findViewById(R.id.btnSave).performClick();
        assertEquals(context.getString(R.string.name_not_empty), error(main, R.id.nameLayout));
        ((EditText) main.findViewById(R.id.edtName)).setText("Ольга");
        ((EditText) main.findViewById(R.id.edtEmail)).setText("olga@");
        main.findViewById(R.id.btnSave).performClick();
        // An address with nothing after the @ fails the e-mail check, even though the name is now
        // filled in.
        assertEquals(context.getString(R.string.email_invalid), error(main, R.id.emailLayout));
        // Two failed saves must leave no POST to user_info on the server, so the checks happen in
        // the app before any request is sent.
        assertTrue(server.requests("user_info/").stream().noneMatch(r -> r.method().equals("POST")));

        ((EditText) main.findViewById(R.id.edtEmail)).setText("olga@example.com");
        main.findViewById(R.id.btnSave).performClick();
        // A valid save opens checkout. The test waits for its create-order text, then reads the
        // saved first name and e-mail from the recorded POST.
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.create_order)), 10000));
        BackendServer.Request saved = last("POST", "user_info/");
        assertEquals("Ольга", saved.params().get("user[firstname]"));
        assertEquals("olga@example.com", saved.params().get("user[email]"));
    }

    @Test
    public void standardCheckoutWithPickUpStoreBonusesAndPaymentCreatesTheOrderOnTheServer() {
        // toCheckout seeds one 2150 line, passes the poll and leaves the checkout screen open.
        FragmentActivity main = toCheckout(startSignedIn(newPhone()), "goods[0][goods_id]=103&goods[0][qty]=1");
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtPickup) != null && main.findViewById(R.id.txtPickup).isShown(), 5000));
        main.findViewById(R.id.txtPickup).performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, context.getString(R.string.will_pickup_from_address)), 5000));
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.nearestFilter) != null && main.findViewById(R.id.nearestFilter).isShown(), 5000));
        main.findViewById(R.id.nearestFilter).performClick();    // with no location permission yet, the system asks for it
        // Robolectric's activity shadow records the last permission request, so the fine-location
        // request can be checked without any system dialog.
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, org.robolectric.Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Сокольники"), 5000));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Оформить заказ"), 5000));    // the store's "order here"
        assertTrue(AppHarness.idleUntil(() -> server.requests("user_cart_calc/").stream()    // the store's totals, which the bonus screen starts from
                .anyMatch(r -> "s2".equals(r.params().get("shopCode"))), 10000));
        // The condition is never true, so this call only serves as a 500 ms pause before the bonus
        // row is looked for; its result is not checked.
        AppHarness.idleUntil(() -> false, 500);

        // The bonus row's text is the bonus_available string formatted with 100, the customer's
        // available bonuses.
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, String.format(context.getString(R.string.bonus_available), "100")), 5000));
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.useAllBonus) != null, 5000));
        // Choosing all bonuses and applying them returns to checkout with the total lowered.
        main.findViewById(R.id.useAllBonus).performClick();
        main.findViewById(R.id.btnApply).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("2 050.00 ₽"), 10000));    // 2150 less 100 bonuses

        assertTrue(AppHarness.clickText(root, context.getString(R.string.payment)));
        AlertDialog payTypes = (AlertDialog) latestDialog();
        // Payment types are a list dialog. The shadow clicks item 0 and the positive button
        // confirms it.
        org.robolectric.Shadows.shadowOf(payTypes.getListView()).performItemClick(0);    // cash or card on receipt
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Cleared here so that the order POST read below comes from createOrder.
        server.clearRequests();
        main.findViewById(R.id.createOrder).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.order_created)), 10000));
        BackendServer.Request order = last("POST", "user_cart_order/");
        // The order must be a pickup at shop s2, the store picked from the list, under the first
        // name given in the poll.
        assertEquals("pickup", order.params().get("cart_param[deliveryType]"));
        assertEquals("s2", order.params().get("cart_param[deliveryPlaceCode]"));
        assertEquals("Ольга", order.params().get("cart_param[name]"));
        // The order-created screen still shows the 2050.00 total with the bonuses taken off.
        assertTrue(texts(main), texts(main).contains("2 050.00 ₽"));
    }

    @Test
    public void onlinePaymentOfTheNewOrderOpensTheServersPaymentPage() {
        FragmentActivity main = toCheckout(startSignedIn(newPhone()), "goods[0][goods_id]=103&goods[0][qty]=1");
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtPickup) != null && main.findViewById(R.id.txtPickup).isShown(), 5000));
        main.findViewById(R.id.txtPickup).performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, context.getString(R.string.will_pickup_from_address)), 5000));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Сокольники"), 5000));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Оформить заказ"), 5000));
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, context.getString(R.string.payment)), 5000));
        AlertDialog payTypes = (AlertDialog) latestDialog();
        // Item 1 of the payment list is the online card payment, which leads to the order's
        // payment screen instead of the created message.
        org.robolectric.Shadows.shadowOf(payTypes.getListView()).performItemClick(1);    // card online
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.createOrder).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.firstOrderBtn) != null
                && texts(main).contains(context.getString(R.string.cashless_card)), 10000));    // the order's payment screen
        // The order number is read from the payment screen, but only when an order POST was
        // recorded; otherwise it stays null.
        String orderId = last("POST", "user_cart_order/") == null ? null : ((TextView) main.findViewById(R.id.firstOrderNumber)).getText().toString();

        main.findViewById(R.id.firstOrderBtn).performClick();
        // The pay button opens an in-app WebView. The POST to pay/ must carry the cashless type
        // and the same order number.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.web) != null && main.findViewById(R.id.web).isShown(), 10000));
        assertEquals("cashless", last("POST", "pay/").params().get("payType"));
        assertEquals(orderId, last("POST", "pay/").params().get("order_id"));
        // The WebView shadow records the last URL loaded, so the test can check the page came from
        // the server's payment/form path without rendering it.
        String page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) main.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "payment/form"));
    }

    // ---------------------------------------------------------------- helpers

    private static final String FOOD = "Acana Adult Dog сухой корм для взрослых собак";
    /**
     * Row titles used to find cart lines by their text. FOOD is the 2490 line and TREAT the 259
     * line, as the totals in the first test show.
     */
    private static final String TREAT = "TiTBiT лакомство уши кроличьи";

    /**
     * Returns the error text under a TextInputLayout, or null when none is set, so it can be
     * compared straight with a string resource.
     */
    private static String error(Activity activity, int layout) {
        CharSequence error = ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

}
