package ui.profile.electronic;

import app.mvp.BaseView;

/**
 * Lets the presenter ask the screen to read the user again and reset the switch.
 */
public interface ElectronicChecksView extends BaseView {
    void refreshChecks();
}
