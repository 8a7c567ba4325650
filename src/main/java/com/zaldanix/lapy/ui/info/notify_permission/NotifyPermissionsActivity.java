/*
 * Asks for notifications. "Allow" switches on the news, order status and account change pushes and
 * saves them through SettingsPresenter. On Android 13 and up, if the grant is missing, it then
 * requests POST_NOTIFICATIONS and closes once the answer arrives; otherwise it closes at once. The
 * settings come from the showSettings callback or, if that has not arrived yet, from getSettings.
 * The presenter is attached in onResume, detached in onStop and destroyed in onPause only when the
 * screen is finishing.
 */
package com.zaldanix.lapy.ui.info.notify_permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Settings;

import javax.inject.Inject;

import app.mvp.InjectableActivity;
import app.network2.SettingsPresenter;
import app.network2.SettingsView;

/**
 * Shown after login: asks the user to allow notifications. "Allow" turns the push settings on and,
 * where the system needs it, asks for the notification permission; "Not now" just closes.
 */
public class NotifyPermissionsActivity extends InjectableActivity implements SettingsView {
    /**
     * Checked in onRequestPermissionsResult, so only the answer to this request closes the screen.
     */
    private static final int REQUEST_NOTIFICATIONS = 7001;

    @Inject
    SettingsPresenter presenter;

    private Settings settings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_permissions_activity);

        findViewById(R.id.btnAllow).setOnClickListener(v -> onAllowClick());
        findViewById(R.id.btnNotNow).setOnClickListener(v -> finish());
    }

    @Override
    public void showSettings(Settings settings) {
        this.settings = settings;
    }

    private void onAllowClick() {
        if (settings == null) {
            settings = presenter.getSettings();
        }
        settings.setPushNews(true);
        settings.setPushOrderStatus(true);
        settings.setPushAccountChange(true);
        presenter.saveSettings(settings);

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); below that,
        // or when it is already granted, there is nothing to ask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATIONS);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes whether the user granted or denied; the push flags were saved before the request
        // either way.
        if (requestCode == REQUEST_NOTIFICATIONS) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The permission dialog also pauses this activity, so the presenter is torn down only when
        // the screen is really closing.
        if (isFinishing())
            presenter.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }
}
