/*
 * Robolectric tests of the my-pets screens and the quest, run from the app's start against the
 * stub backend. signIn goes through the splash screen and the sign-in flow, then drains every
 * activity those started, so later startNextActivity calls return only new ones. Pets tests open
 * the main screen's profile and its pets row, and answer dialogs through helpers. Each helper
 * waits for a dialog to be showing, and after a click waits for it to close. The quest test is
 * entered through a push click and goes through registration, two scan-and-question stages, and
 * prize choice, then reopens to the stored prize.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zaldanix.lapy.AppHarness;
import com.google.android.material.textfield.TextInputLayout;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.fcm.PushReceiver;
import com.zaldanix.lapy.ui.ImageEditActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.quest.QuestActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

/** My pets, add pet, pet protection and the quest, from the program's start on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PetsQuestTest {

    /**
     * A single stub backend; the tests read the saved parameters of pets, protections and quest
     * prizes from its request log.
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        AppHarness.pointAppAtServer();
    }

    /** Splash preload, then the sign-in screen (phone, agreement, code from the server); the screens it opened are dropped. */
    private void signIn(String phone) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen's user_cart/ request marks that the preload reached the server.
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        AppHarness.signIn(phone);
        // Each pass takes one queued started activity and idles for 200 ms, because a condition
        // that is always false makes idleUntil wait the whole limit; the loop ends when nothing is
        // left.
        while (AppHarness.startNextActivity() != null) {
            AppHarness.idleUntil(() -> false, 200);
        }
    }

    /** Signed in, then the main screen. */
    private FragmentActivity startSignedIn(String phone) {
        signIn(phone);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait's result is not asserted; it only gives the catalogue time to show its to-cart
        // text before the caller clicks on.
        AppHarness.idleUntil(() -> texts(main).contains(context.getString(R.string.to_cart)), 10000);
        return main;
    }

    /** Profile tab, then its my-pets row. */
    private FragmentActivity openMyPets(String phone) {
        FragmentActivity main = startSignedIn(phone);
        main.findViewById(R.id.profile).performClick();
        // The profile fragment is built asynchronously, so its row is looked up only once it
        // exists.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.logoutRow) != null, 5000));
        main.findViewById(R.id.logoutRow).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.petsContainer) != null, 5000));
        return main;
    }

    private static AlertDialog dialog() {
        // The wait's result is not checked; the cast fails if the latest dialog is not an
        // AppCompat AlertDialog.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Waiting for dismissal keeps a later dialog() call from returning this same, closing
        // dialog.
        AppHarness.idleUntil(() -> !dialog.isShowing(), 2000);
    }

    /**
     * Pets list from the server: delete the second pet, delete the first pet's protection product,
     * then add goods for that protection.
     */
    @Test
    public void myPetsShowsPetsFromTheServerDeletesAPetAndAProtectionAndOpensParasiteGoods() {
        FragmentActivity main = openMyPets("9990000002");   // Мария of accounts.json: Бублик with a flea remedy, Мурка
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Бублик") && texts(main).contains("Мурка"), 10000));
        ViewGroup pets = main.findViewById(R.id.petsContainer);
        // One child view per pet, in server order: the pet with the remedy first.
        assertEquals(2, pets.getChildCount());

        pets.getChildAt(1).findViewById(R.id.imgNext).performClick();
        // In these dialogs the negative button is the one that deletes.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppHarness.idleUntil(() -> !texts(main).contains("Мурка"), 10000));
        assertTrue(server.requests("user_pets/").stream().anyMatch(r -> r.method().equals("DELETE")));

        assertTrue(texts(main).contains(context.getString(R.string.protection_flease)));
        // Protection products are nested per pet, so the first pet's container holds its remedies.
        ViewGroup remedies = pets.getChildAt(0).findViewById(R.id.goodsContainer);
        remedies.getChildAt(0).findViewById(R.id.imgEdit).performClick();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppHarness.idleUntil(() -> !texts(main).contains("Frontline Combo капли для собак 10–20 кг"), 10000));
        assertTrue(server.requests("pet_protection/").stream().anyMatch(r -> r.method().equals("DELETE")));

        // With the product removed, adding goods shows the catalogue list that offers the same
        // drops again.
        main.findViewById(R.id.btnAddGoods).performClick();
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Frontline Combo капли для собак 10–20 кг"), 10000));
    }

    /** "Add goods" of the flea protection, then "from earlier purchases": the drops bought before, not the catalogue. */
    @Test
    public void addGoodsFromEarlierPurchasesListsTheBoughtGoodsOfThatProtection() {
        FragmentActivity main = openMyPets("9990000006");   // Елена of accounts.json: Шарик; dog drops and food bought earlier
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Шарик"), 10000));
        main.findViewById(R.id.btnAddGoods).performClick();
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);   // "Из ранее купленных"
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Frontline Combo капли для собак 10–20 кг"), 10000));
        // Only goods bought earlier that fit this protection are listed; goods for another species
        // or of another kind are left out.
        assertFalse(texts(main).contains("Frontline Combo капли для кошек") || texts(main).contains("Grandorf сухой корм для собак"));
    }

    /** Taps the row with this text in the dialog shown last. */
    private static void choose(String text) {
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text doubles as the failure message when no row with it exists in the dialog.
        assertTrue(text, AppHarness.clickText(dialog.getWindow().getDecorView(), text));
        AppHarness.idleUntil(() -> !dialog.isShowing(), 2000);
    }

    /**
     * Saving with no species is refused locally; then every field is filled, the size is derived
     * from measurements, and the pet is saved.
     */
    @Test
    public void addPetRefusesAMissingSpeciesThenSavesCategoryBreedGenderNameBirthdayPhotoAndSize() throws Exception {
        FragmentActivity main = openMyPets("9990000021");
        // The empty-pets view appears only after both pets and species have loaded.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.no_pets).isShown(), 10000));   // pets and species loaded
        main.findViewById(R.id.addPet).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.btnSave) != null && main.findViewById(R.id.btnSave).isShown(), 5000));

        main.findViewById(R.id.btnSave).performClick();
        // Fixed half-second idle: the validation has no other visible sign to wait on besides the
        // error checked next.
        AppHarness.idleUntil(() -> false, 500);
        assertEquals(context.getString(R.string.empty_field_error), String.valueOf(((TextInputLayout) main.findViewById(R.id.titleLayout)).getError()));
        // No save request is sent while the species field is in error.
        assertTrue(server.requests("user_pets_update/").isEmpty());

        main.findViewById(R.id.edtTitle).performClick();
        choose("Собака");
        main.findViewById(R.id.edtBreed).performClick();
        choose("Корги");
        main.findViewById(R.id.edtGender).performClick();
        choose("Девочка");
        ((EditText) main.findViewById(R.id.edtName)).setText("Булка");
        main.findViewById(R.id.edtAge).performClick();
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, 3000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May; the saved age_date is therefore
        // 17.05.2022.
        picker.getDatePicker().updateDate(2022, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        main.findViewById(R.id.imgPhotoPet).performClick();
        ShadowActivity shadow = Shadows.shadowOf(main);
        // Choosing a photo starts a pick intent for result; the test answers it itself instead of
        // a gallery app.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(context.getCacheDir(), "pet.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 50x50 PNG in the cache gives the app a readable file behind the returned uri.
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After the pick the app opens the image editor for result, which gets back the same
        // file's uri as a string extra.
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        shadow.receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("uri", Uri.fromFile(photo).toString()));

        main.findViewById(R.id.edtSize).performClick();
        // The unknown-size choice shows the measurement fields instead of a size.
        choose("Не знаю");
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtChest) != null, 5000));
        ((EditText) main.findViewById(R.id.txtBack)).setText("40");
        ((EditText) main.findViewById(R.id.txtNeck)).setText("30");
        ((EditText) main.findViewById(R.id.txtChest)).setText("55");
        main.findViewById(R.id.btnSave).performClick();
        // Saving the measurements removes their fields and fills the size field with M computed
        // from them.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.txtChest) == null && main.findViewById(R.id.edtSize).isShown()
                && "M".contentEquals(((EditText) main.findViewById(R.id.edtSize)).getText()), 10000));

        main.findViewById(R.id.btnSave).performClick();
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.petsContainer) != null
                && AppHarness.texts(main.findViewById(R.id.petsContainer)).contains("Булка"), 10000));
        // get(0) is the only pet update in this test, since the refused save sent none.
        Map<String, String> saved = server.requests("user_pets_update/").get(0).params();
        assertEquals("1", saved.get("category_id"));
        assertEquals("103", saved.get("breed_id"));
        assertEquals("f", saved.get("gender"));
        assertEquals("17.05.2022", saved.get("age_date"));
        // The size is sent in lower case, while the field shows M.
        assertEquals("m", saved.get("size"));
        assertEquals("55", saved.get("chest"));
        // The placeholder text for a missing photo is gone from the pet card, so the chosen photo
        // was applied.
        assertFalse(AppHarness.texts(main.findViewById(R.id.petsContainer)).contains("Нет фото"));
    }

    /**
     * A protection product and a start date five days back are chosen for a pet without
     * protections, and the saved date is checked.
     */
    @Test
    public void addProtectionChoosesTheProductAndDateForAPetAndSavesIt() {
        FragmentActivity main = openMyPets("9990000003");   // Олег of accounts.json: Тузик without protections
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains("Тузик"), 10000));
        main.findViewById(R.id.btnAddGoods).performClick();   // Тузик's flea protection
        String drops = "Frontline Combo капли для собак 10–20 кг";
        assertTrue(AppHarness.idleUntil(() -> texts(main).contains(drops), 10000));
        RecyclerView goods = main.findViewById(R.id.rv);
        // Only rows the RecyclerView has laid out are children, so the drops must be within the
        // visible rows for the click to happen.
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (AppHarness.texts(goods.getChildAt(i)).toString().contains(drops)) {
                goods.getChildAt(i).findViewById(R.id.btnAdd).performClick();
            }
        }
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.changeDate) != null, 5000));
        main.findViewById(R.id.changeDate).performClick();
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, 3000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Using today minus five days makes the expected remaining-days text hold on any run date.
        LocalDate start = LocalDate.now().minusDays(5);
        // getMonthValue is 1-based and DatePicker months 0-based, hence the minus one.
        picker.getDatePicker().updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> ((TextView) main.findViewById(R.id.txtDate)).getText().length() > 0, 2000));
        main.findViewById(R.id.btnSave).performClick();

        // After saving, the pet card shows the remaining days counted from the start date five
        // days ago.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.petsContainer) != null
                && AppHarness.texts(main.findViewById(R.id.petsContainer)).contains("25 дн"), 10000));
        // The pets screen shows the drops' name with an extra brand prefix in front of it.
        assertTrue(texts(main).contains("Тузик") && texts(main).contains("Frontline " + drops));
        Map<String, String> saved = server.requests("pet_protection/").stream().filter(r -> r.method().equals("POST"))
                .filter(r -> "118".equals(r.params().get("offer_id"))).findFirst().orElseThrow().params();
        // The start date travels in dd.MM.yyyy form, the same form as the pet's age date.
        assertEquals(start.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")), saved.get("date_start"));
    }

    /** The quest's barcode scan: the scanner the fragment asked for hands back this code. */
    private static void scan(FragmentActivity quest, int button, String barcode) {
        // The button must start the barcode scanner intent for result; the test returns the code
        // in the SCAN_RESULT extra.
        quest.findViewById(button).performClick();
        ShadowActivity shadow = Shadows.shadowOf(quest);
        Intent scanner = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        shadow.receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barcode));
    }

    private static boolean shows(FragmentActivity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // Null-safe so it can be polled while the quest's next page is still being built; the text
        // only has to be contained.
        return view != null && view.isShown() && view.getText().toString().contains(text);
    }

    /**
     * Quest opened from a push click: registration, pet and prize choice, two stages with scans
     * and questions, the prize with its promo code, and reopening to the stored prize.
     */
    @Test
    public void questFromItsPushRegistersScansAnswersAndGivesTheChosenPrizeWithItsPromoCode() {
        // Only signs in; the quest activity is started by the push, not by the main screen.
        signIn("9990000031");
        // Camera permission is granted before the quest starts, ahead of the scan steps.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        HashMap<String, Object> customData = new HashMap<>();
        customData.put("attributes", "{\"type\":\"quest\"}");
        // The receiver gets the push-clicked action directly, with custom data whose attributes
        // JSON has type quest.
        new PushReceiver().onReceive(context, new Intent("com.dorsalin.sdk.action.PUSH_CLICKED").putExtra("NotificationCustomData", customData));
        // A one-element array lets the lambda keep the activity it pulled from the started queue.
        Activity[] next = new Activity[1];
        // Each poll takes the next started activity until one is the quest.
        assertTrue(AppHarness.idleUntil(() -> (next[0] = AppHarness.startNextActivity()) instanceof QuestActivity, 15000));
        FragmentActivity quest = (FragmentActivity) next[0];

        assertTrue(AppHarness.idleUntil(() -> quest.findViewById(R.id.edtCode) != null, 10000));
        ((EditText) quest.findViewById(R.id.edtCode)).setText("LAPY");
        ((EditText) quest.findViewById(R.id.edtEmail)).setText("quest@example.com");
        quest.findViewById(R.id.btnEnter).performClick();
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtPet1Title, "Собака"), 10000));
        quest.findViewById(R.id.img1).performClick();
        quest.findViewById(R.id.btnEnter).performClick();
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtPrize2Title, "Игрушка KONG"), 10000));
        quest.findViewById(R.id.btnEnter).performClick();

        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtTask, "Acana"), 10000));
        // A barcode of a product other than the task's shows the wrong-product error, and scanning
        // again is offered through btnScanMore.
        scan(quest, R.id.btnScan, "4600000001196");       // another product is refused
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtError, "не тот товар"), 10000));
        scan(quest, R.id.btnScanMore, "4600000001011");
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtFact, "Acana"), 10000));
        quest.findViewById(R.id.btnNext).performClick();
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtQuestion, "Сколько раз"), 10000));
        quest.findViewById(R.id.checkCont1).performClick();
        quest.findViewById(R.id.btnNext).performClick();
        // The correct answer ends the first stage with the success container.
        assertTrue(AppHarness.idleUntil(() -> quest.findViewById(R.id.successContainer).isShown(), 10000));
        quest.findViewById(R.id.btnNextStage).performClick();

        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtTask, "Frontline"), 10000));
        scan(quest, R.id.btnScan, "4600000001189");
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtFact, "Frontline"), 10000));
        quest.findViewById(R.id.btnNext).performClick();
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtQuestion, "клещей"), 10000));
        quest.findViewById(R.id.checkCont1).performClick();     // a wrong answer still leads on
        quest.findViewById(R.id.btnNext).performClick();
        // The error text gives the right answer, and btnNextStage1 moves on anyway.
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtError, "раз в месяц"), 10000));
        quest.findViewById(R.id.btnNextStage1).performClick();

        // The score counts one correct answer out of the two questions.
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtCorrectText, "1 из 2"), 10000));
        quest.findViewById(R.id.img2).performClick();
        quest.findViewById(R.id.btnNext).performClick();
        assertTrue(AppHarness.idleUntil(() -> shows(quest, R.id.txtPrizeTitle, "Игрушка KONG"), 10000));
        assertNotNull(((ImageView) quest.findViewById(R.id.imgBonusBar)).getDrawable());
        // The last quest_prize/ request carries the id of the second prize, chosen with img2.
        assertEquals("pr2", server.requests("quest_prize/").get(server.requests("quest_prize/").size() - 1).params().get("prize_id"));

        quest.findViewById(R.id.imgClose).performClick();
        // Closing asks for confirmation; the positive button finishes the quest.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(quest.isFinishing());
        // The same push is sent again, so the quest reopens with its state loaded from the server.
        new PushReceiver().onReceive(context, new Intent("com.dorsalin.sdk.action.PUSH_CLICKED").putExtra("NotificationCustomData", customData));
        assertTrue(AppHarness.idleUntil(() -> (next[0] = AppHarness.startNextActivity()) instanceof QuestActivity, 15000));
        FragmentActivity again = (FragmentActivity) next[0];
        // The reopened quest goes straight to the chosen prize and its article code instead of
        // repeating the stages.
        assertTrue(AppHarness.idleUntil(() -> shows(again, R.id.txtPrizeTitle, "Игрушка KONG") && shows(again, R.id.txtArticul, "QP-002"), 10000));
    }
}
