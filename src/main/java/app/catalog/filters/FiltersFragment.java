/*
 * Screen that edits a catalog filter request in place and shows how many goods match it. The
 * request arrives serialized in the arguments; renderFilters rebuilds the rows from it, and each
 * control writes its change back into that request and calls renderFilters again, which ends by
 * passing the request to the presenter so the count on the apply button is reloaded. Category id
 * and flag are handed to the presenter in onCreateView, before onResume first renders, because
 * setRequest uses them at once. Apply posts a request built from the current state on the bus and
 * leaves; clear resets selections, ranges and sort.
 */
package app.catalog.filters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Filter;
import com.zaldanix.lapy.models.RequestWithFilter;
import com.zaldanix.lapy.models.ValuesItem;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.RangeSeekBar;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.mvp.InjectedFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class FiltersFragment extends InjectedFragment implements FiltersView, View.OnClickListener {
    /**
     * Used from onCreateView on: attached there, configured, then fed the request by every
     * renderFilters call.
     */
    @Inject
    FiltersPresenterApi presenter;
    /**
     * Read from the "requestWithFilter" argument; listeners and the dialog change its filters and
     * ranges directly, and clearFilters replaces it with a new instance.
     */
    private RequestWithFilter requestWithFilter;
    /**
     * Read from the "flag" argument and passed to the presenter, where it picks which count
     * endpoint is queried.
     */
    private boolean hasFilter;
    /**
     * Parsed from the "id" string argument.
     */
    private Long categoryId;
    private ViewGroup filterContainer;
    /**
     * Kept across view re-creation so onCreateView reuses the inflated layout instead of inflating
     * it again.
     */
    private View rootView;
    /**
     * The apply button doubles as the display for the matching goods count.
     */
    private TextViewFontExt applyButton;

    // рисует из присланных фильтров лист на экране
    private void renderFilters() {
        // Every render starts from an empty container, so handlers can call renderFilters after a
        // change without duplicating rows.
        filterContainer.removeAllViews();
        RequestWithFilter request = requestWithFilter;
        // With no request nothing is drawn and no count is requested.
        if (request != null) {
            for (final Filter filter : request.filters) {
                // Three ids get dedicated widgets; any other id is shown as a row that opens a
                // multi-choice dialog.
                switch (filter.getId()) {
                    case "Price":
                        final View priceSeek = LayoutInflater.from(getContext()).inflate(R.layout.seek_filter_item, null);
                        filterContainer.addView(priceSeek);
                        final RangeSeekBar<Integer> seekBar1 = (RangeSeekBar<Integer>) priceSeek.findViewById(R.id.rangeSeekBar);
                        final TextViewFontExt txtPriceTitle1 = (TextViewFontExt) priceSeek.findViewById(R.id.txtPriceTitle);
                        // The title shows the filter's selected bounds, while the bar's outer
                        // limits come from the request's overall minPrice and maxPrice.
                        txtPriceTitle1.setText(String.format(getString(R.string.price_from_to), filter.getMin(), filter.getMax()));
                        seekBar1.setPriceRange(requestWithFilter.minPrice, requestWithFilter.maxPrice);
                        seekBar1.setSelectedMinValue(filter.getMin());
                        seekBar1.setSelectedMaxValue(filter.getMax());
                        // While dragging, only the label follows the thumbs; the request itself is
                        // updated once, when the drag finishes.
                        seekBar1.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangedListener<Integer>() {
                            @Override
                            public void onRangeChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                                String price = String.format(getString(R.string.price_from_to), minValue, maxValue);
                                txtPriceTitle1.setText(price);
                            }

                            @Override
                            public void onRangeFinished() {
                                // Stores the chosen range in the request; the rebuild that follows
                                // also triggers a new count.
                                requestWithFilter.setPriceFilter(seekBar1.getSelectedMinValue(), seekBar1.getSelectedMaxValue());
                                renderFilters();
                            }
                        });
                        break;
                    case "Weight":
                        final View weightSeek = LayoutInflater.from(getContext()).inflate(R.layout.seek_filter_item, null);
                        filterContainer.addView(weightSeek);
                        final RangeSeekBar<Double> seekBar2 = (RangeSeekBar<Double>) weightSeek.findViewById(R.id.rangeSeekBar);
                        final TextViewFontExt txtPriceTitle2 = (TextViewFontExt) weightSeek.findViewById(R.id.txtPriceTitle);
                        // Same pattern as price, but with Double values and the request's weight
                        // limits; the row reuses the price row's layout and title view id.
                        txtPriceTitle2.setText(String.format(getString(R.string.weight_from_to), filter.getMinDouble(), filter.getMaxDouble()));
                        seekBar2.setWeightRange(requestWithFilter.minWeight, requestWithFilter.maxWeight);
                        seekBar2.setSelectedMinValue(filter.getMinDouble());
                        seekBar2.setSelectedMaxValue(filter.getMaxDouble());
                        seekBar2.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangedListener<Double>() {
                            @Override
                            public void onRangeChanged(RangeSeekBar<?> bar, Double minValue, Double maxValue) {
                                String weight = String.format(getString(R.string.weight_from_to), minValue, maxValue);
                                txtPriceTitle2.setText(weight);
                            }

                            @Override
                            public void onRangeFinished() {
                                requestWithFilter.setWeightFilter(seekBar2.getSelectedMinValue(), seekBar2.getSelectedMaxValue());
                                renderFilters();
                            }
                        });
                        break;
                    case "Actions":
                        final View v = LayoutInflater.from(getContext()).inflate(R.layout.filter_action_item, null);
                        filterContainer.addView(v);
                        final TextView txtFilterTitle = (TextViewFontExt) v.findViewById(R.id.txtFilterTitle);
                        final SwitchCompat switchAction = (SwitchCompat) v.findViewById(R.id.switchAction);
                        txtFilterTitle.setText(filter.getName());
                        // The switch mirrors filter.isSelected(); toggling writes only the first
                        // value's selection, so an Actions filter needs at least one value or
                        // get(0) throws IndexOutOfBoundsException.
                        switchAction.setChecked(filter.isSelected());
                        switchAction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                filter.getValues().get(0).setSelected(isChecked);
                                renderFilters();
                            }
                        });
                        break;
                    default:
                        // Filters with a null or empty values list get no row at all.
                        if (!ShopUiUtils.isNullOrEmpty(filter.getValues())) {
                            final View view = LayoutInflater.from(getContext()).inflate(R.layout.filter_listitem, null);
                            filterContainer.addView(view);
                            TextView txtFilterTitle1 = (TextView) view.findViewById(R.id.txtFilterTitle);
                            TextView txtFilterValues = (TextView) view.findViewById(R.id.txtFilterValues);
                            List<ValuesItem> allSelected = new ArrayList<>();
                            for (ValuesItem item : filter.getValues()) {
                                if (item.isSelected()) {
                                    allSelected.add(item);
                                }
                            }
                            txtFilterTitle1.setText(filter.getName());
                            if (!ShopUiUtils.isNullOrEmpty(allSelected)) {
                                // Selected items are joined through their toString(), e.g.
                                // selecting A and C out of A, B, C shows "A, C".
                                String s = TextUtils.join(", ", allSelected);
                                txtFilterValues.setText(s);
                            } else {
                                txtFilterValues.setText(R.string.nothing_selected);
                            }
                            // The tag lets onClick find the filter behind the tapped row; only
                            // these rows get the fragment as click listener.
                            view.setTag(filter);
                            view.setOnClickListener(this);
                        }
                        break;
                }
            }
            // Each render ends by passing the request to the presenter, which starts a fresh count
            // query.
            presenter.setRequest(request);
        }
    }

    public static SupportAppScreen newInstanceScreen(final Bundle args) {
        // The fragment is built once here; getFragment returns that same instance on every call.
        FiltersFragment filtersFragment = new FiltersFragment(); // создал экземпляр нашего фрагмента
        filtersFragment.setArguments(args);                      // добавил аргументы
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return filtersFragment;   // обязательно вернуть фрагмент
            }
        };
    }

    @Override
    public void showCount(int count) {
        // count both selects the plural form and fills the format argument.
        String s = getResources().getQuantityString(R.plurals.goods_count_plurals, count, count);
        applyButton.setText(s);
    }

    @Override
    public boolean onBackPressed() { // для того, чтобы отработал и был перехвачен Назад
        // Leaves through the router and returns true to mark the back press as consumed.
        getRouter6().exit();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in renderFilters on value-list rows, the only views with this listener.
        final Filter filter = (Filter) v.getTag();

        // The dialog works on copies of names and flags, so Cancel leaves the filter untouched.
        final String[] values = new String[filter.getValues().size()];
        final boolean[] checked = new boolean[filter.getValues().size()];
        for (int i = 0; i < filter.getValues().size(); i++) {
            values[i] = filter.getValues().get(i).getName();
            checked[i] = filter.getValues().get(i).isSelected();
        }

        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setTitle(filter.getName())
                .setMultiChoiceItems(values, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Only the local array changes while the dialog is open.
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes back by index, relying on the values list keeping its order and
                        // size while the dialog is shown.
                        for (int i = 0; i < checked.length; i++) {
                            filter.getValues().get(i).setSelected(checked[i]);
                        }
                        // Re-render so the row text and the goods count reflect the new choice.
                        renderFilters();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    // Срабатывает раньше, чем onCreateView
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, and "id" must be a numeric string, since Long.valueOf throws
        // NumberFormatException otherwise, null included.
        requestWithFilter = (RequestWithFilter) getArguments().getSerializable("requestWithFilter");
        categoryId = Long.valueOf(getArguments().getString("id"));
        hasFilter = getArguments().getBoolean("flag");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the cached layout when the view is recreated; its child views are still looked up
        // again below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.filters_frg, null);
        }
        filterContainer = (ViewGroup) rootView.findViewById(R.id.filterContainer);
        applyButton = (TextViewFontExt) rootView.findViewById(R.id.apply);
        TextViewFontExt cleanButton = (TextViewFontExt) rootView.findViewById(R.id.clear);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFilters();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilters();
            }
        });

        // Attach first, then set category and flag; both must be in place before onResume's first
        // renderFilters calls setRequest.
        presenter.attachView(this, null);

        presenter.setCategoryId(categoryId);
        presenter.setFilterFlag(hasFilter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed together with the view.
        presenter.destroy();
    }

    // Как только фрагмент открылся, рисуем фильтры
    @Override
    public void onResume() {
        super.onResume();
        // Rendering on every resume also re-queries the count whenever the screen comes back.
        renderFilters();
    }

    public void applyFilters() {
        // A new request built from the current filters, price range, sort and weight range is
        // posted on the bus for other screens to pick up.
        bus.post(new RequestWithFilter(   // Отправляем полученные фильтры
                requestWithFilter.filters,
                requestWithFilter.minPrice,
                requestWithFilter.maxPrice,
                requestWithFilter.currentSort,
                requestWithFilter.minWeight,
                requestWithFilter.maxWeight
        ));
        // Closes this screen once the request is posted.
        getBaseActivity().onBackPressed();
    }

    public void clearFilters() {
        // Expects requestWithFilter to be set; every value of every filter is deselected.
        for (Filter filter : requestWithFilter.filters) {
            if (!ShopUiUtils.isNullOrEmpty(filter.getValues())) {
                for (ValuesItem item : filter.getValues()) {
                    item.setSelected(false);
                }
            }
        }
        RequestWithFilter filter = requestWithFilter;
        // Price selection is reset to the full range only when both bounds are known; weight below
        // works the same way.
        if (filter.minPrice != null && filter.maxPrice != null) {
            filter.setPriceFilter(filter.minPrice, filter.maxPrice);
        }
        if (filter.minWeight != null && filter.maxWeight != null) {
            filter.setWeightFilter(filter.minWeight, filter.maxWeight);
        }
        // Rebuilt with sort 0, so clearing also resets the current sort order.
        requestWithFilter = new RequestWithFilter(
                filter.filters,
                filter.minPrice,
                filter.maxPrice,
                0,
                filter.minWeight,
                filter.maxWeight
        );
        renderFilters();  // перерисовывает фильтры после сброса

    }
}
