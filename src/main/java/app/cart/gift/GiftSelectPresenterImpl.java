/*
 * Keeps an offer's gift selection in step with the server cart. addGift either adds a new cart
 * line for a gift not yet selected or changes the quantity of the existing line. On success,
 * either request rebuilds the offer's selected gifts from the returned cart and asks the view to
 * refresh the touched row. setOffer must be called before addGift, since every path reads the
 * offer.
 */
package app.cart.gift;

import com.zaldanix.lapy.models.Cart;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.Offer;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.ServerResponse;

import java.util.ArrayList;
import java.util.List;

import app.data.ApiRepository;
import app.mvp.BasePresenter;
import app.network.ResponseCallback;

public class GiftSelectPresenterImpl extends BasePresenter<GiftSelectView> implements GiftSelectPresenter {

    private Offer offer;
    ApiRepository repository;

    public GiftSelectPresenterImpl(ApiRepository repository) {
        this.repository = repository;
    }

    /**
     * The new line carries the offer's discount id, which updateSelectedGifts later uses to pick
     * it out of the cart goods. A failed add leaves the offer unchanged.
     */
    private void addGiftToCart(final ProductSimple productSimple, int qty, final int position){
        GoodsItem item = new GoodsItem();
        item.setQty(qty);
        item.setProduct(productSimple);
        item.setDiscountId(offer.getDiscountId());

        subscribeSingle(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> response) {
                if (response.data != null && response.data.cartParam != null) {
                    updateSelectedGifts(response.data.cartParam.getGoods(), position);
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onCompleted(ServerResponse<Cart> response) {
            }

        }, repository.addGoodsToCart(item), true, true);
    }

    /**
     * Replaces the selection with every cart line whose product's gift discount id equals this
     * offer's; goods tagged A, B, A for offer A leave two entries. The row refresh is skipped when
     * no view is attached.
     */
    private void updateSelectedGifts(List<GoodsItem> goods, int position){
        List<GoodsItem> selectedGifts = new ArrayList<>();
        for (GoodsItem goodsItem: goods){
            if (goodsItem.getProduct().getGiftDiscountId().equals(offer.getDiscountId()))
                selectedGifts.add(goodsItem);
        }
        offer.setSelectedGifts(selectedGifts);
        if (isViewAttached())
            getView().updateItem(position);
    }

    /**
     * The new quantity is set on the selected item before sending, so the request carries it; on
     * error the earlier quantity is restored and the row redrawn.
     */
    private void changeGiftQuantity(GoodsItem selectedGift, int quantity, final int position){
        final GoodsItem changedGift = selectedGift;
        final int previousQty = selectedGift.getQty();
        selectedGift.setQty(quantity);
        subscribeSingle(new ResponseCallback<ServerResponse<Cart>>() {
            @Override
            public void onSuccess(ServerResponse<Cart> response) {
                if (response.data != null && response.data.cartParam != null) {
                    updateSelectedGifts(response.data.cartParam.getGoods(), position);
                }
            }

            @Override
            public void onError(String error) {
                changedGift.setQty(previousQty);
                if (isViewAttached())
                    getView().updateItem(position);
            }

            @Override
            public void onCompleted(ServerResponse<Cart> response) {
            }

        }, repository.updateCartItemQty(selectedGift), true, true);
    }

    @Override
    public void setOffer(Offer offer) {
        this.offer = offer;
    }

    /**
     * A gift with zero selected gets a new cart line; otherwise the existing line from
     * getSelectedGift is updated.
     */
    @Override
    public void addGift(ProductSimple productSimple, int count, int adapterPosition) {
        if (offer.getSelectedCount(productSimple) == 0)
            addGiftToCart(productSimple, count, adapterPosition);
        else {
            changeGiftQuantity(offer.getSelectedGift(productSimple.getId()), count, adapterPosition);
        }
    }
}
