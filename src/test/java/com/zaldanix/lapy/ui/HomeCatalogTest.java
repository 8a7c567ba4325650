package com.zaldanix.lapy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.injection.misc.ProductCardFragment;

import com.rd.PageIndicatorView;
import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Banner;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.info.promo_banner.PromoBannerActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.search.search_ui.SearchView;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

/** Issue 5's jobs: the home tab and the catalogue screens, from the app's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeCatalogTest {

    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
    }

    /** Splash preload, then the main screen, as the app starts; returns once the home tab shows its content. */
    private FragmentActivity startMain(String phone) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        chooseCity("Моск");
        if (phone != null) {
            signIn(phone);
        }
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.vScroll) != null, 10000));
        return main;
    }

    /** Chooses the city on the app's city screen: search, tap the first match, confirm. */
    private static void chooseCity(String search) {
        Activity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        RecyclerView list = cities.findViewById(R.id.lv);
        ((SearchView) cities.findViewById(R.id.search)).getSearch().setText(search);
        assertTrue(AppHarness.idleUntil(() -> list.getChildCount() == 1, 10000));
        list.getChildAt(0).performClick();
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(cities::isFinishing, 5000));
    }

    /** Signs in on the app's login screen with a preset customer's phone and the code the server sent. */
    private void signIn(String tenDigits) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHarness.idleUntil(() -> login.findViewById(R.id.maskedPhone) != null, 3000);
        ((EditText) login.findViewById(R.id.maskedPhone)).setText(tenDigits);
        ((CheckBox) login.findViewById(R.id.chkAgreement)).setChecked(true);
        String before = server.lastCode();
        login.findViewById(R.id.btnGetCode).performClick();
        assertTrue(AppHarness.idleUntil(() -> server.lastCode() != null && !server.lastCode().equals(before), 10000));
        ((EditText) login.findViewById(R.id.edtSmsCode)).setText(server.lastCode());
        assertTrue(AppHarness.idleUntil(login::isFinishing, 10000));
    }

    private static String texts(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Drains the activities the app asked to start until one of this type, which it starts; fails if none. */
    private static Activity started(Class<? extends Activity> type) {
        Activity[] found = new Activity[1];
        AppHarness.idleUntil(() -> {
            Intent intent;
            while ((intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).peekNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = AppHarness.startNextActivity();
                    return true;
                }
                shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            }
            return false;
        }, 10000);
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** The screen shown on the current tab. */
    private static Fragment shownScreen(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getChildFragmentManager().findFragmentById(R.id.ftc_container);
    }

    @Test
    public void homeShowsServerSectionsAndThePromoBannerOpensItsTarget() {
        FragmentActivity main = startMain("9990000001");
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Москва, ул. Тверская, 12")          // stores of the city
                && texts(main).contains("Кошки")                                                       // categories
                && texts(main).contains("Новый")                                                       // the active order
                && texts(main).contains("Pro Plan влажный корм для собак, курица")                     // goods of the week
                && texts(main).contains("Защита от клещей"), 10000));                                   // actions of the city
        assertTrue(main.findViewById(R.id.brands_container).isShown());
        assertEquals(3, ((PageIndicatorView) main.findViewById(R.id.bannersIndicator)).getCount());     // banners preloaded at the start

        Activity promo = started(PromoBannerActivity.class);
        assertEquals("Новинка: Grandorf", ((Banner) promo.getIntent().getSerializableExtra("banner")).getTitle());
        promo.findViewById(R.id.imgBanner).performClick();
        shadowOf(main).receiveResult(promo.getIntent(), shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
        assertTrue(AppHarness.idleUntil(() -> shownScreen(main) instanceof ProductCardFragment, 5000));
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Grandorf сухой корм для собак"), 5000));
    }
}
