/*
 * Runs phone-code sign-in. requestCode asks the server to send a code, stores the returned captcha
 * id and starts a resend countdown. The countdown's listener callbacks toggle the code input and
 * show the remaining time. verifyCode logs in with the code plus the stored captcha id and value,
 * so it depends on a requestCode that reached onSuccess. After login it saves the user, fires
 * several background requests whose results are dropped, and runs a chain of server calls that
 * ends in the view's onAuthSuccess. The shared settingsPending flag decides which branch that
 * chain takes.
 */
package app.auth;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.Settings;

import javax.inject.Inject;

import app.network.ResponseCallback;
import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.ui.common.CountdownTimer;
import app.ui.common.PreferenceStorage;
import app.ui.common.RecommendationRepository;

import rx.Subscriber;

public class AuthPresenter2 extends BasePresenter<AuthView> implements AuthPresenter, CountdownTimer.Listener {

    private final PreferenceStorage preferences;
    private final RecommendationRepository recommendationRepository;
    /**
     * Only one countdown exists at a time: startResendTimer cancels the old one before replacing
     * it, and clearCode and destroy cancel and detach it.
     */
    private CountdownTimer resendTimer;
    /**
     * Set from the sendAuthCode response in requestCode and cleared by its onError and onCompleted
     * callbacks; verifyCode sends whatever value it holds.
     */
    private String captchaId;
    /**
     * Holds the phone passed to requestCode, which loginWithCaptcha receives as the captcha value;
     * it is cleared together with captchaId.
     */
    private String captchaValue;
    /**
     * True while the active-entry path runs, so that loadSettings continues to refreshSettings
     * instead of calling onAuthSuccess; refreshSettings resets it to false.
     */
    private boolean settingsPending = false;

    @Inject
    public AuthPresenter2(ApiRepository repo, PreferenceStorage pref, RecommendationRepository recommendationRepository) {
        // repository is the field inherited from BasePresenter, set here from the injected
        // ApiRepository.
        this.repository = repo;
        this.preferences = pref;
        this.recommendationRepository = recommendationRepository;
    }

    /**
     * Active delivery mode: getOrderHistory, then loadEntryPoints, then getCategoriesTree, then
     * onAuthSuccess. Absent or inactive delivery mode: loadEntryPoints, then onAuthSuccess.
     */
    private void checkUserActive() {
        // A null entry is handled like an inactive one: it skips the order-history step and goes
        // straight to loadSettings.
        if (repository.session.getEntry() != null) {
            if (repository.session.getEntry().getActive()) {
                // The flag is set before the first request so that, when loadSettings later
                // succeeds, it takes the refreshSettings branch.
                settingsPending = true;
                checkAccountVerified();
                return;
            }
        }
        loadSettings();
    }

