package com.zaldanix.lapy.models;

import java.io.Serializable;

/**
 * An entry of the "street_list" reply. Nothing reads its fields, so none are mapped.
 */
public class Street implements Serializable {
}
