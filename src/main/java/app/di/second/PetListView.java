/*
 * View contract that receives pets and categories together in one call and hides loading.
 */
package app.di.second;

import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetsCategory;

import java.util.List;

import app.mvp.GoodsView;

public interface PetListView extends GoodsView {

    void showPetsAndCategories(List<Pet> pets, List<PetsCategory> categories);

    void hideLoading();
}
