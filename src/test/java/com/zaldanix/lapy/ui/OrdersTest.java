package com.zaldanix.lapy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import com.shawnlin.numberpicker.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** Issue 7's orders tab: my orders, order details, top-10 goods and favourites, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OrdersTest {

    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
        City moscow = new City();    // a returning customer: the city was chosen on an earlier run
        moscow.setId("1");
        moscow.setTitle("Москва");
        new PreferenceStorage(context).saveCity(moscow);
    }

    @Test
    public void ordersTabListsTheOrderWhoseDetailsRepeatItIntoTheCartAndCancelIt() {
        FragmentActivity main = startSignedIn(newPhone());
        placeOrder("goods[0][goods_id]=103&goods[0][qty]=2");
        openOrderHistory(main);
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("4 300.00 ₽"), 10000));
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "Новый"));    // the order's status in the list
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Royal Canin Royal Canin Medium Adult для собак средних пород"), 10000));

        server.clearRequests();
        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), context.getString(R.string.retry)));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.idleUntil(() -> last("POST", "user_cart/") != null, 10000));
        assertEquals("103", last("POST", "user_cart/").params().get("goods[0][goods_id]"));

        assertTrue(AppHarness.clickText(main.getWindow().getDecorView(), "Отменить заказ"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHarness.idleUntil(() -> last("PATCH", "order_cancel/") != null && !texts(main).contains("Новый"), 10000));
    }

    @Test
    public void aGuestIsAskedToSignInOnTheOrdersTab() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.orders).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.history) != null, 5000));
        assertFalse(main.findViewById(R.id.my_goods).isShown());    // a guest has no goods of his own
        main.findViewById(R.id.history).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.btnToLogin) != null && main.findViewById(R.id.btnToLogin).isShown(), 10000));
        assertEquals(context.getString(R.string.auth), ((TextView) main.findViewById(R.id.btnToLogin)).getText().toString());
        org.robolectric.Shadows.shadowOf((android.app.Application) context).clearNextStartedActivities();
        main.findViewById(R.id.btnToLogin).performClick();
        assertEquals(LoginActivity.class, AppHarness.startNextActivity().getClass());
    }

    // ---------------------------------------------------------------- helpers

    /** The orders tab's root, then its order history. */
    private static void openOrderHistory(FragmentActivity main) {
        main.findViewById(R.id.orders).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.history) != null, 5000));
        main.findViewById(R.id.history).performClick();
    }

    /** The cart total under the list, in whole roubles (-1 when not shown). */
    private static int total(Activity activity) {
        TextView view = activity.findViewById(R.id.txtPriceTotal);
        String digits = view == null ? "" : view.getText().toString().replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? -1 : (int) Double.parseDouble(digits);
    }

    private static String error(Activity activity, int layout) {
        CharSequence error = ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    private static Dialog latestDialog() {
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        assertTrue("no dialog", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void clickDialogButton(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        AppHarness.idleUntil(() -> false, 300);
    }

    private BackendServer.Request last(String method, String path) {
        java.util.List<BackendServer.Request> list = server.requests(path).stream().filter(r -> r.method().equals(method)).toList();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A phone the server has no account for yet: each test signs in as a new customer. */
    private static String newPhone() {
        return "999" + (1000000 + new java.util.Random().nextInt(9000000));
    }

    private static String texts(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    /** The app's start (splash preload), a sign-in on the app's login screen, then the main screen. */
    private FragmentActivity startSignedIn(String phone) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        signIn(phone);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idleUntil(() -> false, 1000);
        return main;
    }

    /** Signs in on the login screen with the code the server sent. */
    private void signIn(String phone) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHarness.idleUntil(() -> login.findViewById(R.id.maskedPhone) != null, 3000);
        ((EditText) login.findViewById(R.id.maskedPhone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.chkAgreement)).setChecked(true);
        int sent = server.requests("captcha/").size();
        login.findViewById(R.id.btnGetCode).performClick();
        assertTrue(AppHarness.idleUntil(() -> server.requests("captcha/").size() > sent, 20000));
        AppHarness.idleUntil(() -> false, 500);    // the code is made while the request is answered
        assertTrue(AppHarness.idleUntil(() -> ((TextView) login.findViewById(R.id.txtTimerString)).length() > 0, 10000));   // code sent: the resend countdown runs
        ((EditText) login.findViewById(R.id.edtSmsCode)).setText(server.lastCode());
        assertTrue(AppHarness.idleUntil(login::isFinishing, 10000));
        assertNotNull(new PreferenceStorage(context).getUser());
    }

    /** Arranges an order of these goods for the signed-in user on the server: its cart, then a pick-up order. */
    private void placeOrder(String goods) {
        serverCall("POST", "user_cart/", goods);
        serverCall("POST", "user_cart_order/", "cart_param[name]=Ольга&cart_param[paymentId]=1&cart_param[deliveryPlaceCode]=s2"
                + "&cart_param[communicationWay]=01&cart_param[deliveryType]=pickup&cart_param[phone]=9990000000&cart_param[split]=0");
    }

    /** A request with the app's own token. */
    private void serverCall(String method, String path, String form) {
        try {
            String token = new PreferenceStorage(context).getToken();
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "?token=" + token).openConnection();
            c.setRequestMethod(method);
            if (!form.isEmpty()) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
