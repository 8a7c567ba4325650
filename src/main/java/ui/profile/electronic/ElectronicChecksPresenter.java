/*
 * Saves the online check flag to the user profile and keeps the session user and the view in step
 * with the server's reply. setOnlineCheck sets the flag on the user the session returns and sends
 * that user as a profile update. A reply carrying a user replaces the session user and refreshes
 * the view, and an error also refreshes the view from the session.
 */
package ui.profile.electronic;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class ElectronicChecksPresenter extends BasePresenter<ElectronicChecksView> {

    /**
     * repository is a field inherited from BasePresenter; every request and session read here goes
     * through it.
     */
    public ElectronicChecksPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    public void setOnlineCheck(boolean isOnlineCheck) {
        // The flag is set on the user object the session returns, before the request is sent.
        User user = getUser();
        user.setIs_online_check(isOnlineCheck);

        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onError(String errorBody) {
                getView().refreshChecks();
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> shopItem) {
            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> shopItem) {
                // The session and the view are updated only when the response carries a user.
                // Empty replies do nothing here; a failed request resyncs the switch in onError.
                if (shopItem.data != null && shopItem.data.user != null) {
                    User newUser = shopItem.data.user;
                    repository.session.saveUser(newUser);
                    getView().refreshChecks();
                }
            }
        }, repository.updateUserProfile(user), true, true);
    }

    /**
     * Both the fragment and setOnlineCheck read the user through this method.
     */
    public User getUser() {
        return repository.session.getUser();
    }
}
