/*
 * Describes one store business category by idx, name and image; of these, only image can be
 * replaced after loading, through setImage.
 */
package com.tornerex.u00660.dto.store;

/* 매장 업종 dto */
public class StoreCategoryData {
    private String idx;
    private String name;
    private String image;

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
}
