/*
 * Abstract base for a screen that switches one child frame between a store list and a map using
 * two tabs. onCreateView inflates rootView, and onViewCreated creates mapFragment once. initViews
 * then binds the header views, adds the "list" and "map" tabs, wires location updates to the map
 * and shows the tab at selectedTabPosition. listFragment is not assigned in this class, and
 * initViews is not called from it.
 */
package app.shops;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.material.tabs.TabLayout;

import app.mvp.InjectedFragment;
import app.stores.StoreListFragment;
import location.LocationListener2;
import location.MapFragment;

public abstract class ShopsTabsFragment extends InjectedFragment implements TabLayout.OnTabSelectedListener {

    protected View rootView;
    protected MapFragment mapFragment;
    protected StoreListFragment listFragment;

    protected View footerView;
    protected View allShopsContainer;

    protected TextViewFontExt cityNameView;
    protected TextViewFontExt stationCountView;
    protected TabLayout tabLayout;

    /**
     * Only cleared in this class, by refreshIfPending.
     */
    protected boolean needsRefresh = false;
    /**
     * Kept in a field, so initViews restores the last chosen tab when the view is rebuilt.
     */
    protected int selectedTabPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_list_root_frg, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created only once, so a rebuilt view reuses the same map instance.
        if(mapFragment == null)
            mapFragment = MapFragment.newInstance(false, true, false, true, true);
    }

    protected void initViews() {
        cityNameView = rootView.findViewById(R.id.txtCityName);
        stationCountView = rootView.findViewById(R.id.txtStationCount);

        TextViewFontExt allShopsButton = rootView.findViewById(R.id.allShops);
        allShopsContainer = rootView.findViewById(R.id.allShopsContainer);

        footerView = rootView.findViewById(R.id.footer);

        tabLayout = rootView.findViewById(R.id.tabs);
        View childFrame = rootView.findViewById(R.id.child_frame);

        // The tags are what onTabSelected switches on; list sits at position 0 and map at 1.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.list).setTag("list"));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.on_map).setTag("map"));

        tabLayout.addOnTabSelectedListener(this);

        // Each location update adds the user placemark, if allowed, and recentres the map.
        mapFragment.setLocationListener(new LocationListener2() {
            @Override
            public void onLocationUpdated(Location location) {
                mapFragment.addUserPlacemarkIfAllowed();
                mapFragment.moveToUserLocation();
            }

            @Override
            public void onLocationUnavailable() {

            }
        });

        tabLayout.getTabAt(selectedTabPosition).select();
        // At position 0 the first tab is already selected when added, so select() reports no new
        // selection; this direct call still puts a child into the frame. At position 1 the replace
        // runs twice.
        onTabSelected(tabLayout.getTabAt(selectedTabPosition));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedTabPosition = tab.getPosition();

        Fragment fragment = null;

        String tag = (String) tab.getTag();
        switch (tag) {
            case "list":
            {
                fragment = listFragment;

                break;
            }

            case "map":
            {
                fragment = mapFragment;
            }
        }

        FragmentManager manager = getChildFragmentManager();
        // commitAllowingStateLoss lets the swap run even after the state has been saved.
        manager.beginTransaction()
                .replace(R.id.child_frame, fragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    protected void showCity(City city) {
        cityNameView.setText(city.getTitle());
        mapFragment.setUserCity(city);
    }

    protected void refreshIfPending() {
        if(needsRefresh) {
            mapFragment.moveToUserLocation();
            mapFragment.addUserPlacemarkIfAllowed();

            // Clearing the flag makes later calls do nothing until it is set again.
            needsRefresh = false;
        }
    }
}
