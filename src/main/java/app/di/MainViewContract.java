/*
 * Prompts MainPresenter asks the main view to show: a welcome dialog and requests for missing
 * profile data.
 */
package app.di;

import app.mvp.BaseView;

public interface MainViewContract extends BaseView {

    void showWelcomeDialog();

    void showNameRequired();

    void showAddPetRequired();

    void showEmailRequired();

    void showAddProtectionRequired();


}
