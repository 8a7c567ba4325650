/*
 * Backs the home screen with a local category store and the API repository. Category queries go to
 * the store synchronously. selectCategory caches a card's children on its Category object and
 * pushes them to the view. exitApp starts a chain of three requests: order history, then entry
 * points when the success flag is true, then the category tree when data is present. A non-null
 * final response calls closeScreen. Every onError is empty, so a failed step ends the chain
 * without telling the view.
 */
package app.di7;

import com.zaldanix.lapy.models.Category;
import com.zaldanix.lapy.models.EntryPoints;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import java.util.List;

import javax.inject.Inject;

import app.context.injection.CatalogDatabase;
import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import com.zaldanix.lapy.tools.ShopUiUtils;

public class DnsHomePresenterImpl extends BasePresenter<DnsHomeView> implements DnsHomePresenter {

    private final CatalogDatabase categoryRepository;
    private final ApiRepository apiService;

    @Inject
    public DnsHomePresenterImpl(CatalogDatabase categoryRepository, ApiRepository apiService) {
        this.categoryRepository = categoryRepository;
        this.apiService = apiService;
    }

    /**
     * Second step of the exit chain. It requests entry points and moves on to loadAndClose only
     * when the response has data.
     */
    private void loadBasket() {
        ResponseCallback<ServerResponse<ResponseWrapper>> lResponseCallback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> data) {
                if (data == null) {
                    return;
                }

                if (data.data != null) {
                    loadAndClose();
                }
            }

            @Override
            public void onError(String _message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
            }
        };

        subscribeToResponse(lResponseCallback, apiService.loadEntryPoints(), true, true);
    }

    /**
     * Final step. It requests the category tree, and any non-null response closes the screen,
     * whatever its data holds.
     */
    private void loadAndClose() {
        ResponseCallback<ServerResponse<ResponseWrapper>> lResponseCallback = new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> data) {
                if (data == null) {
                    return;
                }

                getView().closeScreen();
            }

            @Override
            public void onError(String _message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {
            }
        };

        subscribeToResponse(lResponseCallback, apiService.getCategoriesTree(), true, true);
    }

    /**
     * First step of the exit chain. It continues only when the response data is present and its
     * success flag is true.
     */
    @Override
    public void exitApp() {
        ResponseCallback<ServerResponse<ResponseWrapp>> lResponseCallback = new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> data) {
                if (data == null) {
                    return;
                }

                if (data.data != null && data.data.success) {
                    loadBasket();
                }
            }

            @Override
            public void onError(String _message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> data) {

            }
        };

        subscribeToResponse(lResponseCallback, apiService.getOrderHistory(), true, true);
    }

    @Override
    public List<Category> getChildCategories(Category _category) {

        // Returns the list stored on the model as it is, without querying the store.
        return _category.getChild();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void selectCategory(Category category) {
        // Queries the store only when the cached child list is absent or empty. A category with no
        // children therefore hits the store on each selection.
        if(ShopUiUtils.isNullOrEmpty(category.getChild())) {
            category.setChild(categoryRepository.getChildCategories(category.getId()));
        }
        // The children are cached even when no view is attached; they are only pushed to the view
        // when one is.
        if(isViewAttached()) {
            getView().showCategories(category.getChild());
        }
    }

    @Override
    public boolean hasSubcategories(Category _category) {

        return categoryRepository.hasChildren(_category);
    }

    @Override
    public EntryPoints getEntryPoints() {
        return apiService.session.getEntry();
    }

    @Override
    public void loadRootCategories() {
        // Asks the store for the children of parent id -1L and sends them to the view as cards.
        // The view must already be attached, because getView() is used without a check.
        getView().showCategoryCards(categoryRepository.getChildCategories(-1L));
    }
}
