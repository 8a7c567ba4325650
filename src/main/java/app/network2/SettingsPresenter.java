/*
 * Presenter contract for reading and saving Settings on the settings screen.
 */
package app.network2;

import com.zaldanix.lapy.models.Settings;

import app.mvp.MvpPresenter2;

public interface SettingsPresenter extends MvpPresenter2<SettingsView> {
    Settings getSettings();
    void saveSettings(Settings settings);
}
