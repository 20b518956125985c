/*
 * Serializable holder for one banner's type, type_info and info strings, read through getters;
 * nothing here assigns the fields.
 */
package com.tornerex.u00660.dto.banner;

import java.io.Serializable;

/* 배너 dto */
public class BannerData implements Serializable {
    private String type;
    private String type_info;
    private String info;

    public String getType() {
        return type;
    }

    public String getType_info() {
        return type_info;
    }

    public String getInfo() {
        return info;
    }
}
