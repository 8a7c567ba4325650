/*
 * Runs the network requests of the card-change confirmation page. changeCard submits the profile,
 * with its captcha value, through registerProfile. On success it first starts loadUser, then tells
 * the view the card changed. requestCaptcha sends the profile through updateProfile and passes a
 * returned captcha id to the view. loadUser fetches settings and saves the returned user into the
 * session. In the first two requests, onCompleted shows the title of the first entry in the
 * response's errors list, as a dialog or a toast.
 */
package seldenex;

import com.zaldanix.lapy.models.Profile;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class CardChangePresenter extends BasePresenter<CardChangeView> {
	public CardChangePresenter(ApiRepository repository) {
		this.repository = repository;
	}

	public void changeCard(Profile profile) {
		subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> response) {
				if (response.data != null) {
					// loadUser is only started here, so the success dialog may appear before the
					// refreshed user is saved.
					loadUser();
					getView().showCardChanged(response.data.feedback);
				}
			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> response) {
				// This reads errors.get(0), so it relies on the response carrying at least one
				// error entry when this callback fires.
				getView().showError(response.errors.get(0).getTitle());
			}
		}, repository.registerProfile(profile), true, false);
	}


	public void requestCaptcha(Profile profile) {
		subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> response) {
				// Both data and captchaId must be present, otherwise the view is not told a code
				// was sent.
				if (response.data != null && response.data.captchaId != null) {
					getView().showCodeSent(response.data.captchaId);
				}

			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> response) {
				getView().showToast(response.errors.get(0).getTitle());
			}
		}, repository.updateProfile(profile), true, false);
	}

	public void loadUser() {
		subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> response) {
				if (response.data != null && response.data.user != null) {
					User user = response.data.user;
					// The refreshed user is written to the repository's session so other screens
					// see the changed card.
					repository.session.saveUser(user);
				}
			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> response) {

			}
		}, repository.getSettings(), false, false);
	}
}
