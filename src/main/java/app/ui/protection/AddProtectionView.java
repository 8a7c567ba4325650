/*
 * Single callback the presenter uses after a save succeeds.
 */
package app.ui.protection;

import app.mvp.BaseView;

public interface AddProtectionView extends BaseView {
    void showNextScreen();
}
