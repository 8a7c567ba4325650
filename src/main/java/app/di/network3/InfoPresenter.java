/*
 * Contract for a presenter that fetches an info page by slug and reports it to an InfoView.
 */
package app.di.network3;

import app.mvp.MvpPresenter2;

public interface InfoPresenter extends MvpPresenter2<InfoView> {

  void loadInfo(String slug);

}
