package com.zalrezo.elfin.entity;

import android.content.Context;

/**
 * One release from the Update answer, as Gson reads it.
 */
public class UpdateInfo {
    /**
     * Field names match the Update answer's keys, capitals included, since Gson maps by name.
     */
    public String Version;
    public String Content;
    public String Url;
    public int UpdateType;

    /** The context that shows the dialog; transient, so Gson leaves it alone. */
    public transient Context mContext;
    /** Whether the user may dismiss the dialog without updating. */
    public transient boolean dismissing;

    public void setDismissing(boolean dismissing) {
        this.dismissing = dismissing;
    }

    public int getUpdateType() {
        return UpdateType;
    }
}
