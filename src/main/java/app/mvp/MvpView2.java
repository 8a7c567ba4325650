package app.mvp;

/**
 * Marker for views that an MvpPresenter2 attaches to.
 */
public interface MvpView2 {
}
