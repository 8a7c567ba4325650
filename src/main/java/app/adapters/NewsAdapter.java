/*
 * Shows each news entry as a row with a title and details, each run through
 * ShopUiUtils.unescapeHtml and then Html.fromHtml so the text is shown as styled markup.
 */
package app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class NewsAdapter extends ItemListAdapter<FullInfo> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FullInfo listItem = getItem(position);
        // A new row view is inflated every time; convertView is not reused.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_frg, null);
        // The holder is created per call and not stored in a tag, since the view is never reused.
        NewsViewHolder viewHolder = new NewsViewHolder(convertView);
        // Unescaping happens before Html.fromHtml parses the result.
        viewHolder.title.setText(Html.fromHtml(ShopUiUtils.unescapeHtml(listItem.getTitle())));
        viewHolder.details.setText(Html.fromHtml(ShopUiUtils.unescapeHtml(listItem.getDetails())));
        return convertView;
    }

    class NewsViewHolder {
        TextViewFontExt title;
        TextViewFontExt details;

        NewsViewHolder(View view) {
            title = view.findViewById(R.id.txtTitle);
            details = view.findViewById(R.id.txtDetails);
        }
    }
}
