/*
 * View contract the review form implements so the presenter can confirm a finished upload.
 */
package app.reviews.ui;

import app.mvp.BaseView;

public interface ReviewItemView extends BaseView {

    void showReviewUploaded();
}
