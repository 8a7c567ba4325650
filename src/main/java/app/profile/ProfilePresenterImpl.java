/*
 * Presenter behind ProfileView: on each resume it first pushes what it can read from storage,
 * namely city, sign-in flags, segments, recommended products and address, and then refreshes the
 * user and, when no address is stored, the address from the server. Server results are saved to
 * storage before they are shown, so a later resume can draw from storage alone. Requests go
 * through subscribeToResponse with a ResponseCallback, and the error and completion callbacks here
 * are empty.
 */
package app.profile;

import android.os.Bundle;

import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.models.User;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;

import app.data.ApiRepository;
import app.mvp.BaseGoodsPresenter;
import app.network.ResponseCallback;
import app.ui.common.AnalyticsManager;
import app.ui.common.PreferenceStorage;
import app.ui.common.RecommendationRepository;

public class ProfilePresenterImpl extends BaseGoodsPresenter<ProfileView> implements ProfilePresenter {

    /**
     * Holds the stored user, city and address that resume draws from.
     */
    private final PreferenceStorage preferences;

    @Inject
    public ProfilePresenterImpl(ApiRepository repository, FirebaseAnalytics tracker, AnalyticsManager analyticsHelper, PreferenceStorage preferences, RecommendationRepository recommendationRepository) {
        super(repository, tracker, analyticsHelper, recommendationRepository);
        this.preferences = preferences;
        this.repository = repository;
    }

    /**
     * With no session user, a null address is shown at once. With one, the shop list is requested;
     * a response with at least one address stores the first one and shows it, while missing data
     * or an empty list returns without storing or showing.
     */
    private void loadAddress() {
        if (repository.session.getUser() != null)
            subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
                @Override
                public void onSuccess(ServerResponse<ResponseWrapper> response) {
                    if (response.data == null || ShopUiUtils.isNullOrEmpty(response.data.addresses)) {
                        return;
                    }

                    if (ShopUiUtils.isNullOrEmpty(response.data.addresses)) {
                        repository.session.saveAddress(null);
                    } else {
                        repository.session.saveAddress(response.data.addresses.get(0));
                    }

                    getView().showAddress(response.data.addresses.get(0));
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onCompleted(ServerResponse<ResponseWrapper> response) {
                }
            }, repository.getShopList(null), false, false);
        else
            getView().showAddress(null);
    }

    /**
     * The returned user is saved and shown. The user's own city wins and is also saved; without it
     * the stored city is shown instead. A response without data or user changes nothing.
     */
    private void loadUser() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null && response.data.user != null) {
                    User user = response.data.user;
                    preferences.saveUser(user);
                    getView().showUser(user);

                    if (user.getUserCity() != null) {
                        getView().showCity(user.getUserCity().getTitle());
                        preferences.saveCity(user.getUserCity());
                    } else if (preferences.getCity() != null) {
                        getView().showCity(preferences.getCity().getTitle());
                    }
                }
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
            }
        }, repository.getSettings(), true, true);
    }

    /**
     * Reads the session user, while hasSeldeNex below reads the stored user.
     */
    @Override
    public boolean isEmailEmpty() {
        return repository.session.getUser().emailIsEmpty();
    }

    @Override
    public boolean hasSeldeNex() {
        return preferences.getUser().getCard() != null;
    }

    @Override
    public boolean isLoggedIn() {
        return repository.session.getUser() != null;
    }

    /**
     * Requests bonus info and opens the personal game page with the response's disposableToken
     * added as a query parameter; a response without data opens nothing.
     */
    @Override
    public void openGame() {
        subscribeToResponse(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> response) {
                if (response.data != null) {
                    getView().openUrl("https://shop.example/personal/game/?disposableToken=" + response.data.disposableToken);
                }
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
            }
        }, repository.getBonusInfo(), true, true);
    }

    @Override
    public void attachView(ProfileView view, Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
    }

    @Override
    public void resume() {
        super.resume();

        repository.cityCache.setCitiesLoaded(true);

        if (preferences.getCity() != null) {
            getView().showCity(preferences.getCity().getTitle());
        }

        // Every visibility flag below is computed as user != null && flag, so a signed-out user
        // hides the stamps, game and bonus blocks.
        User user = preferences.getUser();
        getView().setAuthorized(user != null);

        getView().setStampsVisible(user != null && user.getStamps_offer_active());

        // showSegments is called only for a non-empty segment list, so otherwise the icons keep
        // whatever an earlier call set.
        if (user != null && !ShopUiUtils.isNullOrEmpty(user.getCo_segments()))
            getView().showSegments(user.getCaring_owner(), user.getCo_segments());

        getView().setGameVisible(user != null && user.getIs_game_active());
        getView().setBonusBlockVisible(user != null && user.getStamps_chances_active());

        // The stored user is drawn first, then loadUser replaces it with the server copy once that
        // arrives.
        if (user != null) {
            getView().showUser(user);
            loadUser();
        }

        // The favorites block is filled from recommendationRepository's products, and only when
        // signed in and the list is non-empty.
        if (user != null && !recommendationRepository.getRecommendedProducts().isEmpty()) {
            getView().showFavorites(recommendationRepository.getRecommendedProducts());
        }

        // A stored address is shown without a request; only a missing one triggers loadAddress.
        if (preferences.getAddress() != null) {
            getView().showAddress(preferences.getAddress());
        } else {
            loadAddress();
        }
    }
}
