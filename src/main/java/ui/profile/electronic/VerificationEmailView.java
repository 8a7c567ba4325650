package ui.profile.electronic;

import app.mvp.BaseView;

/**
 * Steps the verification presenter switches the screen between, plus navigation to the checks
 * screen once the email is saved.
 */
public interface VerificationEmailView extends BaseView  {
    void showEmailInput();
    void showCodeSent();
    void openElectronicChecks();
}
