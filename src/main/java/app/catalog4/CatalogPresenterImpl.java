/*
 * Loads catalog products for one pet and category and hands them to a CatalogView as PetProduct
 * rows. A row is flagged when the pet already has that product among its remedies. resume picks
 * one of three paths: the bought-earlier list in a single request, filters first and then products
 * page by page, or a redraw of products already cached. page, totalPages, products and filters are
 * shared by these paths. They are reset together when a new filter request arrives on the Otto
 * bus, so the next resume starts again from page 1.
 */
package app.catalog4;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

import com.zaldanix.lapy.models.Filter;
import com.zaldanix.lapy.models.ParasiteProtection;
import com.zaldanix.lapy.models.Pet;
import com.zaldanix.lapy.models.PetProduct;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Remedy;
import com.zaldanix.lapy.models.RequestWithFilter;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class CatalogPresenterImpl extends BasePresenter<CatalogView> implements CatalogPresenter2 {
    private Pet pet;
    private Long categoryId;
    private Boolean boughtEarlier;
    /**
     * Next page to request, starting at 1. totalPages stays 0 until the first page reply sets it.
     */
    private int page = 1;
    private int totalPages = 0;
    /**
     * Every product loaded so far across pages, used to redraw the whole list on resume. Null
     * means nothing is loaded yet for the current filters.
     */
    private List<ProductSimple> products;
    private RequestWithFilter filters;


    @Inject
    public CatalogPresenterImpl(ApiRepository repository, Bus bus) {
        this.repository = repository;
        this.bus = bus;
    }

    private void loadBoughtEarlierProducts() {
        // Fetches the whole category in one request, without filters or paging. Errors are not
        // reported to the view here.
        subscribeWithProgress(new ResponseCallback<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapper> responseWrapperServerResponse) {
                products = new ArrayList<>(responseWrapperServerResponse.data.goods);
                getView().showProducts(toPetProducts(products));
                // The whole list came at once: page moves past it, so a scroll to the bottom
                // asks for nothing more.
                page++;
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapper> response) {

            }
        }, repository.getCategoryProducts(categoryId.toString()), true);
    }

    /**
     * Shows progress, then fetches the protection filters. On success it goes straight to page 1,
     * whose completion hides the progress again.
     */
    private void loadFilters() {
        if (isViewAttached()) {
            getView().showProgress();
        }
        compositeSubscription.add(repository.getProtectionFilters(categoryId, true).subscribe(new Subscriber<List<Filter>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(List<Filter> filters) {
                // Builds the filter request from the received list. From now on filters is
                // non-null, so resume no longer reloads them.
                CatalogPresenterImpl.this.filters = new RequestWithFilter(filters, false, false, 0);
                loadProducts();
            }
        }));
    }

    // Marks the products that are already among the pet's remedies as added.
    private List<PetProduct> toPetProducts(List<ProductSimple> products) {
        List<PetProduct> newProducts = new ArrayList<>();
        List<ProductSimple> petRemedies = new ArrayList<>();
        // pet must be set and its protections non-null, since both are read without a check.
        for (ParasiteProtection protection : pet.getProtections()) {
            if (!ShopUiUtils.isNullOrEmpty(protection.getRemedies())) {
                for (Remedy remedy : protection.getRemedies()) {
                    petRemedies.add(remedy.getProductSimple());
                }
            }
        }
        // For example, with remedies for products 5 and 9, products 5 and 7 become rows with added
        // true and false. Each product is checked against every remedy, so the work grows with
        // both counts.
        for (ProductSimple product : products) {
            PetProduct petProduct = new PetProduct();
            petProduct.productSimple = product;
            if (!ShopUiUtils.isNullOrEmpty(petRemedies)) {
                for (ProductSimple petRemedy : petRemedies) {
                    if (product.getId().equals(petRemedy.getId())) petProduct.added = true;
                }
            }
            newProducts.add(petProduct);
        }
        return newProducts;
    }


    @Override
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void loadProducts() {
        // Page 1 is always requested, also after a filter reset. Later calls stop once page
        // passes totalPages, so the last page loads.
        if (page > 1 && page > totalPages) return;
        if (isViewAttached()) {
            getView().showProgress();
        }
        // The request carries the current page and the filter map, so filters must be non-null
        // here. On the filtered path, resume loads the filters first.
        compositeSubscription.add(repository.getCategoryProductsPage(categoryId, page, filters.getRequestMapNew()).subscribe(new Subscriber<ServerResponse<ResponseWrapper>>() {
            @Override
            public void onCompleted() {
                if (isViewAttached()) {
                    getView().hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().showToast(e.getMessage());
                    getView().hideProgress();
                }
            }

            @Override
            public void onNext(ServerResponse<ResponseWrapper> response) {
                // Example: page 1 replies with totalPages 3, so its rows replace the list and page
                // becomes 2. Pages 2 and 3 are appended, page ends at 4, and the next call returns
                // early.
                totalPages = response.data.totalPages;
                if (products == null) {
                    products = new ArrayList<>();
                }
                // The raw goods are cached even when no view is attached, so the next resume can
                // redraw them.
                products.addAll(response.data.goods);
                if (isViewAttached()) {
                    if (page == 1) {
                        getView().showProducts(toPetProducts(response.data.goods));
                    } else {
                        getView().showMoreProducts(toPetProducts(response.data.goods));
                    }
                }
                page++;
            }
        }));
    }

    @Override
    public RequestWithFilter getFilters() {
        return filters;
    }

    /**
     * Takes a new filter request from the bus and drops the loaded pages, but starts no request
     * itself. The next resume finds products null and loads page 1.
     */
    @Subscribe
    public void onFilterSet(RequestWithFilter filter) {
        this.filters = filter;
        this.products = null;
        page = 1;
        totalPages = 0;
    }

    @Override
    public void resume() {
        super.resume();
        // boughtEarlier is unboxed here, so setBoughtEarlier must have been called with a non-null
        // value before resume.
        if (boughtEarlier) {
            if (products == null) {
                loadBoughtEarlierProducts();
            } else {
                getView().showProducts(toPetProducts(products));
            }
        } else if (filters == null) {
            loadFilters();
        } else if (products == null) {
            loadProducts();
        } else {
            getView().showProducts(toPetProducts(products));
        }
    }

    @Override
    public void setBoughtEarlier(Boolean boughtEarlier) {
        this.boughtEarlier = boughtEarlier;
    }

    @Override
    public void setPet(Pet pet) {
        this.pet = pet;

    }
}
