/*
 * Presenter that asks the server how many goods match the current filter request and shows that
 * number on the view. The fragment first supplies category id and flag; each setRequest call then
 * stores the request and immediately fetches page 1 of either the stock or the category listing,
 * reading only its totalItems. Progress is shown before the call and hidden on completion or
 * error, and every view update is skipped while no view is attached.
 */
package app.catalog.filters;

import com.zaldanix.lapy.models.RequestWithFilter;
import com.zaldanix.lapy.models.ResponseWrapper;
import com.zaldanix.lapy.models.ServerResponse;

import javax.inject.Inject;

import app.data.ApiRepository;

import app.mvp.BasePresenter;

import rx.Subscriber;

public class FiltersPresenter2 extends BasePresenter<FiltersView> implements FiltersPresenterApi {
    /**
     * State read by the loaders; setRequest must come after setCategoryId and setFilterFlag, since
     * it queries at once.
     */
    RequestWithFilter request;
    Long categoryId;
    boolean filterFlag;
    @Inject
    public FiltersPresenter2(ApiRepository apiRepository) {
        // repository is inherited from BasePresenter and used by both loaders.
        this.repository = apiRepository;
    }

    @Override
    public void setRequest(RequestWithFilter request) {
        this.request = request;
        // A true flag picks the stock endpoint; otherwise the plain category endpoint is used.
        if (filterFlag) {
            loadFilteredCount();
        } else {
            loadCount();
        }
    }

    @Override
    public void setFilterFlag(boolean filterFlag) {
        this.filterFlag = filterFlag;
    }

    @Override
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void loadCount(){
        if (isViewAttached()){
            getView().showProgress();
        }
        // Only page 1 is requested, because the response's totalItems already gives the match
        // count; the subscription joins compositeSubscription along with the presenter's others.
        compositeSubscription.add(repository
                .getCategoryProductsPage(
                        categoryId,                                                                 // id категории
                        1,                                                                          // текущая страница
                        request. getRequestMapNew())                                                 // параметры запроса
                .subscribe (new Subscriber<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onNext(ServerResponse<ResponseWrapper> wrapperServerResponse) {
                        if (isViewAttached()){
                            getView().showCount(wrapperServerResponse.data.totalItems);         // Меняем текст
                        }
                    }
                    @Override
                    public void onCompleted() {
                        if (isViewAttached()){
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()){
                            getView().showToast(e.getMessage());
                            getView().hideProgress();
                        }
                    }
                }));
    }

    public void loadFilteredCount(){
        if (isViewAttached()){
            getView().showProgress();
        }
        // Same flow as loadCount, but against getStockProductsPage.
        compositeSubscription.add(repository
                .getStockProductsPage (
                        categoryId,
                        1,
                        request.getRequestMapNew())
                .subscribe (new Subscriber<ServerResponse<ResponseWrapper>>() {
                    @Override
                    public void onNext (ServerResponse<ResponseWrapper>wrapperServerResponse){
                        if (isViewAttached()){
                            getView().showCount(wrapperServerResponse.data.totalItems);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (isViewAttached()){
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()){
                            getView().showToast(e.getMessage());
                            getView().hideProgress();
                        }
                    }
                }));
    }
}
