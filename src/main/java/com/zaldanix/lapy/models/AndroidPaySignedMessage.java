/*
 * Gson-mapped holder for the three parts of a signed message: encrypted payload, ephemeral public
 * key and tag, each a string. Getters return stored values unchanged, so a missing key reads as
 * null.
 */
package com.zaldanix.lapy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AndroidPaySignedMessage implements Serializable {


    @SerializedName("encryptedMessage")
    private String encryptedMessage;
    @SerializedName("ephemeralPublicKey")
    private String ephemeralPublicKey;
    @SerializedName("tag")
    private String tag;

    public AndroidPaySignedMessage() {
    }

    /**
     * There is no default substitution here, unlike AndroidPayToken, which turns nulls into text.
     */
    public String getEncryptedMessage() {
        return encryptedMessage;
    }

    public String getEphemeralPublicKey() {
        return ephemeralPublicKey;
    }

    public String getTag() {
        return tag;
    }

    public void setEncryptedMessage(String encryptedMessage) {
        this.encryptedMessage = encryptedMessage;
    }

    public void setEphemeralPublicKey(String ephemeralPublicKey) {
        this.ephemeralPublicKey = ephemeralPublicKey;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
