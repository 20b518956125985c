/*
 * Holds a single PrdData in lc_product, with a plain getter and setter that do no checking.
 */
package com.tornerex.u00660.dto.store;

public class ResPrdInfoData
{
    private PrdData lc_product;

    public PrdData getLc_product() {
        return lc_product;
    }

    public void setLc_product(PrdData lc_product) {
        this.lc_product = lc_product;
    }
}
