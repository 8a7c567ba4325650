package com.zaldanix.lapy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

/** Issue 9's jobs: my pets, add pet, pet protection and the quest, from the program's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PetsQuestTest {

    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
    }

    private static String texts(Activity activity) {
        return AppHarness.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Splash preload, then the sign-in screen (phone, agreement, code from the server), then the main screen. */
    private FragmentActivity startSignedIn(String phone) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHarness.idleUntil(() -> login.findViewById(R.id.maskedPhone) != null, 3000);
        ((EditText) login.findViewById(R.id.maskedPhone)).setText(phone);
        login.findViewById(R.id.chkAgreement).performClick();
        String before = server.lastCode();
        login.findViewById(R.id.btnGetCode).performClick();
        assertTrue(AppHarness.idleUntil(() -> server.lastCode() != null && !server.lastCode().equals(before), 10000));
        ((EditText) login.findViewById(R.id.edtSmsCode)).setText(server.lastCode());
        assertTrue("not signed in", AppHarness.idleUntil(login::isFinishing, 10000));
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.to_cart)), 10000);
        return main;
    }

    /** Profile tab, then its my-pets row. */
    private FragmentActivity openMyPets(String phone) {
        FragmentActivity main = startSignedIn(phone);
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.logoutRow) != null, 5000));
        main.findViewById(R.id.logoutRow).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.petsContainer) != null, 5000));
        return main;
    }

    private static AlertDialog dialog() {
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppHarness.idleUntil(() -> !dialog.isShowing(), 2000);
    }

    @Test
    public void myPetsShowsPetsFromTheServerDeletesAPetAndAProtectionAndOpensParasiteGoods() {
        FragmentActivity main = openMyPets("9990000002");   // Мария of accounts.json: Бублик with a flea remedy, Мурка
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Бублик") && texts(main).contains("Мурка"), 10000));
        ViewGroup pets = main.findViewById(R.id.petsContainer);
        assertEquals(2, pets.getChildCount());

        pets.getChildAt(1).findViewById(R.id.imgNext).performClick();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppHarness.idleUntil(() -> !texts(main).contains("Мурка"), 10000));
        assertTrue(server.requests("user_pets/").stream().anyMatch(r -> r.method().equals("DELETE")));

        assertTrue(texts(main).contains(context.getString(R.string.protection_flease)));
        ViewGroup remedies = pets.getChildAt(0).findViewById(R.id.goodsContainer);
        remedies.getChildAt(0).findViewById(R.id.imgEdit).performClick();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppHarness.idleUntil(() -> !texts(main).contains("Frontline Combo капли для собак 10–20 кг"), 10000));
        assertTrue(server.requests("pet_protection/").stream().anyMatch(r -> r.method().equals("DELETE")));

        main.findViewById(R.id.btnAddGoods).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Frontline Combo капли для собак 10–20 кг"), 10000));
    }
}
