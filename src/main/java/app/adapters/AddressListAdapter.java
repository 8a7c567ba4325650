/*
 * Binds saved addresses into list rows, reusing each inflated row through a view holder kept in
 * the row's tag. getView fills the title, city and street lines from the Address at that position.
 * The row's options view hands its address and the tapped view to the AddressOptionsListener given
 * at construction.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class AddressListAdapter extends ItemListAdapter<Address> {

    private AddressOptionsListener listener;

    /**
     * The listener receives every options tap from every row this adapter builds.
     */
    public AddressListAdapter(AddressOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Address data = getItem(position);
        AddressViewHolder viewHolder;

        // A fresh row is inflated only when the list offers no recycled view; otherwise the holder
        // saved in the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_listitem, null);
            viewHolder = new AddressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        // With no title, the city title fills the title slot and the city line is hidden. When the
        // city is null, the city line is hidden, or with no title either the views are left as they were.
        if (TextUtils.isEmpty(data.getTitle())) {
            if (data.getCity() != null) {
                viewHolder.titleView.setText(data.getCity().getTitle());
                viewHolder.cityView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.titleView.setText(data.getTitle());
            if (data.getCity() != null) {
                viewHolder.cityView.setText(data.getCity().getTitle());
                viewHolder.cityView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cityView.setVisibility(View.GONE);
            }
        }


        // The address travels in the view's tag, so the click handler reads the row the recycled
        // view shows now, not the row it was first bound to.
        viewHolder.optionsView.setTag(data);
        viewHolder.optionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Address tag = (Address) v.getTag();
                listener.onOptionsClicked(tag, v);
            }
        });

        // A flat value equal to the text "null" means there is no flat, so only street and house
        // are formatted; any other value adds a third part with the flat.
        if (!data.getFlat().equals("null")) {
            viewHolder.streetView.setText(String.format("\u0443\u043b.%s, \u0434.%s, \u043a\u0432.%s", data.getStreetName(), data.getHouse(), data.getFlat()));
        } else {
            viewHolder.streetView.setText(String.format("\u0443\u043b.%s, \u0434.%s", data.getStreetName(), data.getHouse()));

        }

        return convertView;
    }

    /**
     * Caches the four row views, looked up once per inflated row.
     */
    private class AddressViewHolder {
        TextViewFontExt titleView;
        TextViewFontExt cityView;
        TextViewFontExt streetView;
        View optionsView;

        private AddressViewHolder(View convertView) {
            titleView = convertView.findViewById(R.id.txtTitle);
            cityView = convertView.findViewById(R.id.txtCity);
            streetView = convertView.findViewById(R.id.txtStreet);
            optionsView = convertView.findViewById(R.id.options);
        }
    }

    public interface AddressOptionsListener {
        void onOptionsClicked(Address address, View view);
    }
}
