/*
 * Shows special offers as pager pages, each taking 40% of the pager width so that more than two
 * are visible at once. createPageView builds a page per position: it loads the offer image with a
 * placeholder, sets the name, and tags the view with the offer.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.SpecialOffer;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpecialOfferPagerAdapter extends PagerListAdapter<SpecialOffer> {

    private SpecialOfferListener listener;


    public interface SpecialOfferListener {
        void onSpecialOfferClick(SpecialOffer offer);
    }


    public SpecialOfferPagerAdapter(List<SpecialOffer> items, SpecialOfferListener listener) {
        super(items);
        this.listener = listener;
    }


    @Override
    View createPageView(Context container, int position) {
        View view = LayoutInflater.from(container).inflate(R.layout.action_pageitem_new, null);
        ImageView img = view.findViewById(R.id.imgAction);
        TextViewFontExt name = view.findViewById(R.id.txtTitle);
        TextViewFontExt date = view.findViewById(R.id.txtDate);

        Picasso.get()
                .load(getItem(position).getImage())
                .placeholder(R.drawable.placeholder)
                .into(img);
        name.setText(getItem(position).getName());

        // The click handler reads the offer back from this tag and passes it to the listener, if
        // one is set.
        view.setTag(getItem(position));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSpecialOfferClick((SpecialOffer) v.getTag());
                }
            }
        });
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // The same fraction applies to every page, whatever the position.
        return 0.40f;
    }
}
