/*
 * Flattens metro lines into one list where each line's header row is followed by its station rows,
 * and each station row takes the line's colour and a checked flag preset from the given station
 * ids. Header rows are disabled and use one layout. Station rows use another layout and flip their
 * checked flag on click, then redraw the list. Checked state lives in the MetroListItem objects
 * themselves, so uncheckAll and getCheckedStationIds work on the same items the rows display.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.MetroLine;
import com.zaldanix.lapy.models.MetroListItem;
import com.zaldanix.lapy.models.MetroStation;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.ArrayList;
import java.util.List;

public class MetroLineAdapter extends ItemListAdapter<MetroListItem> {

    // Item types: 0 is a metro line header, 1 is a station.
    public MetroLineAdapter(List<MetroLine> success, List<String> checkedStations) {
        List<MetroListItem> items = new ArrayList<>();
        for (MetroLine item : success) {
            MetroListItem line = new MetroListItem();
            line.type = 0;
            line.color = item.getFormattedMetroColor();
            line.name = item.getTitle();
            items.add(line);
            for (MetroStation metro : item.getStations()) {
                MetroListItem metroItem = new MetroListItem();
                metroItem.type = 1;
                metroItem.name = metro.getTitle();
                metroItem.id = metro.getId();
                // Stations reuse the colour already formatted for their line header, so the header
                // text and the station icons share one tint.
                metroItem.color = line.color;
                // Each station does a full scan of checkedStations, so 40 stations against 5 ids
                // cost 200 comparisons.
                metroItem.checked = isStationChecked(checkedStations, metro.getId());
                items.add(metroItem);
            }
        }
        setItems(items);
    }

    /**
     * Returns true if any entry equals stationId and keeps scanning after a match. Entries must be
     * non-null because equals is called on them; a null stationId matches nothing.
     */
    private boolean isStationChecked(List<String> whiteList, String stationId) {
        boolean result = false;
        for (String temp : whiteList) {
            if (temp.equals(stationId)) {
                result = true;
            }
        }
        return result;
    }

    public void uncheckAll() {
        for (MetroListItem item : getItems()) {
            item.checked = false;
        }
        // Without this the visible rows would keep showing their old tick icons until scrolled.
        notifyDataSetChanged();
    }

    /**
     * Collects ids of every checked item in list order, e.g. checked stations B and D under one
     * line give [B, D].
     */
    public List<String> getCheckedStationIds() {
        List<String> result = new ArrayList<>();
        for (MetroListItem item : items) {
            if (item.checked) {
                result.add(item.id);
            }
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        MetroListItem item = getItem(position);
        return item.type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type values 0 and 1 so ListView keeps a separate recycle pool per
        // layout and convertView always has the layout for its type.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        MetroListItem item = getItem(position);
        // Header rows return false so they cannot be clicked or selected.
        if (item.type == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MetroListItem listItem = getItem(position);
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.metroline_listitem, null);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.metrostation_listitem, null);
            }
            // The holder is built once per inflated view and kept in its tag, so later binds skip
            // findViewById.
            MetroLineViewHolder viewHolder = new MetroLineViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        MetroLineViewHolder viewHolder = (MetroLineViewHolder) convertView.getTag();
        // The colour filter is applied on both row types; for a station it only shows when the
        // icon is visible.
        viewHolder.colorIcon.setColorFilter(listItem.color);
        viewHolder.title.setText(listItem.name);
        if (getItemViewType(position) == 0) {
            viewHolder.title.setTextColor(listItem.color);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so station names stay aligned
            // whether checked or not.
            viewHolder.colorIcon.setVisibility(listItem.checked? View.VISIBLE: View.INVISIBLE);
            // A fresh listener is set on every bind so a recycled row toggles the item now at this
            // position, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Station rows with a null id ignore clicks and never become checked.
                    if (listItem.id != null) {
                        listItem.checked = !listItem.checked;
                        MetroLineAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }

        return convertView;
    }

    class MetroLineViewHolder {
        TextViewFontExt  title;
        ImageView colorIcon;

        MetroLineViewHolder(View view) {
            title = view.findViewById(R.id.txtName);
            colorIcon = view.findViewById(R.id.img);
        }
    }
}
