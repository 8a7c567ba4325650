/*
 * Base for presenters that hold one view and run network calls that emit ServerResponse objects.
 * subscribeToResponse keeps any number of requests in a composite, while subscribeSingle keeps one
 * and cancels the previous. Both show and hide progress and toast errors when asked. Both send a
 * reply to onSuccess, or to onCompleted when its errors list is non-empty. Callbacks are skipped
 * while no view is attached, attachView must come before requests, and destroy ends them all.
 */
package app.mvp;

import android.os.Bundle;

import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.squareup.otto.Bus;

import io.reactivex.disposables.CompositeDisposable;

import app.data.ApiRepository;
import app.network.ResponseCallback;
import app.ui.common.ErrorLogger;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends BaseView> implements MvpPresenter2<V> {
    /**
     * Null after detachView or destroy until the next attachView, and checked before every view
     * call.
     */
    private V view;
    /**
     * The one request started by subscribeSingle. It is kept outside the composite so it can be
     * cancelled on its own.
     */
    private Subscription subscription;
    protected ApiRepository repository;
    protected Bus bus;

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Stops attachView from registering with the bus again when it is called more than once.
     */
    private boolean busRegistered = false;

    protected void setView(V view) {
        this.view = view;
    }

    /**
     * Codes 1 and 9 both clear the session and close the app. This only happens while a view is
     * attached and a repository is set, and other codes are left to the callback.
     */
    private void handleError(com.zaldanix.lapy.models.Error error) {
        switch (error.getCode()) {
            case 1:
                if (this.isViewAttached()) {
                    if (this.repository != null) {
                        this.repository.session.clearAll();
                        this.getView().closeApp();
                    }
                }
                break;
            case 9:
                if (this.isViewAttached()) {
                    if (this.repository != null) {
                        this.repository.session.clearAll();
                        this.getView().closeApp();
                    }
                }
                break;
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void detachView() {
        // Only drops the view. Running requests go on, and the isViewAttached checks discard their
        // results.
        view = null;
    }

    @Override
    public void destroy() {
        // After destroy the composite is unsubscribed. attachView replaces it, because RxJava 1 at
        // once unsubscribes anything added to an unsubscribed CompositeSubscription.
        view = null;

        if (compositeSubscription != null) {
            if (!compositeSubscription.isUnsubscribed()) {
                compositeSubscription.unsubscribe();
            }
        }

        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    protected void subscribeWithProgress(ResponseCallback callback, Observable observable, boolean showInProgress) {
        subscribeToResponse(callback, observable, showInProgress, true);
    }

    protected void subscribeToResponse(final ResponseCallback callback, Observable observable, boolean showInProgress, boolean showErrorMessage) {
        // Progress is shown only if a view is attached at this moment.
        if (this.isViewAttached() && showInProgress) {
            this.getView().showProgress();
        }

        // Replaces a null composite so add never throws. An unsubscribed composite is not replaced
        // here.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        //noinspection unchecked
        compositeSubscription.add(observable.subscribe(new Subscriber<ServerResponse>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {


                }
            }

            @Override
            public void onError(Throwable e) {
                // An error that arrives after the view is detached is dropped entirely: there is
                // no callback and no logging.
                if (isViewAttached()) {

                    if (showInProgress) {
                        getView().hideProgress();
                    }

                    if (showErrorMessage) {
                        getView().showToast(e.getMessage());
                    }

                    callback.onError(e.getMessage());

                    ErrorLogger.logException(e);
                }
            }

            @Override
            public void onNext(ServerResponse response) {
                if (isViewAttached()) {
                    if (showInProgress) {
                        getView().hideProgress();
                    }
                    // Each error is toasted if enabled and passed to handleError, then onCompleted
                    // runs once with the whole reply. For example, two errors give two toasts and
                    // one onCompleted.
                    if (!ShopUiUtils.isNullOrEmpty(response.errors)) {
                        for (Object item : response.errors) {
                            com.zaldanix.lapy.models.Error err = (com.zaldanix.lapy.models.Error) item;
                            if (showErrorMessage) {
                                getView().showToast(err.getTitle());
                            }

                            handleError(err);
                        }

                        callback.onCompleted(response);
                    } else {
                        callback.onSuccess(response);
                    }


                }
            }
        }));
    }

    protected void subscribeSingle(final ResponseCallback callback, Observable observable, boolean showInProgress, boolean showErrorMessage) {
        if (this.isViewAttached() && showInProgress) {
            this.getView().showProgress();
        }

        // The cancelled request never calls back, so only the latest subscribeSingle call gets an
        // answer.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = observable.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Unlike subscribeToResponse, progress is hidden here even when showInProgress
                    // was false.
                    getView().hideProgress();
                    if (showErrorMessage) {
                        getView().showToast(e.getMessage());
                    }
                    callback.onError(e.getMessage());

                    ErrorLogger.logException(e);
                }
            }

            @Override
            public void onNext(Object obj) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    // The observable must emit ServerResponse objects for this cast to hold.
                    ServerResponse response = (ServerResponse) obj;
                    if (!ShopUiUtils.isNullOrEmpty(response.errors)) {
                        for (Object item : response.errors) {
                            com.zaldanix.lapy.models.Error err = (com.zaldanix.lapy.models.Error) item;
                            if (showErrorMessage) {
                                getView().showToast(err.getTitle());
                            }
                            handleError(err);
                        }

                        callback.onCompleted(response);
                    } else {
                        callback.onSuccess(response);
                    }
                }
            }
        });
    }

    @Override
    public void attachView(V view, Bundle savedInstanceState) {
        this.view = view;
        // Recreates the containers that destroy ended, so requests made after re-attaching are
        // tracked rather than cancelled as soon as they are added.
        if (this.compositeSubscription == null || this.compositeSubscription.isUnsubscribed()) {
            this.compositeSubscription = new CompositeSubscription();
        }
        if (this.compositeDisposable == null || this.compositeDisposable.isDisposed()) {
            this.compositeDisposable = new CompositeDisposable();
        }

        // bus stays null unless a subclass sets it, and registration happens at most once per
        // presenter.
        if (bus != null && !busRegistered) {
            bus.register(this);
            busRegistered = true;
        }
    }
}
