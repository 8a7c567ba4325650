/*
 * Paged list of reviews for one product, opened with the product id in its "id" argument. The
 * presenter loads the first page as soon as the view is attached in initViews, and later pages
 * when the recycler calls onLoadMore. showReviews wraps each review with a row type chosen by
 * measuring its text. Tapping a photo opens a full-screen viewer, and the post button leads to the
 * review form or, for guests, to login.
 */
package app.reviews.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ReviewListAdapter;
import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Review;
import com.zaldanix.lapy.models.ReviewWrapper;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.FullScreenPhotoActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.views.LoadMoreRecyclerView;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ReviewsListFragment extends BaseFragment implements ReviewsListView, LoadMoreRecyclerView.LoadMoreListener, ReviewListAdapter.ReviewImageListener {

    LoadMoreRecyclerView reviewsRecycler;
    /**
     * Created once in onResume and then reused.
     */
    ReviewListAdapter reviewsAdapter;
    @Inject
    ReviewsListPresenter presenter;
    String productId;
    View rootView;

    private void initViews() {
        // Must come before attachView, because attaching starts the first load with this id.
        presenter.setReviewId(productId);
        presenter.attachView(this, null);
        reviewsRecycler = rootView.findViewById(R.id.rv);
        findTitleView(rootView).setText(R.string.product_feedback);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        reviewsRecycler.setLayoutManager(manager);
        rootView.findViewById(R.id.postReview).setOnClickListener(v -> openReviewItem());

    }

    public static SupportAppScreen newScreen(Bundle bundle) {
        Fragment fragment = new ReviewsListFragment();
        fragment.setArguments(bundle);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    @Override
    public void onImageClick(List<String> photos, int position) {


        // The photo URLs and the tapped index go to the viewer as "urls" and "selectedUrl". With
        // three photos and the second one tapped, selectedUrl is 1.
        String[] stringArray = photos.toArray(new String[photos.size()]);


        Intent intent = new Intent(getContext(), FullScreenPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("urls", stringArray);
        bundle.putInt("selectedUrl", position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Requests the presenter's current page. The page advances only after a non-empty result.
        presenter.loadReviews();
    }

    @Override
    public void showReviews(List<Review> reviews) {
        List<ReviewWrapper> wrappers = new ArrayList<>();

        for (Review review : reviews) {

            ReviewWrapper wrapper = new ReviewWrapper();

            // Each review's text is set into a throwaway copy of the row layout only so its height
            // can be measured.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.review_listitem, null);
            TextViewFontExt txtDescription = view.findViewById(R.id.txtDescription);
            txtDescription.setText(review.getText());

            // Text measuring over 200 gets view type 1, otherwise 0. A review measuring 250
            // becomes type 1, and one measuring exactly 200 becomes type 0.
            if (ShopUiUtils.measureTextHeight(txtDescription) > 200) {
                wrapper.review = review;
                wrapper.viewType = 1;
                wrappers.add(wrapper);

            } else {

                wrapper.review = review;
                wrapper.viewType = 0;
                wrappers.add(wrapper);
            }
        }
        // The whole page of wrappers goes to the adapter in one call, in server order.
        reviewsAdapter.addItems(wrappers);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LapyApplication.Companion.getInstance().createComponent("main",
                "review")
                .inject(this);
        // Serves both as the presenter's id and as the "id" argument for the review form.
        productId = getArguments().getString("id");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept for the fragment's lifetime, so initViews, and with it the first load,
        // runs once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.reviews_list_frg, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter.destroy() waits for onDestroy, matching the view that is kept across
        // onDestroyView.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reviewsAdapter == null) {
            reviewsAdapter = new ReviewListAdapter(this);

            reviewsRecycler.setAdapter(reviewsAdapter);
            // Connects the recycler's load-more callback to this fragment's onLoadMore.
            reviewsRecycler.listener = this;

        }
    }

    public void openReviewItem() {


        // A guest has no session user, so they are sent to login instead of the form.
        if (!presenter.isGuest()) {
            Bundle bundle = new Bundle();
            bundle.putString("id", productId);
            getRouter6().navigateTo(ReviewItemFragment.newScreen(bundle));
        } else {

            Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
            startActivity(intent);
        }

    }
}
