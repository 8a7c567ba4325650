/*
 * Shows a list of CityWrapper entries in a RecyclerView as two kinds of rows: section headers
 * (view type 0) and city rows (view type 1). The type is read from each wrapper.
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder casts the
 * holder back by the same type. A city row shows the city title and a shortened area path. When a
 * selected city was passed in, the row whose id matches it gets the accent colour. Tapping a city
 * row hands its City to the CityClickListener given at construction.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.CityWrapper;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends ListRecyclerAdapter<CityWrapper> {

	/**
	 * City whose id is highlighted. It may be null, and then binding sets no text colours at all.
	 */
	private final City selectedCity;
	private final CityClickListener listener;

	public CityListAdapter(City selectedCity, List<CityWrapper> list, CityClickListener listener) {
		setItems(list);
		this.selectedCity = selectedCity;
		this.listener = listener;
	}

	public interface CityClickListener {
		public void onCitySelected(City city);
	}

	@Override
	public int getItemViewType(int position) {
		// The wrapper's type drives both onCreateViewHolder and the switch in onBindViewHolder, so
		// a row only gets a holder when the type is 0 or 1.
		return getItem(position).type;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		switch (holder.getItemViewType()) {
			// Section title
			case 0:
				TitleViewHolder titleHolder = (TitleViewHolder) holder;
				// A header wrapper whose title field is 2 shows the favorite_cities string. Any
				// other value, for example 1, shows all_cities.
				if (getItem(position).title == 2) {
					titleHolder.titleView.setText(R.string.favorite_cities);
				} else {
					titleHolder.titleView.setText(R.string.all_cities);
				}
				break;
			// City row
			case 1:
				final City city = getItem(position).city;
				CityViewHolder cityHolder = (CityViewHolder) holder;
				cityHolder.cityNameView.setText(city.getTitle());
				// When the path is null or empty the fallback string is set, but the visibility
				// line below hides the area view in that same case.
				if (!ShopUiUtils.isNullOrEmpty(city.getPath()))
					cityHolder.areaNameView.setText(formatCityPath(city.getPath()));
				else {
					cityHolder.areaNameView.setText(R.string.russia);
				}
				cityHolder.areaNameView.setVisibility(!ShopUiUtils.isNullOrEmpty(city.getPath()) ? View.VISIBLE : View.GONE);

				// Colours change only when a selected city exists. On an id match both texts take
				// the accent colour. Any other row gets the plain colour for the name and the
				// secondary colour for the area.
				if (selectedCity!=null) {
					@ColorInt
					int simpleTextColor = ContextCompat.getColor(cityHolder.itemView.getContext(),R.color.text_simple_dark);
					@ColorInt
					int secondaryTextColor = ContextCompat.getColor(cityHolder.itemView.getContext(),R.color.text_old_price);
					@ColorInt
					int selectedTextColor = ContextCompat.getColor(cityHolder.itemView.getContext(),R.color.colorAccent);
					cityHolder.cityNameView.setTextColor(city.getId().equals(selectedCity.getId()) ? selectedTextColor : simpleTextColor);
					cityHolder.areaNameView.setTextColor(city.getId().equals(selectedCity.getId()) ? selectedTextColor : secondaryTextColor);
				}

				// The click listener is set on every bind because a reused holder may now show a
				// different position.
				cityHolder.itemView.setOnClickListener(view -> onCityClick(position, view));
		}
	}

	/**
	 * Builds the area line. Each path part has the listed words replaced by short forms, then the
	 * parts are joined with a comma and a space, so two parts A and B give "A, B". Order matters:
	 * "поселок городского типа" is replaced before "поселок".
	 */
	private String formatCityPath(List<String> path) {
		@SuppressWarnings("CollectionDeclaredAsConcreteClass")
		ArrayList<String> result = new ArrayList<>();
		for (String item : path) {
			result.add(item.replace("район", "р-н")
					.replace("область", "обл")
					.replace("сельское поселение", "с/п")
					.replace("поселок городского типа", "пгт")
					.replace("сельский округ", "с/о")
					.replace("село", "с")
					.replace("поселок", "п")
					.replace("посёлок", "п")
					.replace("деревня", "д"));
		}
		return TextUtils.join(", ", result);
	}

	private void onCityClick(int position, View view) {
		// The city is looked up again by the bound position when the tap happens.
		listener.onCitySelected(getItem(position).city);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Type 0 inflates the title layout and type 1 the city row layout, matching the values
		// from getItemViewType.
		switch (viewType) {
			case 0:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_title, parent, false);
				return new TitleViewHolder(view);
			case 1:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_listitem, parent, false);
				return new CityViewHolder(view);
			default:
				return null;
		}
	}

	private static class CityViewHolder extends RecyclerView.ViewHolder {

		TextViewFontExt cityNameView;
		TextViewFontExt areaNameView;

		CityViewHolder(View view) {
			super(view);
			cityNameView = (TextViewFontExt) view.findViewById(R.id.txtCityName);
			areaNameView = (TextViewFontExt) view.findViewById(R.id.txtAreaName);
		}
	}

	private static class TitleViewHolder extends RecyclerView.ViewHolder {

		TextViewFontExt titleView;

		TitleViewHolder(View view) {
			super(view);
			titleView = (TextViewFontExt) view.findViewById(R.id.txtTitle);
		}
	}

}
