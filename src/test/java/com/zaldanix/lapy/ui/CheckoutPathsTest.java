/*
 * Walks the checkout paths other than pickup through the app's own screens under Robolectric:
 * courier delivery (single or split into two orders), the shelter order with its online payment
 * page and ticket, and delivery mode. The tests seed addresses, carts and coupons with direct
 * serverCall requests, then tap through the screens and dialogs. Afterwards they check the sent
 * order parameters, the screens, and the orders the server stores, as returned by order_info. The
 * private helpers take the flows to shared starting points: the courier step with a good on
 * request, the shelter payment page, and delivery mode switched on. The same @Before and @After
 * hooks as in the cart tests wire the server in and close the main screens.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;

import java.io.IOException;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

/** The other checkout paths (courier, delivery mode, order result, payment), from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h2000dp")
public class CheckoutPathsTest {

    /**
     * The tests read its recorded requests, and bookPaid reaches into its private state to mark an
     * order as paid.
     */
    private final BackendServer server = AppHarness.server();
    /**
     * Resolves string resources and the system clipboard service.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Wires the server and the earlier city choice in before the test body starts any screen.
     */
    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
        AppHarness.moscowChosenEarlier();
    }

    /**
     * Closes the main screens after each test, so no activity stays open into the next one.
     */
    @After
    public void closeMainScreens() {
        AppHarness.closeMainScreens();
    }

    @Test
    public void courierCheckoutWithAChosenAddressAndTimeRangeCreatesTheOrderOnTheServer() {
        FragmentActivity main = startSignedIn(newPhone());
        // Two saved addresses are seeded before checkout, so the courier step has a list to choose
        // from.
        serverCall("POST", "delivery_address/", "address[title]=Дом&address[street_name]=Тверская&address[house]=7");
        serverCall("POST", "delivery_address/", "address[title]=Работа&address[street_name]=Арбат&address[house]=12");
        toCheckout(main, "goods[0][goods_id]=103&goods[0][qty]=1");
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtByAgent) != null && main.findViewById(R.id.txtByAgent).isShown(), 5000));
        AppHarness.settle();    // the saved addresses loaded, as a customer sees the checkout whole before a tap
        main.findViewById(R.id.txtByAgent).performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Москва, Тверская, 7"), 5000));    // the first saved address, chosen for the courier

        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Работа"), 10000));    // the saved addresses to choose from
        // Waits for the create-order button to become enabled before pressing it.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.createOrder).isEnabled(), 10000));
        main.findViewById(R.id.createOrder).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtDeliveryNormalPrice) != null, 10000));
        assertEquals("249.00 ₽", ((TextView) main.findViewById(R.id.txtDeliveryNormalPrice)).getText().toString());    // the courier's price, as in the totals
        // Both dates use the screens' day-month-year format: firstDay is tomorrow and thirdDay is
        // three days ahead.
        String firstDay = LocalDate.now().plusDays(1).format(DMY), thirdDay = LocalDate.now().plusDays(3).format(DMY);
        // The checkout's time row offers the earliest range, tomorrow 10:00–14:00. Tapping it
        // opens the delivery time screen.
        assertTrue(texts(main), AppHarness.idleUntil(() -> AppHarness.clickText(root, firstDay + " 10:00–14:00"), 10000));

        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.dateContainer) != null, 5000));    // the delivery time screen
        main.findViewById(R.id.dateContainer).performClick();
        // Item 0 of the date list is tomorrow, so item 2 is three days ahead. Item 1 of the time
        // list is 14:00–18:00. The order later sends these list positions as deliveryDate 2 and
        // deliveryInterval 1.
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(2);
        main.findViewById(R.id.timeContainer).performClick();
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(1);
        main.findViewById(R.id.btnApply).performClick();
        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains(thirdDay + " 14:00–18:00"), 10000));

        AppHarness.settle();
        assertTrue(AppHarness.clickText(root, context.getString(R.string.payment)));
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(0);    // cash or card on receipt
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.createOrder).performClick();
        // The ticket text is the order_ready_delivery string formatted with the chosen date and
        // range and the address saved second, which was picked from the list.
        String ready = String.format(context.getString(R.string.order_ready_delivery), thirdDay + ", 14:00–18:00", "Москва, Арбат, 12");
        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains(ready), 10000));    // the order's ticket, as the server placed it
        BackendServer.Request order = last("POST", "user_cart_order/");
        assertEquals("courier", order.params().get("cart_param[deliveryType]"));
        assertEquals("2", order.params().get("cart_param[deliveryDate]"));
        assertEquals("1", order.params().get("cart_param[deliveryInterval]"));
    }

    @Test
    public void splitCourierCheckoutPlacesTwoOrdersEachPricedForItsOwnGoodsAndPaidOnItsOwn() {
        FragmentActivity main = startSignedIn(newPhone());
        // Leaves the courier step open with one good in stock (2150) and one on request (1790) in
        // the cart.
        View root = toCourierStepWithAGoodOnRequest(main);
        main.findViewById(R.id.rBtnSplitOrder).performClick();    // two orders: the goods in stock, the goods on request
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Дом"), 5000));
        main.findViewById(R.id.createOrder).performClick();
        assertTrue(texts(main), AppHarness.idleUntil(() -> AppHarness.clickText(root, context.getString(R.string.payment)), 10000));
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(1);    // by card online
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.createOrder).performClick();

        assertTrue(texts(main), AppHarness.idleUntil(() -> main.findViewById(R.id.secondOrderBtn) != null && main.findViewById(R.id.secondOrderBtn).isShown(), 10000));
        // The split choice reaches the server as the flag value 1.
        assertEquals("1", last("POST", "user_cart_order/").params().get("cart_param[split]"));
        assertEquals("1 шт. на 2150 ₽", text(main, R.id.firstOrderTitle));    // the purchase's delivery, free from 3000 ₽, with the first
        assertEquals("1 шт. на 1790 ₽", text(main, R.id.secondOrderTitle));    // the goods on request priced
        // The order with the good on request is delivered five days ahead, in the first range.
        assertEquals(LocalDate.now().plusDays(5).format(DMY) + ", 10:00–14:00", text(main, R.id.txtDeliveryTimeSecondOrder));
        // The second order's number is read from the screen, then fetched back from the server
        // with a direct GET to order_info.
        String second = text(main, R.id.secondOrderNumber), held = serverCall("GET", "order_info/", "id=" + second);
        assertTrue(held.contains("Hunter шлейка") && !held.contains("Royal Canin"));    // the server's second order: the goods on request alone
        main.findViewById(R.id.secondOrderBtn).performClick();    // each order is paid on its own
        assertTrue(AppHarness.idleUntil(() -> last("POST", "pay/") != null, 10000));
        // Paying the second order sends its own number, not the first one.
        assertEquals(second, last("POST", "pay/").params().get("order_id"));
    }

    @Test
    public void singleCourierOrderWithAGoodOnRequestChargesForItWhatTheCheckoutShowsToPay() {
        FragmentActivity main = startSignedIn(newPhone());
        View root = toCourierStepWithAGoodOnRequest(main);
        // Choosing a single order means every good waits for the one on request.
        main.findViewById(R.id.rBtnAllOrder).performClick();    // one order of all the goods
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Дом"), 5000));
        main.findViewById(R.id.createOrder).performClick();
        String onRequestDay = LocalDate.now().plusDays(5).format(DMY);    // all the goods come with the one on request
        assertTrue(texts(main), AppHarness.idleUntil(() -> AppHarness.clickText(root, onRequestDay + " 10:00–14:00"), 10000));
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.btnApply) != null, 5000));    // the delivery time screen
        // Applying without changing anything keeps the offered range, five days ahead.
        main.findViewById(R.id.btnApply).performClick();
        assertTrue(texts(main), AppHarness.idleUntil(() -> AppHarness.clickText(root, context.getString(R.string.payment)), 10000));
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(1);    // by card online
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The first child row of totalContainer is the total to pay; the wait covers the rows
        // being added after the totals arrive.
        android.view.ViewGroup total = main.findViewById(R.id.totalContainer);
        assertTrue(AppHarness.idleUntil(() -> total.getChildCount() > 0, 10000));
        assertEquals(context.getString(R.string.total_to_pay_), ((TextView) total.getChildAt(0).findViewById(R.id.txtCaption)).getText().toString());
        assertEquals("3 940.00 ₽", ((TextView) total.getChildAt(0).findViewById(R.id.txtSum)).getText().toString());    // 2150 + 1790, delivered free from 3000 ₽
        main.findViewById(R.id.createOrder).performClick();

        assertTrue(texts(main), AppHarness.idleUntil(() -> main.findViewById(R.id.firstOrderBtn) != null && main.findViewById(R.id.firstOrderBtn).isShown(), 10000));
        // A single order reaches the server as split flag 0.
        assertEquals("0", last("POST", "user_cart_order/").params().get("cart_param[split]"));
        assertEquals("2 шт. на 3940 ₽", text(main, R.id.firstOrderTitle));    // what the order charges: the total to pay
        String held = serverCall("GET", "order_info/", "id=" + text(main, R.id.firstOrderNumber));
        // The match runs on the raw JSON text: the stored order must charge 3940 and carry the
        // five-days-ahead range.
        assertTrue(held.contains("\"total_price\":{\"actual\":3940.0") && held.contains(onRequestDay + ", 10:00–14:00"));
    }

    @Test
    public void splitCourierOrderWithAPromoCodeAddsUpToTheTotalToPayAndKeepsEachOrdersComment() {
        FragmentActivity main = startSignedIn(newPhone());
        serverCall("PUT", "user_cart_coupon/", "promoCode=LAPY10&use=1");    // 10% off the purchase
        View root = toCourierStepWithAGoodOnRequest(main);
        main.findViewById(R.id.rBtnSplitOrder).performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Дом"), 5000));
        main.findViewById(R.id.createOrder).performClick();
        assertTrue(texts(main), AppHarness.idleUntil(() -> AppHarness.clickText(root, context.getString(R.string.payment)), 10000));
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(1);    // by card online
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The first order's comment field is reached through the parent of the second order's
        // field, which must also contain an edtComment view.
        EditText secondComment = main.findViewById(R.id.edtCommentSecondOrder);
        secondComment.setText("Позвонить за час");
        ((EditText) ((View) secondComment.getParent()).findViewById(R.id.edtComment)).setText("Оставить у двери");
        android.view.ViewGroup total = main.findViewById(R.id.totalContainer);
        assertTrue(AppHarness.idleUntil(() -> total.getChildCount() > 0, 10000));
        assertEquals("3 546.00 ₽", ((TextView) total.getChildAt(0).findViewById(R.id.txtSum)).getText().toString());    // 3940 less 10%
        main.findViewById(R.id.createOrder).performClick();

        // The code's 394 off is all taken from the first order: 2150 − 394 = 1756, while the
        // second order stays at 1790.
        assertTrue(texts(main), AppHarness.idleUntil(() -> main.findViewById(R.id.secondOrderBtn) != null && main.findViewById(R.id.secondOrderBtn).isShown(), 10000));
        assertEquals("1 шт. на 1756 ₽", text(main, R.id.firstOrderTitle));    // the code's discount goes with the first order
        assertEquals("1 шт. на 1790 ₽", text(main, R.id.secondOrderTitle));
        // Each stored order keeps its own comment, checked in the server's order_info JSON.
        assertTrue(serverCall("GET", "order_info/", "id=" + text(main, R.id.firstOrderNumber)).contains("\"comment\":\"Оставить у двери\""));
        assertTrue(serverCall("GET", "order_info/", "id=" + text(main, R.id.secondOrderNumber)).contains("\"comment\":\"Позвонить за час\""));

        // A second cart is placed straight on the server with no screens: goods 121 × 1 and goods
        // 110 × 2, 3729 in all, so goods 121 costs 3729 − 3580 = 149.
        serverCall("POST", "user_cart/", "goods[0][goods_id]=121&goods[0][qty]=1&goods[1][goods_id]=110&goods[1][qty]=2");
        serverCall("PUT", "user_cart_coupon/", "promoCode=LAPY10&use=1");    // 373 ₽ off 3729 ₽, more than the 149 ₽ in stock
        // Places a split courier order directly, so the server's own split of the discount can be
        // checked.
        String placed = serverCall("POST", "user_cart_order/", "cart_param[deliveryType]=courier&cart_param[split]=1&cart_param[street]=Тверская&cart_param[house]=7");
        // 10% of 3729 is 372.9, rounded to 373. The first order can take only its 149, leaving 0.
        // The remaining 224 comes off the second order: 3580 − 224 = 3356.
        assertTrue(placed.contains("1 шт. на 0 ₽") && placed.contains("2 шт. на 3356 ₽"));    // what the first can't take goes with the second
    }

    @Test
    public void shelterOrderIsPaidOnlineAndTheUnpaidPaymentPageReturnsToItsPaymentScreen() {
        FragmentActivity main = startSignedIn(newPhone());
        // Leaves the bank's payment page open in the WebView after the order and the POST to pay/
        // are done.
        android.webkit.WebView web = toShelterPaymentPage(main);
        String orderId = last("POST", "pay/").params().get("order_id");
        // The WebChromeClient is called directly through the shadow, as the page would call it on
        // load. A title other than the paid one must not show the success view.
        org.robolectric.Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Лапи");    // the payment page loaded: no payment made
        // The condition is never true, so this only pauses 500 ms before the success view is
        // checked; the result is ignored.
        AppHarness.idleUntil(() -> false, 500);
        assertFalse(main.findViewById(R.id.successContainer).isShown());

        main.onBackPressed();    // back from the page: the order's payment screen again, still to be paid
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.firstOrderBtn) != null && main.findViewById(R.id.firstOrderBtn).isShown()
                && main.findViewById(R.id.firstOrderBtn).isEnabled(), 5000));
        // Going back must show the same order number with the pay button enabled again.
        assertEquals(orderId, ((TextView) main.findViewById(R.id.firstOrderNumber)).getText().toString());
        // The server still holds the order as unpaid, and asking it to bind the gift coupon
        // returns no data.
        assertTrue(serverCall("GET", "order_info/", "id=" + orderId).contains("\"paid\":false"));
        assertTrue(serverCall("POST", "bind_unreserved_dobrolap_coupon/", "order_id=" + orderId).contains("\"data\":null"));    // no gift before payment
    }

    @Test
    public void paidShelterOrderShowsItsTicketWhoseCouponIsCopiedAndSentByEmail() throws ReflectiveOperationException {
        FragmentActivity main = startSignedIn(newPhone());
        android.webkit.WebView web = toShelterPaymentPage(main);
        String orderId = last("POST", "pay/").params().get("order_id");
        // bookPaid marks the order paid in the server's stored state through reflection, so the
        // success path can run without a real payment.
        bookPaid(orderId);    // the bank's success, played by the test: the stand-ins never pay
        String complete = server.baseUrl() + "sale/order/complete/?ORDER_ID=" + orderId;
        // The WebViewClient returns false for the completion URL, so the WebView loads it itself.
        // The next line loads it by hand because the shadow does not follow redirects.
        assertFalse(org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, complete));    // the bank redirects the page
        web.loadUrl(complete);
        // The paid title reported through the chrome client must bring up the success view;
        // btnNext then leads to the ticket.
        org.robolectric.Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Заказ оплачен");
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.successContainer).isShown(), 5000));
        main.findViewById(R.id.btnNext).performClick();

        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains("Заказ №" + orderId)
                && texts(main).contains("Фонд «Кошкин дом» благодарит вас"), 5000));    // the shelter's ticket
        main.findViewById(R.id.img4).performClick();    // any card hides the gift
        // The ticket shows the gift promo code and its barcode once a card is tapped.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtPromocode) != null
                && "LAPY10".equals(((TextView) main.findViewById(R.id.txtPromocode)).getText().toString()), 5000));
        assertNotNull(((ImageView) main.findViewById(R.id.imgBonusBar)).getDrawable());    // its barcode

        // Copying puts the code on the system clipboard as the first item of the primary clip; a
        // dialog follows and is confirmed.
        main.findViewById(R.id.btnCopy).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LAPY10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Sending the code confirms a dialog that already holds the customer's e-mail, then posts
        // that e-mail and the code to personal_offers/email/send/.
        main.findViewById(R.id.btnSendCode).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);    // to the customer's e-mail, filled in
        assertTrue(AppHarness.idleUntil(() -> texts(latestDialog().getWindow().getDecorView()).contains(context.getString(R.string.cupon_send)), 5000));
        BackendServer.Request sent = last("POST", "personal_offers/email/send/");
        assertEquals("olga@example.com", sent.params().get("email"));
        assertEquals("LAPY10", sent.params().get("promocode"));
    }

    /** A shelter order paid online, from the cart to the bank's payment page (returned). */
    private android.webkit.WebView toShelterPaymentPage(FragmentActivity main) {
        // Seeds one 2150 line and passes the poll through toCheckout before switching the delivery
        // type to the shelter.
        toCheckout(main, "goods[0][goods_id]=103&goods[0][qty]=1");
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.dobrolapContainer) != null && main.findViewById(R.id.dobrolapContainer).isShown(), 5000));
        main.findViewById(R.id.dobrolapContainer).performClick();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.clickText(root, "Приют «Добрые лапы»"), 5000));    // the city's shelter, chosen for the order
        AppHarness.row(main, "Фонд «Кошкин дом»").findViewById(R.id.rBtn).performClick();    // the shelter list
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Фонд «Кошкин дом»") && texts(main).contains(context.getString(R.string.payment)), 5000));
        assertTrue(AppHarness.clickText(root, context.getString(R.string.payment)));
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(0);    // a shelter order is paid online
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.createOrder).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.firstOrderBtn) != null
                && texts(main).contains(context.getString(R.string.delivery_shelter)), 10000));    // the order's payment screen
        // The order carries the code of the shelter picked from the list, sh2.
        assertEquals("sh2", last("POST", "user_cart_order/").params().get("cart_param[shelter]"));

        main.findViewById(R.id.firstOrderBtn).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.web) != null && main.findViewById(R.id.web).isShown(), 10000));
        android.webkit.WebView web = main.findViewById(R.id.web);
        // The page URL carries the same order id that the POST to pay/ sent, so the page and the
        // payment request refer to one order.
        assertEquals(server.baseUrl() + "payment/form/?order_id=" + last("POST", "pay/").params().get("order_id"), web.getUrl());
        return web;
    }

    @Test
    public void deliveryModeCheckoutCreatesTheOrderOnTheServer() throws IOException {
        FragmentActivity main = startSignedIn(newPhone());
        serverCall("POST", "delivery_address/", "address[title]=Дом&address[street_name]=Тверская&address[house]=7");
        serverCall("POST", "user_cart/", "goods[0][goods_id]=103&goods[0][qty]=1");
        // Delivery mode is switched on before the cart opens, so checkout starts from the mode's
        // saved address.
        turnDeliveryModeOn(main);
        main.findViewById(R.id.cart).performClick();
        assertTrue(AppHarness.idleUntil(() -> cartTotal(main) > 0, 10000));
        main.findViewById(R.id.minPrice).performClick();
        // Checkout in delivery mode opens with the pay-type row and the mode's address already
        // filled in, without a courier step.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.payTypeContainer) != null && texts(main).contains("Москва, Тверская, 7"), 10000));

        main.findViewById(R.id.payTypeContainer).performClick();
        org.robolectric.Shadows.shadowOf(((AlertDialog) latestDialog()).getListView()).performItemClick(1);    // cash to the courier
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.createOrder).performClick();    // a customer without a name is asked for it
        ((EditText) latestDialog().findViewById(R.id.input)).setText("Ольга");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The first press only asked for the name; this second press creates the order.
        main.findViewById(R.id.createOrder).performClick();
        String ready = String.format(context.getString(R.string.order_ready_delivery),
                LocalDate.now().plusDays(1).format(DMY) + ", 10:00–14:00", "Москва, Тверская, 7");    // the first range, to the mode's address
        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains(ready), 10000));
        BackendServer.Request order = last("POST", "user_cart_order/");
        assertEquals("courier", order.params().get("cart_param[deliveryType]"));
        // Item 1 of the payment list, cash to the courier, is sent as payment id 2.
        assertEquals("2", order.params().get("cart_param[paymentId]"));
    }

    // ---------------------------------------------------------------- helpers

    private static final java.time.format.DateTimeFormatter DMY = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");

    /**
     * Reads a TextView's text by id; it fails with an exception when the view is missing or is not
     * a TextView.
     */
    private static String text(FragmentActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** With a saved address "Дом", from a cart of a good in stock (2150 ₽) and a good on request (1790 ₽) to the courier step; returns the window's root. */
    private View toCourierStepWithAGoodOnRequest(FragmentActivity main) {
        // The saved address is titled Дом, and the cart holds goods 103 in stock and goods 110 on
        // request, one of each.
        serverCall("POST", "delivery_address/", "address[title]=Дом&address[street_name]=Тверская&address[house]=7");
        serverCall("POST", "user_cart/", "goods[0][goods_id]=103&goods[0][qty]=1&goods[1][goods_id]=110&goods[1][qty]=1");
        main.findViewById(R.id.cart).performClick();
        assertTrue(AppHarness.idleUntil(() -> cartTotal(main) > 0, 10000));
        main.findViewById(R.id.minPrice).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);    // the notice on goods on request
        // The poll appears after the notice about goods on request is dismissed.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.edtName) != null, 5000));    // the user poll, as toCheckout fills it
        ((EditText) main.findViewById(R.id.edtName)).setText("Ольга");
        ((EditText) main.findViewById(R.id.edtEmail)).setText("olga@example.com");
        main.findViewById(R.id.btnSave).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtByAgent) != null && main.findViewById(R.id.txtByAgent).isShown(), 5000));
        main.findViewById(R.id.txtByAgent).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);    // the notice on goods to come later
        assertTrue(texts(main), AppHarness.idleUntil(() -> AppHarness.clickText(root, context.getString(R.string.will_deliver_to_address)), 5000));
        // The split and single-order buttons appear only once the courier step is shown.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.rBtnSplitOrder) != null, 10000));    // the courier step
        return root;
    }

    /** Books the order as paid in the server's state, as the bank's confirmation would (no route of the stand-in pays). */
    private void bookPaid(String orderId) throws ReflectiveOperationException {
        // Reflection reads the server's private state field, then its orders map keyed by order
        // id, and sets the paid boolean on the matching order.
        java.lang.reflect.Field stateField = BackendServer.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(server);
        java.lang.reflect.Field orders = state.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        // The write happens while holding the state object's monitor, so it is ordered with any
        // server code that synchronizes on the same object.
        synchronized (state) {
            // An unknown order id gives null from the map, and the next line then fails with a
            // NullPointerException.
            Object order = ((java.util.Map<?, ?>) orders.get(state)).get(orderId);
            java.lang.reflect.Field paid = order.getClass().getDeclaredField("paid");
            paid.setAccessible(true);
            paid.setBoolean(order, true);
        }
    }

    /** On the home tab, the delivery-mode entry point's map: the user's saved address is chosen and the app turns the mode on. */
    private void turnDeliveryModeOn(FragmentActivity main) throws IOException {
        // Opens the delivery-mode entry point on the home tab, which leads to a map with a button
        // for the saved addresses.
        AppHarness.deliveryModeEntryPoint(main).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.showAddresses) != null && main.findViewById(R.id.showAddresses).isShown(), 5000));
        main.findViewById(R.id.showAddresses).performClick();
        RecyclerView saved = main.findViewById(R.id.rvDeliveryAddress);
        // Exactly one saved address must be listed before its row is tapped.
        assertTrue(AppHarness.idleUntil(() -> saved.getChildCount() == 1, 5000));
        saved.getChildAt(0).performClick();
        // Each poll builds a new PreferenceStorage and reads the stored entry. The wait ends once
        // an entry exists and is active.
        assertTrue(AppHarness.idleUntil(() -> {
            com.zaldanix.lapy.models.EntryPoints mode = new PreferenceStorage(context).getEntry();    // the app stores it again as it rebuilds
            return mode != null && mode.getActive();
        }, 10000));
    }

}
