/*
 * Wraps an ArrayList of PrdData in lc_products. The getter and setter pass the same list reference
 * through without copying it.
 */
package com.tornerex.u00660.dto.store;

import java.util.ArrayList;

public class ResPrdListData
{
    private ArrayList<PrdData> lc_products;

    public ArrayList<PrdData> getLc_products() {
        return lc_products;
    }

    public void setLc_products(ArrayList<PrdData> lc_products) {
        this.lc_products = lc_products;
    }
}
