/*
 * Builds up the user's checkout choices step by step and keeps later choices consistent with
 * earlier ones. Setting the delivery type, variant, address, shelter, store or delivery range
 * clears the choices that depend on it, such as payment type, communication choice and bonus use.
 * Call order therefore matters: choose the delivery type first, then the variant and place, then
 * the range, and the payment last, because each earlier setter wipes what follows. Only
 * setDostavista changes the delivery type without clearing anything.
 */
package com.zaldanix.lapy.models;

import java.util.List;

public class Checkout {
    private String name;
    private String phone;
    private String altPhone;
    private String email;
    private DeliveryType deliveryType;
    private User user;
    private String discountCardNumber;
    private DeliveryRange deliveryRange;
    /**
     * The field is named like a getter, so its accessors are getGetSecondDeliveryRange and
     * setGetSecondDeliveryRange.
     */
    private DeliveryRange getSecondDeliveryRange;
    private StoreCheckout store;
    private Address address;
    private Shelter shelter;
    private PayType payType;
    private Boolean dorsalin_agreed;
    private CommunicationChoice communicationChoice;
    private UseBonus useBonus;
    private List<GoodsItem> goodsItems;
    private String comment;
    private String secondComment;
    private DeliveryVariant deliveryVariant;
    private String AFId;
    private boolean isPhoneCallAvailable;

    public String getAFId() {
        // An absent AFId reads as an empty string, unlike the text "null" used by several other
        // models.
        return AFId == null ? "" : AFId;
    }

    public Address getAddress() {
        return address;
    }

    public String getAltPhone() {
        return altPhone;
    }

    public String getComment() {
        return comment;
    }

    public CommunicationChoice getCommunicationChoice() {
        return communicationChoice;
    }

    public DeliveryRange getDeliveryRange() {
        return deliveryRange;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public DeliveryVariant getDeliveryVariant() {
        return deliveryVariant;
    }

    public String getDiscountCardNumber() {
        return discountCardNumber;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getDorsalin_agreed() {
        return dorsalin_agreed;
    }

    public DeliveryRange getGetSecondDeliveryRange() {
        return getSecondDeliveryRange;
    }

    public List<GoodsItem> getGoodsItems() {
        return goodsItems;
    }

    public String getName() {
        return name;
    }

    public PayType getPayType() {
        return payType;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isPhoneCallAvailable() {
        return isPhoneCallAvailable;
    }

    public String getSecondComment() {
        return secondComment;
    }

    public Shelter getShelter() {
        return shelter;
    }

    public StoreCheckout getStore() {
        return store;
    }

    public UseBonus getUseBonus() {
        return useBonus;
    }

    public User getUser() {
        return user;
    }

    public void setAFId(String AFId) {
        this.AFId = AFId;
    }

    public void setAddress(Address address) {
        // Choosing an address drops any store or shelter, so only one place is kept, and resets
        // the payment, contact and bonus choices. Both delivery ranges and the variant stay.
        this.address = address;
        this.communicationChoice = null;
        this.payType = null;
        this.store = null;
        this.useBonus = null;
        this.shelter = null;
    }

    public void setAltPhone(String altPhone) {
        this.altPhone = altPhone;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommunicationChoice(CommunicationChoice communicationChoice) {
        this.communicationChoice = communicationChoice;
    }

    public void setDeliveryRange(DeliveryRange deliveryRange) {
        // A new range keeps everything else but clears the payment type, so the payment must be
        // chosen after the range.
        this.deliveryRange = deliveryRange;
        this.payType = null;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        // The widest reset: every choice that follows the delivery type is cleared, including the
        // second range and the variant. Contact details, goods, comments and user are left alone.
        this.deliveryType = deliveryType;
        this.communicationChoice = null;
        this.payType = null;
        this.address = null;
        this.store = null;
        this.shelter = null;
        this.deliveryRange = null;
        this.getSecondDeliveryRange = null;
        this.deliveryVariant = null;
        this.useBonus = null;
    }

    public void setDeliveryVariant(DeliveryVariant deliveryVariant) {
        // Clears both delivery ranges and the payment, contact and bonus choices, but keeps the
        // chosen address, store or shelter.
        this.deliveryVariant = deliveryVariant;
        this.communicationChoice = null;
        this.payType = null;
        this.deliveryRange = null;
        this.getSecondDeliveryRange = null;
        this.useBonus = null;
    }

    public void setDiscountCardNumber(String discountCardNumber) {
        this.discountCardNumber = discountCardNumber;
    }

    public void setDostavista(DeliveryType dostavista) {
        // Sets the delivery type without any of the resets that setDeliveryType performs, so
        // earlier choices survive.
        this.deliveryType = dostavista;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDorsalin_agreed(Boolean dorsalin_agreed) {
        this.dorsalin_agreed = dorsalin_agreed;
    }

    public void setGetSecondDeliveryRange(DeliveryRange getSecondDeliveryRange) {
        this.getSecondDeliveryRange = getSecondDeliveryRange;
    }

    public void setGoodsItems(List<GoodsItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCallAvailable(boolean phoneCallAvailable) {
        isPhoneCallAvailable = phoneCallAvailable;
    }

    public void setSecondComment(String secondComment) {
        this.secondComment = secondComment;
    }

    public void setShelter(Shelter shelter) {
        // A shelter replaces any address or store and clears the payment, contact and bonus
        // choices; the delivery ranges are kept.
        this.shelter = shelter;
        this.communicationChoice = null;
        this.payType = null;
        this.store = null;
        this.useBonus = null;
        this.address = null;
    }

    public void setStore(StoreCheckout store) {
        // A store replaces any address or shelter and also clears the first delivery range, unlike
        // setAddress and setShelter. The second range and the variant stay.
        this.store = store;
        this.deliveryRange = null;
        this.useBonus = null;
        this.payType = null;
        this.communicationChoice = null;
        this.address = null;
        this.shelter = null;
    }

    public void setUseBonus(UseBonus useBonus) {
        this.useBonus = useBonus;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * splitOrder holds each variant's code. split and parts share "1", so the code alone cannot
     * tell them apart.
     */
    public enum DeliveryVariant {
        single("0"),
        split("1"),
        parts("1");

        public String splitOrder;

        DeliveryVariant(String state) {
            this.splitOrder = state;
        }
    }

    /**
     * Each choice carries its two-digit code in communicationWay.
     */
    public enum CommunicationChoice {
        sms("01"),
        phone("02");

        public String communicationWay;

        CommunicationChoice(String state) {
            this.communicationWay = state;
        }
    }

    public enum DeliveryType {
        pickup,
        courier,
        dostavista,
        dobrolap
    }

    /**
     * The pay codes are shared: cash and cashless_courier both give "1", and cashless and
     * google_pay both give "3". Mapping a code back to a constant is therefore ambiguous.
     */
    public enum PayType {
        cash("1"),
        cash_courier("2"),
        cashless("3"),
        google_pay("3"),
        cashless_courier("1");


        public String pay;

        PayType(String payType) {
            this.pay = payType;
        }
    }
}
