/*
 * Presenter for the quest screen that fetches the user's registration and keeps the shared
 * navigator in step with the screen's lifecycle. loadRegistration requests
 * repository.getUserCards() and hands the questRegister part of the response to the view, ignoring
 * errors and completion. resume installs the view's navigator into the injected NavigationHolder
 * and detachView removes it, so a view must be attached before resume runs.
 */
package app.di.activity;

import com.zaldanix.lapy.models.QuestRegister;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

import navigation.NavigationHolder;

import ru.terrakok.cicerone.Router;

public class QuestPresenter extends BasePresenter<QuestView> implements QuestPresenterContract {

    /**
     * Shared holder that supplies both the router returned by getRouter and the navigator holder
     * the lifecycle methods update.
     */
    NavigationHolder routerHolder;

    @Inject
    public QuestPresenter(ApiRepository repository, NavigationHolder routerHolder) {
        this.repository = repository;
        this.routerHolder = routerHolder;
    }

    @Override
    public void loadRegistration() {
        subscribeToResponse(
                new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onSuccess(ServerResponse<ResponseWrapper> response) {
                        // A response without data leaves the view untouched and shows no error.
                        if (response.data != null) {
                            QuestRegister registration = response.data.questRegister;
                            getView().showRegistration(registration);
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCompleted(ServerResponse<ResponseWrapper> listServerResponse) {

                    }
                },
                repository.getUserCards(),
                true,
                true
        );
    }

    @Override
    public Router getRouter() {
        return routerHolder.getRouter();
    }

    @Override
    public void detachView() {
        super.detachView();
        routerHolder.getNavigatorHolder().removeNavigator();
    }

    @Override
    public void resume() {
        super.resume();
        // Calls getView(), so the view must already be attached; detachView undoes this
        // installation.
        routerHolder.getNavigatorHolder().setNavigator(getView().getNavigator());
    }
}
