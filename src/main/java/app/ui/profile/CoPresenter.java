/*
 * Presenter for CoView that asks the repository for content each time it resumes. On a successful
 * response that carries data, it passes the SomeKind part to the view's showContent. Errors and
 * completion are ignored, so a failed load leaves the view as it was.
 */
package app.ui.profile;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class CoPresenter extends BasePresenter<CoView> {

    public CoPresenter(ApiRepository repository) {
        // Assigns the repository field inherited from BasePresenter, which loadContent reads for
        // every request.
        this.repository = repository;
    }

    public void loadContent() {
        ResponseCallback<ServerResponse<ResponseWrapper>> callback =
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {}

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // A missing response or missing data ends the callback silently, so showContent
                // only ever receives data from a non-null response.
                if (response == null || response.data == null) {
                    return;
                }
                getView().showContent(response.data.SomeKind);
            }
        };
        subscribeToResponse(callback, repository.getBonusHistory(), true, true);
    }

    @Override
    public void resume() {
        super.resume();
        // Called after super.resume, so every resume starts a new request.
        loadContent();
    }
}
