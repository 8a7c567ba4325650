/*
 * Generic response envelope whose "data" key is deserialised into the type T chosen by the caller,
 * with errors collected from the "error" key.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ServerResponse<T> {
    @JsonProperty("data")
    public T data;
    @JsonProperty("error")
    public List<Error> errors;
}
