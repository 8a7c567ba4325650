/*
 * Lets the user pick a delivery date and then a time interval for checkout, and reports the choice
 * on the event bus. The list of date ranges, any range chosen earlier and a delivery type arrive
 * as fragment arguments and are read in onCreate before the view is built. Tapping the date row
 * opens a dialog of range titles and replaces selectedRange with a copy of that date that has no
 * interval yet. Tapping the time row then lists that range's intervals and completes
 * selectedRange. The apply button posts a DeliveryRangeEvent with the selection and the delivery
 * type, then leaves the screen.
 */
package app.checkout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.DeliveryRangeEvent;
import com.zaldanix.lapy.models.DeliveryRange;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.List;

import app.mvp.BaseFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class DeliveryRangeFragment extends BaseFragment {

    @Override
    public boolean onBackPressed() {
        // Leaving by back posts no DeliveryRangeEvent; only the apply button reports a selection.
        analyticsHelper.logEvent("CheckoutDataDelivery_Back_Go");
        getRouter6().exit();
        return true;
    }

    View rootView;
    View dateContainer;
    TextViewFontExt dateText;
    View timeContainer;
    TextViewFontExt timeText;
    TextViewFontExt applyButton;
    /**
     * Date ranges offered in the date dialog; each one carries its own list of time intervals.
     */
    List<DeliveryRange> ranges;
    /**
     * Working selection: null until a date is picked, unless one was passed in. It is rebuilt on
     * each date pick, filled in by the time pick, and posted by the apply button.
     */
    DeliveryRange selectedRange;

    /**
     * Passed unchanged into the posted event, alongside the selection.
     */
    int deliveryType;

    /**
     * Builds the router screen; args must hold deliveryRanges as a serializable list and type, and
     * may hold deliveryRange, the keys read in onCreate.
     */
    public static SupportAppScreen newScreen(Bundle args) {
        DeliveryRangeFragment fragment = new DeliveryRangeFragment();
        fragment.setArguments(args);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: the argument must be a serializable list of DeliveryRange. A null here
        // only fails later, when the date row is tapped and ranges.size() is called.
        ranges = (List<DeliveryRange>) getArguments().getSerializable("deliveryRanges");
        selectedRange = (DeliveryRange) getArguments().getSerializable("deliveryRange");
        deliveryType = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so returning from the back stack
        // reuses the same views and current selection instead of rebuilding them; only the title
        // is set each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.delivery_ranges_frg, null);
            initViews();
        }
        findTitleView(rootView).setText(R.string.delivery_time);

        return rootView;
    }

    private void initViews() {

        dateContainer = rootView.findViewById(R.id.dateContainer);
        timeContainer = rootView.findViewById(R.id.timeContainer);
        dateText = rootView.findViewById(R.id.txtDate);
        timeText = rootView.findViewById(R.id.txtTime);
        applyButton=rootView.findViewById(R.id.btnApply);
        // A range passed in is shown as already chosen, with apply available at once; otherwise
        // apply keeps the visibility the layout gives it until a time is picked.
        if (selectedRange != null) {
            dateText.setText(selectedRange.getDateString());
            timeText.setText(selectedRange.getTimeString());
            applyButton.setVisibility(View.VISIBLE);
        }

        dateContainer.setOnClickListener(v -> {
            analyticsHelper.logEvent("CheckoutDataDelivery_Data_Choose");
            // Dialog items are the range titles in list order, so the tapped index which maps
            // straight back into ranges.
            String[] rgs = new String[ranges.size()];
            for (int i = 0; i < ranges.size(); i++) {
                rgs[i] = ranges.get(i).getTitle();
            }

            AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.choose_delivery_range))
                    .setItems(rgs, (dialog, which) -> {
                        // A new date resets the chosen time interval
                        selectedRange = new DeliveryRange();
                        selectedRange.setTitle(null);
                        selectedRange.setDeliveryIntervalIndex(null);
                        timeText.setText(getString(R.string.choose_delivery_range));
                        // Apply stays hidden until a time is picked for this date, so the posted
                        // event cannot carry an interval chosen for an earlier date.
                        applyButton.setVisibility(View.GONE);
                        selectedRange.setTitle(ranges.get(which).getTitle());
                        // The new selection takes the chosen range's intervals list and date
                        // index; the date and time display strings are set only once a time is
                        // picked.
                        selectedRange.setIntervals(ranges.get(which).getIntervals());
                        selectedRange.setDeliveryDateIndex(ranges.get(which).getDeliveryDateIndex());
                        dateText.setText(ranges.get(which).getTitle());
                    }).create();

            alertDialog.show();
        });

        timeContainer.setOnClickListener(v -> {
            analyticsHelper.logEvent("CheckoutDataDelivery_Time_Choose");
            // Intervals come from selectedRange, so a date, or a range passed in, is needed first;
            // without one the user gets a prompt instead of a dialog.
            if (selectedRange == null) {
                ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.choose_delivery_date), "OK", null, null);
                return;
            }

            String[] rgs = new String[selectedRange.getIntervals().size()];
            for (int i = 0; i < selectedRange.getIntervals().size(); i++) {
                rgs[i] = selectedRange.getIntervals().get(i).getTitle();
            }

            AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.choose_delivery_range))
                    .setItems(rgs, (dialog, which) -> {
                        selectedRange.setDateString(selectedRange.getTitle());
                        // dateString gets the date title alone, and dateTimeString gets the date
                        // title, one space, then the interval title.
                        selectedRange.setDateTimeString(selectedRange.getTitle() + " " + selectedRange.getIntervals().get(which).getTitle());
                        // Only the interval index is stored here; the date index was copied on the
                        // date pick, so together they name the slot.
                        selectedRange.setDeliveryIntervalIndex(selectedRange.getIntervals().get(which).getDeliveryIntervalIndex());
                        timeText.setText(selectedRange.getIntervals().get(which).getTitle());


                        applyButton.setVisibility(View.VISIBLE);
                    }).create();

            alertDialog.show();
        });

        applyButton.setOnClickListener(v -> {
            analyticsHelper.logEvent("CheckoutDataDelivery_Ok_Go");
            // Apply is shown only after a time pick or for a range passed in, and the event pairs
            // that selection with the delivery type from the arguments.
            bus.post(new DeliveryRangeEvent(selectedRange, deliveryType));
            getRouter6().exit();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, including returns to this screen, not only on first display.
        analyticsHelper.logEvent("CheckoutDataDelivery_No_View");
    }
}
