/*
 * View contract that the address presenter drives: showing the list, toggling the empty state and
 * reacting to a chosen address.
 */
package app.ui.profile;

import com.zaldanix.lapy.models.Address;

import java.util.List;

import app.mvp.BaseView;

public interface DeliveryAddressView extends BaseView {
    void showAddresses(List<Address> addresses);

    void showEmptyState(boolean show);

    void onAddressSelected();
}
