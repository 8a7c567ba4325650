/*
 * Shows a Yandex MapKit map of stores or pickup checkouts. Tapping a marker opens an info window,
 * and tapping that window hands the store or checkout to a listener; when the camera stops, its
 * centre is reverse-geocoded into an address for a host callback. Flags from the argument bundle,
 * read in onCreate, decide whether the fragment asks for location permission, moves to the user's
 * city or position, and shows the my-location button and marker. Store or checkout lists may
 * arrive before or after the map loads: the setters fit the camera at once when the map is loaded
 * and visible, and otherwise onMapLoaded does it. Marker bitmaps are built in RxJava streams held
 * in a CompositeDisposable that is recreated in onStart and disposed in onStop.
 */
package location;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.AddressDns;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.PlaceMarkWrapper;
import com.zaldanix.lapy.models.ServiceItem;
import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.StoreCheckout;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CameraUpdateReason;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapLoadStatistics;
import com.yandex.mapkit.map.MapLoadedListener;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.SuggestItem;
import com.yandex.mapkit.search.SuggestOptions;
import com.yandex.mapkit.search.SuggestSession;
import com.yandex.mapkit.search.SuggestType;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;

import dagger.android.support.DaggerFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import kotlin.Unit;

import app.mvp.BaseActivity;
import app.network.StoreView;
import app.ui.common.ErrorLogger;
import app.ui.common.LocationTracker;
import app.ui.common.PreferenceStorage;

import org.jetbrains.annotations.NotNull;

/**
 * Registers itself as the map's camera, load and tap listener and as the suggest listener. Several
 * host callbacks are null-checked before use, so the host may set them at any time through the
 * setters.
 */
