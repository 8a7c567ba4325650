/*
 * Operations the main view calls: save a first name and run start-up checks.
 */
package app.di;

import app.mvp.MvpPresenter2;

public interface MainPresenterContract extends MvpPresenter2<MainViewContract> {

  void saveFirstName(String name);

  void onStart();
}
