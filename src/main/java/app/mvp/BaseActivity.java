package app.mvp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.BarCodeEvent;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.views.Actionbar;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.network.BackPressHandler;
import app.ui.common.AnalyticsManager;
import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;

import ru.terrakok.cicerone.Router;

/**
 * Base for screens. The bus is registered only while resumed, and location updates run only
 * between onStart and onStop.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    private View progressView;
    private View bannerView;
    private Actionbar toolbar;
    /**
     * The scanner may return no SCAN_RESULT extra, in which case the event carries null.
     */
    private void handleScanResult(Intent scanResult) {
        String result = scanResult.getStringExtra("SCAN_RESULT");
        bus.post(new BarCodeEvent(result));
    }

    /**
     * Request code 321 must match the check in onActivityResult. If no installed app handles this
     * intent, a toast asks the user to install a scanner.
     */
    public void startScan() {
        Intent intentScan = new Intent("com.google.zxing.client.android.SCAN");
        try {
            startActivityForResult(intentScan, 321);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Для сканирования установите приложение-сканер штрихкодов", Toast.LENGTH_LONG).show();
        }
    }

    public Router getRouter() {
        return null;
    }

    @Inject
    protected PreferenceStorage preferencesHelper;

    @Inject
    protected Bus bus;

    @Inject
    protected LocationTracker locationHelper;

    @Inject
    protected AnalyticsManager analyticsHelper;

    ResultListener resultListener;

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public interface ResultListener {
        void onResult();
    }

    @Override
    public void showErrorMessage(int stringId) {
        showToast(getString(stringId));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeApp() {
        finishAffinity();
    }

    public void hideBanner() {
        if (bannerView != null)
            bannerView.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 321 && resultCode == Activity.RESULT_OK) { //результат сканирования
            // Handling is deferred to a later main-thread message. onActivityResult runs before
            // onResume, while this activity is still off the bus (see onPause).
            getWindow().getDecorView().post(() -> handleScanResult(data));
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            locationHelper.requestUpdates();
            if (resultListener != null) {
                resultListener.onResult();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A content fragment that implements BackPressHandler and returns true consumes the press.
        // Otherwise the main screen closes the whole task stack and any other screen only finishes
        // itself.
        if (!(f != null && f instanceof BackPressHandler && ((BackPressHandler) f).onBackPressed())) {
            if (this instanceof MainActivity) {
                finishAffinity();
            } else {
                finish();
            }
        }
    }

    /**
     * The delivery mode was switched (an address applied, or normal delivery chosen) and the
     * entry points reloaded: the main screen is rebuilt for it, as when the delivery mode is left.
     */
    public void onLoadComplete() {
        reloadMainScreen();
    }

    public void onReloadRequested() {

    }

    public void onEmptyState() {

    }

    public void onDataChanged() {

    }

    public void onScreenClosed() {

    }

    public void onScreenResumed() {

    }

    public void showActivationDialog() {

    }

    /**
     * Shows the catalog. Only the main screen has one; elsewhere this does nothing.
     */
    public void openCatalog() {

    }

    /**
     * Rebuilds the main screen's tabs, e.g. after the delivery mode was left. Only the main screen
     * has tabs; elsewhere this does nothing.
     */
    public void reloadMainScreen() {

    }

    /**
     * Shows the current tab again. Only the main screen has tabs; elsewhere this does nothing.
     */
    public void refreshNavigation() {

    }

    /**
     * Sets up the toolbar (R.id.toolbar) of screens that show only a title bar. On a layout without
     * that toolbar (getToolbar() gives null) there is nothing to set up.
     */
    public class ToolbarController {

        /** Back button only, no action icons. */
        public void setup() {
            Actionbar bar = getToolbar();
            if (bar != null) {
                bar.showDefaultBackBar();
            }
        }

        /** Back button plus a phone icon that runs the given action. */
        public void setOnCallClickListener(Function0<Unit> onCallClick) {
            Actionbar bar = getToolbar();
            if (bar != null) {
                bar.setupPhoneBar(onCallClick);
            }
        }
    }

    public ToolbarController getToolbarController() {
        return new ToolbarController();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Lollipop the window is left as is. Between Lollipop and M nothing changes either,
        // because the light status bar flag needs M.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.white_));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Screens that host a shared progress bar give it this id; others leave it null.
        progressView = findViewById(R.id.mainProgress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with register in onResume, since Otto rejects unregistering an object
        // that is not registered.
        bus.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides, and an empty array does nothing. Code 1 dials the
        // launching intent's "phone" extra, 444 restarts the scan and 2002 restarts location
        // updates.
        if (grantResults != null && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    case 1:
                        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("phone")) {
                            ShopUiUtils.dialPhone(this, getIntent().getStringExtra("phone"));
                        }
                        break;
                    case 444:
                        startScan();
                        break;
                    case 2002:
                        locationHelper.requestUpdates();
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.locationHelper.requestUpdates();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with requestUpdates in onStart.
        this.locationHelper.stopUpdates();
    }

    @Override
    public void checkLocation() {
        ShopUiUtils.hideKeyboard(this);
    }

    public Actionbar getToolbar() {
        // The toolbar is looked up again on every call. The result is null if the layout has no
        // R.id.toolbar.
        toolbar = findViewById(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
