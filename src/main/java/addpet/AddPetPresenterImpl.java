/*
 * Keeps one mutable pet draft that event-bus subscribers fill in as the user picks breed,
 * category, gender, size and photo, then sends it to the repository with a multipart file. When no
 * draft was set earlier, attachView creates one, so setPet has to run before the first attach to
 * take effect. The pet list returned by the save is passed to the view.
 */
package addpet;

import android.os.Bundle;

import com.zaldanix.lapy.bus.events.AddPetPhotoEvent;
import com.zaldanix.lapy.bus.events.PetBreedEvent;
import com.zaldanix.lapy.bus.events.PetCategoryEvent;
import com.zaldanix.lapy.bus.events.PetGenderEvent;
import com.zaldanix.lapy.bus.events.PetSizeEvent;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.ServerResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

import okhttp3.MultipartBody;

public class AddPetPresenterImpl extends BasePresenter<AddPetView> implements AddPetPresenter {

    /**
     * Draft shared by the subscribers and the upload; it stays null until setPet or attachView
     * assigns it.
     */
    Pet pet;

    @Inject
    public AddPetPresenterImpl(ApiRepository repository, Bus eventBus) {

        this.repository = repository;
        this.bus = eventBus;
    }

    @Override
    public void uploadPet(MultipartBody.Part fileBody, String name) {

        // The name is written onto the draft just before submit, so the request built from the
        // draft includes it.
        pet.setName(name);
        submitPet(fileBody);
    }

    @Override
    public Pet getPet() {
        return pet;
    }

    @Subscribe
    public void breedSelected(PetBreedEvent event) {

        // A breed with an id clears any free-text breed; a breed without an id keeps the previous
        // breed id and only stores the free text.
        if (event.breedsItem.getId() != null) {
            pet.setBreedId(event.breedsItem.getId());
            pet.setBreedOther(null);
        } else {
            pet.setBreedOther(event.breedOther);
        }
    }

    @Subscribe
    public void categorySelected(PetCategoryEvent event) {

        // a new category invalidates the category-dependent attributes
        pet.setCategoryId(event.category.getId());
        pet.setBreedId(null);
        pet.setGender(null);
        pet.setFullTalreTra(null);
        pet.setAllergies(null);
        pet.setWeight(null);
        pet.setHairs(null);
        pet.setChronicDiseases(null);
    }

    @Override
    public void attachView(AddPetView view, Bundle viewState) {
        super.attachView(view, viewState);

        // Reattaching keeps the existing draft, so selections survive the view being recreated.
        if (pet == null) {
            pet = new Pet();
        }

        getView().showPet(pet);
    }

    @Subscribe
    public void genderSelected(PetGenderEvent event) {
        pet.setGender(event.gender);
    }

    @Subscribe
    public void getPhoto(AddPetPhotoEvent event) {
        pet.setPhoto(event.photoItems);

        // Photo events can arrive while no view is attached; the draft is still updated and is
        // shown on the next attach.
        if (isViewAttached()) {
            getView().showPet(pet);
        }
    }

    public void submitPet(MultipartBody.Part fileBody) {
        subscribeToResponse(new ResponseCallback<ServerResponse<List<Pet>>>() {
            @Override
            public void onSuccess(ServerResponse<List<Pet>> data) {
                // Only a non-null data list reaches the view; the error and completion callbacks
                // do nothing.
                if (data.data != null) {
                    getView().showPetList(data.data);
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<List<Pet>> data) {

            }
        }, repository.savePet(fileBody, pet), true, true);
    }

    @Subscribe
    public void sizeSelected(PetSizeEvent event) {
        pet.setFullTalreTra(event.fullTalreTra);
    }

    @Override
    public void setPet(Pet pet) {
        // Once a draft exists, later calls are ignored, so a pet set earlier or created by
        // attachView is never replaced.
        if (this.pet == null) {
            this.pet = pet;
        }
    }
}
