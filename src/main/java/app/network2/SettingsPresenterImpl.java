/*
 * Reads and writes Settings through the repository's session, with no network request. On attach
 * it pushes the stored settings to the view. getSettings and saveSettings go straight to the
 * session.
 */
package app.network2;

import android.os.Bundle;

import com.zaldanix.lapy.models.Settings;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

public class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {
    @Inject
    public SettingsPresenterImpl(ApiRepository repository) {
        this.repository = repository;
    }
    private void loadSettings() {
        Settings settings = repository.session.getSettings();
        getView().showSettings(settings);
    }

    @Override
    public void attachView(SettingsView v, Bundle savedState) {
        super.attachView(v, savedState);
        // Every attach reloads the settings from the session, so a re-attached view gets the
        // current stored values.
        loadSettings();
    }

    @Override
    public Settings getSettings() {
        return repository.session.getSettings();
    }

    @Override
    public void saveSettings(Settings settings) {
        repository.session.saveSettings(settings);
    }
}
