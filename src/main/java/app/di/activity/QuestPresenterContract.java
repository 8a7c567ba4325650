/*
 * Operations the quest screen calls: load its registration and obtain the navigation router.
 */
package app.di.activity;

import app.mvp.MvpPresenter2;

import ru.terrakok.cicerone.Router;

public interface QuestPresenterContract extends MvpPresenter2<QuestView> {
    void loadRegistration();

    Router getRouter();
}
