/*
 * Wraps an ArrayList of StoreData in lc_stores. The getter returns the stored list itself, so a
 * caller's edits change this object's contents.
 */
package com.tornerex.u00660.dto.store;

import java.util.ArrayList;

public class ResStoreListData
{
    private ArrayList<StoreData> lc_stores;

    public ArrayList<StoreData> getLc_stores() {
        return lc_stores;
    }

    public void setLc_stores(ArrayList<StoreData> lc_stores) {
        this.lc_stores = lc_stores;
    }
}
