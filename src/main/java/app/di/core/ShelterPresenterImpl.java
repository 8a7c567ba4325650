/*
 * Loads the shelter list and passes it to the attached SheltersView. Each resume first runs the
 * base resume and then starts a fresh request to the repository's locations call. Only a response
 * whose data holds a non-empty shelters list reaches the view. Errors and completion are ignored,
 * so a failed or empty load leaves whatever the view showed before.
 */
package app.di.core;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class ShelterPresenterImpl extends BasePresenter<SheltersView> implements ShelterPresenter {

    @Inject
    public ShelterPresenterImpl(ApiRepository repository, Bus bus) {
        // Both fields are inherited from BasePresenter; the bus is stored but not used in this
        // class.
        this.repository = repository;
        this.bus = bus;
    }

    public void loadShelters() {
        // загружаем список приютов
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                            @Override
                            public void onSuccess(ServerResponse<ResponseWrapper> response) {

                                // Missing data and a null or empty shelters list are skipped.
                                if (response.data != null && response.data.shelters != null
                                        && !response.data.shelters.isEmpty()) {
                                    // Because empty lists are filtered here, the fragment's
                                    // empty-list branch is not reached through this presenter.
                                    getView().showShelters(response.data.shelters);
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void onCompleted(ServerResponse<ResponseWrapper> response) {

                            }
                        },
                repository.getLocations(),
                true,
                true);
    }

    @Override
    public void resume() {
        // The base resume runs before the load so the new request starts after the base class has
        // done its own resume work.
        super.resume();
        loadShelters();
    }
}
