/*
 * Loads news or letters lists for the session's city and keeps the last result of each type in
 * memory, so repeat loads can skip the request. loadItems picks the cached list for the type and
 * calls fetchItems only when that list is null or empty. fetchItems stores the response under its
 * type and pushes it to NewsView.showItems.
 */
package app.screens;

import android.os.Bundle;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;
import com.zaldanix.lapy.models.City;
import com.zaldanix.lapy.models.FullInfo;
import com.zaldanix.lapy.models.ResponseWrapp;
import com.zaldanix.lapy.models.ServerResponse;
import com.zaldanix.lapy.tools.ShopUiUtils;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsView>{

    /**
     * Per-type caches filled by fetchItems. They last as long as this presenter instance.
     */
    List<FullInfo> newsItems, lettersItems;

    public NewsPresenter(ApiRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(NewsView view, Bundle extras) {
        super.attachView(view, extras);
    }

    public void loadItems(final String type) {
        List<FullInfo> collection = null;
        // Types other than "news" and "letters" leave collection null, so they are always fetched.
        switch (type) {
            case "news":
                collection = newsItems;
                break;
            case "letters":
                collection = lettersItems;
                break;
        }
        // An empty cached list counts as missing, so a type whose last result was empty is
        // requested again on every load.
        if (ShopUiUtils.isNullOrEmpty(collection)) {
            fetchItems(type);
        } else {
            getView().showItems(collection);
        }
    }

    public void fetchItems(final String type) {
        // The city is read when the request is built, so the list matches the session's city at
        // that moment.
        City city = repository.session.getCity();
        subscribeSingle(new ResponseCallback<ServerResponse<ResponseWrapp>>() {
            @Override
            public void onSuccess(ServerResponse<ResponseWrapp> result) {
                List<FullInfo> fullInfo = result.data.infoList;
                // Any type other than "news" is cached as letters.
                if (type.equals("news")){
                    newsItems = fullInfo;
                } else {
                    lettersItems = fullInfo;
                }
                getView().showItems(fullInfo);
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<ResponseWrapp> result) {
            }
        }, repository.getInfoByCity(type, city, null), true, true);
    }
}
