/*
 * View actions presenters call: messages, progress, location check, app close.
 */
package app.mvp;

public interface BaseView extends MvpView2 {
    void showErrorMessage(int stringId);

    void showToast(String message);

    void showProgress();

    void hideProgress();

    void checkLocation();

    void closeApp();
}
