/*
 * Holds one push notification as read with Gson: the "aps" block carries the alert, and the
 * "options" block carries the message type and id. getCaptionResId turns the type into a string
 * resource for the caption. The setters for alert, id and type create the nested block on first
 * use, so a message can be built field by field from an empty object.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.R;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessage implements Serializable {
    /**
     * Together with id and newOne, this is a public field with no annotation, so Gson uses the
     * field name itself as its key.
     */
    public Long receiveDatetime;
    @SerializedName("aps")
    private Aps aps;
    @SerializedName("options")
    private Options options;
    public Integer id;
    public Boolean newOne;

    public Aps getAps() {
        return aps;
    }

    /**
     * A null options block, or a null type, throws NullPointerException, because a switch on a
     * String dereferences its value. Any type outside the four listed, for example "promo", falls
     * to the generic message caption.
     */
    public int getCaptionResId() {
        switch (options.getType()) {
            case "status":      return R.string.status;
            case "action":      return R.string.actions;
            case "news":        return R.string.news;
            case "order_review":return R.string.order_review;
            default:            return R.string.message;
        }
    }

    public Options getOptions() {
        return options;
    }

    /**
     * Creates the aps block on first use, so calling this on a fresh message does not fail.
     */
    public void setAlert(String alert) {
        if (aps == null) {
            aps = new Aps();
        }
        aps.setAlert(alert);
    }

    public void setAps(Aps aps) {
        this.aps = aps;
    }

    /**
     * Sets the id inside options, not the public id field above.
     */
    public void setId(String id) {
        if (options == null)
            options = new Options();
        options.setId(id);
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setType(String type) {
        if (options == null)
            options = new Options();
        options.setType(type);
    }
}
