/*
 * Shows review photos as narrow pager pages, each holding the photo's bitmap and a delete button
 * that hands that photo to the PhotoDeleteListener. The list given to the constructor goes to the
 * superclass and is also kept in photos.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.PhotoReview;

import java.util.List;

public class PhotoReviewPagerAdapter extends PagerListAdapter<PhotoReview> {

    List<PhotoReview> photos;
    private PhotoDeleteListener deleteListener;


    public interface PhotoDeleteListener {
        void onDelete(PhotoReview deletePhoto);
    }


    public PhotoReviewPagerAdapter(PhotoDeleteListener deleteListener, List<PhotoReview> photos) {
        super(photos);
        this.deleteListener = deleteListener;
        this.photos = photos;
    }


    @Override
    View createPageView(Context context, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_review_item, null);

        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView imgDelete = (ImageView) view.findViewById(R.id.imgDelete);


        img.setImageBitmap(getItem(position).getBitmap());

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be non-null; the photo
                // is looked up from the captured position at the moment of the tap.
                deleteListener.onDelete(getItem(position));
            }
        });

        return view;
    }


    @Override
    public float getPageWidth(int position) {
        // At 0.3 per page, three pages together cover 0.9 of the pager width.
        float pageWidth = 0.3f;
        return pageWidth;
    }


}
