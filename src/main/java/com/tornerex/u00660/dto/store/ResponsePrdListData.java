/*
 * Pairs an ErrorData status with the product list payload, and only data has a getter.
 */
package com.tornerex.u00660.dto.store;

import com.tornerex.u00660.dto2.ErrorData;

/* 매장 상품 목록 응답 */
public class ResponsePrdListData {
    private ErrorData error;
    private ResPrdListData data;

    public ResPrdListData getData() {
        return data;
    }
}
