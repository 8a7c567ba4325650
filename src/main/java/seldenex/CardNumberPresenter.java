/*
 * Checks a new card number with the server through activateNewCard. A response whose data holds a
 * profile opens the personal-data page, and one without a profile shows the card error. onError
 * does nothing, while onCompleted shows the card error dialog.
 */
package seldenex;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class CardNumberPresenter extends BasePresenter<CardNumberView> {

    public CardNumberPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    public void verifyCard(String newCardNumber) {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null && response.data.profile !=null) {
                    getView().openPersonalData(response.data.profile);
                } else {
                    getView().showCardError();
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
                getView().showCardError();
            }
        }, repository.activateNewCard(newCardNumber), true,false);
    }
}
