/*
 * Presenter contract that supplies the session city and saves a new or edited address.
 */
package app.ui.address;

import app.mvp.MvpPresenter2;

import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.City;

public interface AddDeliveryAddressPresenter extends MvpPresenter2<AddDeliveryAddressView> {
    City getCity();
    void saveAddress(Address address,boolean isEditMode);
}
