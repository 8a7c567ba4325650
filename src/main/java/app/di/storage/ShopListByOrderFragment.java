/*
 * Shows the stores where an order can be picked up, in a list tab and a map tab, and lets the user
 * sort them by distance, address or metro. The presenter is attached in onViewCreated, resumed in
 * onResume and destroyed in onDestroyView. Each filter tap asks the presenter to load shops with a
 * sort type and direction. The presenter answers through showShops, which fills the list and map
 * and marks the active filter from the sort the server returned. The distance filter first goes
 * through the location permission and GPS checks, and loads only once a location is available.
 */
package app.di.storage;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.SortShops;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.StoreCheck;
import com.zaldanix.lapy.models.StoreCheckout;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

import app.checkout2.CheckoutStoreFragment;
import app.network.StoreView;
import app.shops.ShopsTabsFragment;
import app.stores.StoreListFragment;
import location.LocationPermissions;

public class ShopListByOrderFragment extends ShopsTabsFragment implements ShopsByOrderView, StoreView {

    /**
     * Set by ShopListByOrderFragment_MembersInjector, so it is null until injection has run.
     */
    @Inject ShopsByOrderPresenter presenter;
    @Inject LocationPermissions locationPermissionResolver;

    private View filterContainer;
    private View metroFilter;
    private TextViewFontExt metroFilterText;
    private TextViewFontExt addressFilterText;
    private TextViewFontExt nearestFilterText;
    private ImageView metroArrow;
    private ImageView addressArrow;
    /**
     * Holds "asc" or "desc". A tap flips it only when its filter is already selected, and
     * showShops overwrites it with the direction the server reports.
     */
    private String addressSortMethod = "asc";
    private String metroSortMethod = "asc";



    public ShopListByOrderFragment() {
    }

    /**
     * Does the same as loadShopsAfterLocation. It is the listener registered after the permission
     * is granted, so the distance sort uses the fresh location rather than the presenter's last
     * tracked one.
     */
    private void loadShopsAfterPermission(Location location) {
        presenter.setLocation(location);
        presenter.loadNearestShops();
    }

    private void loadShopsAfterLocation(Location location) {
        presenter.setLocation(location);
        presenter.loadNearestShops();
    }

    /**
     * Loads nothing now. The load runs only when the resolver next delivers a location, which
     * avoids sorting by a stale location after the user returns from settings.
     */
    private void requestLocationUpdate() {
        locationPermissionResolver.addListener(this::loadShopsAfterLocation);
    }

    /**
     * If permission is held, reloads by distance. If it is not held and GPS is off, opens the
     * location settings and requests an update once the activity reports a result. If permission
     * is missing but GPS is on, nothing more happens here; a grant arrives in
     * onRequestPermissionsResult.
     */
    private void onNearestFilterClick(View v){
        if(locationPermissionResolver.checkLocationPermission(this, () -> null))
            reloadShops();
        else if(!locationPermissionResolver.isGpsEnabled()){
            locationPermissionResolver.openLocationSettings(getBaseActivity());
            getBaseActivity().setResultListener(this::requestLocationUpdate);
        }

    }

    /**
     * The first tap on the address filter while another filter is active keeps the last direction.
     * A tap while it is already selected flips it, for example "asc" is sent as "desc".
     */
    private void onAddressFilterClick(View v){
        analyticsHelper.logEvent("StoreChoose_Adress_Go");
        if(addressFilterText.isSelected()) {
            if(addressSortMethod.equals("asc")) addressSortMethod = "desc";
            else addressSortMethod = "asc";
        }
                presenter.loadShops(addressSortMethod, "address");
    }

    private void onMetroFilterClick(View v){
        analyticsHelper.logEvent("StoreChoose_Metro_Go");
        if(metroFilterText.isSelected()){
            if(metroSortMethod.equals("asc")) metroSortMethod = "desc";
            else metroSortMethod = "asc";
        }
        presenter.loadShops(metroSortMethod, "metro");
    }

    /**
     * Returns Kotlin Unit because the list's selection callback is a Kotlin function type; null
     * stands in for the Unit value.
     */
    private Unit onCheckoutSelected(StoreCheckout item) {
        showCheckout(item);
        return null;
    }



    /**
     * Reloads with the distance sort and hands the next activity result to the map fragment.
     */
    private void reloadShops() {
        presenter.loadNearestShops();
        getBaseActivity().setResultListener(this.mapFragment);
    }


    /**
     * The fragment is built once, when the screen is built, so every getFragment call returns that
     * same instance.
     */
    public static SupportAppScreen newScreen() {
        ShopListByOrderFragment fragment = new ShopListByOrderFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back press is treated as handled after the router exits.
        getRouter6().exit();
        return true;
    }

