/*
 * Screen callbacks for contact verification: routing, captcha display, success and error.
 */
package app.storage;

import app.mvp.BaseView;

public interface ContactView extends BaseView {
    void showCaptcha();
    void showPhoneVerification(String phone);
    void showEmailVerification(String email);
    void onVerificationSucceeded();

    void showError();
}
