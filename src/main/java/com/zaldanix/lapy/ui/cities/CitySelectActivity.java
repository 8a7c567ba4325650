/*
 * Lets the user pick a city. The user either chooses from a list the presenter supplies and
 * filters by search query, or accepts a city detected from location. The activity is the CityView
 * for CityPresenter: it forwards search input and detection requests to the presenter and renders
 * what comes back through showCityLists, showCities and showDetectedCity. A chosen city is either
 * saved through the presenter and announced with a CityChangedEvent, or, when a caller awaits a
 * result, returned in the result intent under the key "city". The presenter is attached in
 * onCreate and in every onResume, detached in onStop, and destroyed only when the activity is
 * finishing.
 */
package com.zaldanix.lapy.ui.cities;

import app.di.view.CityDialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CityListAdapter;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.bus.events.CityChangedEvent;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.CityWrapper;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.main.MainActivity;
import com.zaldanix.lapy.ui.search.search_ui.SearchView;
import com.zaldanix.lapy.ui.views.RefreshListView;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.ui.city.CityPresenter;
import app.ui.city.CityView;

import app.mvp.BaseActivity;
import app.mvp.InjectableActivity;

public class CitySelectActivity extends InjectableActivity implements
        RefreshListView.ScrollDirectionListener, CityView, CityListAdapter.CityClickListener,
        BaseActivity.ResultListener {

    /**
     * True while the search view is animated out; lets onScrollUp and onScrollDown each start
     * their animation only once per change of direction.
     */
    private boolean filterHidden = false;
    /**
     * Read from the from_tutorial extra; makes done() start the main screen instead of finishing.
     */
    private boolean fromTutorial = false;

    @Inject
    CityPresenter presenter;
    private RecyclerView recyclerView;
    private CityListAdapter adapter;
    private SearchView searchView;
    private TextViewFontExt emptySearchView;
    /**
     * True when a calling activity waits for a result; a chosen city is then returned to it
     * instead of being saved.
     */
    private boolean selectingForResult;

    private void detectLocation(){
        presenter.detectCity();
    }

    /**
     * In tutorial mode this starts MainActivity and then, if the presenter has no user, starts
     * LoginActivity on top of it; that branch does not call finish(). Otherwise the activity just
     * finishes, which delivers any result set by returnSelectedCity.
     */
    private void done(){
        if(fromTutorial){
            User user = presenter.getUser();
            startActivity(new Intent(this, MainActivity.class));
            if(user == null){
                startActivity(new Intent(this, LoginActivity.class));
            }
        }else {
            finish();
        }
    }

    /**
     * With the GPS provider disabled, it asks for location settings and passes this activity as
     * the ResultListener, so onResult refreshes location and runs detection afterwards. With GPS
     * enabled, detection starts at once.
     */
    private void checkGpsAndDetect(){
        if (!locationHelper.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ShopUiUtils.requestLocationSettings(this, this);
        } else {
            detectLocation();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_select_activity);
        recyclerView = findViewById(R.id.lv);
        searchView = findViewById(R.id.search);
        emptySearchView = findViewById(R.id.txtEmptySearch);
        TextViewFontExt txtTitle = findViewById(R.id.txtWhiteTitle);
        txtTitle.setText(R.string.choose_city);

        // A missing extra reads as false.
        fromTutorial = getIntent().getBooleanExtra("from_tutorial", false);

        getToolbarController().setup();

		// Null when the extra is absent. It is set on the presenter before attachView, so it is
		// already in place when the view is attached.
		City selectedCity = (City) getIntent().getSerializableExtra("selectedCity");
        presenter.setCity(selectedCity);
        presenter.attachView(this, null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(mLayoutManager);

        // Starting a search loads cities for the query. Each query change passes the search view's
        // flags to the presenter as the city mode. Clearing does nothing here.
        searchView.setOnStartSearch(this::searchCities);
        searchView.setOnQueryValueChanged(this::onQueryValueChanged);
        searchView.setOnClear(CitySelectActivity::clearSearch);
        // getCallingActivity() is non-null only when the activity was started with
        // startActivityForResult.
        selectingForResult = getCallingActivity() != null;

        // Request code 2002 must match the check in onRequestPermissionsResult. When this call
        // returns true, detection runs now; otherwise it waits for the permission result.
        if(ShopUiUtils.checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                this, 2002)){
            checkGpsAndDetect();
        }
    }

    private Unit searchCities(String s) {
        presenter.loadCities(s);
        return null;
    }

    private Unit onQueryValueChanged(String s, Integer flags) {
        presenter.setCityMode(flags);
        return null;
    }

    private static Unit clearSearch() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is destroyed only when the activity is really finishing, not on a pause
        // that may be followed by a resume.
        if(isFinishing()) {
            presenter.destroy();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 2002){
            // an interrupted request delivers empty results
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Refreshes the location helper before checking GPS and detecting, now that the
                // permission has been granted.
                locationHelper.refresh();
                checkGpsAndDetect();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity to receive onResult, the listener that checkGpsAndDetect also
        // hands to requestLocationSettings.
        setResultListener(this);

        // Re-attaches the view detached in onStop; on the first resume this follows the attach
        // already done in onCreate.
        presenter.attachView(this, null);
        presenter.resume();
    }

    @Override
    public void onResult() {
        locationHelper.refresh();
        detectLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void showCityLists(City selectedCity, List<CityWrapper> allCities){
        // Only the first call builds the adapter from selectedCity and allCities. Later calls
        // re-set the same adapter and leave its items as they were.
        if(adapter == null) {
            adapter = new CityListAdapter(selectedCity, allCities, this);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showSearchMode() {
        // Empties the list while search mode is on; does nothing before showCityLists has created
        // the adapter.
        if(adapter != null) {
            adapter.setItems(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        // Uses the empty_search text, which differs from the empty_search_ text that showCities
        // sets when there are no results.
        emptySearchView.setText(R.string.empty_search);
        emptySearchView.setVisibility(enabled? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCities(List<City> cities) {
        // A null or empty list shows the empty_search_ message, and a null list is treated as
        // empty. Each city is wrapped with type 1 and the wrappers replace the adapter's items;
        // for example, three cities give three type-1 wrappers. Without an adapter, only the
        // message is updated.
        if(ShopUiUtils.isNullOrEmpty(cities)){
            emptySearchView.setText(R.string.empty_search_);
        }
        emptySearchView.setVisibility(ShopUiUtils.isNullOrEmpty(cities)? View.VISIBLE : View.GONE);
        if(adapter != null) {
            List<CityWrapper> list = new ArrayList<>();
            for(City city: cities != null ? cities : new ArrayList<City>()){
                CityWrapper wrapper = new CityWrapper();
                wrapper.type = 1;
                wrapper.city = city;
                list.add(wrapper);
            }
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOverscrollTop() {

    }

    @Override
    public void onOverscrollBottom() {

    }

    @Override
    public void onScrollUp() {
        if (filterHidden) {
            filterHidden = false;
            Animation anim = AnimationUtils.loadAnimation(CitySelectActivity.this,
                    R.anim.top_filter_animation_in);
            searchView.startAnimation(anim);
        }
    }

    @Override
    public void onScrollDown() {
        if (!filterHidden) {
            filterHidden = true;
            Animation anim = AnimationUtils.loadAnimation(CitySelectActivity.this,
                    R.anim.top_filter_animation_out);
            searchView.startAnimation(anim);
        }
        // Hides the keyboard on every downward scroll, even when the search view is already
        // hidden.
        ShopUiUtils.hideKeyboard(this);
    }

    @Override
    public void showDetectedCity(final City city) {
        // A null city shows nothing. Otherwise a CityDialog offers the detected city, and its
        // title is written into the dialog's description view. Apply handles the city like a
        // confirmed list choice; cancel only logs and closes the dialog.
        if (city != null) {
            analyticsHelper.logEvent("CityChoose_No_View");
            CityDialog cityDialog = new CityDialog(this, new CityDialog.CityDialogListener() {
                @Override
                public void onApply(Dialog dialog) {
                    // In saving mode the city is stored through the presenter and announced with
                    // CityChangedEvent; in result mode the result is set and the screen is left
                    // via done().
                    if(!selectingForResult) {
                        presenter.saveCity(city);
                        bus.post(new CityChangedEvent());
                    }else{
                        returnSelectedCity(city);
                        done();
                    }
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("City_name", city.getTitle());
                    analyticsHelper.logEventWithParams("CityChoose_Save_Go", bundle);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    analyticsHelper.logEvent("CityChoose_ChooseOtherCity_Go");

                    dialog.dismiss();
                }
            });
            TextViewFontExt txtDescription = cityDialog.getDialog().findViewById(R.id.txtDescription);
            txtDescription.setText(city.getTitle());
        }
    }

    @Override
    public void onCityUpdated() {
        // CityView callback that leaves the screen through done().
        done();
    }

    @Override
    public void onCitySelected(final City city) {
        // Asks for confirmation first, and No does nothing. Yes logs the choice, then either saves
        // the city and posts CityChangedEvent, or in result mode returns it, refreshes the list
        // and leaves via done(). In saving mode the screen stays open here.
        ShopUiUtils.showAlertDialog(this, city.getTitle(), getString(R.string.choose_this_city), getString(R.string.yes), getString(R.string.no), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int id) {
                Bundle bundle = new Bundle();
                bundle.putString("City_name", city.getTitle());
                analyticsHelper.logEventWithParams("CityChoose_City_Go", bundle);
                if(!selectingForResult) {
                    presenter.saveCity(city);
                    bus.post(new CityChangedEvent());
                }else{
                    returnSelectedCity(city);
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    done();
                }
            }

            @Override
            public void onNegativeChosen() {

            }
        });
    }

    /**
     * setResult only records the result. It reaches the caller when the activity finishes, as
     * done() does outside tutorial mode.
     */
    private void returnSelectedCity(City city){
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        analyticsHelper.logEvent("CityChoose_Back_Go");
    }
}
