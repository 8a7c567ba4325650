/*
 * Binds ReviewWrapper items to RecyclerView rows, choosing a big or normal review layout from each
 * item's viewType. onBindViewHolder fills in the author, rating, date and text. It collapses long
 * texts to a fixed height behind an open-description button that toggles between collapsed and
 * full height. It also rebuilds a row of photo thumbnails, whose taps report the image list and
 * the tapped index to the ReviewImageListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.ReviewWrapper;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReviewListAdapter extends ListRecyclerAdapter<ReviewWrapper> {

    ReviewImageListener listener;
    /**
     * One flag for the whole adapter. Every row's open-description button flips it.
     */
    boolean expanded = false;

    public ReviewListAdapter(ReviewImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType 1 selects the big layout, and every other value, including 0, uses the normal
        // one. Both layouts feed the same holder, which looks up the same ids in each.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_listitem_big, parent, false);
            ReviewViewHolder viewHolder = new ReviewViewHolder(v);
            return viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_listitem, parent, false);
            ReviewViewHolder viewHolder = new ReviewViewHolder(v);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReviewViewHolder viewHolder = (ReviewViewHolder) holder;

        // A missing or non-numeric star value leaves the rating at 0 instead of failing the bind;
        // "4.5" gives 4.5 and "abc" gives 0.
        Float stars = 0f;
        try {
            stars = Float.parseFloat(getItem(position).review.getStars());
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }

        viewHolder.authorView.setText(getItem(position).review.getAuthor());
        viewHolder.ratingBar.setRating(stars);
        viewHolder.dateView.setText(getItem(position).review.getDate());
        viewHolder.descriptionView.setText(getItem(position).review.getText());

        // The measured text height decides whether the review counts as long. Above 200, the
        // container shrinks to reviewHeight with even padding and the button is shown; otherwise
        // only the button is hidden.
        int height = ShopUiUtils.measureTextHeight(viewHolder.descriptionView);

        if (height > 200) {
            viewHolder.openDescriptionButton.setVisibility(View.VISIBLE);
            viewHolder.fullDescriptionView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) viewHolder.fullDescriptionView.getContext().getResources().getDimension(R.dimen.reviewHeight)));

            int padding = (int) viewHolder.fullDescriptionView.getContext().getResources().getDimension(R.dimen.iconSocialPadding);
            viewHolder.fullDescriptionView.setPadding(padding, padding, padding, padding);
        } else {

            viewHolder.openDescriptionButton.setVisibility(View.GONE);
        }
        viewHolder.openDescriptionButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current height holds the state: wrap-content means open, so the tap
                        // collapses the text back to reviewHeight. Any other height opens it to
                        // wrap-content, with a larger bottom padding from review_is_open.
                        if (viewHolder.fullDescriptionView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            viewHolder.fullDescriptionView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) viewHolder.fullDescriptionView.getContext().getResources().getDimension(R.dimen.reviewHeight)));

                            int padding = (int) viewHolder.fullDescriptionView.getContext().getResources().getDimension(R.dimen.iconSocialPadding);
                            viewHolder.fullDescriptionView.setPadding(padding, padding, padding, padding);
                        } else {
                            viewHolder.fullDescriptionView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

                            int padding = (int) viewHolder.fullDescriptionView.getContext().getResources().getDimension(R.dimen.iconSocialPadding);
                            int paddingB = (int) viewHolder.fullDescriptionView.getContext().getResources().getDimension(R.dimen.review_is_open);

                            viewHolder.fullDescriptionView.setPadding(padding, padding, padding, paddingB);
                        }
                        expanded = !expanded;
                    }
                }
        );

        if (!ShopUiUtils.isNullOrEmpty(getItem(position).review.getImages())) {

            viewHolder.photoContainer.setVisibility(View.VISIBLE);

            // Recycled rows still hold the previous review's photos, so the container is emptied
            // first; this also makes child i the view inflated in iteration i.
            viewHolder.photoContainer.removeAllViews();

            for (int i = 0; i < getItem(position).review.getImages().size(); i++) {
                // Inflating with attach true adds the photo layout to the container, and
                // getChildAt(i) then fetches that newest child to reach its image view.
                LayoutInflater.from(viewHolder.photoContainer.getContext()).inflate(R.layout.review_photo, viewHolder.photoContainer, true);
                ImageView imageView = viewHolder.photoContainer.getChildAt(i).findViewById(R.id.img);

                Picasso.get().load(getItem(position).review.getImages().get(i)).into(imageView);

                // The index is stored in the tag so the click handler can report which photo was
                // tapped; the third photo sends index 2.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(getItem(position).review.getImages(), ((Integer) v.getTag()).intValue());
                    }
                });
            }
        } else {
            // With no images the container is hidden, though its old children stay until a later
            // bind with photos clears them.
            viewHolder.photoContainer.setVisibility(View.GONE);

        }
    }


    /**
     * Holds the row views looked up once when the holder is created; both layouts share it.
     */
    class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextViewFontExt authorView;
        TextViewFontExt dateView;
        TextViewFontExt descriptionView;
        RatingBar ratingBar;
        View openDescriptionButton;
        View fullDescriptionView;
        ViewGroup photoContainer;

        private ReviewViewHolder(View itemView) {
            super(itemView);

            authorView = itemView.findViewById(R.id.txtName);
            dateView = itemView.findViewById(R.id.txtDate);
            descriptionView = itemView.findViewById(R.id.txtDescription);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            openDescriptionButton = itemView.findViewById(R.id.openDescription);
            fullDescriptionView = itemView.findViewById(R.id.allDescription);
            photoContainer = itemView.findViewById(R.id.photoReviewContainer);

        }
    }

    public interface ReviewImageListener {
        void onImageClick(List<String> imageUrls, int selectedPosition);
    }
}
