/*
 * Requests an info page from the repository and hands the returned info object to the attached
 * view. Only the success callback does anything, so errors and completion have no visible effect.
 */
package app.di.network3;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import app.network.ResponseCallback;

public class InfoPresenterImpl extends BasePresenter<InfoView> implements InfoPresenter{


  @Inject
  public InfoPresenterImpl(ApiRepository repository) {
    // The repository goes into an inherited field, which loadInfo reads when it builds the
    // request.
    this.repository = repository;
  }

  @Override
  public void loadInfo(String slug) {
    subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
      @Override
      public void onSuccess(ServerResponse<ResponseWrapper> response) {
      // Passes response.data.info through to the view unchanged.
      getView().showInfo(response.data.info);
      }

      @Override
      public void onError(String errorMessage) {

      }

      @Override
      public void onCompleted(ServerResponse<ResponseWrapper> response) {

      }
    }, repository.getInfoPage(slug, null), true, true);
  }

}
