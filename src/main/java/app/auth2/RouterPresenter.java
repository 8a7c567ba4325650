/*
 * Presenter contract that exposes the shared Cicerone router so screens can issue navigation
 * commands.
 */
package app.auth2;

import app.mvp.MvpPresenter2;

import ru.terrakok.cicerone.Router;

public interface RouterPresenter extends MvpPresenter2<NavigatorView> {

    Router getRouter();

}
