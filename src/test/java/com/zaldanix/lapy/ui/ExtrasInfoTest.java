/*
 * Robolectric tests that drive the app against a local BackendServer stub: from the splash preload
 * to the main screen, then into the extras tab's info pages, feedback, callback, contacts, social
 * links and base-URL screens. openMain and openExtras build the splash and main activities and
 * poll with AppHarness.idleUntil. shown() finds the screen inside the visible tab's ftc_container,
 * and clickItem scrolls the extras RecyclerView until a title can be tapped. Tests assert both the
 * screen reached and the requests the stub recorded. The request log is cleared just before the
 * action under test, so earlier traffic can't satisfy or break the checks.
 */
package com.zaldanix.lapy.ui;

import static com.zaldanix.lapy.AppHarness.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionsFragment;
import app.callback.CallbackFragment;
import app.di.navigation.ShopsListRootFragment;
import app.home.HomeFragment;
import app.info.InfoFragment;
import app.profile.ProfileFragment;
import app.screens.ContactFragment;
import app.screens.NewsFragment;
import app.screens.ReportErrorFragment;
import app.screens.SocialNetworkFragment;
import app.ui.BaseUrlFragment;
import app.ui.LogoutFragment;
import app.ui.common.PreferenceStorage;
import app.ui.feedback.FeedbackFragment;
import app.webpage.WebPageFragment;
import home.ContactsFragment;
import news.webpage.NewsWebFragment;
import androidx.test.core.app.ApplicationProvider;

import com.zaldanix.lapy.AppHarness;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.info.info_activity.InfoActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.splash.SplashActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.BackendServer;

