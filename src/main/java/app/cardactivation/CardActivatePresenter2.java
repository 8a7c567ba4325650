/*
 * Presenter for the contacts step of card activation. attachView loads the session user into a
 * field and fills the view's phone and email. activateCard sends the view to email verification
 * when the request's email differs from the stored one. Otherwise it sends the activation request,
 * and when the response has no errors it refreshes the session user from settings and reports
 * done. The user field is shared state that attachView sets, so attachView must run before
 * activateCard or updateEmail.
 */
package app.cardactivation;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaldanix.lapy.models.CardActivateRequest;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class CardActivatePresenter2 extends BasePresenter<ContactsView> {

    /**
     * Session user cached by attachView; it stays null when the session has no user, and
     * activateCard then does nothing.
     */
    User user;

    public CardActivatePresenter2(ApiRepository repository) {
        this.repository = repository;

    }

    /**
     * Save and activate card
     */
    public void activateCard(CardActivateRequest request) {
        if (user == null) return;
        // For example, a user with no stored email and a request carrying a non-empty email goes
        // to verification instead of activation.
        if (user.getEmail() == null && !TextUtils.isEmpty(request.email)) {
            getView().openVerification("email", request.email);
            return;
        }

        //if contacts changed - request verification
        if (!request.email.equals(user.getEmail())) {
            getView().openVerification("email", request.email);
            return;
        }

        // Reaching here means the request email equals the stored email, so the activation call is
        // made directly.
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> obj) {
                // Server feedback is shown whether or not the response also carries errors.
                if (obj.data!=null&&obj.data.feedback!=null) {
                    getView().showToast(obj.data.feedback);
                }
                if (ShopUiUtils.isNullOrEmpty(obj.errors)) {
                    // reloadUser only starts a request, so done() runs before the refreshed user
                    // has been saved.
                    reloadUser();
                    getView().done();
                } else if (!ShopUiUtils.isNullOrEmpty(obj.errors)) {
                    // When there are several errors, only the first one's title is shown.
                    getView().showToast(obj.errors.get(0).getTitle());
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> obj) {

            }
        }, repository.activateCard(request), true, true);
    }

    @Override
    public void attachView(ContactsView view, Bundle bundle) {
        super.attachView(view, bundle);

        // This is the only place the field is set, which is what makes it non-null for the other
        // methods.
        user = repository.session.getUser();
        if (user != null)
            getView().fillContacts(user.getPhone(), user.getEmail());

    }

    /**
     * Changes only the cached user object; if attachView found no user, the null field makes this
     * call throw NullPointerException.
     */
    public void updateEmail(String email) {
        user.setEmail(email);
    }

    public void reloadUser() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> obj) {
                if (obj.data != null && obj.data.user != null) {
                    // This local variable hides the field, so the fresh user is saved to the
                    // session but the cached field keeps the old object.
                    User user = obj.data.user;
                    repository.session.saveUser(user);
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> obj) {

            }
        }, repository.getSettings(),false,false);
    }

    public void onEmailSaved(String phone) {
    }
}
