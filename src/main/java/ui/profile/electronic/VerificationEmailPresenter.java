/*
 * Runs email verification as a chain of requests. requestCaptcha sends an auth code request for
 * the email and keeps the returned captchaId, confirmCode sends the typed code with that id and
 * the email, updateEmail writes the email into the session user and saves the profile, and
 * onEmailSaved loads settings, stores the returned user and opens the checks screen. Each step
 * starts the next only when the reply carries the expected data. Failures after the first step
 * change nothing on screen. The email and captchaId fields carry state between steps, so
 * confirmCode depends on an earlier successful requestCaptcha.
 */
package ui.profile.electronic;

import android.text.TextUtils;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class VerificationEmailPresenter extends BasePresenter<VerificationEmailView> {

    /**
     * Set only by a successful requestCaptcha; until then it is null and confirmCode sends a null
     * id.
     */
    String captchaId;
    /**
     * Set at the start of requestCaptcha, even if that request fails, and reused by confirmCode
     * and updateEmail.
     */
    String email;

    public VerificationEmailPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    /**
     * Last step: the user is read from a settings request rather than from the profile update
     * reply, and the session is updated before navigating.
     */
    private void onEmailSaved() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String errorBody) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> shopItem) {
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> shopItem) {
                if (shopItem.data != null && shopItem.data.user != null) {
                    User newUser = shopItem.data.user;
                    repository.session.saveUser(newUser);
                    getView().openElectronicChecks();
                }
            }
        }, repository.getSettings(), true, true);
    }

    public void updateEmail() {
        User user = repository.session.getUser();
        // The stored email is written into the session user, and that user is sent as the profile
        // update.
        user.setEmail(this.email);

        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String errorBody) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> shopItem) {
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> shopItem) {
                if (shopItem.data != null && shopItem.data.user != null) {
                    // A reply carrying a user only triggers the settings step; that reply's user
                    // is not saved here.
                    VerificationEmailPresenter.this.onEmailSaved();
                }
            }
        }, repository.updateUserProfile(user), true, true);
    }

    public void requestCaptcha(String email) {
        this.email = email;
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String errorBody) {
                // Any failure sends the screen back to the email step so the user can try again.
                getView().showEmailInput();
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> shopItem) {
                getView().showEmailInput();
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> shopItem) {
                if (shopItem.data != null && shopItem.data.captchaId != null) {
                    captchaId = shopItem.data.captchaId;
                    // Only a reply carrying a captchaId moves the screen to the code step; any
                    // other reply returns it to email input.
                    getView().checkLocation();
                    getView().showCodeSent();
                } else {
                    getView().showEmailInput();
                }
            }
        }, repository.sendAuthCode(email, "edit_info"), true, true);
    }

    public void confirmCode(String code) {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String errorBody) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> shopItem) {
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> shopItem) {
                // The confirm reply must carry a non-empty captchaId, which is stricter than the
                // non-null test in requestCaptcha: an empty string passes there but stops the
                // chain here.
                if (shopItem.data != null && !TextUtils.isEmpty(shopItem.data.captchaId)) {
                    VerificationEmailPresenter.this.updateEmail();
                }
            }
        }, repository.requestCaptcha(code, captchaId, email), true, true);
    }
}
