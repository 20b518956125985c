/*
 * Holds one product option as settable idx, name and price strings; it is Serializable because
 * PrdData keeps these in options and selectedOpt.
 */
package com.tornerex.u00660.dto.store;

import java.io.Serializable;

/* 매장 상품 옵션 dto */
public class PrdOptData implements Serializable {
    private String idx;
    private String name;
    private String price;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
