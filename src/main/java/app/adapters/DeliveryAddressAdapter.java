/*
 * Lists delivery addresses in a RecyclerView, each with a radio button that marks the single
 * selected address. Addresses whose delivery mode is unavailable are drawn at half opacity. A tap
 * on a row does one of two things. It may record that address as selected, tell the
 * AddressSelectListener and redraw every row. Otherwise it reports that delivery is unavailable.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class DeliveryAddressAdapter extends ListRecyclerAdapter<Address> {

	public interface AddressSelectListener {
		void onAddressSelected(Address address);

		void onDeliveryUnavailable();
	}

	AddressSelectListener listener;
	// The one address shown checked; every bind sets its row's radio button from it.
	Address selectedAddress;

	public DeliveryAddressAdapter(AddressSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		final AddressViewHolder viewHolder = (AddressViewHolder) holder;
		final Address address = getItem(position);
		viewHolder.titleView.setText(address.getFormattedAddress());
		// The radio button ignores direct taps, so the row's click listener is the only way the
		// selection changes.
		viewHolder.radioButton.setClickable(false);
		// Selection is compared by reference, so an equal but separate Address object, such as one
		// from a reloaded list, does not show as checked.
		viewHolder.radioButton.setChecked(address == selectedAddress);
		// Both branches set the alpha because a recycled row may still carry the other value.
		if (!address.getDelivery_mode_available()) {
			viewHolder.containerView.setAlpha(0.5f);
		} else {
			viewHolder.containerView.setAlpha(1f);
		}
		viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Availability is checked again at tap time. Unavailable addresses report through
				// onDeliveryUnavailable, and their radio button is never checked. A selected address
				// unchecks the one chosen before.
				if (address.getDelivery_mode_available()) {
					listener.onAddressSelected(address);
					selectedAddress = address;
					notifyDataSetChanged();
				} else {
					listener.onDeliveryUnavailable();
				}

			}
		});
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Every row uses the same layout, whatever the viewType.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_address_item, parent, false);
		return new AddressViewHolder(view);
	}

	private class AddressViewHolder extends RecyclerView.ViewHolder {

		TextViewFontExt titleView;
		RadioButton radioButton;
		View containerView;

		private AddressViewHolder(View view) {
			super(view);
			titleView = (TextViewFontExt) view.findViewById(R.id.txtTitle);
			radioButton = (RadioButton) view.findViewById(R.id.radioButton);
			containerView = view.findViewById(R.id.container);

		}

	}
}
