/*
 * Presenter contract for the pet list, adding detail, empty-list and error actions.
 */
package app.di.second;

import com.zaldanix.lapy.models.Pet;

import app.mvp.GoodsPresenter;

public interface PetListContract extends GoodsPresenter<PetListView> {

    void showPetDetails(Pet pet);

    void showNoPets();

    void showError(String errorMessage);
}
