/*
 * Runs the main screen's start-up prompts. First comes a new-features welcome dialog, then a chain
 * of checks on the stored user: a missing first name, an invalid email, and the add-pet and
 * add-protection flags. Each check either starts a CountdownTimer tagged with its name or moves on
 * to the next, so one onStart starts at most one timer. When that timer finishes, onFinish shows
 * the matching prompt if the session allows it and increments that prompt's counter. saveFirstName
 * updates the profile, then refreshes the stored user from settings.
 */
package app.di;

import android.text.TextUtils;
import android.util.Patterns;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import app.ui.common.CountdownTimer;
import app.ui.common.PreferenceStorage;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.models.kotlin_models.NewFeatures;
import navigation.SessionState;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MainPresenter extends BasePresenter<MainViewContract> implements
        MainPresenterContract,
        CountdownTimer.Listener {


    private final SessionState sessionState;

    private final PreferenceStorage preferences;

    /**
     * Holds the most recently started prompt timer; each check that schedules a prompt replaces
     * it, and destroy stops whichever one it holds.
     */
    private CountdownTimer popupTimer;

    @Inject
    public MainPresenter(ApiRepository repository) {
        this.repository = repository;
        this.sessionState = repository.cityCache;
        this.preferences = repository.session;
    }

    private void checkAddPet() {
        User user = repository.session.getUser();
        // When the flag is off, the chain goes on to the protection check and the add-pet counter
        // is reset.
        if (user.getShow_add_pet_popup()) {
            popupTimer = new CountdownTimer("check_add_pet", this);
            popupTimer.start(30);
        } else {
            checkAddProtection();
            repository.session.resetAddPetCounter();
        }
    }

    private void checkAddProtection() {
        User user = repository.session.getUser();
        if (user.getShow_add_pet_protection_popup()) {
            popupTimer = new CountdownTimer("check_add_protection", this);
            popupTimer.start(30);
        } else {
            repository.session.resetAddProtectionCounter();
        }
    }

    private void refreshUser() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                                @Override
                                public void onSuccess(ServerResponse<ResponseWrapper> response) {
                                    // Only a response that carries a user replaces the stored one;
                                    // errors and empty data leave it as it was.
                                    if (response.data != null &&
                                            response.data.user != null) {
                                        User user = response.data.user;
                                        repository.session.saveUser(user);
                                    }
                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onCompleted(ServerResponse<ResponseWrapper> response) {

                                }

                            },
                repository.getSettings(), false,
                false);
    }

    @Override
    public void onFinish(String tag) {
        User user = repository.session.getUser();
        // A timer that ends while the view is detached, cities are not loaded or no user is stored
        // shows nothing and leaves its counter unchanged.
        if (isViewAttached() && repository.cityCache.getCitiesLoaded() &&
                user != null) {
            // Each tag shows at most one prompt and does not start the next check; unknown tags do
            // nothing.
            switch (tag) {
                case "check_name":
                    if (repository.session.isNameAllowed()) {
                        getView().showNameRequired();
                        repository.session.incrementNameCounter();
                    }
                    break;
                case "check_email":
                    if (repository.session.isEmailAllowed()) {
                        getView().showEmailRequired();
                        repository.session.incrementEmailCounter();
                    }
                    break;
                case "check_add_pet":
                    if (repository.session.isAddPetAllowed()) {
                        getView().showAddPetRequired();
                        repository.session.incrementAddPetCounter();
                    }
                    break;
                case "check_add_protection":
                    if (repository.session.isAddProtectionAllowed()) {
                        getView().showAddProtectionRequired();
                        repository.session.incrementAddProtectionCounter();
                    }
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Stops the pending prompt timer, if there is one, when the presenter is destroyed.
        if (popupTimer != null) {
            popupTimer.cancel();
            popupTimer.detach();
        }
    }

    @Override
    public void saveFirstName(String firstName) {
        User user = repository.session.getUser();
        // The name is set on the user object returned by the session, and that same object is sent
        // as the profile update.
        user.setFirstname(firstName);
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                                @Override
                                public void onSuccess(ServerResponse<ResponseWrapper> response) {
                                    if (response.data != null &&
                                            response.data.user != null) {
                                        // Success with a user triggers refreshUser, which fetches
                                        // settings again and saves the user it returns.
                                        refreshUser();
                                    }
                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onCompleted(ServerResponse<ResponseWrapper> response) {

                                }

                            },
                repository.updateUserProfile(user), true, true);
    }

    @Override
    public void onCountdownStarted() {

    }

    @Override
    public void onTick(String tag) {

    }

    @Override
    public void onStart() {
            NewFeatures feature = sessionState.getNewFeatures();
            if (feature != null && !sessionState.getFeaturesShown()) {
                // A count of zero shows the welcome dialog on every start and skips the checks.
                // With a countViews of 3, the dialog shows while the counter is 0, 1 and 2; the
                // fourth start goes on to checkName.
                if (feature.getCountViews() == 0) {
                    getView().showWelcomeDialog();
                    return;
                }
                int count = preferences.getNewFeatureCounter(feature.getId());
                if (count < feature.getCountViews()) {
                    preferences.incrementNewFeatureCounter(feature.getId());
                    getView().showWelcomeDialog();
                    return;
                }
            }
            // Reached when there is no feature, the feature was already shown, or its view count
            // is used up.
            checkName();
    }

    public void checkName() {
        // When getFirstStart() returns true (only on the very first read), no prompt is scheduled.
        if (!repository.session.getFirstStart()) {
            User user = repository.session.getUser();
            if (user != null) {

                // A null or empty first name schedules the name prompt and ends the chain here.
                if (TextUtils.isEmpty(user.getFirstname())) {
                    popupTimer = new CountdownTimer("check_name", this);
                    popupTimer.start(30);
                } else {
                    checkEmail();
                }
            }
        }
    }

    public void checkEmail() {
        User user = repository.session.getUser();
        // A null or empty email, or one failing the pattern such as "user@", schedules the email
        // prompt. A valid email moves on to the add-pet check.
        if (TextUtils.isEmpty(user.getEmail()) ||
                !Patterns.EMAIL_ADDRESS
                        .matcher(user.getEmail()).matches()) {
            popupTimer = new CountdownTimer("check_email", this);
            popupTimer.start(30);
        } else {
            checkAddPet();
        }
    }

}
