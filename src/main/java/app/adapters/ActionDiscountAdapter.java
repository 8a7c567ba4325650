/*
 * Builds list rows for FullInfo items, each showing an HTML-rendered title, a start-to-end date
 * label and an icon. getView inflates the row layout, wraps its views in a holder and fills them
 * from the item at the given position, which the superclass supplies through getItem.
 */
package app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

public class ActionDiscountAdapter extends ItemListAdapter<FullInfo> {


    public ActionDiscountAdapter() {
        super();
        // Registers this adapter with the application's dependency component as soon as it is
        // constructed.
        LapyApplication.Companion.getInstance().getAppComponent().inject(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FullInfo item = getItem(position);
        final ActionDiscountViewHolder viewHolder;

        // A new row is inflated on every call, so the holder built below belongs to this view
        // only.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_discount_list_frg, null);
        viewHolder = new ActionDiscountViewHolder(convertView);

        viewHolder.titleView.setText(Html.fromHtml(ShopUiUtils.unescapeHtml(item.getTitle())));
        viewHolder.dateView.setText(ShopUiUtils.formatDateRangeLabel(item.getDate(), item.getEndDate()));
        // Picasso shows the placeholder drawable until the icon has loaded.
        Picasso.get().load(item.getIcon()).placeholder(R.drawable.placeholder).into(viewHolder.iconView);

        return convertView;
    }

    class ActionDiscountViewHolder {
        TextViewFontExt titleView;
        TextViewFontExt dateView;
        ImageView iconView;

        ActionDiscountViewHolder(View v) {
            titleView = (TextViewFontExt) v.findViewById(R.id.txtTitle);
            dateView = (TextViewFontExt) v.findViewById(R.id.txtdate);
            iconView = (ImageView) v.findViewById(R.id.imgAction);
        }

    }

}
