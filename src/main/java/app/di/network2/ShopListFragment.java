/*
 * Shows the stores that carry one product, as a list and on a map, for a chosen city. onCreate
 * reads the product from the fragment arguments, and onViewCreated hands it to the injected
 * ShopListPresenter after attachView. The presenter loads stores on each resume and calls back
 * showCity and showStores. Tapping the city label opens CitySelectActivity, and the city picked
 * there is passed to the presenter on return. Tapping a store in the list navigates to
 * StoreFragment through the router.
 */
package app.di.network2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.StoreCheck;
import com.zaldanix.lapy.models.StoreCheckout;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import app.ui.store.StoreFragment;
import app.shops.ShopsTabsFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.network.StoreView;
import app.stores.StoreListFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ShopListFragment extends ShopsTabsFragment implements ShopListView, StoreView {
    @Inject ShopListPresenter presenter;

    private ProductSimple product;


    private void onCityClicked(View view) {
        openCitySelect();
    }

    private Unit onStoreClicked (Store store) {
        showStore(store);
        return null;
    }

    /**
     * Wraps one fragment in a router screen with the args already attached; getFragment returns
     * that same instance every time it is called.
     */
    public static SupportAppScreen newInstance(Bundle args) {
        final Fragment fragment = new ShopListFragment();
        fragment.setArguments(args);

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Passes the presenter's current city filter so the picker can mark it. 200 is the request
     * code that onActivityResult matches.
     */
    public void openCitySelect() {
        Intent intent = new Intent(getBaseActivity(), CitySelectActivity.class);
        intent.putExtra("selectedCity",presenter.getCity());

        startActivityForResult(intent, 200);
    }

    @Override
    public void showCheckout(final StoreCheckout checkout) {
    }

    @Override
    public void showStore(Store store) {
        // StoreFragment reads the store from this bundle under the "store" key.
        Bundle extra = new Bundle();
        extra.putSerializable("store", store);
        getRouter6().navigateTo(StoreFragment.Companion.createScreen(extra));
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press by leaving this screen through the router.
        getRouter6().exit();
        return true;
    }

    @Override
    public void showStores(List<Store> locations, List<StoreCheck> storesWithDistance, LatLng userLocation) {
        // The title comes only from the first entry, and only when that entry has a store. When
        // there are no in-stock stores, the first entry is the store-less header, so the title
        // keeps its previous text.
        if (!ShopUiUtils.isNullOrEmpty(storesWithDistance) && storesWithDistance.get(0).store != null) {
            TextView titleView = findTitleView(rootView);
            titleView.setText(storesWithDistance.get(0).store.getPvz() ? R.string.pickup_ : R.string.zoo_shops);
        }
        // The list gets the grouped entries while the map gets the raw stores.
        listFragment.showStoresWithDistance(storesWithDistance, userLocation, (it) -> onStoreClicked(it), R.dimen.storeListHeaderHeight_);
        mapFragment.setStores(locations);

        refreshIfPending();
    }

    @Override
    public void showCity(City city) {
        cityNameView.setText(city.getTitle());
        super.showCity(city);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so setCity stores the new city and the
        // presenter's resume that follows reloads the stores for it. A cancelled picker leaves the
        // city unchanged.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            City city = (City) data.getSerializableExtra("city");
            presenter.setCity(city);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle holding "product"; newInstance attaches the bundle it is
        // given.
        product = (ProductSimple) getArguments().getSerializable("product");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created only when absent, so a recreated view keeps an existing list fragment, which
        // showStores later fills.
        if (listFragment == null) {
            listFragment = new StoreListFragment();
        }
        mapFragment.setStoreListener(this);

        initViews();

        view.findViewById(R.id.city).setOnClickListener(this::onCityClicked);

        // attachView comes before setProduct, and both run before onResume, so the presenter has
        // its product when resume starts loading.
        presenter.attachView(this,savedInstanceState);
        presenter.setProduct(product);
    }
}
