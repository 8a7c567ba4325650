/*
 * Presenter lifecycle: attach a view, resume, detach, then destroy.
 */
package app.mvp;

import android.os.Bundle;

public interface MvpPresenter2<V extends MvpView2> {
    void attachView(V view, Bundle savedInstanceState);

    void resume();

    void detachView();

    void destroy();
}
