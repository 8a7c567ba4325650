/*
 * Plain holder of placement, product, promotion and screen identifiers, with snake_case field
 * names and no JSON annotations. None of its getters return null, so callers can use the results
 * without null checks. Unlike most models here, it does not implement Serializable.
 */
package com.zaldanix.lapy.models;

import java.util.ArrayList;
import java.util.List;

public class DorsalinWrapper {
    private String placement_type;
    private String product_id;
    private List<String> product_ids;
    private String promotion_id;
    private String screen_classname;
    private String screen_name;
    private String screen_type;

    public String getPlacement_type() {
        // Missing strings come back as empty text; the other string getters below follow the same
        // rule.
        return placement_type == null ? "" : placement_type;
    }

    public String getProduct_id() {
        return product_id == null ? "" : product_id;
    }

    public List<String> getProduct_ids() {
        // An absent list yields a new empty ArrayList on each call, so items added to that result
        // are not kept in this object.
        return product_ids == null ? new ArrayList<>() : product_ids;
    }

    public String getPromotion_id() {
        return promotion_id == null ? "" : promotion_id;
    }

    public String getScreen_classname() {
        return screen_classname == null ? "" : screen_classname;
    }

    public String getScreen_name() {
        return screen_name == null ? "" : screen_name;
    }

    public String getScreen_type() {
        return screen_type == null ? "" : screen_type;
    }

    public void setPlacement_type(String placement_type) {
        this.placement_type = placement_type;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_ids(List<String> product_ids) {
        this.product_ids = product_ids;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public void setScreen_classname(String screen_classname) {
        this.screen_classname = screen_classname;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }
}
