/*
 * Presenter contract for choosing a delivery address: checks the address cache and selects an
 * address.
 */
package app.di6;

import com.zaldanix.lapy.models.Address;

import app.mvp.MvpPresenter2;

public interface CheckoutDeliveryPresenter extends MvpPresenter2<CheckoutDeliveryView> {
    boolean isAddressCacheEmpty();

    void selectAddress(Address address);
}
