/*
 * Describes one banner by idx, type and type_action, and is Serializable, so it can be put in an
 * Intent or Bundle as an extra.
 */
package com.tornerex.u00660.dto.newbanner;

import java.io.Serializable;

/* 배너 dto */
public class NewBannerData implements Serializable {
    private String idx;
    private String type;
    /**
     * Read together with type; both are kept as strings and nothing here checks their values.
     */
    private String type_action;

    public String getIdx() {
        return idx;
    }

    public String getType() {
        return type;
    }

    public String getType_action() {
        return type_action;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null shows as idx='null' rather than being left out.
        return getClass().getSimpleName() +
                "{" +
                "idx='" + idx + '\'' +
                ", type='" + type + '\'' +
                ", type_action='" + type_action + '\'' +
                '}';
    }
}
