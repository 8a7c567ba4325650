/*
 * A plain serializable holder of a card number plus the holder's name parts, birthdate, phone and
 * email, all as public strings with no checks.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class CardActivateRequest implements Serializable {
    public String birthdate;
    public String cardNumber;
    public String email;
    public String family;
    public String name;
    public String patronymic;
    public String phone;
}
