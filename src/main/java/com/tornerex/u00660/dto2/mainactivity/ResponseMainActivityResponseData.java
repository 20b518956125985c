/*
 * Groups three lists for the main activity, each with its own entry type: categories, top menus
 * and favorites. A single toString joins their texts.
 */
package com.tornerex.u00660.dto2.mainactivity;

import java.util.ArrayList;

public class ResponseMainActivityResponseData {
    private ArrayList<ResponseMainActivityResponseDataCategorys> categorys;
    private ArrayList<ResponseMainActivityResponseDataTopmemus> topmenus;
    private ArrayList<ResponseMainActivityResponseDataFavorites> favorites;

    public ArrayList<ResponseMainActivityResponseDataCategorys> getCategorys() {
        return categorys;
    }

    public void setCategorys(ArrayList<ResponseMainActivityResponseDataCategorys> categorys) {
        this.categorys = categorys;
    }

    public ArrayList<ResponseMainActivityResponseDataTopmemus> getTopmenus() {
        return topmenus;
    }

    public void setTopmenus(ArrayList<ResponseMainActivityResponseDataTopmemus> topmenus) {
        this.topmenus = topmenus;
    }

    public ArrayList<ResponseMainActivityResponseDataFavorites> getFavorites() {
        return favorites;
    }

    public void setFavorites(ArrayList<ResponseMainActivityResponseDataFavorites> favorites) {
        this.favorites = favorites;
    }

    @Override
    public String toString() {
        // The leading empty string makes this String concatenation, since two ArrayLists cannot be
        // added directly. The lists are joined with no separator, in the order categories, top
        // menus, favorites. An unset list prints as null instead of failing.
        return "" + categorys + topmenus + getFavorites();
    }
}
