/*
 * Plain mutable holder of five public integer amounts. The constructor sets each one to 0, so
 * reads never see null unless a caller later assigns null.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class UseBonus implements Serializable {
    public Integer bonusAmount;
    public Integer bonusToUse;
    public Integer orderTotal;
    public Integer bonus_vulnerable_price;
    public Integer tempBonus;

    public UseBonus() {
        bonusAmount = 0;
        bonusToUse = 0;
        orderTotal = 0;
        bonus_vulnerable_price = 0;
        tempBonus = 0;
    }
}
