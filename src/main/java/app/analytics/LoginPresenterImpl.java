/*
 * Drives a captcha-based login as a chain of requests: setEmail sends the stored email and
 * password for an auth code, the returned captcha id opens the captcha dialog, and checkCaptcha
 * verifies the user's text. The session user's email is then updated, and the user is reloaded
 * from settings and saved. Each step starts only from the success callback of the one before, and
 * the email, password and captcha id fields carry state between steps.
 */
package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

	private String email;
	private String password;
	/**
	 * Set from the auth-code response and sent back with the captcha text in checkCaptcha.
	 */
	private String captchaId;

	@Inject
	public LoginPresenterImpl(ApiRepository repository) {

		this.repository = repository;
	}

	@Override
	public void attachView(LoginView view, Bundle viewState) {
		super.attachView(view, viewState);

		getView().showLoginForm();
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	private void requestCaptcha() {

		subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {

			@Override
			public void onError(String message) {
				getView().showError();
			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> data) {
				getView().showError();
			}

			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> data) {

				// Both the wrapper and its captcha id must be present before the dialog is shown;
				// otherwise the view shows an error.
				if (data.data != null && data.data.captchaId != null) {
					captchaId = data.data.captchaId;
					getView().checkLocation();
					getView().showCaptchaDialog();
				} else {
					getView().showError();
				}
			}
		}, repository.sendAuthCode(this.email, this.password), true, true);
	}

	private void loadUserAfterLogin() {

		subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> data) {
				if (data.data != null && data.data.user != null) {

					User user = data.data.user;
					// The user from the settings response replaces the stored session user before
					// the view is told that login succeeded.
					repository.session.saveUser(user);
					getView().onLoginSuccess();
				}
			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> data) {

			}
		}, repository.getSettings(), false, false);
	}

	public void updateUserEmail() {

		User user = repository.session.getUser();
		// Changes the email on the session's user object before the update request is built from
		// it.
		user.setEmail(this.email);
		subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> data) {
				if (data.data != null && data.data.user != null) {
					loadUserAfterLogin();
				}
			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> data) {

			}
		}, repository.updateUserProfile(user), true, true);
	}

	@Override
	public void checkCaptcha(String text) {

		subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {

			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> data) {
				// A missing or empty captcha id in the reply ends the chain here without any
				// feedback to the view.
				if (data.data != null && !TextUtils.isEmpty(data.data.captchaId)) {
					updateUserEmail();
				}
			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> data) {

			}
		}, repository.requestCaptcha(text, captchaId, email), true, true);
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
		// The password is read when this request is built, so setPassword has to be called before
		// setEmail.
		requestCaptcha();
	}
}
