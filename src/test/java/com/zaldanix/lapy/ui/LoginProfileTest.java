/*
 * Robolectric tests that carry a first run through sign-in by SMS code and then drive the profile
 * tab against the BackendServer stub: profile editing, e-mail confirmation, phone change through
 * the verification screen, and personal messages. Codes are never hard-coded: each test reads the
 * one the stub last issued through server.lastCode. Each test checks both the shown texts and the
 * requests the stub received, clearing its log before the step whose requests are counted. Every
 * wait polls with AppHarness.idleUntil for up to 10 s.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.firstRunSignedIn;
import static com.zaldanix.lapy.AppHarness.firstRunToLogin;
import static com.zaldanix.lapy.AppHarness.next;
import static com.zaldanix.lapy.AppHarness.requestCode;
import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.ui.common.PreferenceStorage;

import com.google.android.material.tabs.TabLayout;
import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.info.notify_permission.NotifyPermissionsActivity;
import com.zaldanix.lapy.ui.login.greetings.AuthGreetingsActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.verification.verification.VerificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

/** Sign-in by SMS code, the profile tab, verification, messages. */
@RunWith(RobolectricTestRunner.class)
public class LoginProfileTest {

    /**
     * The stub backend; its request log, read per path, and its last issued code are what the
     * tests check against.
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        // Runs before every test, so the first-run screens already talk to the stub.
        AppHarness.pointAppAtServer();
    }

    @Test
    public void signInBySmsCodeRefusesAWrongCodeThenGreetsTheUser() {
        Activity login = firstRunToLogin();
        // The first activity started after the login screen is MainActivity.
        assertEquals(MainActivity.class, next().getClass());
        login.findViewById(R.id.txtAllowSpam).performClick();      // the notifications consent opens the permission screen
        next(NotifyPermissionsActivity.class).findViewById(R.id.btnAllow).performClick();
        // Requesting a code makes the stub issue one, which lastCode then returns.
        requestCode(login, "9161234567");
        String code = server.lastCode();
        EditText codeField = login.findViewById(R.id.edtSmsCode);

        // The typed code is always wrong: if the real code is "0000" it types "1111", otherwise
        // "0000".
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Неверный код"), 10000));
        // A refused code must not store a user, and the login screen must stay open.
        assertNull(new PreferenceStorage(context).getUser());
        assertFalse(login.isFinishing());

        // For example, if the code is "4821", the field receives "48219", keeps "4821", and
        // sign-in goes on with it.
        codeField.setText(code + "9");    // a fifth digit is cut off and the four go on
        assertEquals(code, codeField.getText().toString());
        Activity greetings = next(AuthGreetingsActivity.class);
        assertTrue(texts(greetings), texts(greetings).contains("916 123-45-67"));
        assertTrue(login.isFinishing());
        assertEquals("9161234567", new PreferenceStorage(context).getUser().getPhone());
        // The notifications consent given earlier must reach the server as settings[push_news]=1
        // after sign-in.
        assertTrue(AppHarness.idleUntil(() -> server.requests("settings/").stream()
                .anyMatch(r -> "1".equals(r.params().get("settings[push_news]"))), 10000));
        greetings.findViewById(R.id.next).performClick();
        assertTrue(greetings.isFinishing());
    }

    @Test
    public void profileTabShowsUserAndBonusAndEditsProfileOnTheServer() {
        Activity main = firstRunSignedIn("9161230002");
        main.findViewById(R.id.profile).performClick();
        assertTrue(texts(main), AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.bonuses_remaining_, "")), 10000));

        // This posts straight to the stub, outside the app, so the profile the editor loads has a
        // birthday saved as the word null.
        AppHarness.serverCall("POST", "user_info/", "user[birthdate]=null");    // a save of a birthday not given, as the app's User writes it
        main.findViewById(R.id.avatarImage).performClick();         // the avatar opens the profile editor
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.edtName) != null
                && digits(((EditText) main.findViewById(R.id.edtPhone)).getText().toString()).endsWith("9161230002"), 10000));
        // The editor must show an empty field, not the text "null".
        assertEquals("", ((EditText) main.findViewById(R.id.edtBirthdate)).getText().toString());    // no birthday given
        ((EditText) main.findViewById(R.id.edtName)).setText("Анна");
        ((EditText) main.findViewById(R.id.edtFamily)).setText("Петрова");
        ((EditText) main.findViewById(R.id.edtEmail)).setText("anna@example.com");
        ((EditText) main.findViewById(R.id.edtBirthdate)).setText("01.02.1990");
        server.clearRequests();
        main.findViewById(R.id.btnSave).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Петрова Анна"), 10000));
        // The first POST is the save itself; get throws if the save never reached the server.
        BackendServer.Request saved = server.requests("user_info/").stream().filter(r -> r.method().equals("POST")).findFirst().get();
        assertEquals("anna@example.com", saved.params().get("user[email]"));
        assertEquals("01.02.1990", saved.params().get("user[birthdate]"));
    }

    @Test
    public void profileConfirmsTheEmailByCodeThenSwitchesEReceiptsOnTheServer() {
        Activity main = firstRunSignedIn("9161230003");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.helpRow).isShown(), 10000));
        // Without a confirmed e-mail, the e-receipts row leads to confirming the e-mail before the
        // switch is shown.
        main.findViewById(R.id.helpRow).performClick();              // no e-mail yet: it is confirmed first
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.btnGetCode), 5000));
        ((EditText) main.findViewById(R.id.edtEmail)).setText("ivan@example.com");
        main.findViewById(R.id.btnGetCode).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.btnSendCode), 10000));
        ((EditText) main.findViewById(R.id.edtCode)).setText(server.lastCode());
        main.findViewById(R.id.btnSendCode).performClick();

        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.switchChecks), 10000));
        assertTrue(texts(main).contains("ivan@example.com"));
        server.clearRequests();
        // Turning e-receipts on must send user[is_online_check]=1.
        main.findViewById(R.id.switchChecks).performClick();
        assertTrue(AppHarness.idleUntil(() -> server.requests("user_info/").stream()
                .anyMatch(r -> "1".equals(r.params().get("user[is_online_check]"))), 10000));
    }

    @Test
    public void aNewPhoneInTheProfileIsConfirmedByCodeBeforeItIsSaved() {
        Activity main = firstRunSignedIn("9161230004");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.avatarImage).isShown(), 10000));
        main.findViewById(R.id.avatarImage).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.edtPhone) != null
                && digits(((EditText) main.findViewById(R.id.edtPhone)).getText().toString()).endsWith("9161230004"), 10000));
        ((EditText) main.findViewById(R.id.edtName)).setText("Иван");
        ((EditText) main.findViewById(R.id.edtEmail)).setText("ivan4@example.com");
        ((EditText) main.findViewById(R.id.edtBirthdate)).setText("03.04.1985");
        ((EditText) main.findViewById(R.id.edtPhone)).setText("9161239994");
        // A changed phone does not save directly; it starts the verification screen first.
        main.findViewById(R.id.btnSave).performClick();

        VerificationActivity verification = next(VerificationActivity.class);
        verification.findViewById(R.id.btnGetCode).performClick();
        // The code button turns disabled once the code has been sent, which is the signal that
        // lastCode now holds it.
        assertTrue(AppHarness.idleUntil(() -> !verification.findViewById(R.id.btnGetCode).isEnabled(), 10000));   // code sent
        ((EditText) verification.findViewById(R.id.edtCode)).setText(server.lastCode());
        verification.findViewById(R.id.btnSendCode).performClick();
        assertTrue(AppHarness.idleUntil(verification::isFinishing, 10000));
        // The result of the verification screen is passed to the profile by hand, as RESULT_OK, on
        // the intent the profile started for a result.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);

        server.clearRequests();
        // A second tap saves the profile with the phone that was just confirmed.
        main.findViewById(R.id.btnSave).performClick();              // confirmed: the profile is saved now
        assertTrue(AppHarness.idleUntil(() -> server.requests("user_info/").stream()
                .anyMatch(r -> "POST".equals(r.method()) && "9161239994".equals(r.params().get("user[phone]"))), 10000));
    }

    @Test
    public void messagesShowInTwoTabsAreReadAndDeletedAndTheirSettingsAreSavedOnTheServer() {
        Activity main = firstRunSignedIn("9161230005");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.secondIcon), 10000));
        main.findViewById(R.id.secondIcon).performClick();              // the bell opens the messages
        // The messages screen has three tabs; the wait also checks that the tabs view is a
        // TabLayout before casting.
        assertTrue(texts(main), AppHarness.idleUntil(() -> main.findViewById(R.id.tabs) instanceof TabLayout
                && ((TabLayout) main.findViewById(R.id.tabs)).getTabCount() == 3, 10000));
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The tabs reference taken before this stop and restart is reused afterwards, so the
        // screen must keep the same views.
        AppHarness.controllerOf(main).pause().stop().restart().resume();    // the app left for a while and opened again
        tabs.getTabAt(1).select();                                       // news and offers
        RecyclerView list = main.findViewById(R.id.list);
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Только в декабре."), 10000));

        View second = list.getChildAt(1);
        // Deleting the second row must remove its text and send a DELETE for the message id m2.
        second.findViewById(R.id.delete).performClick();
        assertTrue(AppHarness.idleUntil(() -> !texts(main).contains("Только в декабре."), 10000));
        assertTrue(server.requests("personal_messages/").stream().anyMatch(r -> r.method().equals("DELETE") && "m2".equals(r.params().get("id"))));

        tabs.getTabAt(2).select();                                       // notification settings
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.switchNews), 10000));
        server.clearRequests();
        CompoundButton news = main.findViewById(R.id.switchNews);
        // The expected value is the opposite of the switch's prior state: on gives "0", off gives
        // "1".
        boolean wasOn = news.isChecked();
        news.performClick();
        assertTrue(AppHarness.idleUntil(() -> server.requests("settings/").stream()
                .anyMatch(r -> (wasOn ? "0" : "1").equals(r.params().get("settings[push_news]"))), 10000));

        tabs.getTabAt(1).select();
        // Going back to the news tab redraws the list, so the test waits for rows before tapping
        // one.
        assertTrue(AppHarness.idleUntil(() -> list.isShown() && list.getChildCount() > 0, 10000));
        // Opening the first news item must mark m1 read with a POST and also load its page through
        // info/.
        list.getChildAt(0).performClick();                               // read: the news item opens
        assertTrue(AppHarness.idleUntil(() -> server.requests("personal_messages/").stream()
                .anyMatch(r -> r.method().equals("POST") && "m1".equals(r.params().get("id"))), 10000));
        assertTrue(AppHarness.idleUntil(() -> !server.requests("info/").isEmpty(), 10000));
    }

    private static boolean shown(Activity activity, int id) {
        // Returns false rather than throwing when the view does not exist yet.
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    private static String digits(String text) {
        // Removes every non-digit, so "+7 (916) 123-00-04" becomes "79161230004".
        return text.replaceAll("\\D", "");
    }
}
