/*
 * View for the delivery address step: displays addresses with an added flag, and a new order.
 */
package app.di6;

import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.NewOrderWrapper;

import java.util.List;

import app.mvp.BaseView;

public interface CheckoutDeliveryView extends BaseView {
    void showNewOrder(NewOrderWrapper orderWrapper);

    void showAddresses(List<Address> addresses, boolean addressAdded);
}
