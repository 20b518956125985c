/*
 * Holds only a category list for the main fragment, a narrower shape than the main activity data,
 * which also carries top menus and favorites.
 */
package com.tornerex.u00660.dto2.mainfragment;

import java.util.ArrayList;

public class ResponseMainfragmentResponseData {
    private ArrayList<ResponseMainfragmentResponseDataCategorys> categorys;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public ArrayList<ResponseMainfragmentResponseDataCategorys> getCategorys() {
        return categorys;
    }

    public void setCategorys(ArrayList<ResponseMainfragmentResponseDataCategorys> categorys) {
        this.categorys = categorys;
    }
}
