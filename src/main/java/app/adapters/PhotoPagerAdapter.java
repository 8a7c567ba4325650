/*
 * Pages through a list of photo URLs, one full-page image per item. Each page loads its URL with
 * Picasso into a Target. The Target toggles a progress bar and falls back to a placeholder image
 * on failure. A tap on an image reports its page position to the optional PhotoClickListener set
 * through setListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class PhotoPagerAdapter extends PagerListAdapter<String> {
    private PhotoClickListener listener;

    public PhotoPagerAdapter(List<String> items) {
        this.items = items;
        // Field injection from the application component runs after the items are in place.
        LapyApplication.Companion.getInstance().getAppComponent().injectPhotoPagerAdapter(this);
    }


    @Override
    View createPageView(Context context, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_pageitem, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img);
        // This position tag is replaced a few lines below by the Target, so in the end the tag
        // holds the Target.
        imageView.setTag(position);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, so taps made before setListener are ignored.
                if (listener != null) listener.onPhotoClick(position);
            }
        });

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // The target is kept in the view's tag so that it stays referenced while loading
        imageView.setTag(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                progressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // A failed load hides the spinner and shows the placeholder image instead.
                progressBar.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.placeholder);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // The spinner is shown here, and the loaded and failed callbacks each hide it
                // again.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        Picasso.get().load(getPhotoUrl(position))
                .into((Target) imageView.getTag());

        return view;
    }


    /**
     * The list items are the URLs themselves, so position maps straight to a URL.
     */
    public String getPhotoUrl(int position) {
        return getItem(position);
    }


    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    public interface PhotoClickListener {
        void onPhotoClick(int position);
    }

}
