/*
 * Binds a view's Cicerone navigator to the shared navigator holder while the screen is resumed,
 * and exposes the holder's router for navigation commands.
 */
package app.auth2;

import javax.inject.Inject;

import app.mvp.BasePresenter;

import navigation.NavigationHolder;

import ru.terrakok.cicerone.Router;

public class RouterPresenterImpl extends BasePresenter<NavigatorView> implements RouterPresenter {

    private final NavigationHolder navigationComponent;

    @Inject
    public RouterPresenterImpl(NavigationHolder navigationComponent) {
        this.navigationComponent = navigationComponent;
    }

    @Override
    public Router getRouter() {
        return navigationComponent.getRouter();
    }

    @Override
    public void resume() {
        super.resume();

        // This needs an attached view, and the navigator is set again on every resume.
        navigationComponent.getNavigatorHolder().setNavigator(getView().getNavigator());
    }

    @Override
    public void detachView() {
        // The navigator is removed before the base detach runs, so the holder no longer keeps this
        // view's navigator.
        navigationComponent.getNavigatorHolder().removeNavigator();
        super.detachView();
    }
}
