/*
 * One product line of an order: identifiers, barcode, name, count, price figures and two image
 * strings. All are held as strings with plain getters and setters and printed in full by toString.
 */
package com.tornerex.u00660.dto.order;

/* 주문 상품 dto */
public class OrderPrdData {

    private String idx;
    private String article_idx;
    private String barcode;
    private String name;
    /**
     * cnt, price and part_price are unrelated strings here. No method multiplies cnt by price or
     * checks part_price against them, so callers parse and compute.
     */
    private String cnt;
    private String price;
    private String part_price;
    /**
     * image and image_tn are kept separately, and neither is filled from the other. Either may be
     * null while the other is set.
     */
    private String image;
    private String image_tn;

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getArticle_idx() {
        return article_idx;
    }

    public void setArticle_idx(String article_idx) {
        this.article_idx = article_idx;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPart_price() {
        return part_price;
    }

    public void setPart_price(String part_price) {
        this.part_price = part_price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_tn() {
        return image_tn;
    }

    public void setImage_tn(String image_tn) {
        this.image_tn = image_tn;
    }

    public String toString() {
        // Labels are literal text, and an unset field prints as null, e.g. name='null'.
        return getClass().getSimpleName() + "{" + "idx='" + idx + "'" + ", article_idx='" + article_idx + "'" + ", barcode='" + barcode + "'" + ", name='" + name + "'" + ", cnt='" + cnt + "'" + ", price='" + price + "'" + ", part_price='" + part_price + "'" + ", image='" + image + "'" + ", image_tn='" + image_tn + "'}";
    }
}
