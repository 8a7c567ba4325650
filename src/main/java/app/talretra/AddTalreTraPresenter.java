/*
 * Sends a pet's entered sizes to the server through updatePetSize and, when the response carries a
 * TalreTra, passes it to the view. The repository comes in through the constructor.
 */
package app.talretra;

import com.zaldanix.lapy.models.FullTalreTra;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class AddTalreTraPresenter extends BasePresenter<AddTalreTraView> {
    public AddTalreTraPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    /**
     * Sends the sizes through updatePetSize. The view hears back only when the response holds a
     * talreTra; errors and empty responses leave it untouched.
     */
    public void saveSize(FullTalreTra fullTalreTra) {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> result) {
                // When no callback reaches the view, the form stays open, and another save click
                // builds a new FullTalreTra and sends it again.
                if (result.data != null && result.data.talreTra != null) {
                    getView().onTalreTraSaved(result.data.talreTra);
                }
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {

            }
        }, repository.updatePetSize(fullTalreTra), true, true);
    }
}
