/*
 * Sends the user's report text through ApiRepository.sendFeedback and reports the outcome back to
 * ReportView.
 */
package app.screens;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

public class ReportErrorPresenter extends BasePresenter<ReportView> {
    public ReportErrorPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    public void sendFeedback(String message) {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> result) {
                ResponseWrapper data = result.data;

                // The screen closes only when the response carries feedback text: that text is
                // shown as a toast, then onFeedbackSent is called. A success without it leaves the
                // view as it is.
                if (data.feedback != null) {
                    getView().showToast(data.feedback);
                    getView().onFeedbackSent();
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> result) {
            }
        }, repository.sendFeedback(message), true, true);
    }
}
