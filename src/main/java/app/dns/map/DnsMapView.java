/*
 * Callbacks the presenter uses to report results to the map screen.
 */
package app.dns.map;

import app.mvp.BaseView;

public interface DnsMapView extends BaseView {
    void onAddressAvailabilityChecked(Boolean available);
    void setSavedAddressesVisible(boolean visible);
    void onDeliveryConfirmed();
}
