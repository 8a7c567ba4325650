/*
 * Claims a prize by id through the repository and, when the reply carries prize data, passes it to
 * the attached ChoosePrizeView.
 */
package app.quest;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

public class ChoosePrizePresenter extends BasePresenter<ChoosePrizeView> {

    public ChoosePrizePresenter(ApiRepository repository){
        this.repository=repository;
    }

    /**
     * The argument is the chosen prize id from ChoosePrizeFragment. A reply without data or
     * prizeData leaves the screen unchanged. Errors are not handled in this callback, so the user
     * stays on the picker.
     */
    public void claimPrize(String promo) {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> responseWrapperServerResponse) {
                if (responseWrapperServerResponse.data != null && responseWrapperServerResponse.data.prizeData != null ){
                    getView().showPrize(responseWrapperServerResponse.data.prizeData);
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> responseWrapperServerResponse) {

            }
        }, repository.claimPrize(promo),true,true);
    }

}