    @Override
    public void showShops(SortShops shops, boolean hasMetro, boolean isLocationUnknown, List<StoreCheck> items) {
        // The metro filter is hidden for cities the presenter reports as having no metro.
        metroFilter.setVisibility(hasMetro ? View.VISIBLE : View.GONE);

        // The title follows the first item. When every store has delayed goods, the first item is
        // the header row, whose storeCheckout is null, so the title stays as it was.
        if(!ShopUiUtils.isNullOrEmpty(items) && items.get(0).storeCheckout != null){
            findTitleView(rootView).setText(items.get(0).storeCheckout.getPvz() ? R.string.pickup_ : R.string.zoo_shops);
        }

        this.listFragment.showCheckouts(items, this::onCheckoutSelected, R.dimen.delete_container);
        this.mapFragment.setCheckouts(shops.storeCheckouts);
        this.refreshIfPending();
        // Any title other than these three leaves the filter state untouched. An "asc" direction
        // shows the down arrow and "desc" shows the up arrow. The active filter is tinted with the
        // accent colour and the others with the old-price colour.
        switch (shops.getAvailableSort().getTitle()){
            // Under the distance sort, neither stored direction changes; both arrows just redraw
            // from the saved values.
            case "distance":
                nearestFilterText.setSelected(true);
                addressFilterText.setSelected(false);
                metroFilterText.setSelected(false);
                metroArrow.setImageResource(metroSortMethod.equals("desc") ? R.drawable.ic_arrow_up_filter : R.drawable.ic_arrow_down_filter );
                addressArrow.setImageResource(addressSortMethod.equals("desc") ? R.drawable.ic_arrow_up_filter : R.drawable.ic_arrow_down_filter);
                metroArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_old_price));
                addressArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_old_price));
                break;
            case "address":
                nearestFilterText.setSelected(false);
                addressFilterText.setSelected(true);
                metroFilterText.setSelected(false);
                addressArrow.setImageResource(shops.getAvailableSort().getMethod().equals("asc") ? R.drawable.ic_arrow_down_filter : R.drawable.ic_arrow_up_filter);
                addressArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
                // Keeps the server's direction so that the next tap toggles from what is actually
                // shown.
                addressSortMethod = shops.getAvailableSort().getMethod();
                metroArrow.setImageResource(metroSortMethod.equals("desc") ? R.drawable.ic_arrow_up_filter : R.drawable.ic_arrow_down_filter );
                metroArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_old_price));
                break;
            case "metro":
                nearestFilterText.setSelected(false);
                addressFilterText.setSelected(false);
                metroFilterText.setSelected(true);
                metroArrow.setImageResource(shops.getAvailableSort().getMethod().equals("asc") ? R.drawable.ic_arrow_down_filter : R.drawable.ic_arrow_up_filter);
                metroArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
                metroSortMethod = shops.getAvailableSort().getMethod();
                addressArrow.setImageResource(addressSortMethod.equals("desc") ? R.drawable.ic_arrow_up_filter : R.drawable.ic_arrow_down_filter);
                addressArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_old_price));
                break;
        }
    }

    @Override
    public void showCheckout(StoreCheckout storeCheckout) {
        analyticsHelper.logEvent("StoreChoose_Store_Choose");
        Bundle args = new Bundle();
        // The store is passed under the "store" key as a Serializable, which CheckoutStoreFragment
        // reads from its arguments.
        args.putSerializable("store", storeCheckout);
        getRouter6().navigateTo(CheckoutStoreFragment.newInstanceScreen(args));
    }

    @Override
    public void showCity(City city) {
        super.showCity(city);
    }

    @Override
    public void showStore(Store store) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view; onViewCreated attaches it again when the
        // view is recreated.
        presenter.destroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2002 is handled. Shops load only if the first permission was granted
        // and GPS is on; otherwise this does nothing.
        if(requestCode == 2002){
            if ( (grantResults.length > 0) &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                    locationPermissionResolver.isGpsEnabled()) {
                locationPermissionResolver.addListener(this::loadShopsAfterPermission);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsHelper.logEvent("StoreChoose_No_View");
        setFooterVisible(false);
        // Shows any cached shops and the city again each time the screen returns.
        presenter.resume();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // The tab tag must be a String. The filters are visible only on the list tab.
        switch ((String)tab.getTag()){
            case "list":
                this.filterContainer.setVisibility(View.VISIBLE);
                break;
            case "map":
                analyticsHelper.logEvent("StoreChoose_MAP_Go");
                this.filterContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates a list fragment only when the base class has not already provided one.
        if(listFragment == null) listFragment = new StoreListFragment();
        mapFragment.setStoreListener(this);
        View cityView = view.findViewById(R.id.city);
        filterContainer = view.findViewById(R.id.filterContainer);
        View nearestFilter = view.findViewById(R.id.nearestFilter);
        View addressFilter = view.findViewById(R.id.addressFilter);
        metroFilter = view.findViewById(R.id.metroFilter);
        metroFilterText = view.findViewById(R.id.txtMetroFilter);
        addressFilterText = view.findViewById(R.id.txtAddressFilter);
        nearestFilterText = view.findViewById(R.id.txtNearestFilter);
        addressArrow = view.findViewById(R.id.imgAddressArrow);
        metroArrow = view.findViewById(R.id.imgMetroArrow);


        // All views are looked up before the presenter is attached, because showShops writes to
        // these fields.
        initViews();
        presenter.attachView(this, null);

        nearestFilter.setOnClickListener(this::onNearestFilterClick);
        addressFilter.setOnClickListener(this::onAddressFilterClick);
        metroFilter.setOnClickListener(this::onMetroFilterClick);
        // Hides the base screen's all-shops container and city selector, since this screen offers
        // neither.
        this.allShopsContainer.setVisibility(View.GONE);
        cityView.setVisibility(View.GONE);
    }
}
