/*
 * Supplies pager pages for a list of FullInfo items, each with an icon, a plain-text title and a
 * date range label. createPageView inflates one page per position and stores the item on the view,
 * so a tap can hand that item to the optional ActionItemClickListener. getPageWidth makes each
 * page narrower than the pager, so part of the neighbouring page stays visible.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActionPagerAdapter extends PagerListAdapter<FullInfo> {

    private ActionItemClickListener clickListener;

    public interface ActionItemClickListener {
        void onItemClick(FullInfo item);
    }

    public ActionPagerAdapter(ActionItemClickListener clickListener, List<FullInfo> mItems) {
        super(mItems);
        this.clickListener = clickListener;
    }


    @Override
    View createPageView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.action_pageitem, null);

        ImageView imgIcon = (ImageView) view.findViewById(R.id.imgAction);
        TextView txtTitle = (TextViewFontExt) view.findViewById(R.id.txtTitle);
        TextView txtDate = (TextViewFontExt) view.findViewById(R.id.txtDate);

        Picasso.get().load(getItem(position).getIcon()).into(imgIcon);

        /*
         * Set title and date range
         */
        txtTitle.setText(getItem(position).getTitle());
        txtDate.setText(ShopUiUtils.formatDateRangeLabel(getItem(position).getDate(), getItem(position).getEndDate()));


        // The item is stored as the view's tag so the click handler reads it back from the tapped
        // view instead of holding on to the position.
        view.setTag(getItem(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (clickListener != null)
                    clickListener.onItemClick((FullInfo)v.getTag());
            }
        });

        return view;
    }



    @Override
    public float getPageWidth(int position) {
        // Each page takes 70% of the pager width
        float pageWidth = 0.7f;
        return pageWidth;
    }


}
