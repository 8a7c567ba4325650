/*
 * Loads data for the promotions screen in two steps. Attaching a view requests the offer types. A
 * non-empty result is passed to the view, and then the actions of the first type are requested.
 * loadActions is public so the view can request another type's actions when the user picks one. A
 * null or empty result, onError, and onCompleted leave the view as it was.
 */
package home;

import android.os.Bundle;

import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import com.zaldanix.lapy.tools.ShopUiUtils;

public class ActionListPresenter extends BasePresenter<ActionListView> {
	public ActionListPresenter(ApiRepository repository) {
		this.repository = repository;
	}

	@Override
	public void attachView(ActionListView view, Bundle bundle) {
		super.attachView(view, bundle);
		loadActionTypes();
	}

	private void loadActionTypes() {

		subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
			@Override
			public void onSuccess(ServerResponse<ResponseWrapper> response) {
				// The whole chain is checked for null, and an empty list is rejected, before the
				// view gets anything.
				if (response != null && response.data != null && !ShopUiUtils.isNullOrEmpty(response.data.offerTypes)) {
					getView().showActionTypes(response.data.offerTypes);
					// get(0) cannot be out of range here because the list was just checked to be
					// non-empty. The first type is the one the view highlights initially.
					loadActions(response.data.offerTypes.get(0).getCode());
				}
			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapper> response) {

			}
		}, repository.getCatalogSections(), true, true);
	}

	public void loadActions(String offerTypeCode) {
		subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
			@Override
			public void onSuccess(ServerResponse<ResponseWrapp> response) {
				// An empty or missing infoList leaves the previous list on screen instead of
				// clearing it.
				if (response != null && response.data != null && !ShopUiUtils.isNullOrEmpty(response.data.infoList)) {
					getView().showActions(response.data.infoList);
				}
			}

			@Override
			public void onError(String message) {

			}

			@Override
			public void onCompleted(ServerResponse<ResponseWrapp> response) {

			}
		}, repository.getActions(offerTypeCode), true, true);
	}
}
