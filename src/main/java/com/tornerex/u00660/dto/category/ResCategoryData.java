/*
 * Payload of a category list reply: a list of CategoryData, null until something assigns it.
 */
package com.tornerex.u00660.dto.category;

import java.util.ArrayList;

/* 카테고리 목록 응답 dto */
public class ResCategoryData {
    private ArrayList<CategoryData> categorys;

    public ArrayList<CategoryData> getCategorys() {
        return categorys;
    }
}
