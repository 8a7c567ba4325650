/*
 * Lets the user pick a shelter during checkout and hands the choice back to the previous screen
 * through the event bus. The injected presenter is attached in onCreateView and loads shelters on
 * every resume. The loaded list reaches showShelters, which fills the recycler view and remembers
 * the first shelter as the default. Tapping a row or the choose-yourself button sends an analytics
 * event, posts a shelter on the bus (the tapped one, or the default if there is one), then leaves
 * the screen through the router. The root view is inflated once and reused, so view setup runs
 * only on the first onCreateView.
 */
package app.di.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SheltersAdapter;
import app.mvp.InjectedFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Shelter;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

public class CheckoutDobrolapFragment extends InjectedFragment implements SheltersView, SheltersAdapter.ShelterListener, View.OnClickListener {

    /**
     * Set to the first loaded shelter. Until a non-empty list loads it stays null, and the button
     * then posts nothing.
     */
    Shelter selectedShelter;

    /**
     * Posts the default shelter instead of a tapped one; its click listener is this fragment, set
     * once when the root view is first built.
     */
    TextViewFontExt chooseYourselfButton;

    SheltersAdapter adapter;

    @Inject
    ShelterPresenter presenter;

    RecyclerView recyclerView;

    /**
     * Cached so a later onCreateView returns the same view tree; recyclerView and
     * chooseYourselfButton point into it and are not looked up again.
     */
    View rootView;

    /**
     * Both selection paths send these same fixed parameters, so the event carries no information
     * about which shelter was chosen or how.
     */
    private void trackShelterSelection() {
        // засылаем в аналитику факт выбора приюта
        HashMap<String, Object> params = new HashMap<>();

        params.put("screen_type", "checkout");
        params.put("screen_name", "Выберите приют");
        params.put("screen_classname", "CheckoutDobrolapFragment");
        params.put("action", "delivery_type_address_success");
        params.put("delivery_type", "to_shelter");

        analyticsHelper.trackDorsalinEvent(params, "checkout_action");

    }

    /**
     * The fragment is built once, here, so every getFragment call on the returned screen yields
     * that same instance.
     */
    public static SupportAppScreen newScreen() {
        CheckoutDobrolapFragment frg = new CheckoutDobrolapFragment();
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return frg;
            }
        };
    }

    @Override
    public boolean onBackPressed() {
        // Closing goes through the router and true marks the press as handled; both selection
        // handlers reuse this method to leave the screen.
        getRouter6().exit();
        return true;
    }

    @Override
    public void onShelterSelected(Shelter s) {

        // The order is track, then post, then exit, so subscribers get the shelter while this
        // screen is still on the stack.
        trackShelterSelection();
        bus.post(s);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // нажили кнопку Выбрать самостоятельно
        trackShelterSelection();
        // Posts the default, which is the first shelter of the latest load. The bus rejects null.
        if (selectedShelter != null)
            bus.post(selectedShelter);
        onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every onCreateView, even when the cached rootView is returned, to pair with the
        // destroy in onDestroyView.
        presenter.attachView(this, null);

        // Skipped when the view already exists, so the button listener and the divider decoration
        // are added only once.
        if (rootView == null) {
            // Inflating with a null parent means the container's layout params are not applied to
            // the root view.
            rootView = inflater.inflate(R.layout.shelters_frg, null);
            findTitleView(rootView).setText(R.string.choose_shelter_);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

            chooseYourselfButton = (TextViewFontExt) rootView.findViewById(R.id.btn_choose_yourself);
            chooseYourselfButton.setOnClickListener(this);

            LinearLayoutManager rvLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(rvLayoutManager);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the presenter whenever the view goes away; the next onCreateView attaches it
        // again.
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setFooterVisible(false);
        // With the shelter presenter this starts a new load, so the list is refetched each time
        // the screen resumes.
        presenter.resume();
    }

    @Override
    public void showShelters(List<Shelter> shelters) {
        // The adapter is created on the first load and reused; later loads only swap its items.
        if (adapter == null) {
            adapter = new SheltersAdapter(this);
        }
        // An empty list leaves no default shelter.
        selectedShelter = shelters.isEmpty() ? null : shelters.get(0);
        adapter.setItems(shelters);
        // Set after every load, so the recycler view is wired even if this is the first result to
        // arrive.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        // Progress is shown with the locking variant for both show and hide.
        showLockProgress();
    }

    @Override
    public void hideProgress() {
        hideLockProgress();
    }
}
