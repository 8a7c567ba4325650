/*
 * Plain row holder for a metro list: a type, id, color int, name and checked flag.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class MetroListItem implements Serializable {
    public int type;
    public String id;
    public int color;
    public String name;
    public boolean checked;
}
