/*
 * Turns the fragment's two requests into repository calls and hands the TaskResult from each
 * successful response back to the attached view. checkBarcode calls getProductByBarcode through
 * subscribeSingle and answers with showScanResult. loadTask calls getPetTypeBreeds through
 * subscribeToResponse and answers with showTask. In both, onError and onCompleted make no view
 * call.
 */
package app.di4;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class ScanQuestPresenterImpl extends BasePresenter<ScanQuestView> implements ScanQuestPresenter {

    @Inject
    public ScanQuestPresenterImpl(ApiRepository repository) {
        // The repository field is inherited rather than declared in this class.
        this.repository = repository;
    }

    @Override
    public void checkBarcode(String data) {
        ResponseCallback<ServerResponse<ResponseWrapper>> responseCallback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> result) {
                if (result.data != null) {
                    // getView() is used without a null check, so a view must still be attached
                    // when the response arrives. A response whose data is null makes no view call.
                    getView().showScanResult(result.data.taskResult);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        };

        subscribeSingle(responseCallback, repository.getProductByBarcode(data), true, true);
    }

    @Override
    public void loadTask(String id) {
        ResponseCallback<ServerResponse<ResponseWrapper>> responseCallback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> result) {
                if (result.data != null) {
                    getView().showTask(result.data.taskResult);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        };

        subscribeToResponse(responseCallback, repository.getPetTypeBreeds(id), true, true);
    }
}
