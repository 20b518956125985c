/*
 * Describes one store with its hours, contact, delivery terms and product categories; every scalar
 * is kept as a string, and only image can be changed after loading.
 */
package com.tornerex.u00660.dto.store;

import java.io.Serializable;
import java.util.ArrayList;

/* 매장 dto */
public class StoreData implements Serializable {
    private String idx;
    private String name;
    private String image;
    private String mobile_order;
    private String using_category;
    /**
     * Open and close times are strings, so comparing them with the clock means parsing them first,
     * and their format is not fixed here.
     */
    private String open_time;
    private String close_time;
    private String address;
    private String phone;
    private String min_delivery;
    private String delivery_area;
    /**
     * Holds PrdCategoryData, which is Serializable, so a whole StoreData can be written out
     * together with its categories.
     */
    private ArrayList<PrdCategoryData> categorys;

    public String getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile_order() {
        return mobile_order;
    }

    public String getUsing_category() {
        return using_category;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getMin_delivery() {
        return min_delivery;
    }

    public String getDelivery_area() {
        return delivery_area;
    }

    public ArrayList<PrdCategoryData> getCategorys() {
        return categorys;
    }
}
