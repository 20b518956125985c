/*
 * Carries one product; the settable fields let the same object be refilled from stored cart
 * values, while category_idx and options stay read-only.
 */
package com.tornerex.u00660.dto.store;

import java.io.Serializable;
import java.util.ArrayList;

/* 매장 상품 dto (id, shopIdx, count, selectedOpt 는 장바구니 DB 값) */
public class PrdData implements Serializable {
    /**
     * The only int field here; it holds the default 0 until setId is called.
     */
    private int id;
    private String idx;
    private String shopIdx;
    private String name;
    /**
     * Price and count are strings, so any arithmetic such as "1500" times "2" must parse them
     * first, and a non-numeric value makes that parse throw NumberFormatException.
     */
    private String price;
    private String count;
    private String image_01;
    private String category_idx;
    /**
     * ArrayList and PrdOptData are both Serializable, so the whole product survives Serializable
     * transfer; a non-serializable type here would break that.
     */
    private ArrayList<PrdOptData> options;
    /**
     * Stays null until setSelectedOpt is called, and nothing here ties it to an entry in options.
     */
    private PrdOptData selectedOpt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getShopIdx() {
        return shopIdx;
    }

    public void setShopIdx(String shopIdx) {
        this.shopIdx = shopIdx;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImage_01() {
        return image_01;
    }

    public void setImage_01(String image_01) {
        this.image_01 = image_01;
    }

    public String getCategory_idx() {
        return category_idx;
    }

    public ArrayList<PrdOptData> getOptions() {
        return options;
    }

    public PrdOptData getSelectedOpt() {
        return selectedOpt;
    }

    public void setSelectedOpt(PrdOptData selectedOpt) {
        this.selectedOpt = selectedOpt;
    }
}
