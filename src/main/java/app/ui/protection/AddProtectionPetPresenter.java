/*
 * Sends the protection date requests for the add-protection screen. addPet creates a record
 * through repository.getPetsForOffer, and updateDate changes one through repository.getOfferPets.
 * Both move the view on through showNextScreen when the response carries data. Errors and
 * completion are ignored, so a failed save leaves the screen as it is for another try.
 */
package app.ui.protection;

import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.ServerResponse;

import java.util.List;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class AddProtectionPetPresenter extends BasePresenter<AddProtectionView>{

    public AddProtectionPetPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    /**
     * Arguments reach the repository in the same order; the returned pet list is only checked for
     * presence.
     */
    public void addPet(String petId, String date, String productId, String categoryId) {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<List<Pet>>>() {
                    @Override
                    public void onSuccess(ServerResponse<List<Pet>> serverResponse) {
                        if (serverResponse != null && serverResponse.data != null) {
                            getView().showNextScreen();
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<List<Pet>> petServerResponse) {

                    }
                },
                repository.getPetsForOffer(petId, date, productId, categoryId),
                true,
                true
        );
    }

    /**
     * The repository takes product id, remedy id and date in this method's own order.
     */
    public void updateDate(String productId, String remedyId, String date) {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<List<Pet>>>() {
                    @Override
                    public void onSuccess(ServerResponse<List<Pet>> listServerResponse) {
                        if (listServerResponse != null && listServerResponse.data != null) {
                            getView().showNextScreen();
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<List<Pet>> listServerResponse) {

                    }
                },
                repository.getOfferPets(productId, remedyId, date),
                true,
                true
        );
    }

}
