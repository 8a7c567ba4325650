/*
 * Loads the stores data for the filter's city and shows its metro lines, together with the station
 * ids already selected in that filter. The filter is captured by the callback and read when the
 * response arrives, so its selection at that moment is what the view receives. Errors and
 * completion are ignored, so a failed load shows nothing new.
 */
package solveria;

import com.zaldanix.lapy.models.MetroFilter;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class SolveRiaPresenter extends BasePresenter<SolveRiaView> {

    public SolveRiaPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    public void loadMetroLines(MetroFilter filter) {
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> response) {
                        // A null metroLines list is skipped, but an empty one is still passed to
                        // the view.
                        if (response.data != null && response.data.metroLines != null) {
                            getView().showStations(response.data.metroLines, filter.selectedStationIds);
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> response) {

                    }
                },
                repository.getCityStores(filter.city),
                true,
                true);
    }

}