public class MapFragment extends DaggerFragment
        implements CameraListener, MapLoadedListener, MapObjectTapListener, BaseActivity.ResultListener, SuggestSession.SuggestListener {


    /**
     * Supplies the current coordinates through getLatLng and also delivers location updates. Its
     * fallbackActive flag blocks camera moves to the user and the user marker.
     */
    @Inject
    LocationTracker locationProvider;

    @Inject
    PreferenceStorage settings;

    /**
     * Reports permission and GPS state and drives the permission request made in
     * requestLocationPermission.
     */
    @Inject
    LocationPermissions permissionChecker;


    public MapView mapView;
    /**
     * One collection holds every placemark this fragment adds: the user, store, checkout and
     * info-window markers. Calling remove on it is how the info window is dropped.
     */
    private MapObjectCollection placemarks;
    private List<Store> stores;
    private List<StoreCheckout> checkouts;
    /**
     * Set once in onMapLoaded. Until then, setStores and setCheckouts only keep the list.
     */
    private boolean mapLoaded = false;
    private View myLocationButton;
    private StoreView storeListener;
    private LocationListener2 locationListener;
    /**
     * The single info-window placemark currently shown, or null. onMapObjectTap clears it through
     * removeInfoWindow before a new one is created.
     */
    private MapObject infoWindowMarker;
    private MapView2 mapCallback;
    private City userCity;



    private boolean moveToMyLocationOnStart = false;
    private boolean showMyLocationButton = true;
    private boolean moveToUserCity = false;
    private boolean showMyLocationMarker = true;

    /**
     * Becomes true on the first setCheckouts call, even with a null or empty list. From then on,
     * onMapLoaded fits checkouts instead of stores.
     */
    private boolean checkoutsReady =  false;

    private SuggestOptions suggestOptions;
    private SearchManager searchManager;
    private SuggestSession suggestSession;
    private Session searchSession;

    /**
     * Adds a plain user-location icon with no tap listener or user data, so it never reaches
     * onMapObjectTap. Callers go through addUserPlacemarkIfAllowed.
     */
    private void addUserPlacemark() {
        Point point = new Point(locationProvider.getLatLng().latitude,
                locationProvider.getLatLng().longitude);
        placemarks.addPlacemark(point, ImageProvider.fromResource(
                requireContext(), R.drawable.ic_me));
    }

    /**
     * Reads coordinates from the ll parameter of the suggestion URI, which lists longitude before
     * latitude. Example: a decoded URI containing ll=37.62,55.75&z=12 yields LatLng(55.75, 37.62).
     * Returns null when the pattern does not match, including when the value is not followed by an
     * ampersand.
     */
    private LatLng parseCoordinates(SuggestItem item) {
        String link = "";
        Pattern pattern = Pattern.compile("(ll=)([\\d,.]+)(&)");
        Matcher matcher;

        try {
            // If decoding fails, the link stays empty, so the matcher finds nothing and the method
            // returns null.
            link = URLDecoder.decode(item.getUri(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        matcher = pattern.matcher(link);
        if (matcher.find() && matcher.groupCount() >= 3) {
            String[] longLan = matcher.group(2).split(",");
            return new LatLng(Double.parseDouble(longLan[1]), Double.parseDouble(longLan[0]));
        }
        return null;
    }


    /**
     * Builds a window reaching 0.2 degrees each way around the tracked location, used to bias
     * suggestions. Example: at (55.75, 37.62) the corners are (55.55, 37.42) and (55.95, 37.82).
     */
    private BoundingBox searchArea() {
        return new BoundingBox(
                new Point(locationProvider.getLatLng().latitude - 0.2,
                        locationProvider.getLatLng().longitude - 0.2),
                new Point(locationProvider.getLatLng().latitude + 0.2,
                        locationProvider.getLatLng().longitude + 0.2));
    }

    /**
     * Draws the indicator bitmap, tinted with the given colour, centred on the marker background.
     * SRC_IN keeps the indicator's alpha and replaces its colour, so only its opaque shape takes
     * the tint.
     */
    private ImageProvider createMarkerImage(int indicatorColor) {
        Resources res = requireContext().getResources();
        // Decoded resources are immutable. The ARGB_8888 copy is mutable, which Canvas needs in
        // order to draw onto it.
        Bitmap backgroundBmp = BitmapFactory.decodeResource(res, R.drawable.marker_back).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap indicatorBmp = BitmapFactory.decodeResource(res, R.drawable.marker_indicator);
        // The offsets are computed in integer pixels before conversion to float. Example: a 60x80
        // background with a 20x20 indicator gives an offset of (20, 30).
        float centerX = (backgroundBmp.getWidth() - indicatorBmp.getWidth()) / 2;
        float centerY = (backgroundBmp.getHeight() - indicatorBmp.getHeight()) / 2;
        Canvas canvas = new Canvas(backgroundBmp);

        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(indicatorColor, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(indicatorBmp, centerX, centerY, paint);

        return ImageProvider.fromBitmap(backgroundBmp);
    }

    /**
     * A listener object separate from the fragment itself, so removeInfoWindow can detach it
     * without touching onCameraPositionChanged. While it is attached, any camera change closes the
     * info window.
     */
    private final CameraListener cameraListener = (map, position, reason, finished) -> {
        onCameraChanged(map, position, reason, finished);
    };

    /**
     * Re-attaches the info-window camera listener once the animated move to a tapped checkout
     * ends. The move itself therefore does not close the new window, but the next camera change
     * does.
     */
    private void onStoreMoveFinished(boolean moved) {
        mapView.getMap().addCameraListener(cameraListener);
    }

    /**
     * Same re-attachment as onStoreMoveFinished, used after the animated move to a tapped store.
     */
    private void onStoreMoveFinishedAlt(boolean moved) {
        mapView.getMap().addCameraListener(cameraListener);
    }


    /**
     * Passed to the permission checker as a Kotlin callback, hence the Unit return type. It
     * disables the host's my-location button when a callback is set.
     */
    private Unit hideMyLocationButton() {
        if (mapCallback != null) {
            mapCallback.setMyLocationButtonEnabled(false);
        }
        return null;
    }

    /**
     * Emits one (store, marker image) pair for each store with coordinates, then completes. Any
     * exception, such as one from a null list, goes to tryOnError, which does not throw when the
     * subscriber is already disposed.
     */
    private void emitStoreMarkers(ObservableEmitter<Pair<Store, ImageProvider>> emitter) throws Exception {
        try {
            for (Store store : stores) {
                if (store.getLatLng() == null) {
                    continue;
                }

                ImageProvider imgProvider = createMarkerImage(store.getFormattedMetroColor());
                emitter.onNext(new Pair<>(store, imgProvider));
            }
            emitter.onComplete();
        } catch (Exception exception){
            emitter.tryOnError(exception);
        }
    }

    /**
     * Runs in the subscriber. It adds the placemark, tags it with a marker-type wrapper holding
     * the store, and listens for taps so onMapObjectTap can open the info window.
     */
    private void addStoreMarker(Pair<Store, ImageProvider> pair) throws Exception {
        Store store = pair.first;
        MapObject placeMark = placemarks.addPlacemark(new Point(store.getLatLng().latitude,
                store.getLatLng().longitude), pair.second);
        placeMark.setUserData(new PlaceMarkWrapper(store, null, PlaceMarkWrapper.Type.marker));
        placeMark.addTapListener(this);
    }

    /**
     * Same as emitStoreMarkers but for checkouts. Under fitCheckoutsInView's schedulers, the
     * bitmaps for each checkout are built on an io thread.
     */
    private void emitCheckoutMarkers(ObservableEmitter<Pair<StoreCheckout, ImageProvider>> emitter) throws Exception {
        try {
            for (StoreCheckout store : checkouts) {
                if (store.getLatLng() == null) {
                    continue;
                }

                ImageProvider imgProvider = createMarkerImage(store.getFormattedMetroColor());
                emitter.onNext(new Pair<>(store, imgProvider));
            }
            emitter.onComplete();
        } catch (Exception exception){
            emitter.tryOnError(exception);
        }
    }

    /**
     * The wrapper carries the checkout with a null store. onMapObjectTap relies on that null to
     * choose the checkout info window.
     */
    private void addCheckoutMarker(Pair<StoreCheckout, ImageProvider> pair) throws Exception {
        StoreCheckout store = pair.first;
        MapObject placeMark = placemarks.addPlacemark(new Point(store.getLatLng().latitude,
                store.getLatLng().longitude), pair.second);
        placeMark.setUserData(new PlaceMarkWrapper(null,  store, PlaceMarkWrapper.Type.marker));
        placeMark.addTapListener(this);
    }

    /**
     * Copies the listener field to a local before the null check and the call, and does nothing
     * when no listener is set.
     */
    private void forwardLocation(Location location) {
        LocationListener2 listener = locationListener;
        if (listener != null) {
            listener.onLocationUpdated(location);
        }
    }

    /**
     * Any camera movement while cameraListener is attached closes the open info window. This also
     * detaches the listener until the next info window's move ends.
     */
    private void onCameraChanged(Map map, CameraPosition position, CameraUpdateReason type, boolean finished) {
        removeInfoWindow();
    }

    private void onMyLocationClick(View view) {
        moveToMyLocationIfAllowed();
    }

    /**
     * Registered only when a location listener existed at grant time. It calls whatever listener
     * the field holds when each update arrives.
     */
    private void onPermittedLocation(Location location) {
        locationListener.onLocationUpdated(location);
    }

    /**
     * Registered on permission grant when moveToMyLocationOnStart is set. Each update it receives
     * centres the camera and, if enabled, adds the user marker.
     */
    private void onStartLocation(Location location) {
        moveToUserLocation();
        if (showMyLocationMarker) {
            addUserPlacemarkIfAllowed();
        }
    }

    /**
     * Packs the five flags into the argument bundle that onCreate reads, so the keys must match
     * those used there. requestLocation is stored under requireLocation and decides whether
     * onViewCreated asks for permission.
     */
    public static MapFragment newInstance(boolean requestLocation, boolean moveToUserCity, boolean moveToMyLocationOnStart, boolean showMyLocationButton, boolean showMyLocationMarker) {
        Bundle args = new Bundle();
        args.putBoolean("requireLocation", requestLocation);
        args.putBoolean("moveToUserCity", moveToUserCity);
        args.putBoolean("moveToMyLocationOnStart", moveToMyLocationOnStart);
        args.putBoolean("showMyLocationButton", showMyLocationButton);
        args.putBoolean("showMyLocationMarker", showMyLocationMarker);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps geocoder components onto an AddressDns, with later components overwriting earlier ones.
     * PROVINCE, AREA and LOCALITY all write the city, so the last of them in list order wins.
     * Example: components [province A, locality B, street C, house 5] give city B, street C, house
     * 5. A component with several kinds can set several fields.
     */
    private AddressDns toAddressDns(List<Address.Component> componentList) {
        AddressDns addressX = new AddressDns();
        for (Address.Component item : componentList) {
            if (item.getKinds().contains(Address.Component.Kind.PROVINCE)) {
                addressX.setCity(item.getName());
            }
            if (item.getKinds().contains(Address.Component.Kind.AREA)) {
                addressX.setCity(item.getName());
            }
            if (item.getKinds().contains(Address.Component.Kind.LOCALITY)) {
                addressX.setCity(item.getName());
            }
            if (item.getKinds().contains(Address.Component.Kind.DISTRICT)) {
                addressX.setDistrict(item.getName());
            }
            if (item.getKinds().contains(Address.Component.Kind.STREET)) {
                addressX.setStreet(item.getName());
            }
            if (item.getKinds().contains(Address.Component.Kind.HOUSE)) {
                addressX.setHouse(item.getName());
            }
            if (item.getKinds().contains(Address.Component.Kind.ENTRANCE)) {
                addressX.setPorch(item.getName());
            }
        }
        return addressX;
    }

    /**
     * Builds the app's address model from the parsed parts and the given point, storing the
     * coordinates as strings. District and porch are not carried over.
     */
    private com.zaldanix.lapy.models.Address toAddress(AddressDns add, LatLng point) {
        com.zaldanix.lapy.models.Address address = new com.zaldanix.lapy.models.Address();
        City city = new City();
        city.setTitle(add.getCity());
        address.setCity(city);
        address.setStreetName(add.getStreet());
        address.setHouse(add.getHouse());
        address.setLat(String.valueOf(point.latitude));
        address.setLon(String.valueOf(point.longitude));
        return address;
    }

    /**
     * Leaves the placemarks alone when no info window is shown, but always detaches
     * cameraListener. Only onStoreMoveFinished and onStoreMoveFinishedAlt re-attach it.
     */
    private void removeInfoWindow() {
        if (infoWindowMarker != null) {
            placemarks.remove(infoWindowMarker);
            infoWindowMarker = null;
        }
        mapView.getMap().removeCameraListener(cameraListener);
    }


    /**
     * Adds a static store icon with no tap listener or user data. Returns silently when the view
     * is gone, the store has no coordinates, or the fragment has no context.
     */
    private void addStorePlacemark(Store store) {
        if (mapView == null) {
            return;
        }

        if (store.getLatLng() == null || getContext() == null) {
            return;
        }

        placemarks.addPlacemark(new Point(store.getLatLng().latitude,
                store.getLatLng().longitude), ImageProvider.fromResource(
                getContext(), R.drawable.ic_marker));
    }


    /**
     * All flags are false, so, unlike onCreate's defaults, the my-location button and marker are
     * hidden and no permission is requested.
     */
    public static MapFragment newEmptyInstance() {
        return newInstance(false, false, false, false, false);
    }



    /**
     * Centres the camera 0.0015 degrees of latitude north of the checkout at zoom 16.5, then
     * builds the info view and adds it as a placemark 0.0012 degrees north of the checkout. The
     * checkoutInfoWindow wrapper type makes a tap on it open the checkout through storeListener.
     * cameraListener must be detached when this is called, as onMapObjectTap ensures, or the
     * animation would close the new window.
     */
    private void showCheckoutInfoWindow(StoreCheckout store) {

        mapView.getMap().move(
                new CameraPosition(new Point(store.getLatLng().latitude + 0.0015, store.getLatLng().longitude),
                        16.5f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                finished -> {
                    onStoreMoveFinished(finished);
                }
        );



        // Inflated without a parent because the view is rendered into the placemark through
        // ViewProvider rather than added to the view hierarchy.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.info_window_by_order, null);



        if(store.hasMetro()){
            view.findViewById(R.id.metroContainer).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.metroContainer).setVisibility(View.GONE);
        }


        TextViewFontExt txtMetro = view.findViewById(R.id.txtMetro);
        ImageView imgMetro = view.findViewById(R.id.imgMetro);
        TextViewFontExt addressName = view.findViewById(R.id.txtAddressName);
        TextViewFontExt worktimeName = view.findViewById(R.id.txtWorktime);
        TextViewFontExt canPickup = view.findViewById(R.id.txtCanPickup);
        ViewGroup goodsContainer = view.findViewById(R.id.goodsContainer);
        TextViewFontExt fullOrderDate = view.findViewById(R.id.fullOrderDate);
        TextViewFontExt chooseShopBtn = view.findViewById(R.id.chooseShopBtn);

        final View pvzContainer = view.findViewById(R.id.pvzContainer);
        final View metroContainer = view.findViewById(R.id.metroContainer);
        final TextViewFontExt pvzText = view.findViewById(R.id.txtTitleShop);
        final TextViewFontExt payText = view.findViewById(R.id.txtPayment);
        final TextViewFontExt daysToStoreText = view.findViewById(R.id.daysToStore);

        chooseShopBtn.setTag(store);




        // Delayed-goods rows appear only when the checkout has both delayed and available goods.
        // Each delayed item adds a row with its title and quantity.
        if (!ShopUiUtils.isNullOrEmpty(store.getDelayedGoods()) && !ShopUiUtils.isNullOrEmpty(store.getAvailableGoods())) {
            canPickup.setText(String.format(
                    getString(R.string.you_can_pick_up), store.getPickupFewGoodsShortDate()
            ));

            for (GoodsItem good : store.getDelayedGoods()) {
                View view1 = View.inflate(getContext(), R.layout.checkout_two_order_gooditem, null);
                TextViewFontExt goodTitle = view1.findViewById(R.id.txtTitle);
                TextViewFontExt countGood = view1.findViewById(R.id.txtCount);
                goodTitle.setText(good.getProduct().getTitle());
                countGood.setText(String.format("%d %s", good.getQty(), "шт"));
                goodsContainer.addView(view1);
            }
        }

        // Pickup points (pvz) hide the metro block and show the title, the first payment method
        // and a pluralised days-to-store count. Other checkouts hide the pvz block instead.
        if (store.getPvz()) {
            metroContainer.setVisibility(View.GONE);
            pvzText.setText(store.getTitle());

            if (!ShopUiUtils.isNullOrEmpty(store.getPayments()))
                payText.setText(store.getPayments().get(0).getName());
            // getQuantityString uses the day count both to pick the plural form and as the format
            // argument.
            if (store.getDaysToStore() != null)
                daysToStoreText.setText(requireContext().getResources().getQuantityString(R.plurals.plurals_day_to_store, store.getDaysToStore(), store.getDaysToStore()));
            chooseShopBtn.setText(R.string.choose_pickup_point);
        } else {
            chooseShopBtn.setText(R.string.choose_shop);

            pvzContainer.setVisibility(View.GONE);
            metroContainer.setVisibility(store.hasMetro() ? View.VISIBLE : View.GONE);
            if (store.getMetroName() != null) {
                txtMetro.setText(store.getMetroName());
                int color = store.getFormattedMetroColor();
                imgMetro.setColorFilter(color);
            }
        }


        fullOrderDate.setText(store.getPickupAllGoodsFullDate());


        // Set after the branch, so the metro text always ends up as getMetroName(), whatever the
        // branch wrote.
        txtMetro.setText(store.getMetroName());
        addressName.setText(store.getAddress());
        worktimeName.setText(store.getWorktime());


        // ViewProvider turns the inflated view into the placemark's image.
        ViewProvider infoWindowView = new ViewProvider(view);
        infoWindowMarker = placemarks.addPlacemark(new Point(store.getLatLng().latitude +
                0.0012, store.getLatLng().longitude), infoWindowView);
        PlaceMarkWrapper wrapper = new PlaceMarkWrapper(null, store, PlaceMarkWrapper.Type.checkoutInfoWindow);
        infoWindowMarker.setUserData(wrapper);
        infoWindowMarker.addTapListener(this);
    }


    /**
     * Follows the same flow as showCheckoutInfoWindow, but for a store. The camera goes 0.0016
     * degrees north of the store at zoom 16 and the info view 0.0012 degrees north, and the
     * infoWindow wrapper type makes a tap open the store through storeListener. This window adds
     * an availability status line, the distance and service icons.
     */
    private void showStoreInfoWindow(Store store) {
        mapView.getMap().move(
                new CameraPosition(new Point(store.getLatLng().latitude + 0.0016, store.getLatLng().longitude),
                16.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                finished -> {
                    onStoreMoveFinishedAlt(finished);
                }
                );


        View view = LayoutInflater.from(getContext()).inflate(R.layout.info_window, null);
        if (store.hasMetro())
            view.findViewById(R.id.metroContainer).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.metroContainer).setVisibility(View.GONE);
        TextViewFontExt txtMetro = view.findViewById(R.id.txtMetro);
        TextViewFontExt addressName = view.findViewById(R.id.txtAddressName);
        TextViewFontExt worktimeName = view.findViewById(R.id.txtWorktime);
        TextViewFontExt distanceName = view.findViewById(R.id.txtDistance);
        TextViewFontExt statusName = view.findViewById(R.id.txtStatus);

        final View pvzContainer = view.findViewById(R.id.pvzContainer);
        final View metroContainer = view.findViewById(R.id.metroContainer);
        final TextViewFontExt pvzText = view.findViewById(R.id.txtTitleShop);
        final TextViewFontExt payText = view.findViewById(R.id.txtPayment);
        final TextViewFontExt daysToStoreText = view.findViewById(R.id.daysToStore);

        ImageView imgMetro = view.findViewById(R.id.imgMetro);
        // The status line is shown only when the store reports an availability status.
        boolean sts = store.getAvailabilityStatus() != null;
        statusName.setVisibility(sts ? View.VISIBLE : View.GONE);
        if (sts) {
            int color = 0;
            String text = null;
            // An unrecognised status value leaves the colour at 0 and the text null for the status
            // view.
            switch (store.getAvailabilityStatus()) {
                case "available_later":
                    color = ContextCompat.getColor(getContext(), R.color.blue_available_later);
                    text = getResources().getString(R.string.available_later);
                    break;
                case "available_part":
                    color = ContextCompat.getColor(getContext(), R.color.green_available);
                    text = getResources().getString(R.string.available_part);
                    break;
                case "not_available":
                    color = ContextCompat.getColor(getContext(), R.color.red_not_available);
                    text = getResources().getString(R.string.not_available);
                    break;
                case "available":
                    color = ContextCompat.getColor(getContext(), R.color.green_available);
                    text = getString(R.string.order_available);
                    break;
            }
            statusName.setTextColor(color);
            statusName.setText(text);
        }


        if (store.getPvz()) {
            metroContainer.setVisibility(View.GONE);
            pvzText.setText(store.getTitle());

            if (!ShopUiUtils.isNullOrEmpty(store.getPayments()))
                payText.setText(store.getPayments().get(0).getName());
            if (store.getDaysToStore() != null)
                daysToStoreText.setText(requireContext().getResources().getQuantityString(R.plurals.plurals_day_to_store, store.getDaysToStore(), store.getDaysToStore()));

        } else {


            pvzContainer.setVisibility(View.GONE);
            metroContainer.setVisibility(store.hasMetro() ? View.VISIBLE : View.GONE);
            if (store.getMetroName() != null) {
                txtMetro.setText(store.getMetroName());
                int color = store.getFormattedMetroColor();
                imgMetro.setColorFilter(color);
            }
        }

        txtMetro.setText(store.getMetroName());
        addressName.setText(store.getAddress());
        distanceName.setText(store.getDistance());
        worktimeName.setText(store.getWorktime());

        ViewGroup servicesContainer = view.findViewById(R.id.servicesContainer);

        // Service icons are rebuilt from scratch. Each becomes a square ImageView sized
        // storeServiceImgHeight with a right margin, and Picasso loads its image behind a
        // placeholder.
        if (!ShopUiUtils.isNullOrEmpty(store.getService())) {
            servicesContainer.removeAllViews();
            for (ServiceItem item : store.getService()) {
                ImageView imv = new ImageView(getContext());
                imv.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)
                        getResources().getDimension(R.dimen.storeServiceImgHeight), (int) getResources().getDimension(R.dimen.storeServiceImgHeight));
                param.setMargins(0, 0, (int) getResources().getDimension(R.dimen.simplePadding), 0);
                imv.setLayoutParams(param);
                servicesContainer.addView(imv);
                Picasso.get().load(item.getImage()).placeholder(R.drawable.placeholder).into(imv);
            }
        }

        ViewProvider infoWindowView = new ViewProvider(view);
        infoWindowMarker = placemarks.addPlacemark(new Point(store.getLatLng().latitude +
                0.0012, store.getLatLng().longitude), infoWindowView);
        PlaceMarkWrapper wrapper = new PlaceMarkWrapper(store, null, PlaceMarkWrapper.Type.infoWindow);
        infoWindowMarker.setUserData(wrapper);
        infoWindowMarker.addTapListener(this);
    }

    /**
     * Moves the camera to cover every store with coordinates, then adds their markers. Nothing
     * happens when the list is null or empty.
     */
    private void fitStoresInView() {

        if (ShopUiUtils.isNullOrEmpty(stores)) {
            return;
        }
        // South and west start high while north and east start at zero, so the first store with
        // coordinates replaces them.
        double south = 1000;
        double north = 0;
        double east = 0;
        double west = 1000;
        for (Store store : stores) {
            if (store.getLatLng() == null) {
                continue;
            }
            if (store.getLatLng().longitude > east) {
                east = store.getLatLng().longitude;
            }
            if (store.getLatLng().longitude < west) {
                west = store.getLatLng().longitude;
            }
            if (store.getLatLng().latitude > north) {
                north = store.getLatLng().latitude;
            }
            if (store.getLatLng().latitude < south) {
                south = store.getLatLng().latitude;
            }
        }

        // Pads the extremes by fixed degrees before fitting the camera. For stores spanning
        // latitude 55.6–55.9 and longitude 37.4–37.8, the corners are (55.55, 37.35) and (55.95,
        // 37.85).
        BoundingBox box = new BoundingBox(new Point(south - 0.05,
                west - 0.05), new Point(north + 0.05, east + 0.05));
        // cameraPosition(box) computes the position that fits the box in the view, and the move
        // happens without animation.
        CameraPosition cameraPosition = mapView.getMap().cameraPosition(box);
        mapView.getMap().move(cameraPosition);



         // No schedulers are set, so markers are built and added synchronously on the calling
         // thread during subscribe.
         Observable<Pair<Store, ImageProvider>> observable = Observable.create(emitter -> {
            emitStoreMarkers(emitter);
         });

        // Added to disposables so onStop can cancel it. Errors are logged rather than thrown.
        disposables.add(
                observable
                        .subscribe((pair)-> addStoreMarker(pair),
                                ErrorLogger::logException
                        )
        );
    }


    /**
     * Uses the same bounds calculation as fitStoresInView, over the checkouts, which the loop
     * reads as Store values.
     */
    private void fitCheckoutsInView() {

        if (ShopUiUtils.isNullOrEmpty(checkouts)) {
            return;
        }


        double south = 1000;
        double north = 0;
        double east = 0;
        double west = 1000;
        for (Store checkout : checkouts) {
            if (checkout.getLatLng() == null) {
                continue;
            }
            if (checkout.getLatLng().longitude > east) {
                east = checkout.getLatLng().longitude;
            }
            if (checkout.getLatLng().longitude < west) {
                west = checkout.getLatLng().longitude;
            }
            if (checkout.getLatLng().latitude > north) {
                north = checkout.getLatLng().latitude;
            }
            if (checkout.getLatLng().latitude < south) {
                south = checkout.getLatLng().latitude;
            }
        }

        // Pads the bounds by 0.05 degrees on each side. Example: a single checkout at (55.75,
        // 37.62) gives corners (55.70, 37.57) and (55.80, 37.67).
        BoundingBox box = new BoundingBox(new Point(south - 0.05,
                west - 0.05), new Point(north + 0.05, east + 0.05));
        CameraPosition cameraPosition = mapView.getMap().cameraPosition(box);
        mapView.getMap().move(cameraPosition);


        Observable<Pair<StoreCheckout, ImageProvider>> observable = Observable.create(emitter -> {
            emitCheckoutMarkers(emitter);
        });


        // Marker images are built on the io scheduler, and the placemarks are added on the main
        // thread.
        disposables.add(

                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((pair) -> addCheckoutMarker(pair),
                                ErrorLogger::logException)
        );
    }

    // Reverse geocoding of the given point via SearchManager.submit
    public void searchAddressAt(LatLng loc) {

        // Handles only the first result. When it carries toponym metadata, its address components
        // and balloon point fill an AddressDns. An address without a house triggers
        // showSearchProgress; otherwise the host receives the formatted string and an address
        // model located at the requested point. Empty results and errors are ignored.
        Session.SearchListener searchListener =
                new Session.SearchListener() {
                    @Override
                    public void onSearchResponse(@NonNull Response response) {
                        if (response.getCollection().getChildren().isEmpty()) return;
                        if (((GeoObjectCollection.Item) response.getCollection().getChildren().get(0))
                                .getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class) != null) {

                            Address address = ((GeoObjectCollection.Item) response.getCollection().getChildren()
                                    .get(0)).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class)
                                    .getAddress();


                             Double lat = ((GeoObjectCollection.Item) response.getCollection().getChildren()
                                    .get(0)).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class)
                                    .getBalloonPoint().getLatitude();
                             Double lon = ((GeoObjectCollection.Item) response.getCollection().getChildren()
                                    .get(0)).getObj().getMetadataContainer().getItem(ToponymObjectMetadata.class)
                                    .getBalloonPoint().getLongitude();


                            AddressDns add = toAddressDns(address.getComponents());
                            add.setLat(lat);
                            add.setLon(lon);
                            // Checked only after parsing, so a callback removed while the request
                            // was in flight receives nothing.
                            if (mapCallback == null) return;
                            if (TextUtils.isEmpty(add.getHouse())) {
                                mapCallback.showSearchProgress();
                            } else {
                                // toAddress uses the queried point loc, while the AddressDns
                                // carries the result's balloon point.
                                mapCallback.showAddress(add.addressString(),
                                        toAddress(add, loc));
                            }
                        }
                    }

                    @Override
                    public void onSearchError(@NonNull com.yandex.runtime.Error error) {
                    }
                };

        Point location = new Point(loc.latitude,
                loc.longitude);
        // Storing the new session replaces the reference to the previous search session.
        searchSession = searchManager.submit(
                location,
                16 /* level of zoom */,
                new SearchOptions(),
                searchListener);
    }

    /**
     * Moves only when requestLocationPermission returns true; otherwise the checker handles the
     * request and the camera stays where it is.
     */
    public void moveToMyLocationIfAllowed() {
        if (requestLocationPermission()) {
            moveToUserLocation();
        }
    }

    /**
     * Jumps without animation to the suggestion's coordinates at zoom 16. Does nothing when the
     * coordinates cannot be parsed or the fragment is not visible.
     */
    public void moveToSuggestion(SuggestItem suggest) {
        LatLng location = parseCoordinates(suggest);
        if (location != null) {
            Point point = new Point(location.latitude,
                    location.longitude);
            if (mapView != null && isVisible()) {
                mapView.getMap().move(
                        new CameraPosition(point, 16.0f, 0.0f, 0.0f));
            }
        }

    }

    /**
     * Requires permission, GPS enabled, no tracker fallback and a valid map view. Then it jumps to
     * the tracked location at zoom 14 without animation.
     */
    public void moveToUserLocation() {
        if (permissionChecker.hasLocationPermission()
                && permissionChecker.isGpsEnabled()
                && !locationProvider.fallbackActive) {
            if (mapView != null && mapView.isValid()) {
                Point point = new Point(locationProvider.getLatLng().latitude,
                        locationProvider.getLatLng().longitude);
                mapView.getMap().move(
                        new CameraPosition(point, 14.0f, 0.0f, 0.0f));
            }
        }
    }

    /**
     * Centres on the store at zoom 14, sets the focus rectangle to the top 1/k of the view and
     * adds a plain store icon. Here h holds the view width and w its height. Example: a 1080x1920
     * view with k = 2 gives a focus rectangle from (0, 0) to (1080, 960).
     */
    public void focusStore(Store store, float k) {
        if (store == null) {
            return;
        }

        if (store.getLatLng() == null) {
            return;
        }

        Point point = new Point(store.getLatLng().latitude,
                store.getLatLng().longitude);
        if (mapView == null) {
            return;
        }
        mapView.getMap().move(new CameraPosition(point, 14.0f, 0.0f, 0.0f));

        int h = mapView.width();
        int w = mapView.height();

        mapView.setFocusRect(new ScreenRect(
                new ScreenPoint(0f, 0f),
                new ScreenPoint((float) h, (float)w / k))
        );

        addStorePlacemark(store);
    }

    /**
     * Requires onCreateView to have run, because the suggest session and options are created
     * there. Results arrive in onResponse or onError.
     */
    public void suggest(String query) {
        suggestSession.suggest(query, searchArea(), suggestOptions, this);
    }

    /**
     * Read in onViewCreated, so it must be set before the view is created to affect the start
     * position.
     */
    public void setUserCity(City city) {
        this.userCity = city;
    }

    public void setMapCallback(MapView2 mapCallback) {
        this.mapCallback = mapCallback;
    }

    public void setStoreListener(StoreView storeListener) {
        this.storeListener = storeListener;
    }

    public void setLocationListener(LocationListener2 locationListener) {
        this.locationListener = locationListener;
    }


    /**
     * Sets checkoutsReady even when the list is null, so onMapLoaded will fit checkouts rather
     * than stores.
     */
    public void setCheckouts(List<StoreCheckout> checkouts) {
        checkoutsReady = true;
        this.checkouts = checkouts;
        if (mapLoaded && isVisible()) {
            fitCheckoutsInView();
        }
    }

    /**
     * If the map has not loaded yet, onMapLoaded fits the stores later, unless checkouts were set.
     */
    public void setStores(List<Store> stores) {
        this.stores = stores;
        if (mapLoaded && isVisible()) {
            fitStoresInView();
        }
    }

    /**
     * The fragment's own camera callback. When a move finishes, the new centre is
     * reverse-geocoded; while the camera is still moving, the host is told to show no results.
     * Nothing happens without a map callback.
     */
    @Override
    public void onCameraPositionChanged(@NonNull Map map,
                                        @NonNull CameraPosition cameraPosition,
                                        @NonNull CameraUpdateReason cameraUpdateReason,
                                        boolean finished) {
        if (mapCallback != null) {
            if (finished) {
                LatLng location = new LatLng(cameraPosition.getTarget().getLatitude(),
                        cameraPosition.getTarget().getLongitude());
                searchAddressAt(location);
            } else {
                mapCallback.showNoResults();
            }

        }
    }

    /**
     * Fragments need a public no-argument constructor; configuration goes through newInstance.
     */
    public MapFragment() {

    }

    /**
     * Requires the argument bundle from newInstance. The button and marker flags default to true
     * when their keys are missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireLocation = getArguments().getBoolean("requireLocation");
        moveToUserCity = getArguments().getBoolean("moveToUserCity");
        moveToMyLocationOnStart = getArguments().getBoolean("moveToMyLocationOnStart");
        showMyLocationButton = getArguments().getBoolean("showMyLocationButton", true);
        showMyLocationMarker = getArguments().getBoolean("showMyLocationMarker", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // view.
        View view = inflater.inflate(R.layout.ya_map_frg,
                null);


        // Search and suggest objects are created here, so searchAddressAt and suggest work only
        // once the view exists. Suggestions are limited to geographic results and include word
        // suggestions.
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        suggestOptions = new SuggestOptions().setSuggestTypes(SuggestType.GEO.value);
        suggestOptions.setSuggestWords(true);
        suggestSession = searchManager.createSuggestSession();

        mapView = view.findViewById(R.id.mapview);
        // Every placemark the fragment adds goes into this one child collection.
        placemarks = mapView.getMap().getMapObjects().addCollection();
        mapView.getMap().setRotateGesturesEnabled(false);
        mapView.getMap().setMapLoadedListener(this);

        // Registers the fragment's own camera callback, which drives reverse geocoding.
        // cameraListener is a separate registration.
        mapView.getMap().addCameraListener(this);
        myLocationButton = view.findViewById(R.id.myLocationBtn);
        // The button stays inert until onMapLoaded attaches its click handler.
        myLocationButton.setOnClickListener(null);
        myLocationButton.setVisibility(showMyLocationButton ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Suggest errors clear the host's search state.
     */
    @Override
    public void onError(@NonNull @NotNull com.yandex.runtime.Error error) {
        if (mapCallback != null) {
            mapCallback.clearSearch();
        }
    }

    /**
     * Runs once the map has loaded. It marks the map ready and calls the location listener's
     * onLocationUnavailable. It then fits checkouts if setCheckouts was ever called, and stores
     * otherwise, before enabling the my-location button.
     */
    @Override
    public void onMapLoaded(@NonNull MapLoadStatistics mapLoadStatistics) {
        mapLoaded = true;
        if (locationListener != null) {
            locationListener.onLocationUnavailable();
        }

        if(checkoutsReady){
            fitCheckoutsInView();
        } else {
            fitStoresInView();
        }
        myLocationButton.setOnClickListener(this::onMyLocationClick);
    }

    /**
     * Only placemarks that have this fragment as tap listener reach here, and each carries a
     * PlaceMarkWrapper. Any open info window is removed first. A marker opens the info window for
     * its store, or for its checkout when the store is null; tapping an info window hands its
     * store or checkout to storeListener. Returning true marks the tap as handled.
     */
    @Override
    public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
        removeInfoWindow();
        PlaceMarkWrapper wrapper = (PlaceMarkWrapper) mapObject.getUserData();



        switch (wrapper.type) {
            case marker: {
                if(wrapper.store != null){
                    showStoreInfoWindow(wrapper.store);
                    break;
                }else{
                    showCheckoutInfoWindow(wrapper.storeCheckout);
                    break;
                }
            }
            case infoWindow: {
                storeListener.showStore(wrapper.store);
                break;
            }

            case checkoutInfoWindow: {
                storeListener.showCheckout(wrapper.storeCheckout);
                break;
            }
        }
        return true;
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2002 is handled. If the first permission is granted, the checker is
        // called again and, with GPS on, updates start and listeners are registered. A denial or
        // an empty result disables the host's my-location button.
        if (requestCode == 2002) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
                if (permissionChecker.isGpsEnabled()) {
                    locationProvider.requestUpdates();
                    if (locationListener != null) {
                        locationProvider.addListener(this::onPermittedLocation);
                    }
                    // With moveToMyLocationOnStart set, each later update recentres the camera,
                    // and the host's button is enabled.
                    if (moveToMyLocationOnStart) {
                        locationProvider.addListener(this::onStartLocation);
                        if (mapCallback != null) {
                            mapCallback.setMyLocationButtonEnabled(true);
                        }

                    }
                }
            } else {
                if (mapCallback != null) {
                    mapCallback.setMyLocationButtonEnabled(false);
                }

            }
        }
    }

    /**
     * Passes suggestions requested through suggest() to the host when a callback is set.
     */
    @Override
    public void onResponse(@NonNull @NotNull List<SuggestItem> list) {
        if (mapCallback != null) {
            mapCallback.showSuggestions(list);
        }
    }


    /**
     * Cleared after the first permission request, so recreating the view on the same instance does
     * not ask again.
     */
    private boolean firstLaunch = true;
    /**
     * Overwritten from the arguments in onCreate.
     */
    private boolean requireLocation = true;

    /**
     * Replaced in onStart. Once disposed in onStop, a CompositeDisposable immediately disposes
     * anything added to it, so the old one cannot be reused.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onStart() {
        super.onStart();
        // MapKit's MapView must receive onStart and onStop from the host lifecycle.
        mapView.onStart();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the info window, which also detaches cameraListener, and then cancels any marker
        // stream still running.
        removeInfoWindow();
        mapView.onStop();
        disposables.dispose();
    }


    /**
     * Registers for activity results, which requires the host activity to be a BaseActivity. It
     * then applies the start flags in order: permission request, move to the user's city at zoom
     * 9.5, move to the user's location, user marker. A later move overrides an earlier one.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setResultListener(this);
        if (firstLaunch && requireLocation) {
            requestLocationPermission();
            firstLaunch = false;
        }

        if (moveToUserCity) {
            if (userCity != null) {
                // City coordinates are strings, and a non-numeric value makes Double.parseDouble
                // throw NumberFormatException.
                Point point = new Point(Double.parseDouble(userCity.getLat()), Double.parseDouble(userCity.getLon()));
                mapView.getMap().move(
                        new CameraPosition(point, 9.5f, 0.0f, 0.0f));
            }
        }

        if (moveToMyLocationOnStart) {
            moveToUserLocation();
        }

        if (showMyLocationMarker) {
            addUserPlacemarkIfAllowed();
        }
    }

    /**
     * Activity result callback: starts location updates and forwards each one to the location
     * listener, if one is set when the update arrives.
     */
    @Override
    public void onResult() {
        if (locationProvider != null) {
            locationProvider.requestUpdates();
            locationProvider.addListener(this::forwardLocation);
        }
    }

    /**
     * Adds the user marker only with permission held, GPS on, no tracker fallback and the fragment
     * still attached.
     */
    public void addUserPlacemarkIfAllowed() {
        if (permissionChecker.hasLocationPermission()
                && permissionChecker.isGpsEnabled()
                && !locationProvider.fallbackActive
                && !isDetached()) {
            addUserPlacemark();
        }
    }

    /**
     * Returns whatever the checker reports. moveToMyLocationIfAllowed treats true as permission to
     * move to the user, and hideMyLocationButton is handed over as the checker's callback.
     */
    public boolean requestLocationPermission() {
        return permissionChecker.checkLocationPermission(this, this::hideMyLocationButton);
    }

}
