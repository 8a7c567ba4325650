/*
 * Checks a card number with the server before activation continues. activateCard subscribes a
 * callback to repository.getCardBalance; on success it either moves the attached view to the next
 * step or shows server feedback. Errors and completion are ignored.
 */
package app.cardactivation;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class CardActivatePresenter extends BasePresenter<CardNumberCallback> {

    public CardActivatePresenter(ApiRepository repository) {
        this.repository = repository;
    }

    public void activateCard(String number) {
        ResponseCallback<ServerResponse<ResponseWrapper>> responseCallback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Nothing happens when data or its activated flag is null. An activated value of
                // false calls next(); true shows feedback as a toast, but only if feedback is
                // non-null.
                if(response.data != null && response.data.activated != null) {
                    if(!response.data.activated)
                        getView().next();
                    else if(response.data.feedback != null) {
                        getView().showToast(response.data.feedback);
                    }
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        };

        subscribeToResponse(responseCallback, repository.getCardBalance(number), true, true);
    }
}
