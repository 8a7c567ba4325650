/*
 * View contract that displays a store and its checkout data.
 */
package app.network;

import com.zaldanix.lapy.models.Store;
import com.zaldanix.lapy.models.StoreCheckout;

public interface StoreView {
    void showStore(Store p);
    void showCheckout(StoreCheckout sb);
}
