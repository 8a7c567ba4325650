/*
 * View callback that receives the Settings to display.
 */
package app.network2;

import com.zaldanix.lapy.models.Settings;

import app.mvp.BaseView;

public interface SettingsView extends BaseView {
    void showSettings(Settings settings);
}
