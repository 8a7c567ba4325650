/*
 * Presenter contract for the shelters screen, tied to a SheltersView.
 */
package app.di.core;

import app.mvp.MvpPresenter2;

public interface ShelterPresenter extends MvpPresenter2<SheltersView> {

}
