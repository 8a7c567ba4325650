/*
 * View callbacks for the login flow: the initial form, the captcha dialog, errors and final
 * success.
 */
package app.analytics;

import app.mvp.BaseView;

public interface LoginView extends BaseView {

	void onLoginSuccess();

	void showLoginForm();

	void showError();

	void showCaptchaDialog();

}
