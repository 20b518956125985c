/*
 * Names one product category by idx and name, and is Serializable so that StoreData, which holds a
 * list of these, can itself be serialized.
 */
package com.tornerex.u00660.dto.store;

import java.io.Serializable;

/* 매장 상품 카테고리 dto */
public class PrdCategoryData implements Serializable {
    private String idx;
    private String name;

    public String getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }
}