    //При авторизации устанавливаем нотификации
    private void sendNotificationSettings() {
        Settings settings = repository.session.getSettings();

        // Sends the nine flags from the session settings rather than from preferences, and ignores
        // both the result and any error.
        repository
                .updateNotificationSettings(
                        settings.isInterviewMessagingEnabled(),
                        settings.isBonusMessagingEnabled(),
                        settings.isFeedbackMessagingEnabled(),
                        settings.isPushOrderStatus(),
                        settings.isPushNews(),
                        settings.isPushAccountChange(),
                        settings.isSmsMessagingEnabled(),
                        settings.isEmailMessagingEnabled(),
                        settings.isGpsMessagingEnabled()
                )
                .subscribe(new Subscriber<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public void onNext(ServerResponse<ResponseWrapper> wrapperServerResponse) {
                //do nothing
            }
        });
    }

    private void registerPushToken() {
        String token = preferences.getPushToken();

        // TextUtils.isEmpty is true for both null and empty tokens, so no registration request is
        // sent without a stored token.
        if (!TextUtils.isEmpty(token)) {
            repository
                    .registerPushToken(token)
                    .subscribe(new Subscriber<ServerResponse<ResponseWrapper>>() {
                @Override
                public void onCompleted() {
                    //do nothing
                }

                @Override
                public void onError(Throwable e) {
                    //do nothing
                }

                @Override
                public void onNext(ServerResponse<ResponseWrapper> wrapperServerResponse) {
                    //do nothing
                }
            });
        }
    }

    private void startResendTimer() {
        // Cancelling first keeps an earlier countdown from still firing onTick and onFinish after
        // a new code is requested.
        if (resendTimer != null) {
            resendTimer.cancel();
        }

        resendTimer = new CountdownTimer(null, this);
        // 5 * 60 = 300 is passed to start.
        resendTimer.start(5 * 60);
    }

    private void loadProfile() {
        Subscriber<ServerResponse<ResponseWrapper>> request = new Subscriber<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public void onNext(ServerResponse<ResponseWrapper> response) {
                //do nothing
            }
        };

        // Fire-and-forget card info request: the subscriber drops both the response and any error.
        this.repository
                .getCardInfo()
                .subscribe(request);
    }

    private void loadSettings() {

        ResponseCallback<ServerResponse<ResponseWrapper>> callback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // The else belongs to the settingsPending check, not the null check, so a null
                // response or null data reaches neither refreshSettings nor onAuthSuccess.
                if (response != null && response.data != null)
                    if (settingsPending)
                        refreshSettings();
                    else
                        getView().onAuthSuccess();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        };

        subscribeToResponse(
                callback,
                repository.loadEntryPoints(),
                true,
                true
        );
    }

    private void refreshSettings() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Clearing the flag before notifying the view lets a later loadSettings call go
                // straight to onAuthSuccess.
                if (response != null) {
                    settingsPending = false;
                    getView().onAuthSuccess();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.getCategoriesTree(), true, true);
    }

    private void syncDeviceInfo() {
        Subscriber<ServerResponse<ResponseWrapper>> request = new Subscriber<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                // do nothing
            }

            @Override
            public void onNext(ServerResponse<ResponseWrapper> response) {
                // do nothing
            }
        };
        // The unread count is requested and then discarded, like the other background calls
        // started after login.
        this.repository
                .getUnreadMessagesCount()
                .subscribe(request);
    }

    @Override
    public void onCountdownStarted() {
        // Timer callbacks can arrive after the view is detached, so each one is guarded by
        // isViewAttached.
        if (isViewAttached()) getView().setCodeInputVisible(false);
    }

    @Override
    public void onAgreementChanged(boolean isChecked) {
        // Builds a fresh Settings with all nine flags set to the checkbox state and saves it to
        // preferences; attachView later derives the checkbox from five of these flags.
        Settings settings = new Settings();
        settings.setEmailMessagingEnabled(isChecked);
        settings.setPushAccountChange(isChecked);
        settings.setPushNews(isChecked);
        settings.setPushOrderStatus(isChecked);
        settings.setInterviewMessagingEnabled(isChecked);
        settings.setGpsMessagingEnabled(isChecked);
        settings.setBonusMessagingEnabled(isChecked);
        settings.setFeedbackMessagingEnabled(isChecked);
        settings.setSmsMessagingEnabled(isChecked);

        preferences.saveSettings(settings);
    }

    @Override
    public void onFinish(String message) {
        if (isViewAttached()) getView().setCodeInputVisible(true);
    }

    @Override
    public void clearCode() {
        // Cancelling and detaching stops further listener callbacks before the code input is shown
        // again.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer.detach();
        }

        if (isViewAttached()) getView().setCodeInputVisible(true);
    }

    @Override
    public void destroy() {
        super.destroy();

        // The timer was created with this presenter as its listener, so it is cancelled and
        // detached when the presenter is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer.detach();
        }
    }

    @Override
    public void verifyCode(String code) {

        ResponseCallback<ServerResponse<ResponseWrapper>> callback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // The user from the login response is stored in preferences and handed to the view
                // before any follow-up request runs.
                preferences.saveUser(response.data.user);
                recommendationRepository.reloadRecommendations();
                getView().saveUser(response.data.user);
                getView().trackView();

                // These four requests are independent of the auth chain and ignore their results,
                // so a failure in any of them does not block onAuthSuccess.
                syncDeviceInfo();
                registerPushToken();
                sendNotificationSettings();

                loadProfile();

                // Starts the async chain that ends in onAuthSuccess; setCityListOutdated below runs before
                // that chain completes.
                checkUserActive();

                repository.cityCache.setCityListOutdated(true);
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
                // Only the title of the first entry in errors is shown to the user.
                getView().showMessage(response.errors.get(0).getTitle());
            }
        };

        // Unlike the other requests in this class, this call passes false as the last
        // subscribeToResponse argument.
        subscribeToResponse(
                callback,
                repository.loginWithCaptcha(code, captchaId, captchaValue),
                true,
                false
        );
    }

    public void checkAccountVerified() {
        ResponseCallback<ServerResponse<ResponseWrapp>> callback =
                new ResponseCallback<ServerResponse<ResponseWrapp>>() {

                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapp> response) {

                        // The chain continues to loadSettings only when the response is non-null
                        // and data.success is true; otherwise it stops here, settingsPending stays
                        // true and onAuthSuccess is not called.
                        if (response != null && response.data != null) {
                            if(response.data.success){
                                loadSettings();
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapp> response) {

                    }
                };

        subscribeToResponse(
                callback,
                repository.getOrderHistory(),
                true,
                true
        );
    }

    @Override
    public void onTick(String time) {
        if (isViewAttached()) getView().showTimer(time);
    }

    @Override
    public void requestCode(String phone) {

        // The phone is stored before the request is sent, so verifyCode can later send it along
        // with the captcha id.
        this.captchaValue = phone;

        ResponseCallback<ServerResponse<ResponseWrapper>> callback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onError(String error) {
                // Clearing both fields on this path means a following verifyCode sends a null
                // captcha id and value.
                captchaId = null;
                captchaValue = null;
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
                captchaId = null;
                captchaValue = null;
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Stores the captcha id issued by the server, then hides the code input and
                // restarts the resend countdown.
                captchaId = response.data.captchaId;

                getView().setCodeInputVisible(false);

                startResendTimer();
            }
        };

        subscribeToResponse(callback,
                repository.sendAuthCode(phone, "user_registration"),
                true,
                true);
    }

    @Override
    public void attachView(AuthView view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);

        // The checkbox is shown checked if any of the email, SMS, order-status, news or
        // account-change flags is on. For example, with only SMS enabled the box is checked, while
        // the interview, GPS, bonus and feedback flags are ignored.
        Settings settings = preferences.getSettings();

        getView().setAgreementChecked(
                settings.isEmailMessagingEnabled()
                        || settings.isSmsMessagingEnabled()
                        || settings.isPushOrderStatus()
                        || settings.isPushNews()
                        || settings.isPushAccountChange()
        );
    }
}
