/*
 * Lets the user pick a delivery address on an embedded map or by typed search, then add flat,
 * porch, doorphone and floor details and save them through the presenter. Search text goes to the
 * child map fragment, and callbacks such as showSuggestions and showAddress fill the suggestion
 * list and the title row and enable Next. Panels for search, saved delivery addresses and extra
 * details cover the title row, and onBackPressed closes whichever one is open before it leaves the
 * screen. An address passed in the arguments switches on edit mode, and the current address object
 * is shared between those callbacks and the save click.
 */
package app.ui.address;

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

import app.adapters.SuggestListAdapter;
import app.mvp.InjectedFragment;
import app.ui.common.LocationTracker;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.yandex.mapkit.search.SuggestItem;

import location.MapFragment;
import location.MapView2;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Acts as the suggestion list's selection listener, as the presenter's view, and as the map
 * callback that onResume registers with the map fragment.
 */
public class AddDeliveryAddressFragment extends InjectedFragment implements SuggestListAdapter.SuggestSelectListener, AddDeliveryAddressView, MapView2 {

    /**
     * Read from onCreateView onward through attachView, so it has to be injected before the view
     * is created.
     */
    @Inject
    AddDeliveryAddressPresenter presenter;
    @Inject
    LocationTracker locationHelper;
    /**
     * Starts as the optional "address" argument read in onCreate, and each showAddress call
     * replaces it. The save click writes into it, so it must be non-null by then.
     */
    private Address address;
    /**
     * Set only once, in initListeners, when an argument address exists. It is passed to
     * saveAddress, which then chooses update over create.
     */
    private boolean isEditMode = false;
    /**
     * Copied back onto the address at save time because showAddress swaps the object. It stays
     * null for a new address.
     */
    private String addressId;
    private View rootView;


    private ImageView locationButton;
    private EditText addressEdit;
    private TextViewFontExt addressTitleView;
    private View searchContainer;
    private RecyclerView suggestionsList;
    private View addressTextContainer;
    private TextViewFontExt nextButton;
    private TextViewFontExt showAddressesView;
    private ImageView deleteAddressButton;
    private ImageView clearEdtAddressButton;
    private View deliveryAddressContainer;
    private TextViewFontExt addAddressButton;
    private View addInformationContainer;
    private TextViewFontExt verifyAddressButton;
    private EditText flatEdit;
    private EditText porchEdit;
    private EditText doorphoneEdit;
    private EditText floorEdit;
    private ImageView clearAddInformationButton;
    private TextViewFontExt addInformationAddressView;
    private View clearSearchContainer;
    private View crossAddInformationButton;
    private TextViewFontExt deliveryText4View;
    private TextViewFontExt deliveryText5View;
    private View deliveryInfoView;
    /**
     * The last title given to showAddress, shown again at the top of the extra-details panel.
     */
    private String addressText;
    /**
     * Created on the first suggestions and reused after that. Calls to setAdapter(null) elsewhere
     * only detach it from the list.
     */
    private SuggestListAdapter suggestAdapter;
    /**
     * Created with the fragment, so a single map instance is reused and put back into
     * map_container each time the view is created.
     */
    private final MapFragment mapFragment = MapFragment.newInstance(true,
        true, true, false, false);
    /**
     * Defaults to true, which gives full opacity. onViewCreated applies it again on each view
     * creation.
     */
    private boolean myLocationButtonEnabled = true;

    private void proceedToAddInformation() {
        showAddInformation();
    }

    /**
     * Swaps the title row for the search input, forces the soft keyboard open and focuses the
     * input. getContext() must be non-null, so call this only while the fragment is attached.
     */
    private void showSearchField() {
        searchContainer.setVisibility(View.VISIBLE);
        addressTextContainer.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        addressEdit.requestFocus();
    }

