/*
 * Robolectric UI tests that drive the signed-in app from its profile tab into the loyalty screens
 * against a stub backend. They check both what each screen shows and which requests reach the
 * server. Each test signs in on a preset phone number, clicks a profile row to reach a screen, and
 * passes AppHarness.idleUntil a condition and a limit in milliseconds before each step that needs
 * loaded content. The shared server keeps a log of requests. A test clears that log just before
 * the action it checks, so calls made while screens load are not counted.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.firstRunSignedIn;
import static com.zaldanix.lapy.AppHarness.next;
import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.profile.chances.send_email.SendEmailDialogActivity;
import com.zaldanix.lapy.ui.seldenex.activation.SeldeNexActivity;
import com.zaldanix.lapy.ui.seldenex_change.ChangeSeldeNexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

/** Loyalty card, stamps and chances, caring owner and personal offers, delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {

    /**
     * A single stub backend that every test reads requests from; requests(path) filters its log by
     * endpoint, and clearRequests empties it.
     */
    private final BackendServer server = AppHarness.server();

    @Before
    public void pointAtServer() {
        // Runs before each test, before any activity is built, so the screens' calls go to the
        // stub whose log the assertions read.
        AppHarness.pointAppAtServer();
    }

    /**
     * Returns false instead of throwing when the view is not in the hierarchy yet, so it can be
     * polled inside idleUntil; isShown also requires every ancestor to be visible.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id) != null && activity.findViewById(id).isShown();
    }

    /**
     * Full activation flow: conditions, card number, prefilled personal data, then agreement and
     * activation, ending with the number the server received.
     */
    @Test
    public void aUserWithoutACardActivatesOneThroughConditionsNumberPersonalDataAndContacts() {
        Activity main = firstRunSignedIn("9990000012");                   // a preset account without a card
        main.findViewById(R.id.profile).performClick();
        // The profile's rows exist only after its data loads, hence the wait before clicking the
        // icon.
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.firstIcon), 10000));
        main.findViewById(R.id.firstIcon).performClick();                // the card icon
        SeldeNexActivity activation = next(SeldeNexActivity.class);
        assertTrue(AppHarness.idleUntil(() -> shown(activation, R.id.btnActivateCard), 5000));
        activation.findViewById(R.id.btnActivateCard).performClick();   // conditions read
        assertTrue(AppHarness.idleUntil(() -> shown(activation, R.id.edtCardNum), 5000));
        ((EditText) activation.findViewById(R.id.edtCardNum)).setText("2700000000029");
        // Submitting the number loads the personal-data page from the server, so the wait is
        // longer than for local page switches.
        activation.findViewById(R.id.btnNext).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(activation, R.id.edtFamily), 10000));
        // The name field is already filled from the account, which is why the next click can
        // submit the page unchanged.
        assertEquals("Олег", ((EditText) activation.findViewById(R.id.edtName)).getText().toString());
        activation.findViewById(R.id.btnNext).performClick();           // personal data as stored
        assertTrue(AppHarness.idleUntil(() -> shown(activation, R.id.btnActivate), 5000));
        ((CheckBox) activation.findViewById(R.id.chkAgreement)).setChecked(true);
        // Cleared right before activating so that get(0) of user_addcard/ below is the activation
        // call and not an earlier one.
        server.clearRequests();
        activation.findViewById(R.id.btnActivate).performClick();
        // The activation screen finishing is taken as the sign that the request was answered.
        assertTrue(AppHarness.idleUntil(activation::isFinishing, 10000));
        assertEquals("2700000000029", server.requests("user_addcard/").get(0).params().get("new_card_number"));
    }

    /**
     * Covers the card screen's balance and tabs, then the change-card flow up to PIN confirmation,
     * including a rebuild of the code page.
     */
    @Test
    public void theCardScreenShowsBalanceAndTabsAndAnOldCardIsChangedForANewOne() {
        Activity main = firstRunSignedIn("9990000013");                   // a preset account with an old "27" card
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.firstIcon), 10000));
        main.findViewById(R.id.firstIcon).performClick();                // the card icon
        // contentEquals compares the CharSequence directly, and null is ruled out by shown()
        // first; the title only reads 120 once the card data is in.
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.titleText)
                && "120".contentEquals(((TextView) main.findViewById(R.id.titleText)).getText()), 10000));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();                                       // about the programme
        // Checked without waiting: selecting a tab swaps the two containers at once.
        assertTrue(shown(main, R.id.seldeNexContainer) && !shown(main, R.id.tabContainer));
        tabs.getTabAt(0).select();

        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.balanceText), 5000));
        main.findViewById(R.id.balanceText).performClick();             // change the card
        // The wait's result is not asserted; if no dialog appeared, the cast on the next line
        // fails instead.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChangeSeldeNexActivity change = next(ChangeSeldeNexActivity.class);
        assertTrue(AppHarness.idleUntil(() -> shown(change, R.id.edtCardNum), 5000));
        ((EditText) change.findViewById(R.id.edtCardNum)).setText("2000000000531");
        change.findViewById(R.id.btnNext).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(change, R.id.edtFamily), 10000));
        change.findViewById(R.id.btnNext).performClick();               // personal data as stored
        // Both conditions are needed: the contacts page is reached only when btnActivate is
        // visible and the personal-data field is gone.
        assertTrue(AppHarness.idleUntil(() -> shown(change, R.id.btnActivate) && !shown(change, R.id.edtFamily), 5000));
        ((CheckBox) change.findViewById(R.id.chkAgreement)).setChecked(true);
        change.findViewById(R.id.btnActivate).performClick();           // contacts confirmed: a code is sent
        assertTrue(AppHarness.idleUntil(() -> shown(change, R.id.edtCode), 10000));
        // Lets the dialog that comes with the sent code appear before the activity is recreated.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        // recreate() destroys this instance and builds a new one; from here on only turned is
        // used, because change is no longer on screen.
        Activity turned = AppHarness.controllerOf(change).recreate().get();    // the phone turned: the page is rebuilt
        assertTrue(AppHarness.idleUntil(() -> shown(turned, R.id.edtCode), 5000));
        ((EditText) turned.findViewById(R.id.edtCode)).setText(server.lastCode());
        turned.findViewById(R.id.btnActivate).performClick();
        // Requests were not cleared in this test, so anyMatch searches for the confirmation with
        // the new number among all logged calls.
        assertTrue(AppHarness.idleUntil(() -> server.requests("change_card_confirm_pin/").stream()
                .anyMatch(r -> "2000000000531".equals(r.params().get("profile[new_card_number]"))), 10000));
    }

    /**
     * Stamps screen: its rule text is shown, and "show all" opens the catalogue of a fixed
     * category.
     */
    @Test
    public void stampsShowTheUsersStampsAndLeadToTheirCatalogue() {
        Activity main = firstRunSignedIn("9161230007");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.footerRow), 10000));
        main.findViewById(R.id.footerRow).performClick();               // the stamps entry
        // btnShowAll appears only after the stamps data has been rendered.
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.btnShowAll), 10000));
        assertTrue(texts(main).contains("Копите марки: 1 марка за каждые 500 ₽ в чеке."));
        server.clearRequests();
        main.findViewById(R.id.btnShowAll).performClick();              // "Корма"
        // The stamps screen asks for goods of category 1 when "show all" is pressed.
        assertTrue(AppHarness.idleUntil(() -> server.requests("goods_list/").stream()
                .anyMatch(r -> "1".equals(r.params().get("category_id"))), 10000));
    }

    /**
     * Taking part in chances with no e-mail on the account: the e-mail dialog comes first, then
     * the chance update, the rules and the winners.
     */
    @Test
    public void takingPartInChancesAsksForTheEmailFirstThenShowsRulesAndWinners() {
        Activity main = firstRunSignedIn("9161230008");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.settingsRow), 10000));
        main.findViewById(R.id.settingsRow).performClick();             // the chances block
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.play), 10000));
        // Without this, a late user_info/ answer from the profile could land after clearRequests
        // and become get(0), which the e-mail assertion reads.
        AppHarness.settle();    // the profile's own user_info/ calls answered
        server.clearRequests();
        main.findViewById(R.id.play).performClick();                    // take part: no e-mail yet
        SendEmailDialogActivity dialog = next(SendEmailDialogActivity.class);
        ((EditText) dialog.findViewById(R.id.edtEmail)).setText("petr@example.com");
        dialog.findViewById(R.id.verify).performClick();
        assertTrue(AppHarness.idleUntil(dialog::isFinishing, 10000));
        // The e-mail is stored through user_info/ before taking part is sent.
        assertEquals("petr@example.com", server.requests("user_info/").get(0).params().get("user[email]"));
        // Exactly one participation request follows the e-mail, not one per retry.
        assertEquals(1, server.requests("update_stamps_chance/").size());

        main.findViewById(R.id.rules).performClick();
        // Rules are fetched through the generic info/ endpoint, distinguished by type=game_rules.
        assertTrue(AppHarness.idleUntil(() -> server.requests("info/").stream()
                .anyMatch(r -> "game_rules".equals(r.params().get("type"))), 10000));
        // Back returns from the rules to the chances block, where the winners button is shown
        // again.
        main.onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.winners), 10000));
        main.findViewById(R.id.winners).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Пётр"), 10000));
    }

    /**
     * Caring-owner block: the programme segments load once and the first segment's button opens
     * its action's goods.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text metrics: the page's height is what this test checks
    public void caringOwnerShowsTheProgrammeSegments() {
        Activity main = firstRunSignedIn("9161230010");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.profileHeader), 10000));
        main.findViewById(R.id.profileHeader).performClick();          // the caring owner block
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Корм и лакомства")
                && texts(main).contains("Скидка 10% на заказ от 1000 ₽"), 10000));
        // The segments are requested exactly once while the block opens.
        assertEquals(1, server.requests("co_segments/").size());
        View seeOffers = main.findViewById(R.id.btn_look_action);       // the first segment's "Смотреть предложения"
        assertTrue(seeOffers.getHeight() > 0);                           // laid out: the pager is as tall as its pages
        seeOffers.performClick();                                        // the first segment's offers: its action's goods
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Скидка 10% на Acana"), 10000));
        // AppHarness.last picks the most recent GET to goods_list/; its stock_id 501 is the action
        // of the first segment.
        assertEquals("501", AppHarness.last("GET", "goods_list/").params().get("stock_id"));
    }

    /**
     * Personal offers: a coupon with a barcode image whose code is copied to the clipboard and
     * then sent by e-mail.
     */
    @Test
    public void personalOffersShowCouponsWithBarcodesThatAreCopiedAndSentByEmail() {
        Activity main = firstRunSignedIn("9161230011");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.deleteRow), 10000));
        main.findViewById(R.id.deleteRow).performClick();              // personal offers
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.btnCopy), 10000));
        // The code is read from the screen so that the clipboard and e-mail checks below compare
        // with what was displayed.
        String code = ((TextView) main.findViewById(R.id.txtPromocode)).getText().toString();
        // A non-null drawable shows that a barcode image was generated for the coupon.
        assertNotNull(((ImageView) main.findViewById(R.id.imgBonusBar)).getDrawable());

        main.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must be exactly the displayed code.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.btnSendCode).performClick();
        // Waits for the e-mail input dialog specifically, since an earlier dialog could still be
        // the latest one.
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.input) != null, 3000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("offers@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both parameters must match in the same request, so the code sent is the one copied
        // above.
        assertTrue(AppHarness.idleUntil(() -> server.requests("personal_offers/email/send/").stream()
                .anyMatch(r -> "offers@example.com".equals(r.params().get("email")) && code.equals(r.params().get("promocode"))), 10000));
    }

    /**
     * Delivery addresses: two addresses come from the server and deleting the first one removes
     * only that one.
     */
    @Test
    public void deliveryAddressesAreListedFromTheServerAndOneIsDeleted() {
        Activity main = firstRunSignedIn("9990000014");                   // a preset account with two addresses
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main, R.id.ordersRow), 10000));
        main.findViewById(R.id.ordersRow).performClick();               // delivery addresses
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("ул.Тверская, д.7, кв.15")
                && texts(main).contains("Работа"), 10000));

        main.findViewById(R.id.options).performClick();                 // first address: delete
        // The per-address menu is a popup window, found through Robolectric's application shadow
        // rather than the activity.
        assertTrue(AppHarness.idleUntil(() -> shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow() != null, 3000));
        ListView items = (ListView) shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        // Position 1 in the popup list is the delete entry; performItemClick needs the row view,
        // its position and its id.
        items.performItemClick(items.getChildAt(1), 1, items.getItemIdAtPosition(1));
        assertTrue(AppHarness.idleUntil(() -> !texts(main).contains("ул.Тверская, д.7, кв.15"), 10000));
        // The second address must survive the deletion.
        assertTrue(texts(main).contains("Работа"));
        // Exactly one DELETE reaches delivery_address/, so the address is removed on the server as
        // well as on screen.
        assertEquals(1, server.requests("delivery_address/").stream().filter(r -> r.method().equals("DELETE")).count());
    }
}
