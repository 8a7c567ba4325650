/*
 * Shows Yandex MapKit search suggestions as RecyclerView rows with a title and a shortened
 * subtitle. A tap on a suggestion tagged "house" passes the whole item to the listener's
 * onHouseSelected. Any other tap passes only its display text to onTextSelected.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.yandex.mapkit.search.SuggestItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuggestListAdapter extends ListRecyclerAdapter<SuggestItem> {

    SuggestSelectListener listener;

    public SuggestListAdapter(SuggestSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false);
        SuggestViewHolder viewHolder = new SuggestViewHolder(v);
        return viewHolder;
    }

    private boolean isHouseSuggestion(SuggestItem suggest) {
        return suggest.getTags().contains("house");
    }

    private void onSuggestClicked(SuggestItem suggest, View tappedView) {
        if (isHouseSuggestion(suggest)) {
            listener.onHouseSelected(suggest);
        } else {
            listener.onTextSelected(suggest.getDisplayText());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SuggestViewHolder viewHolder = (SuggestViewHolder) holder;

        SuggestItem suggestItem = getItem(position);

        viewHolder.titleView.setText(suggestItem.getTitle().getText());
        viewHolder.subtitleView.setText(buildSubtitle(suggestItem));
        // The lambda captures this bind's item, so a recycled row reports the suggestion it shows
        // now.
        viewHolder.itemView.setOnClickListener(view -> onSuggestClicked(suggestItem, view));
    }

    /**
     * With a "·", keeps the text before the first " ·", so "Main St · 2 km" gives "Main St".
     * Otherwise, with a comma, drops the last ", " part, so "Main St, City, Country" gives "Main
     * St, City". A null subtitle, or one with neither mark, gives null, which clears the view's
     * text.
     */
    private String buildSubtitle(SuggestItem item) {
        if (item.getSubtitle() == null) {
            return null;
        }

        String subtitle = item.getSubtitle().getText();
        String result = null;

        if (subtitle.contains("·")) {
            String[] parts = subtitle.split(" ·");
            result = parts[0];
        } else {
            if (subtitle.contains(",")) {
                List<String> parts = new ArrayList<>(Arrays.asList(subtitle.split(", ")));
                // When no ", " occurs and the text holds only a bare comma, the single part is
                // removed and the result is an empty string.
                parts.remove(parts.size() - 1);
                result = TextUtils.join(", ", parts);
            }
        }

        return result;
    }

    static class SuggestViewHolder extends RecyclerView.ViewHolder {
        TextViewFontExt titleView;
        TextViewFontExt subtitleView;

        private SuggestViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txtName);
            subtitleView = itemView.findViewById(R.id.txtSecondTitle);

        }
    }

    public interface SuggestSelectListener {
        void onHouseSelected(SuggestItem item);
        void onTextSelected(String displayText);
    }
}
