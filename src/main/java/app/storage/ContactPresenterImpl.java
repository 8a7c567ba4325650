/*
 * Drives the verification of an email or phone contact. Callers set the type, value and region,
 * and attachView then routes to the email or phone verification screen, so the type must be set
 * before attaching. requestCaptcha sends an auth code for the contact and region. The captcha id
 * in its response is stored and sent with the user's answer in verifyCaptcha, so requestCaptcha
 * has to succeed before verifyCaptcha.
 */
package app.storage;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class ContactPresenterImpl extends BasePresenter<ContactView> implements ContactPresenter {
    private String contactType;
    private String contactValue;
    /**
     * Holds the captchaId from the last successful sendAuthCode response; it stays null until
     * then.
     */
    private String angleKey;
    private String region;

    @Inject
    public ContactPresenterImpl(ApiRepository apiRepository) {
        this.repository = apiRepository;
    }

    private void routeVerification() {
        // Types other than "email" and "phone" match no case, so no verification screen is shown.
        switch (contactType) {
            case "email":
                getView().showEmailVerification(contactValue);
                break;

            case "phone":
                getView().showPhoneVerification(contactValue);
                break;
        }
    }

    private void sendVerificationCode() {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Both checks must pass to store the id, run the location check and show the
                // captcha; otherwise the view shows an error.
                if (response.data != null && response.data.captchaId != null) {
                    angleKey = response.data.captchaId;
                    getView().checkLocation();
                    getView().showCaptcha();
                } else {
                    getView().showError();
                }

            }

            @Override
            public void onError(String message) {
                getView().showError();
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {
                getView().showError();
            }
        }, repository.sendAuthCode(contactValue, region), true, true);
    }

    @Override
    public void requestCaptcha() {
        sendVerificationCode();
    }

    @Override
    public void setContactValue(String contactValue) {
        this.contactValue = contactValue;
    }

    @Override
    public void attachView(ContactView v, Bundle savedState) {
        super.attachView(v, savedState);
        this.routeVerification();
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void verifyCaptcha(String captcha) {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Success is reported only when the response carries a non-empty captchaId; other
                // responses and errors leave the view unchanged.
                if (response.data != null && !TextUtils.isEmpty(response.data.captchaId)) {
                    getView().onVerificationSucceeded();
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {

            }
        }, repository.requestCaptcha(captcha, angleKey, contactValue), true, true);
    }

    @Override
    public void setContactType(String contactType) {
        this.contactType = contactType;
    }
}