/** The extras tab, its info pages, feedback, callback and contacts, on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasInfoTest {

    /**
     * Shared stub from AppHarness; tests read what it received by path prefix, for example
     * server.requests("feedback/").
     */
    private final BackendServer server = AppHarness.server();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtServer() {
        // Runs before every test, so the app's requests go to the stub; the user_cart/ wait in
        // openMain depends on it.
        AppHarness.pointAppAtServer();
    }

    /** From the launcher's preload (signed in through the login screen with this phone, if any) to the main screen. */
    private FragmentActivity openMain(String phone) {
        // The splash activity runs the preload, and its user_cart/ request is taken as the sign
        // that the preload reached the server (waited for up to 15 s).
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHarness.idleUntil(() -> !server.requests("user_cart/").isEmpty(), 15000));
        // A null phone leaves the user signed out, which the beta, info-page and toolbar-contacts
        // tests rely on.
        if (phone != null) {
            signIn(phone);
        }
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the extras tab button is visible and a tab has a screen in its container, so
        // later shown() calls don't return null.
        assertTrue(AppHarness.idleUntil(() -> main.findViewById(R.id.extras).isShown() && shown(main) != null, 5000));
        return main;
    }

    /** The main screen's extras tab. */
    private FragmentActivity openExtras(String phone) {
        FragmentActivity main = openMain(phone);
        main.findViewById(R.id.extras).performClick();
        // The extras tab's root screen is LogoutFragment; every back press in the tests below is
        // checked against it.
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof LogoutFragment, 5000));
        return main;
    }

    /**
     * Looks for the text among those AppHarness.texts collects from the activity window's view
     * tree.
     */
    private static boolean shows(FragmentActivity activity, String text) {
        return AppHarness.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Scrolls the extras list to the item with this title and taps it. */
    private static void clickItem(FragmentActivity main, String title) {
        // The list is read from the current screen on each call, so the caller must already be on
        // the extras menu.
        RecyclerView list = shown(main).requireView().findViewById(R.id.rv);
        // Tries a tap first; if the title isn't laid out, it scrolls to position i, idles 100 ms
        // and retries. Once i reaches the adapter's item count, the assertion fails with the title
        // as its message, so a missing item fails after at most count + 1 tries.
        for (int i = 0; !AppHarness.clickText(list, title); i++) {
            assertTrue(title, i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            // An always-false condition makes idleUntil a plain timed idle of 100 ms.
            AppHarness.idleUntil(() -> false, 100);
        }
    }

    /** The fragment shown in the current tab's container. */
    private static Fragment shown(FragmentActivity main) {
        // Each tab is a top-level fragment with its own child manager. Only a visible tab counts,
        // and its ftc_container child is returned; null means no visible tab holds one yet.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isVisible()) {
                Fragment inner = tab.getChildFragmentManager().findFragmentById(R.id.ftc_container);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void extrasItemsOpenTheirScreensAndLogoutReturnsToTheProfileTab() {
        FragmentActivity main = openExtras("9990000001");
        // Entries are string resource names, resolved at run time through getIdentifier. screens
        // is the parallel array: "articles" and "news" both expect NewsFragment, and
        // "about_company" and "terms_delivery" both expect InfoFragment.
        String[] items = {"about_company", "zoo_shops", "our_social_networks", "terms_delivery", "actions", "articles",
                "news", "call_back", "write_us", "report_an_error", "contacts"};
        Class<?>[] screens = {InfoFragment.class, ShopsListRootFragment.class, SocialNetworkFragment.class,
                InfoFragment.class, ActionsFragment.class, NewsFragment.class, NewsFragment.class, CallbackFragment.class,
                FeedbackFragment.class, ReportErrorFragment.class, ContactFragment.class};
        for (int i = 0; i < items.length; i++) {
            clickItem(main, context.getString(context.getResources().getIdentifier(items[i], "string", context.getPackageName())));
            Class<?> screen = screens[i];
            // Requiring isResumed as well as the type makes the back press below land on a fully
            // started screen.
            assertTrue(items[i], AppHarness.idleUntil(() -> screen.isInstance(shown(main)) && shown(main).isResumed(), 5000));
            // Returning to the menu after each item keeps clickItem's list lookup valid for the
            // next one.
            main.onBackPressed();
            assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof LogoutFragment, 5000));
        }

        // Cleared so that the logout/ check at the end can only be met by the logout itself.
        server.clearRequests();
        clickItem(main, context.getString(R.string.logout));
        // Logout asks for confirmation first; the positive button confirms it.
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After logout the app switches to the profile tab, and the stored user must be gone.
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ProfileFragment, 10000));
        assertNull(new PreferenceStorage(context).getUser());
        assertFalse(server.requests("logout/").isEmpty());
    }

    @Test
    public void betaBuildsChooseTheBaseUrlFromTheExtrasTab() {
        // The package's versionName is set to a beta name before any activity starts; with it the
        // extras list offers an item titled with the version and the current base URL.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.0-beta";
        FragmentActivity main = openExtras(null);
        // The item title is the version name, a space, then the stub's base URL.
        clickItem(main, "1.0-beta " + server.baseUrl());
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof BaseUrlFragment, 5000));
        clickItem(main, server.baseUrl());
        AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second stub on port 0 (any free port) is the new target; the finally block stops it
        // even when an assertion fails.
        BackendServer other = BackendServer.start(0);
        try {
            String url = other.baseUrl();
            // The dialog's text field is found by a recursive search instead of by id.
            EditText field = findEditText(dialog.getWindow().getDecorView());
            // The typed URL lacks the final character of other's base URL, yet the stored URL must
            // equal the full one, so saving has to restore that character.
            field.setText(url.substring(0, url.length() - 1));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A start/ request reaching the second stub shows the app now calls the new URL.
            assertTrue(AppHarness.idleUntil(() -> !other.requests("start/").isEmpty(), 10000));
            assertEquals(url, new PreferenceStorage(context).getUrl());
        } finally {
            other.stop();
        }
    }

    @Test
    public void feedbackIsPrefilledFromTheUserRefusesAnEmptyNameAndShowsTheServersReply() {
        FragmentActivity main = openExtras("9990000001");
        clickItem(main, context.getString(R.string.write_us));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof FeedbackFragment, 5000));
        // Fields are looked up in this one form view for both submits.
        View form = shown(main).requireView();
        EditText name = form.findViewById(R.id.edtName);
        assertEquals("Анна", name.getText().toString());
        assertEquals("anna@example.com", ((EditText) form.findViewById(R.id.edtEmail)).getText().toString());
        // Only digits are compared and only as a suffix, so a prefix, a mask or separators in the
        // prefilled phone don't matter.
        assertTrue(((EditText) form.findViewById(R.id.edtPhone)).getText().toString().replaceAll("\\D", "").endsWith("9990000001"));

        server.clearRequests();
        name.setText("");
        ((EditText) form.findViewById(R.id.edtMessage)).setText("Где мой заказ?");
        form.findViewById(R.id.submitText).performClick();
        // A fixed 500 ms idle gives a wrongly sent request time to arrive before the log is
        // checked for emptiness.
        AppHarness.idleUntil(() -> false, 500);
        // String.valueOf is used because getError returns a CharSequence; no error at all would
        // show as "null" and fail the comparison.
        assertEquals(context.getString(R.string.empty_field_error),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.nameLayout)).getError()));
        assertTrue(server.requests("feedback/").isEmpty());

        name.setText("Анна");
        form.findViewById(R.id.submitText).performClick();
        // A successful send leaves the feedback screen and returns to the extras menu.
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof LogoutFragment, 10000));
        // The first feedback/ request after the clear; form fields arrive as review[...]
        // parameters. The summary is checked with startsWith, so text appended after the message
        // still passes.
        BackendServer.Request sent = server.requests("feedback/").get(0);
        assertEquals("Анна", sent.params().get("review[title]"));
        assertEquals("9990000001", sent.params().get("review[phone]"));
        assertTrue(sent.params().get("review[summary]").startsWith("Где мой заказ?"));
        assertEquals("Спасибо! Мы ответим в течение рабочего дня.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarContactsDialTheShopAndOpenFeedbackAndACallbackRequestThatReachesTheServer() {
        // Signed out; the toolbar's second icon opens ContactsFragment.
        FragmentActivity main = openMain(null);
        main.findViewById(R.id.secondIcon).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ContactsFragment, 5000));
        // CALL_PHONE is granted before the tap; the recorded intent must be ACTION_DIAL with
        // "tel:" plus the call-center string.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        shown(main).requireView().findViewById(R.id.callUs).performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so the next
        // check starts from an empty queue.
        Intent dial = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + context.getString(R.string.phone_call_center), dial.getDataString());

        shown(main).requireView().findViewById(R.id.mailUs).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof FeedbackFragment, 5000));
        main.onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ContactsFragment, 5000));

        shown(main).requireView().findViewById(R.id.callBack).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof CallbackFragment, 5000));
        View form = shown(main).requireView();
        server.clearRequests();
        ((EditText) form.findViewById(R.id.phone)).setText("9991234567");
        // The name is still empty, so the name error must show and nothing may reach feedback/.
        form.findViewById(R.id.requestCall).performClick();
        AppHarness.idleUntil(() -> false, 500);
        assertEquals(context.getString(R.string.empty_field_error),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.nameLayout)).getError()));
        assertTrue(server.requests("feedback/").isEmpty());

        ((EditText) form.findViewById(R.id.name)).setText("Олег");
        form.findViewById(R.id.requestCall).performClick();
        // A callback request goes through feedback/ with type=callback and then returns to the
        // contacts screen.
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ContactsFragment, 10000));
        BackendServer.Request sent = server.requests("feedback/").get(0);
        assertEquals("callback", sent.params().get("type"));
        assertEquals("Олег", sent.params().get("review[title]"));
        assertEquals("9991234567", sent.params().get("review[phone]"));
    }

    /** The html the WebView was given (the app hands it over in base64). */
    private static String page(WebView webView) {
        // Returns the last loadData call, or null if the WebView was never given data. In that
        // case "" is returned, so contains checks simply fail and idleUntil keeps polling.
        ShadowWebView.LoadData data = shadowOf(webView).getLastLoadData();
        // The MIME decoder accepts base64 that contains line breaks.
        return data == null ? "" : new String(Base64.getMimeDecoder().decode(data.data), StandardCharsets.UTF_8);
    }

    private static String shownPage(FragmentActivity main) {
        // Only valid while the shown screen's view holds a webView child.
        return page(shown(main).requireView().findViewById(R.id.webView));
    }

    private void backToMenu(FragmentActivity main) {
        main.onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof LogoutFragment, 5000));
    }

    @Test
    public void infoPagesAndNewsShowTheServersPagesAndAPageLinkOpensWithAOneTimeToken() {
        FragmentActivity main = openExtras(null);
        clickItem(main, context.getString(R.string.about_company));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof InfoFragment && shownPage(main).contains("Зоомагазин Лапи."), 10000));
        WebView about = shown(main).requireView().findViewById(R.id.webView);
        server.clearRequests();
        // Calls the page's WebViewClient directly, as a tapped link would; true means the app
        // handles the URL itself instead of the WebView.
        assertTrue(shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, "https://shop.example/about/history/"));
        // WebPageFragment's root view is itself a WebView; the wait ends once it has loaded some
        // URL.
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof WebPageFragment
                && shadowOf((WebView) shown(main).requireView()).getLastLoadedUrl() != null, 10000));
        // Opening the link first asks disposable_token/, then loads the link with
        // ?disposableToken= and eight digits appended.
        assertFalse(server.requests("disposable_token/").isEmpty());
        assertTrue(shadowOf((WebView) shown(main).requireView()).getLastLoadedUrl()
                .matches("https://shop\\.example/about/history/\\?disposableToken=\\d{8}"));
        // One back returns to the info page and a second, in backToMenu, returns to the menu.
        main.onBackPressed();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof InfoFragment, 5000));
        backToMenu(main);

        clickItem(main, context.getString(R.string.terms_delivery));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof InfoFragment && shownPage(main).contains("Бесплатная доставка от 3000 ₽."), 10000));
        backToMenu(main);

        clickItem(main, context.getString(R.string.news));
        assertTrue(AppHarness.idleUntil(() -> shows(main, "Открылся магазин на Павелецкой"), 10000));
        ListView news = shown(main).requireView().findViewById(R.id.lv);
        // Taps the first news row by passing its view, position 0 and its item id, as a real tap
        // would.
        news.performItemClick(news.getChildAt(0), 0, news.getItemIdAtPosition(0));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof InfoFragment && shownPage(main).contains("Ждём вас ежедневно с 8 до 23."), 10000));
    }

    @Test
    public void loginTermsOpenTheRulesPageInTheInfoScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHarness.idleUntil(() -> login.findViewById(R.id.txtAgreement) != null, 5000);
        login.findViewById(R.id.txtAgreement).performClick();
        Activity[] info = new Activity[1];
        // The one-element array lets the lambda keep what AppHarness.startNextActivity returns;
        // polling continues until it returns non-null.
        assertTrue(AppHarness.idleUntil(() -> (info[0] = AppHarness.startNextActivity()) != null, 5000));
        assertEquals(InfoActivity.class, info[0].getClass());
        assertTrue(AppHarness.idleUntil(() -> page(info[0].findViewById(R.id.webView)).contains("Регистрируясь, вы соглашаетесь"), 10000));
        // The title shown by the info screen belongs to the rules page that was opened.
        assertEquals("Правила регистрации", ((TextView) info[0].findViewById(R.id.txtWhiteTitle)).getText().toString());
    }

    @Test
    public void contactsReportAnErrorAndSocialNetworksFromTheExtrasTab() {
        FragmentActivity main = openExtras(null);
        clickItem(main, context.getString(R.string.contacts));
        // The contacts page is server content; the phone number text shows that it loaded.
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ContactFragment && shownPage(main).contains("8 800 000-00-00"), 10000));
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        shown(main).requireView().findViewById(R.id.txtPhone1).performClick();
        assertEquals("tel:" + context.getString(R.string.contact_phone1),
                shadowOf((Application) context).getNextStartedActivity().getDataString());
        backToMenu(main);

        clickItem(main, context.getString(R.string.our_social_networks));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof SocialNetworkFragment, 5000));
        // Registers a handler for the ACTION_VIEW intent of this link, so that a handler resolves
        // when the app looks one up.
        installBrowser(context.getString(R.string.vk_group));
        shown(main).requireView().findViewById(R.id.vk).performClick();
        Intent vk = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vk.getAction());
        assertEquals(context.getString(R.string.vk_group), vk.getDataString());
        backToMenu(main);

        clickItem(main, context.getString(R.string.report_an_error));
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ReportErrorFragment, 5000));
        View form = shown(main).requireView();
        server.clearRequests();
        // The first tap, made with an empty summary, must send nothing to report/.
        form.findViewById(R.id.report_an_error).performClick();
        AppHarness.idleUntil(() -> false, 500);
        assertTrue(server.requests("report/").isEmpty());
        ((EditText) form.findViewById(R.id.edt_summary)).setText("Не открывается корзина");
        form.findViewById(R.id.report_an_error).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof LogoutFragment, 10000));
        assertTrue(server.requests("report/").get(0).params().get("summary").startsWith("Не открывается корзина"));
        assertEquals("Спасибо! Мы ответим в течение рабочего дня.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProfilesNewsWebPageJumpsToTheCatalogueOnACatalogueLink() {
        // Signed in; the profile tab's aboutRow opens NewsWebFragment.
        FragmentActivity main = openMain("9990000001");
        main.findViewById(R.id.profile).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof ProfileFragment, 5000));
        shown(main).requireView().findViewById(R.id.aboutRow).performClick();
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof NewsWebFragment, 10000));
        WebView page = shown(main).requireView().findViewById(R.id.webView);
        // The profile's page is also opened with a one-time token of eight digits.
        assertTrue(shadowOf(page).getLastLoadedUrl().matches(".*\\?disposableToken=\\d{8}"));

        // The shadow records the loaded URL; firing onReceivedTitle afterwards makes the app's
        // chrome client react to that catalogue URL by switching to HomeFragment.
        page.loadUrl("https://shop.example/catalog/dogs/");
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "Каталог");
        assertTrue(AppHarness.idleUntil(() -> shown(main) instanceof HomeFragment, 5000));
    }

    /** A phone with a browser for this link. */
    private void installBrowser(String url) {
        // The package and activity names only need to exist for intent resolution; no activity is
        // ever started from them.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    /**
     * Depth-first search in child order, returning the first EditText found or null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
