/*
 * Sends a new review to the repository and reports the outcome to ReviewItemView.
 */
package app.reviews.ui;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.Review;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

import okhttp3.MultipartBody;

public class ReviewItemPresenter extends BasePresenter<ReviewItemView> {

    public ReviewItemPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    /**
     * Subscribes to repository.sendReview with the multipart photo body, the target id and the
     * review. An error message is shown as a toast. A success opens the upload dialog only when
     * the response carries data, so a success without data stays silent. onCompleted does nothing.
     */
    public void submitReview(MultipartBody body, String id, Review review) {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {


            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }

            @Override
            public void onError(String message) {

                getView().showToast(message);

            }


            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {

                if (response.data != null) getView().showReviewUploaded();
            }
        }, repository.sendReview(body, id, review), true, true);
    }

}
