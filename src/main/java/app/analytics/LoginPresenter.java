/*
 * Login presenter contract; setEmail starts the captcha request, so the password must be set
 * first.
 */
package app.analytics;

import app.mvp.MvpPresenter2;

public interface LoginPresenter extends MvpPresenter2<LoginView> {

	void setPassword(String password);

	void checkCaptcha(String text);

	void setEmail(String email);

}
