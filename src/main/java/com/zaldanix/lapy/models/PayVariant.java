/*
 * Wraps a PayTypeItem with a selection flag. The flag starts null, which isSelected() reports as
 * false until setSelected stores a value.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class PayVariant implements Serializable {

    private PayTypeItem payType;
    private Boolean isSelected;

    public PayTypeItem getPayType() {
        return payType;
    }

    public boolean isSelected() {
        if (isSelected == null) return false;
        return isSelected;
    }

    public void setPayType(PayTypeItem payType) {
        this.payType = payType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
