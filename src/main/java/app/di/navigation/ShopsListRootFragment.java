/*
 * Shows a city's shops as a list and a map, and turns taps into navigation or presenter calls.
 * onViewCreated wires the search bar and the city and station buttons, then attaches the
 * presenter. onResume calls presenter.resume, and results come back through showStores, showCity
 * and showMetroCount. The city picker is a separate activity started with request code 200, and
 * the city it returns goes to the presenter.
 */
package app.di.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.StoreCheckout;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.cities.CitySelectActivity;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import solveria.SolveRiaListFragment;
import app.network.StoreView;
import app.di5.SearchFragment;
import app.shops.ShopsTabsFragment;
import app.stores.StoreListFragment;
import app.ui.store.StoreFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ShopsListRootFragment extends ShopsTabsFragment implements ShopsView, StoreView {

    @Inject
    ShopsPresenter presenter;

    private Unit openMapScreen() {
        getRouter().navigateTo(SearchFragment.createScreen());
        return null;
    }

    private void onCityClick(View view) {
        openCitySelect();
    }

    private void onChooseStationsClick(View view) {
        openMetroFilter();
    }

    private Unit onStoreClick(Store store) {
        showStore(store);
        return null;
    }

    /**
     * The fragment is created once, before the screen, so every getFragment call on the returned
     * screen gives back that same instance.
     */
    public static SupportAppScreen newScreen() {
        final ShopsListRootFragment fragment = new ShopsListRootFragment();

        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    public void openMetroFilter() {
        Bundle bundle = new Bundle();
        // Passes the presenter's current filter, which is null before any shops have loaded or
        // when the city has no metro.
        bundle.putSerializable("metroFilter", presenter.getMetroFilter());
        getRouter().navigateTo(SolveRiaListFragment.newScreen(bundle));
    }

    public void openCitySelect() {
        final Intent intent = new Intent(getBaseActivity(), CitySelectActivity.class);
        intent.putExtra("selectedCity", presenter.getCity());

        // 200: city selection request, handled in onActivityResult
        startActivityForResult(intent, 200);
    }

    @Override
    public void showStore(Store store) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("store", store);
        getRouter().navigateTo(StoreFragment.Companion.createScreen(bundle));
    }

    @Override
    public void showCheckout(StoreCheckout checkout) {

    }

    @Override
    public boolean onBackPressed() {
        getRouter().exit();
        return true;
    }

    @Override
    public void showStores(List<Store> storeList, LatLng latLng) {
        if (!ShopUiUtils.isNullOrEmpty(storeList)) {
            // Only the first store decides the title: the pickup title when its getPvz is true,
            // the shop title otherwise; an empty or null list keeps the current title.
            findTitleView(rootView).setText((storeList.get(0).getPvz() ? R.string.pickup_ : R.string.zoo_shops));
        }
        // Taps on a store go through onStoreClick, which opens that store's screen.
        listFragment.showStores(storeList, latLng, store -> onStoreClick(store), R.dimen.storeListHeaderHeight_);
        mapFragment.setStores(storeList);
        refreshIfPending();
    }

    @Override
    public void showCity(City city) {
        super.showCity(city);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled pick is ignored; data is read only for request 200
        // with RESULT_OK.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            City city = (City) data.getSerializableExtra("city");
            presenter.setCity(city);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed along with the view, after super, and is attached again in
        // onViewCreated when the view is recreated.
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads stores through the presenter, including after returning from the
        // city or station screens.
        presenter.resume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActionbar().setupSearchBar(() -> openMapScreen());

        // Keeps an existing list fragment when the view is recreated, and creates one only when
        // none exists.
        if (listFragment == null) {
            listFragment = new StoreListFragment();
        }

        mapFragment.setStoreListener(this);

        view.findViewById(R.id.city).setOnClickListener(v -> onCityClick(v));
        ((TextViewFontExt)view.findViewById(R.id.chooseStations)).setOnClickListener(v -> onChooseStationsClick(v));

        initViews();

        // The presenter is attached last, after the listeners and views are set up.
        presenter.attachView(this, savedInstanceState);
    }

    @Override
    public void showMetroCount(boolean visible, int count) {
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        stationCountView.setText(String.valueOf(count));
    }
}
