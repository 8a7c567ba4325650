/*
 * Screen for writing a review: a star rating, a text summary and photos, which are submitted
 * through ReviewItemPresenter. Photos come from a two-step activity chain, a gallery pick and then
 * ImageEditActivity. Their results arrive in onActivityResult and become PhotoReview items shown
 * in a ViewPager, and the add button hides once five are held. The send button is enabled only
 * while both text and rating are present. sendReview packs the bitmaps into a multipart body, and
 * the presenter's showReviewUploaded dialog closes the screen.
 */
package app.reviews.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.PhotoReviewPagerAdapter;
import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.PhotoReview;
import com.zaldanix.lapy.models.Review;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.ImageEditActivity;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ReviewItemFragment extends BaseFragment implements ReviewItemView, PhotoReviewPagerAdapter.PhotoDeleteListener {

    @Inject
    ReviewItemPresenter presenter;
    View rootView;
    TextViewFontExt sendButton;
    EditText summaryEdit;
    View addPhotoButton;
    ViewPager photoPager;
    RatingBar ratingBar;
    /**
     * Backing list for the photo pager. sendReview reads its bitmaps in this order, and the add
     * button's visibility is judged by its size.
     */
    List<PhotoReview> photos = new ArrayList<>();
    Uri photoUri;
    /**
     * Taken from the "id" argument in onCreate. The review list screen puts its product id there.
     */
    String reviewId;
    PhotoReviewPagerAdapter photoAdapter;

    /**
     * Creates the adapter over photos on first use, appends the item, and sets the adapter on the
     * pager again so the pages rebuild. Adding the fifth photo makes the add button invisible.
     */
    private void addPhoto(PhotoReview photoReview) {

        if (photoAdapter == null) {
            photoAdapter = new PhotoReviewPagerAdapter(this, photos);
        }
        photoAdapter.getItems().add(photoReview);
        photoPager.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
        addPhotoButton.setVisibility(photos.size() == 5 ? View.INVISIBLE : View.VISIBLE);
    }


    private void updateSendButton() {
        // Both conditions must hold, so 3 stars with an empty summary, or text with a rating of 0,
        // leaves the button disabled. Runs from the rating and text listeners set in initViews.
        sendButton.setEnabled(summaryEdit.getText().length() != 0 && ratingBar.getRating() != 0);
    }

    private void initViews() {

        ratingBar = rootView.findViewById(R.id.ratingBar);
        summaryEdit = rootView.findViewById(R.id.edt_summary);
        sendButton = rootView.findViewById(R.id.send_resume);
        addPhotoButton = rootView.findViewById(R.id.addPhotoBtn);
        photoPager = rootView.findViewById(R.id.viewPager);

        addPhotoButton.setOnClickListener(v ->
                pickPhoto()
        );

        // sendReview can throw IOException while building the image body. The exception is only
        // printed here, so nothing is sent in that case.
        sendButton.setOnClickListener(v -> {
            try {
                sendReview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // onResume calls attachView again, because onDestroyView calls presenter.destroy() while
        // rootView stays cached.
        presenter.attachView(this, null);
        findTitleView(rootView).setText(R.string.post_reviews);
        ratingBar.setOnRatingBarChangeListener((R, rating, fromUser) -> updateSendButton());
        summaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                updateSendButton();

            }
        });
    }

    public static SupportAppScreen newScreen(Bundle bundle) {
        Fragment fragment = new ReviewItemFragment();
        fragment.setArguments(bundle);
        // The returned screen hands back the same fragment instance on every getFragment call.
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    public void sendReview() throws IOException {


        Review review = new Review();
        // The float rating is sent as text, so 4 stars becomes "4.0".
        review.setStars(String.valueOf(ratingBar.getRating()));
        review.setText(summaryEdit.getText().toString());

        List<Bitmap> bitmaps = new ArrayList<>();
        for (PhotoReview photo : photos) {
            bitmaps.add(photo.getBitmap());

        }
        // Bitmaps go into the multipart body in the order the photos were added.
        presenter.submitReview(ShopUiUtils.buildImagesBody(getContext(), bitmaps), reviewId, review);


    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press and leaves through the router.
        getRouter6().exit();
        return true;
    }


    @Override
    public void onDelete(PhotoReview review) {
        // Mirrors addPhoto. After the removal the adapter is set on the pager again, and the add
        // button reappears once fewer than five photos remain.
        photoAdapter.getItems().remove(review);
        photoAdapter.notifyDataSetChanged();

        photoPager.setAdapter(photoAdapter);
        addPhotoButton.setVisibility(photos.size() == 5 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showReviewUploaded() {

        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.upload_review_popap), "OK", null, new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int which) {

              // Confirming the dialog leaves the screen through onBackPressed.
              onBackPressed();

            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step one of the photo flow: the gallery result for request 111 from pickPhoto is passed
        // as a URI string to ImageEditActivity under request 2111. A cancelled pick or missing
        // data does nothing.
        if (requestCode == 111) {

            if (resultCode == Activity.RESULT_OK) {

                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    Intent intent = new Intent(getContext(), ImageEditActivity.class);
                    intent.putExtra("uri", uri.toString());
                    startActivityForResult(intent, 2111);
                }
            }
        }
        // Step two: the edited image returns as a "uri" string extra. It is decoded into a bitmap
        // and given a random UUID as its id before being added.
        if (requestCode == 2111) {

            if (resultCode == Activity.RESULT_OK) {

                try {
                    String uri = data.getStringExtra("uri");
                    photoUri = Uri.parse(uri);

                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getBaseActivity().getContentResolver(), photoUri);
                    String photoId = UUID.randomUUID().toString();
                    PhotoReview review = new PhotoReview();
                    review.setBitmap(bitmap);
                    review.setUri(photoUri);
                    review.setId(photoId);
                    addPhoto(review);

                } catch (Exception e) {
                    // Any failure in step two, such as an unreadable image, is only printed, and
                    // the photo is not added.
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView, because initViews uses the presenter.
        LapyApplication.Companion.getInstance().createComponent("main",
                "review_item")
                .inject(this);

        // A fragment built through newScreen carries the caller's bundle here.
        reviewId = getArguments().getString("id");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so initViews and its listeners run
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.review_item_frg, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setFooterVisible(false);
        presenter.attachView(this, null);

    }


    public void pickPhoto() {
        // Opens the system image picker. Its result returns to onActivityResult with request code
        // 111.
        Intent photo = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photo, 111);
    }

}
