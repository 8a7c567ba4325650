package app.profile;

import app.mvp.GoodsPresenter;

/**
 * isEmailEmpty and hasSeldeNex read the current user, so they need isLoggedIn to be true first.
 */
public interface ProfilePresenter extends GoodsPresenter<ProfileView> {

    boolean isEmailEmpty();

    boolean hasSeldeNex();

    boolean isLoggedIn();

    void openGame();
}
