/*
 * Event carrying a barcode string in a public field set by the constructor.
 */
package com.zaldanix.lapy.bus.events;

public class BarCodeEvent {

    public String barcode;

    public BarCodeEvent(String barcode) {
        this.barcode = barcode;
    }
}
