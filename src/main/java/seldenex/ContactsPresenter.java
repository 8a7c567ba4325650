/*
 * Prefills the contacts page from the session user and sends the edited profile with
 * updateProfile. A response carrying a captcha id stores that id on the profile and opens the
 * final page. Any other response, and any error, leaves the user on this page with nothing shown.
 */
package seldenex;

import android.os.Bundle;

import com.zaldanix.lapy.models.Profile;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class ContactsPresenter extends BasePresenter<ContactsView> {
    User user;
    Profile profile;

    public ContactsPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    public void requestCaptcha(Profile profile) {
        // Kept so the callback can add the captcha id to the same profile object the fragment
        // passed in.
        this.profile = profile;
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null && response.data.captchaId !=null) {
                    ContactsPresenter.this.profile.setCaptchaId(response.data.captchaId);
                    getView().openFinalPage(ContactsPresenter.this.profile);
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.updateProfile(profile), true,true);
    }

    @Override
    public void attachView(ContactsView view, Bundle savedInstanceState) {
        // fillContacts is reached only after super.attachView has attached the view, and only when
        // the session has a user.
        super.attachView(view, savedInstanceState);
        user = repository.session.getUser();
        if (user!=null) {
            getView().fillContacts(user.getPhone(), user.getEmail());
        }
    }
}