    /**
     * Runs on every onCreateView, so everything here is set up again each time. Next starts
     * disabled until showAddress supplies an address.
     */
    private void initListeners() {

        deliveryInfoView.setVisibility(View.GONE);
        showAddressesView.setVisibility(View.GONE);
        nextButton.setEnabled(false);
        crossAddInformationButton.setOnClickListener(this::onCrossAddInfoClicked);

        // An address passed in the arguments turns on edit mode, once: its id and details are
        // kept from it, because showAddress later replaces the address object with the map result
        // and this runs again on every view creation.
        if (address != null && !isEditMode) {
            isEditMode = true;
            addressId = address.getId();
            doorphoneEdit.setText(address.getDoorphone());
            flatEdit.setText(address.getFlat());
            floorEdit.setText(address.getFloor());
            porchEdit.setText(address.getPorch());
        }
        clearSearchContainer.setOnClickListener(this::onCrossEdtClicked);

        clearSearchContainer.setOnClickListener(this::onClearSearchClicked);

        // replace, not add, keeps repeated runs from stacking map fragments, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.map_container, mapFragment, "map")
            .commitAllowingStateLoss();

        // Runs the replace right away so the map fragment is attached before onViewCreated passes
        // it the city and before any text triggers suggest.
        getChildFragmentManager().executePendingTransactions();

        locationButton.setOnClickListener(this::onLocationButtonClicked);

        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only queries of three or more characters are sent. For example, "ab" clears the
                // list and "abc" calls suggest, whose results come back through showSuggestions.
                if (s.toString().length() > 2) {
                    mapFragment.suggest(s.toString());
                } else {
                    suggestionsList.setAdapter(null);
                }
            }
        });

        addressTitleView.setOnClickListener(this::onSearchFieldClicked);

        deleteAddressButton.setOnClickListener(this::onDeleteAddressClicked);

        nextButton.setOnClickListener(this::onNextButtonClicked);

        // The info texts are HTML string resources, so they are turned into styled spans before
        // display.
        Spanned deliveryText4 = Html.fromHtml(getString(R.string.delivery_info_text4));
        deliveryText4View.setText(deliveryText4);

        Spanned deliveryText5 = Html.fromHtml(getString(R.string.delivery_info_text5));
        deliveryText5View.setText(deliveryText5);

        clearEdtAddressButton.setOnClickListener(this::onClearSearchTextClicked);

        addAddressButton.setOnClickListener(this::onAddAddressClicked);

        verifyAddressButton.setOnClickListener(this::onSaveAddressClicked);

        clearAddInformationButton.setOnClickListener(this::onClearAddInformationClicked);

    }

    private void onCrossAddInfoClicked(View view) {
        onBackPressed();
    }

    /**
     * Copies the four detail fields into the current address, puts back the edit-mode id and hands
     * it to the presenter. The screen closes only when the presenter calls hideKeyboardAndExit.
     */
    private void onSaveAddressClicked(View view) {
        address.setFlat(flatEdit.getText().toString());
        address.setPorch(porchEdit.getText().toString());
        address.setDoorphone(doorphoneEdit.getText().toString());
        address.setFloor(floorEdit.getText().toString());
        // For a new address this sets null. The presenter's local path then gives it a time-based
        // id when no user is signed in.
        address.setId(addressId);
        presenter.saveAddress(address,isEditMode);
    }

    /**
     * The order matters: onBackPressed hides the open panel and shows the title row, then
     * showSearchField swaps that row for the search input.
     */
    private void onClearAddInformationClicked(View view) {
        onBackPressed();
        showSearchField();
    }

    private void onCrossEdtClicked(View view) {
        onBackPressed();
    }

    private void onClearSearchClicked(View view) {
        onBackPressed();
    }

    private void onLocationButtonClicked(View view) {
        mapFragment.moveToMyLocationIfAllowed();
    }

    private void onSearchFieldClicked(View view) {
        showSearchField();
    }

    /**
     * Reopens search and detaches the suggestion list so that old results are not shown.
     */
    private void onDeleteAddressClicked(View view) {
        showSearchField();
        suggestionsList.setAdapter(null);
    }

    private void onNextButtonClicked(View view) {
        proceedToAddInformation();
    }

    private void onClearSearchTextClicked(View view) {
        addressEdit.setText("");
    }

    private void onAddAddressClicked(View view) {
        onBackPressed();
    }

    /**
     * Registered in onViewCreated as the activity's result listener, so a result reported by the
     * activity moves the map to the user's location.
     */
    private void onLocationRequested() {
        mapFragment.moveToUserLocation();
    }

    /**
     * getFragment returns the same instance on every call. extras must not be null, because
     * onCreate reads the arguments directly.
     */
    public static SupportAppScreen createScreen(Bundle extras) {
        AddDeliveryAddressFragment fragment = new AddDeliveryAddressFragment();
        fragment.setArguments(extras);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Each press closes one panel, checked in the order search, delivery-address list, extra
     * details, and shows the title row again. Only when none is open does it exit through the
     * router. It always returns true, so the press counts as handled in every case.
     */
    @Override
    public boolean onBackPressed() {
        checkLocation();
        if (searchContainer.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.GONE);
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
            getRouter6().exit();
            getBaseActivity().onScreenClosed();
        }
        return true;
    }

    /**
     * Each result set replaces the adapter's items. The adapter is attached again because short
     * text and the delete click set the list's adapter to null.
     */
    @Override
    public void showSuggestions(List<SuggestItem> results) {
        if (suggestAdapter == null) {
            suggestAdapter = new SuggestListAdapter(this);
        }
        suggestAdapter.setItems(results);
        suggestionsList.setAdapter(suggestAdapter);
    }

    /**
     * No address can be confirmed while a search runs, so Next is disabled and the title shows a
     * fixed message.
     */
    @Override
    public void showSearchProgress() {
        nextButton.setEnabled(false);
        addressTitleView.setText("Невозможно определить адрес");
    }

    /**
     * Closes the search panel (back returns early while search is visible) and then moves the map
     * to the chosen suggestion.
     */
    @Override
    public void onHouseSelected(SuggestItem item) {
        onBackPressed();
        mapFragment.moveToSuggestion(item);
    }

    /**
     * Setting the text fires the watcher, which asks for new suggestions for the selected text.
     * The cursor is then moved to the end.
     */
    @Override
    public void onTextSelected(String item) {
        addressEdit.setText(item);
        addressEdit.setSelection(addressEdit.getText().length());
    }


    /**
     * The only place that enables Next. The title and address it stores are used later by the
     * extra-details panel and by the save click.
     */
    @Override
    public void showAddress(String title, Address address) {
        nextButton.setEnabled(true);
        addressTitleView.setText(title);
        this.addressText = title;
        this.address = address;
    }

    @Override
    public void showNoResults() {
        nextButton.setEnabled(false);
        addressTitleView.setText("Поиск адреса");
    }

    /**
     * Shows the details panel on top without hiding the title row, fills in the address title and
     * forces the keyboard open.
     */
    public void showAddInformation() {
        addInformationContainer.setVisibility(View.VISIBLE);
        addInformationAddressView.setText(addressText);
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Called by the presenter after a save succeeds. It hides the keyboard from rootView's window,
     * then leaves the same way as the last branch of onBackPressed.
     */
    @Override
    public void hideKeyboardAndExit() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        getRouter6().exit();
        getBaseActivity().onScreenClosed();
    }

    /**
     * Only shows the search error toast. The search text and the list are not touched.
     */
    @Override
    public void clearSearch() {
        showToast(R.string.search_error);
    }

    /**
     * Needs non-null arguments. The address may be absent, which leaves create mode.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = (Address) getArguments().getSerializable("address");
        getArguments().getBoolean("isOrder");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused when the view is recreated. Lookups and list setup happen
        // only on the first inflate, but listeners and presenter attachment, which pairs with
        // destroy in onDestroyView, happen every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dns_map_frg, null);
            locationButton = rootView.findViewById(R.id.locationButton);
            addressEdit = rootView.findViewById(R.id.edtAddress);
            addressTitleView = rootView.findViewById(R.id.txtAddress);
            searchContainer = rootView.findViewById(R.id.edtContainer);
            suggestionsList = rootView.findViewById(R.id.rv);
            addressTextContainer = rootView.findViewById(R.id.txtAddressContainer);
            nextButton = rootView.findViewById(R.id.btnNext);
            showAddressesView = rootView.findViewById(R.id.showAddresses);
            deleteAddressButton = rootView.findViewById(R.id.deleteAddress);
            RecyclerView rvDeliveryAddress = rootView.findViewById(R.id.rvDeliveryAddress);
            clearEdtAddressButton = rootView.findViewById(R.id.clearEdtAddress);
            deliveryAddressContainer = rootView.findViewById(R.id.deliveryAddressContainer);
            addAddressButton = rootView.findViewById(R.id.btnAddAddress);
            addInformationContainer = rootView.findViewById(R.id.addInformationContainer);
            verifyAddressButton = rootView.findViewById(R.id.verifyAddress);
            flatEdit = rootView.findViewById(R.id.edtFlat);
            porchEdit = rootView.findViewById(R.id.edt_porch);
            doorphoneEdit = rootView.findViewById(R.id.edt_doorPhone);
            floorEdit = rootView.findViewById(R.id.edt_floor);
            clearAddInformationButton = rootView.findViewById(R.id.clearAddInformationAddress);
            addInformationAddressView = rootView.findViewById(R.id.txtAddressAddInformation);
            clearSearchContainer = rootView.findViewById(R.id.crossEdtContainer);
            crossAddInformationButton = rootView.findViewById(R.id.crossAddInformation);
            deliveryText4View = rootView.findViewById(R.id.delivery_text4);
            deliveryText5View = rootView.findViewById(R.id.delivery_text5);
            deliveryInfoView = rootView.findViewById(R.id.deliveryInfo);

            // Both lists are vertical with divider lines. Only the suggestion list receives an
            // adapter in this class.
            LinearLayoutManager productsLayoutManager = new LinearLayoutManager(getContext());
            suggestionsList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            suggestionsList.setLayoutManager(productsLayoutManager);
            LinearLayoutManager productsLayoutManagerDelivery = new LinearLayoutManager(getContext());
            rvDeliveryAddress.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            rvDeliveryAddress.setLayoutManager(productsLayoutManagerDelivery);

        }
        presenter.attachView(this, null);
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    /**
     * Registers this fragment as the map callback on every resume, and closes an open details
     * panel so the title row shows when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFooterVisible(false);
        mapFragment.setMapCallback(this);
        getBaseActivity().onScreenResumed();
        if (addInformationContainer.getVisibility() == View.VISIBLE) {
            addInformationContainer.setVisibility(View.GONE);
        }
        presenter.resume();
    }

    /**
     * Puts the stored button state back, gives the map the session city through the presenter, and
     * makes onLocationRequested the activity's result listener.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMyLocationButtonEnabled(myLocationButtonEnabled);
        mapFragment.setUserCity(presenter.getCity());
        getBaseActivity().setResultListener(this::onLocationRequested);
    }

    /**
     * Stores the flag and sets opacity to 1.0 when enabled and 0.6 when disabled, for example 0.6
     * for false. The click listener stays in place either way.
     */
    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        locationButton.setAlpha(enabled ? 1.0f : 0.6f);
    }
}
