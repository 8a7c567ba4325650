/*
 * Defines what the map screen asks of its presenter: saved addresses, the city for the map, an
 * availability check, saving an address and switching to normal delivery.
 */
package app.dns.map;

import com.zaldanix.lapy.models.Address;
import com.zaldanix.lapy.models.City;

import java.util.List;

import app.mvp.MvpPresenter2;

public interface DnsMapPresenter extends MvpPresenter2<DnsMapView> {
    List<Address> getSavedAddresses();
    void checkAddressAvailability(Address address);
    void saveAddress(Address address);
    void switchToNormalDelivery();
    City getCity();
}
