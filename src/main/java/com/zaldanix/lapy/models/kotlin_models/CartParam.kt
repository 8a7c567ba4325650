/*
 * Holds one set of cart and checkout values, such as goods, address parts, coordinates, delivery
 * dates and intervals, payment, contact and promo fields, as an immutable object that Jackson
 * binds to and from JSON. Each property carries its JSON key through an annotation on its backing
 * field, so renaming a Kotlin property leaves the wire format unchanged. Several keys differ from
 * their property names: goods becomes items, appsflyer_id becomes appsflyerId, and dorsalin_agreed
 * becomes dorsalinAgreed.
 */
package com.zaldanix.lapy.models.kotlin_models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable and defaults to null, so an instance can be built with any subset of
 * named arguments, and a JSON object missing a key leaves that property null. Being a data class,
 * it gets value equality and copy(), so one field can change with, say, copy(promocode = code)
 * while the rest stay the same. The fields typed Any or List<Any> (city, text, gifts, icons) have
 * no fixed shape, so Jackson fills them with its generic maps, lists, strings or numbers, and
 * callers must check the runtime type before use.
 */
data class CartParam(
    @field:JsonProperty("goods")
    val items: List<CartItem>? = null,
    @field:JsonProperty("shelter")
    val shelter: String? = null,
    @field:JsonProperty("city")
    val city: Any? = null,
    @field:JsonProperty("deliveryInterval")
    val deliveryInterval: Int? = null,
    @field:JsonProperty("communicationWay")
    val communicationWay: String? = null,
    @field:JsonProperty("lon")
    val lon: Int? = null,
    @field:JsonProperty("house")
    val house: String? = null,
    @field:JsonProperty("building")
    val building: String? = null,
    @field:JsonProperty("addressId")
    val addressId: Int? = null,
    @field:JsonProperty("split")
    val split: Int? = null,
    @field:JsonProperty("street")
    val street: String? = null,
    @field:JsonProperty("paymentId")
    val paymentId: Int? = null,
    @field:JsonProperty("appsflyer_id")
    val appsflyerId: String? = null,
    @field:JsonProperty("intercom")
    val intercom: String? = null,
    @field:JsonProperty("text")
    val text: List<Any>? = null,
    @field:JsonProperty("floor")
    val floor: String? = null,
    @field:JsonProperty("deliveryDate")
    val deliveryDate: Int? = null,
    @field:JsonProperty("email")
    val email: String? = null,
    @field:JsonProperty("lat")
    val lat: Int? = null,
    @field:JsonProperty("gifts")
    val gifts: List<Any>? = null,
    @field:JsonProperty("secondDeliveryInterval")
    val secondDeliveryInterval: Int? = null,
    @field:JsonProperty("payWithBonus")
    val payWithBonus: Int? = null,
    @field:JsonProperty("porch")
    val porch: String? = null,
    @field:JsonProperty("deliveryType")
    val deliveryType: String? = null,
    @field:JsonProperty("addressText")
    val addressText: String? = null,
    @field:JsonProperty("promocode")
    val promocode: String? = null,
    @field:JsonProperty("secondDeliveryDate")
    val secondDeliveryDate: Int? = null,
    @field:JsonProperty("subscribeFrequency")
    val subscribeFrequency: Int? = null,
    @field:JsonProperty("isOrderInPvz")
    val isOrderInPvz: Boolean? = null,
    @field:JsonProperty("icons")
    val icons: List<Any>? = null,
    @field:JsonProperty("isSubscribe")
    val isSubscribe: Int? = null,
    @field:JsonProperty("deliveryDateTimeText")
    val deliveryDateTimeText: String? = null,
    @field:JsonProperty("phone")
    val phone: String? = null,
    @field:JsonProperty("deliveryPlaceCode")
    val deliveryPlaceCode: String? = null,
    @field:JsonProperty("name")
    val name: String? = null,
    @field:JsonProperty("altPhone")
    val altPhone: String? = null,
    @field:JsonProperty("activeDobrolap")
    val activeDobrolap: Boolean? = null,
    @field:JsonProperty("comment")
    val comment: String? = null,
    @field:JsonProperty("dorsalin_agreed")
    val dorsalinAgreed: Boolean? = null,
    @field:JsonProperty("secondComment")
    val secondComment: String? = null,
    @field:JsonProperty("goodsInfo")
    val goodsInfo: String? = null,
    @field:JsonProperty("apartment")
    val apartment: String? = null,
    @field:JsonProperty("discountCardNumber")
    val discountCardNumber: String? = null,
)
