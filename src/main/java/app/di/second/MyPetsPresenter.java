/*
 * Presenter for the pets list, extending BaseGoodsPresenter. Attaching a view starts a chain:
 * getPets stores the pets, then getPetCategories stores the categories, and only then does the
 * view receive both together through showPetsAndCategories. The pets and categories are kept in
 * fields between calls. showPetDetails, onCartUpdated in the fragment and attachView all restart
 * this same chain through showNoPets, while showError fetches a pets list of its own and reuses
 * the stored categories.
 */
package app.di.second;

import android.os.Bundle;

import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetsCategory;
import com.zaldanix.lapy.models.ServerResponse;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.network.ResponseCallback;
import app.ui.common.AnalyticsManager;
import app.ui.common.RecommendationRepository;

public class MyPetsPresenter extends BaseGoodsPresenter<PetListView> implements PetListContract {

    /**
     * Keeps its earlier value when a later response has no data, so the next render may use the
     * previous list (null before any success).
     */
    private List<Pet> pets;
    private List<PetsCategory> petsCategories;

    @Inject
    public MyPetsPresenter(ApiRepository repository,
                           FirebaseAnalytics firebaseAnalytics,
                           AnalyticsManager analyticsManager,
                           RecommendationRepository stub) {
        super(repository, firebaseAnalytics, analyticsManager, stub);
    }

    @Override
    public void showPetDetails(Pet pet) {
        // The response to getPetsByOffer is not read; success only restarts the full
        // pets-and-categories load.
        subscribeToResponse(new ResponseCallback<ServerResponse<List<Pet>>>() {
            @Override
            public void onSuccess(ServerResponse<List<Pet>> serverResponse) {
                showNoPets();
            }

            @Override
            public void onCompleted(ServerResponse<List<Pet>> t) {

            }

            @Override
            public void onError(final String message) {

            }
        }, repository.getPetsByOffer(pet.getId()), true, true);
    }

    @Override
    public void showNoPets() {
        subscribeToResponse(new ResponseCallback<ServerResponse<List<Pet>>>() {
            @Override
            public void onSuccess(ServerResponse<List<Pet>> petListServerResponse) {

                // With no data the view is told to hide loading, and the categories are still
                // requested. The pets field is left as it was, which is null on a first load.
                if (petListServerResponse != null && petListServerResponse.data != null) {
                    pets = petListServerResponse.data;
                } else {
                    getView().hideLoading();
                }
                // Categories are loaded after every pets response, so the view always receives
                // both lists together.
                loadPetsCategories();
            }

            @Override
            public void onCompleted(ServerResponse<List<Pet>> t) {

            }

            @Override
            public void onError(final String message) {

            }
        }, repository.getPets(), true, true);
    }

    @Override
    public void attachView(PetListView view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        showNoPets();
    }

    public void loadPetsCategories() {
        subscribeToResponse(new ResponseCallback<ServerResponse<List<PetsCategory>>>() {
            @Override
            public void onSuccess(ServerResponse<List<PetsCategory>> listServerResponse) {
                // With a null response or null data nothing is sent to the view, so the list from
                // the previous render stays.
                if (listServerResponse != null && listServerResponse.data != null) {

                    petsCategories = listServerResponse.data;

                    showPetsWithCategories(pets, petsCategories);
                }
            }

            @Override
            public void onCompleted(ServerResponse<List<PetsCategory>> t) {

            }

            @Override
            public void onError(final String message) {

            }
        }, repository.getPetCategories(), true, true);
    }

    public void showPetsWithCategories(List<Pet> pets, List<PetsCategory> petsCategories) {
        getView().showPetsAndCategories(pets, petsCategories);
    }

    @Override
    public void showError(String id) {
        subscribeToResponse(new ResponseCallback<ServerResponse<List<Pet>>>() {
            @Override
            public void onSuccess(ServerResponse<List<Pet>> listServerResponse) {
                // The returned list replaces what the view shows and is paired with the stored
                // categories; it is not stored in the pets field.
                getView().showPetsAndCategories(listServerResponse.data, petsCategories);
            }

            @Override
            public void onCompleted(ServerResponse<List<Pet>> t) {

            }

            @Override
            public void onError(final String message) {

            }
        }, repository.getPetsByCategory(id), true, true);
    }
}
