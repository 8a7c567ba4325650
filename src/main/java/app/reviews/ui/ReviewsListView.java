/*
 * Contract the review list screen implements so the presenter can hand it each loaded page.
 */
package app.reviews.ui;

import com.zaldanix.lapy.models.Review;

import java.util.List;

import app.mvp.BaseView;

public interface ReviewsListView extends BaseView {
    void showReviews(List<Review> reviews);
}
