/*
 * Gson-mapped token holding protocol version, signature and signed message strings, with no
 * setters declared.
 */
package com.zaldanix.lapy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AndroidPayToken implements Serializable {

    @SerializedName("protocolVersion")
    private String protocolVersion;
    @SerializedName("signature")
    private String signature;
    @SerializedName("signedMessage")
    private String signedMessage;

    public AndroidPayToken() {
    }

    /**
     * A missing value comes back as the text "null", not as null or an empty string.
     */
    public String getProtocolVersion() {
        return protocolVersion == null ? "null" : protocolVersion;
    }

    public String getSignature() {
        return signature == null ? "null" : signature;
    }

    /**
     * Unlike the other two getters, this returns null as is when the key is absent.
     */
    public String getSignedMessage() {
        return signedMessage;
    }

}
