/*
 * Presenter contract for contact verification: setters for type, value and region, then captcha
 * request and check.
 */
package app.storage;

import app.mvp.MvpPresenter2;

public interface ContactPresenter extends MvpPresenter2<ContactView> {
    void setContactType(String contactType);
    void setContactValue(String contactValue);
    void setRegion(String region);
    void requestCaptcha();
    void verifyCaptcha(String captcha);
}
