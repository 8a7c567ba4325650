/*
 * Presenter contract driven by AuthFragment: requesting and verifying codes, agreement changes and
 * clearing.
 */
package app.auth;

import app.mvp.MvpPresenter2;

public interface AuthPresenter extends MvpPresenter2<AuthView> {

    void verifyCode(String code);

    void requestCode(String requestedPhone);

    void onAgreementChanged(boolean agreementChecked);

    void clearCode();
}
