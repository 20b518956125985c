/*
 * Holds a single StoreData in lc_store, with a plain getter and setter that do no checking.
 */
package com.tornerex.u00660.dto.store;

public class ResStoreInfoData {
    private StoreData lc_store;

    public StoreData getLc_store() {
        return lc_store;
    }

    public void setLc_store(StoreData lc_store) {
        this.lc_store = lc_store;
    }
}
