/*
 * Presenter contract for adding a pet: it holds the pet being edited and uploads it with a photo
 * part and a name.
 */
package addpet;

import com.zaldanix.lapy.models.Pet;

import app.mvp.MvpPresenter2;

import okhttp3.MultipartBody;

public interface AddPetPresenter extends MvpPresenter2<AddPetView> {

    void uploadPet(MultipartBody.Part file, String name);

    Pet getPet();

    void setPet(Pet pet);

}
