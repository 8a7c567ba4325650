/*
 * View contract for the add-pet screen: it renders the current pet draft and the pet list returned
 * after saving.
 */
package addpet;

import com.zaldanix.lapy.models.Pet;

import java.util.List;

import app.mvp.BaseView;

public interface AddPetView extends BaseView {

    void showPet(Pet pet);

    void showPetList(List<Pet> petList);

}
