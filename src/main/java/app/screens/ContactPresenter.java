/*
 * Requests the "contacts" info page through ApiRepository as soon as a view attaches, and passes
 * the returned info to InfoView.showInfo.
 */
package app.screens;

import android.os.Bundle;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

public class ContactPresenter extends BasePresenter<InfoView> {

  public ContactPresenter(ApiRepository repository) {
    this.repository = repository;
  }

  /**
   * Each attach starts a new request, so the page is fetched again every time the fragment
   * recreates its view.
   */
  @Override
  public void attachView(InfoView view, Bundle extras) {
    super.attachView(view, extras);
    loadContacts();
  }

  public void loadContacts() {
    subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
      @Override
      public void onSuccess(ServerResponse<ResponseWrapper> result) {
        // The page content is taken from the wrapper's info field and handed to the view
        // unchanged.
        FullInfo info = result.data.info;
        getView().showInfo(info);
      }

      @Override
      public void onError(String error) {
      }

      @Override
      public void onCompleted(ServerResponse<ResponseWrapper> result) {
      }
    }, repository.getInfoPage("contacts", null), true, true);
  }
}
