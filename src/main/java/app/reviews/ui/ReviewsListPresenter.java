/*
 * Loads reviews page by page and pushes each non-empty page to ReviewsListView. Attaching a view
 * starts a load immediately, so setReviewId has to be called before attachView.
 */
package app.reviews.ui;

import android.os.Bundle;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class ReviewsListPresenter extends BasePresenter<ReviewsListView> {

    String reviewId;
    /**
     * The next page to request, starting at 1. It increases only after a page with reviews
     * arrives, so an empty or failed reply leaves it unchanged and the same page is requested
     * again.
     */
    int page = 1;

    public ReviewsListPresenter(ApiRepository repository) {
        this.repository = repository;
    }


    public boolean isGuest() {
        // A missing session user counts as a guest.
        return repository.session.getUser() == null;
    }


    @Override
    public void attachView(ReviewsListView view, Bundle state) {
        super.attachView(view, state);
        loadReviews();
    }

    public void loadReviews() {

        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                // Null data or an empty reviews list is ignored, and onError does nothing, so in
                // those cases the view receives nothing.
                if (response.data != null && !ShopUiUtils.isNullOrEmpty(response.data.reviews)) {
                    getView().showReviews(response.data.reviews);
                    page++;
                }
            }
        }, repository.getOfferProducts(reviewId, page), true, true);
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

}
