/*
 * Shows one store on a map screen. newScreen attaches the given bundle as arguments, and onCreate
 * injects dependencies through an application component and reads the store from the "store"
 * argument. onViewCreated creates a child map fragment once, gives it a location listener, and
 * places it in the map container right away. When the user's location arrives, the map adds the
 * user's placemark if allowed and moves to it. If location is unavailable, the map focuses on the
 * store instead.
 */
package solveria;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.mvp.BaseFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.Store;

import location.LocationListener2;
import location.MapFragment;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class ShopMapFragment extends BaseFragment {

    /**
     * Kept as a field so that when the view is recreated the same map fragment is put back into
     * the container.
     */
    private MapFragment mapFragment;
    private Store store;


    public static SupportAppScreen newScreen(Bundle b) {
        ShopMapFragment frg = new ShopMapFragment();
        frg.setArguments(b);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return frg;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        getRouter6().exit();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LapyApplication.Companion.getInstance().createComponent("main", "show_shop_map_frg").inject(this);
        // Requires a bundle holding a serializable Store under "store"; the store is read here,
        // before any view exists.
        store = (Store) getArguments().getSerializable("store");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.show_shop_map_frg, null);
        findTitleView(view).setText(R.string.shop_on_map);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance(false, false, false, true, true);
        }

        // Replaces the listener on each onViewCreated, so callbacks always run against this
        // fragment's current store and map field.
        mapFragment.setLocationListener(new LocationListener2() {
            @Override
            public void onLocationUpdated(Location location) {

                // центрировать карту на текущем местоположении
                mapFragment.addUserPlacemarkIfAllowed();
                mapFragment.moveToUserLocation();
            }

            @Override
            public void onLocationUnavailable() {
                // Used when location is unavailable: the store from the arguments becomes the
                // map's focus.
                mapFragment.focusStore(store, 1.0F);
            }
        });
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that it may not be restored with that state.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_container, mapFragment, "map")
                .commitAllowingStateLoss();

        // Running pending transactions now attaches the map fragment before onViewCreated returns,
        // instead of on a later loop.
        getChildFragmentManager().executePendingTransactions();
    }

}
