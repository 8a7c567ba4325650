/*
 * Pairs a review with an integer view type, so a list can mix item kinds.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class ReviewWrapper implements Serializable {
    public int viewType;
    public Review review;
}
