/*
 * Lets the user pick a delivery address on a map. Text of three or more characters goes to the
 * embedded map for suggestions, and a picked suggestion or a map result fills the address line.
 * The next button then asks the presenter to check that address. The fragment switches between
 * panels for text entry, saved addresses, extra details and the address line, and onBackPressed
 * closes the open panel before it leaves the screen. The presenter answers through DnsMapView
 * callbacks and the map through MapView2 callbacks once onResume registers this fragment.
 */
package app.dns.map;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.DeliveryAddressAdapter;
import app.adapters.SuggestListAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.yandex.mapkit.search.SuggestItem;

import location.MapFragment;
import location.MapView2;

import app.ui.common.AnalyticsManager;
import app.mvp.BaseActivity;
import app.mvp.InjectedFragment;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class DnsMapFragment extends InjectedFragment implements SuggestListAdapter.SuggestSelectListener,
        DnsMapView, DeliveryAddressAdapter.AddressSelectListener, BaseActivity.ResultListener, MapView2 {

    @Inject
    DnsMapPresenter presenter;
    @Inject
    AnalyticsManager analyticsHelper;

    /**
     * Created together with the fragment, so the same map child is reused if the view is rebuilt;
     * setupListeners places it into R.id.map_container.
     */
    private MapFragment mapFragment = MapFragment.newInstance(true, true, true, false, false);

    private ImageView locationButton;
    private EditText addressEdit;
    private TextViewFontExt addressTextView;
    private RecyclerView suggestionsList;
    private View edtContainer;
    private View addressTextContainer;
    private TextViewFontExt nextButton;
    private TextViewFontExt showAddressesButton;
    private ImageView deleteAddressButton;
    private RecyclerView savedAddressesList;
    private ImageView clearEdtAddressButton;
    private View deliveryAddressContainer;
    private TextViewFontExt addAddressButton;
    private View addInformationContainer;
    private TextViewFontExt verifyAddressButton;
    private EditText flatEdit;
    private EditText porchEdit;
    private EditText doorPhoneEdit;
    private EditText editFloor;
    private ImageView clearAddInformationButton2;
    private TextViewFontExt addInformationText;
    /**
     * Last address reported through showAddress; proceedToNext and onVerifyAddressClick read it,
     * so they depend on showAddress having run first.
     */
    private Address address;
    /**
     * Text shown for that address, reused as the heading of the extra-details panel.
     */
    private String addressText;
    /**
     * Both list adapters are built on first use and afterwards only refilled through setItems.
     */
    private SuggestListAdapter suggestAdapter;
    private DeliveryAddressAdapter savedAddressAdapter;
    private View clearEdtContainer;
    private View clearAddInformationButton;

    private View deliveryInfoView;
    private View deliveryInfoContainer;
    private TextViewFontExt deliveryText4;
    private TextViewFontExt deliveryText5;
    private View closeDeliveryInfoButton;
    /**
     * Remembered so onViewCreated can reapply the last requested state to the location button.
     */
    private boolean myLocationButtonEnabled = true;
    private View rootView;

    @Override
    public void showProgress() {
        showLockProgress();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }

    /**
     * Called back through BaseActivity.ResultListener, which onResume registers; recenters the map
     * on the user's position.
     */
    @Override
    public void onResult() {
        mapFragment.moveToUserLocation();
    }

    /**
     * Logs the step and asks the presenter to check the current address; the answer arrives in
     * onAddressAvailabilityChecked.
     */
    private void proceedToNext() {
        analyticsHelper.logSimpleEvent("ExpressMap_Next_Go");
        trackEvent("next_сlick");
        presenter.checkAddressAvailability(address);
    }

    private void setDeliveryInfoVisible(boolean visible) {
        deliveryInfoContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showAddressInput() {
        edtContainer.setVisibility(View.VISIBLE);
        addressTextContainer.setVisibility(View.GONE);
        // Forces the soft keyboard open so the user can type at once into the field focused just
        // after.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        addressEdit.requestFocus();
    }

    /**
     * Sends one analytics event with a fixed screen description; only the action value changes
     * between calls.
     */
    private void trackEvent(String action) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("screen_type", "delivery_address_choossing");
        data.put("screen_name", "");
        data.put("screen_classname", "DnsMapFrg");
        data.put("action", action);
        analyticsHelper.trackDorsalinEvent(data, "express_delivery");

    }

    private void setupListeners() {
        // Stays disabled until showAddress reports a resolved address.
        nextButton.setEnabled(false);

        clearAddInformationButton.setOnClickListener(v -> onPopupCloseClick(v));
        clearEdtContainer.setOnClickListener(v -> onCrossEdtClick(v));

        // The city is set before the map is attached, and executePendingTransactions runs the
        // replace right away instead of on a later pass, so the map child is in place before later
        // calls reach it.
        mapFragment.setUserCity(presenter.getCity());
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_container, mapFragment, "map")
                .commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();

        locationButton.setOnClickListener(v -> onLocationButtonClick(v));


        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than three characters clears the list instead of searching: "ab" (length
                // 2) clears it, "abc" (length 3) calls suggest.
                if (s.toString().length() > 2) {
                    mapFragment.suggest(s.toString());
                } else {
                    suggestionsList.setAdapter(null);
                }
            }
        });
        addressTextView.setOnClickListener(v -> onAddressTextClick(v));
        deleteAddressButton.setOnClickListener(v -> onDeleteAddressClick(v));
        nextButton.setOnClickListener(v -> onNextButtonClick(v));
        showAddressesButton.setOnClickListener(v -> onShowAddressesClick(v));
        nextButton.setOnClickListener(v -> onNextLabelClick(v));

        // Html.fromHtml turns the markup in these strings into styled text before it is shown.
        Spanned span = Html.fromHtml(getString(R.string.delivery_info_text4));
        deliveryText4.setText(span);
        span = Html.fromHtml(getString(R.string.delivery_info_text5));
        deliveryText5.setText(span);

        deliveryInfoView.setOnClickListener(v -> onDeliveryInfoClick(v));
        closeDeliveryInfoButton.setOnClickListener(v -> onCloseDeliveryInfoClick(v));
        clearEdtAddressButton.setOnClickListener(v -> onClearEdtClick(v));
        addAddressButton.setOnClickListener(v -> onAddAddressClick(v));
        verifyAddressButton.setOnClickListener(v -> onVerifyAddressClick(v));
        clearAddInformationButton2.setOnClickListener(v -> onClearAddInfoClick(v));
    }

    private void onPopupCloseClick(View v) {
        analyticsHelper.logSimpleEvent("ExpressMap_PopupBack_Go");
        onBackPressed();
    }

    private void onCrossEdtClick(View v) {
        onBackPressed();
    }

    private void onClearEdtClick(View v) {
        addressEdit.setText("");
    }

    private void onAddAddressClick(View v) {
        onBackPressed();
    }

    /**
     * Copies the four extra-detail fields into the current address before saving; on success the
     * presenter's save chain ends in onDeliveryConfirmed.
     */
    private void onVerifyAddressClick(View v) {
        analyticsHelper.logSimpleEvent("ExpressMap_PopupOk_Go");
        address.setFlat(flatEdit.getText().toString());
        address.setPorch(porchEdit.getText().toString());
        address.setDoorphone(doorPhoneEdit.getText().toString());
        address.setFloor(editFloor.getText().toString());
        presenter.saveAddress(address);
    }

    /**
     * The order matters: onBackPressed closes only the first visible panel, here extra details,
     * and showAddressInput then opens text entry.
     */
    private void onClearAddInfoClick(View v) {
        onBackPressed();
        showAddressInput();
    }

    private void onLocationButtonClick(View v) {
        showMyLocation();
    }

    private void onAddressTextClick(View v) {
        showAddressInput();
    }

    /**
     * Opens text entry and drops any earlier suggestion list.
     */
    private void onDeleteAddressClick(View v) {
        showAddressInput();
        suggestionsList.setAdapter(null);
    }

    private void onNextButtonClick(View v) {
        proceedToNext();
    }

    private void onShowAddressesClick(View v) {
        showSavedAddresses();
    }

    private void onNextLabelClick(View v) {
        proceedToNext();
    }

    private void onDeliveryInfoClick(View v) {
        setDeliveryInfoVisible(true);
    }

    private void onCloseDeliveryInfoClick(View v) {
        setDeliveryInfoVisible(false);
    }

    /**
     * Wraps one new fragment in a navigation screen; every getFragment call returns that same
     * instance.
     */
    public static SupportAppScreen createScreen() {
        DnsMapFragment frg = new DnsMapFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return frg;
            }
        };
    }

    /**
     * The panel opens even when nothing is saved; the list only gets an adapter when the
     * presenter's cached list, filled by loadSavedAddresses, has at least one entry.
     */
    private void showSavedAddresses() {
        trackEvent("saved_adresses_click");
        analyticsHelper.logSimpleEvent("ExpressMap_MyAdress_Go");
        deliveryAddressContainer.setVisibility(View.VISIBLE);
        List<Address> savedAddresses = presenter.getSavedAddresses();
        if (!ShopUiUtils.isNullOrEmpty(savedAddresses)) {
            if (savedAddressAdapter == null) {
                savedAddressAdapter = new DeliveryAddressAdapter(this);
            }
            savedAddressAdapter.setItems(savedAddresses);
            savedAddressesList.setAdapter(savedAddressAdapter);
        }
    }

    /**
     * Hides the keyboard, then closes the first visible panel in the order text entry, saved
     * addresses, extra details and restores the address line; with none open it exits the screen.
     * Every branch returns true, so the back press always counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        checkLocation();
        if (edtContainer.getVisibility() == View.VISIBLE) {
            edtContainer.setVisibility(View.GONE);
            addressTextContainer.setVisibility(View.VISIBLE);
            return true;
        } else if (deliveryAddressContainer.getVisibility() == View.VISIBLE) {
            deliveryAddressContainer.setVisibility(View.GONE);
            addressTextContainer.setVisibility(View.VISIBLE);
            return true;
        } else if (addInformationContainer.getVisibility() == View.VISIBLE) {
            addInformationContainer.setVisibility(View.GONE);
            addressTextContainer.setVisibility(View.VISIBLE);
            return true;
        } else {
            analyticsHelper.logSimpleEvent("ExpressMap_PopupOk_Go");
            getRouter().exit();
            getBaseActivity().onEmptyState();
            return true;
        }
    }

    /**
     * Called by the presenter after checkAddressAvailability: true opens the extra-details panel
     * titled with addressText and forces the keyboard up, false shows the unavailability dialog.
     */
    @Override
    public void onAddressAvailabilityChecked(Boolean available) {
        // Address is Available
        if (available) {
            addInformationContainer.setVisibility(View.VISIBLE);
            addInformationText.setText(addressText);
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            onDeliveryUnavailable();
        }
    }

    /**
     * Fills the suggestion list with the map's results, reusing one adapter.
     */
    @Override
    public void showSuggestions(List<SuggestItem> items) {
        if (suggestAdapter == null) {
            suggestAdapter = new SuggestListAdapter(this);
        }
        suggestAdapter.setItems(items);
        suggestionsList.setAdapter(suggestAdapter);
    }

    /**
     * Blocks the next step and replaces the address line with a fixed message.
     */
    @Override
    public void showSearchProgress() {
        nextButton.setEnabled(false);
        addressTextView.setText("Невозможно определить адрес");
    }

    /**
     * A picked house closes text entry and hides the keyboard, then moves the map to that
     * suggestion.
     */
    @Override
    public void onHouseSelected(SuggestItem item) {
        onBackPressed();
        mapFragment.moveToSuggestion(item);
    }

    /**
     * Replaces the typed text and moves the cursor to its end; setText also fires the text
     * watcher, which asks for new suggestions.
     */
    @Override
    public void onTextSelected(String text) {
        addressEdit.setText(text);
        addressEdit.setSelection(addressEdit.getText().length());
    }

    /**
     * The only place that enables next; stores the text and address later used by proceedToNext
     * and the extra-details panel.
     */
    @Override
    public void showAddress(String target, Address address) {
        nextButton.setEnabled(true);
        addressTextView.setText(target);
        addressText = target;
        this.address = address;
    }

    @Override
    public void showNoResults() {
        nextButton.setEnabled(false);
        addressTextView.setText("Поиск адреса");
    }

    /**
     * Last step of the presenter's chain: hides the keyboard, then tells the activity loading is
     * done.
     */
    @Override
    public void onDeliveryConfirmed() {
        checkLocation();
        getBaseActivity().onLoadComplete();
        getBaseActivity().onEmptyState();
    }


    public void showMyLocation() {
        analyticsHelper.logSimpleEvent("ExpressMap_MyGEO_Go");
        mapFragment.moveToMyLocationIfAllowed();
    }

    @Override
    public void clearSearch() {
        showToast(R.string.search_error);
    }

    @Override
    public void onDeliveryUnavailable() {

        // The positive choice asks the presenter to switch to normal delivery; the negative choice
        // only closes the dialog.
        ShopUiUtils.showAlertDialog(getContext(),
                getString(R.string.not_available_address),
                getString(R.string.change_address),
                getString(R.string.normal_delivery),
                getString(R.string.change_address_),
                new ShopUiUtils.ChoiceListener() {
                    @Override
                    public void onPositiveChosen(int which) {
                        presenter.switchToNormalDelivery();
                    }

                    @Override
                    public void onNegativeChosen() {
                    }
                });
    }

    /**
     * A saved address skips the availability check and goes straight into the save chain.
     */
    @Override
    public void onAddressSelected(Address address) {
        presenter.saveAddress(address);
        trackEvent("saved_address_success");
    }

    @Override
    public void setSavedAddressesVisible(boolean visible) {
        showAddressesButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout parameters are applied to the root
        // view.
        rootView = inflater.inflate(R.layout.dns_map_frg, null);

        locationButton = rootView.findViewById(R.id.locationButton);
        addressEdit = rootView.findViewById(R.id.edtAddress);
        addressTextView = rootView.findViewById(R.id.txtAddress);
        edtContainer = rootView.findViewById(R.id.edtContainer);
        suggestionsList = rootView.findViewById(R.id.rv);
        addressTextContainer = rootView.findViewById(R.id.txtAddressContainer);
        nextButton = rootView.findViewById(R.id.btnNext);
        showAddressesButton = rootView.findViewById(R.id.showAddresses);
        deleteAddressButton = rootView.findViewById(R.id.deleteAddress);
        savedAddressesList = rootView.findViewById(R.id.rvDeliveryAddress);
        clearEdtAddressButton = rootView.findViewById(R.id.clearEdtAddress);
        deliveryAddressContainer = rootView.findViewById(R.id.deliveryAddressContainer);
        addAddressButton = rootView.findViewById(R.id.btnAddAddress);
        addInformationContainer = rootView.findViewById(R.id.addInformationContainer);
        verifyAddressButton = rootView.findViewById(R.id.verifyAddress);
        flatEdit = rootView.findViewById(R.id.edtFlat);
        porchEdit = rootView.findViewById(R.id.edt_porch);
        doorPhoneEdit = rootView.findViewById(R.id.edt_doorPhone);
        editFloor = rootView.findViewById(R.id.edt_floor);
        clearAddInformationButton2 = rootView.findViewById(R.id.clearAddInformationAddress);
        addInformationText = rootView.findViewById(R.id.txtAddressAddInformation);
        clearEdtContainer = rootView.findViewById(R.id.crossEdtContainer);
        clearAddInformationButton = rootView.findViewById(R.id.crossAddInformation);
        deliveryInfoView = rootView.findViewById(R.id.deliveryInfo);
        deliveryText4 = rootView.findViewById(R.id.delivery_text4);
        deliveryText5 = rootView.findViewById(R.id.delivery_text5);
        closeDeliveryInfoButton = rootView.findViewById(R.id.closeDeliveryInfo);
        deliveryInfoContainer = rootView.findViewById(R.id.deliveryInfoContainer);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        suggestionsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        suggestionsList.setLayoutManager(layoutManager);

        // Attached only after every view is bound, so presenter callbacks find their views;
        // onDestroyView destroys the presenter.
        presenter.attachView(this, null);

        LinearLayoutManager savedAddressesLayoutManager = new LinearLayoutManager(getContext());
        savedAddressesList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        savedAddressesList.setLayoutManager(savedAddressesLayoutManager);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Registers this fragment for map and result callbacks on each resume, closes any
     * extra-details panel left open, then lets the presenter refresh the saved-addresses button.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapFragment.setMapCallback(this);
        getBaseActivity().setResultListener(this);
        analyticsHelper.logSimpleEvent("ExpressMap_No_View");
        setFooterVisible(false);
        getBaseActivity().onDataChanged();
        if (addInformationContainer.getVisibility() == View.VISIBLE) {
            addInformationContainer.setVisibility(View.GONE);
        }
        presenter.resume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, which both the alpha change and
        // setupListeners need.
        setMyLocationButtonEnabled(myLocationButtonEnabled);
        setupListeners();
    }

    /**
     * Hides the soft keyboard for this fragment's window; onBackPressed and onDeliveryConfirmed
     * call it before changing the screen.
     */
    @Override
    public void checkLocation() {
        InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * A disabled state only dims the button to 60% opacity; its click listener stays in place.
     */
    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        locationButton.setAlpha(enabled ? 1f : 0.6f);
    }
}
