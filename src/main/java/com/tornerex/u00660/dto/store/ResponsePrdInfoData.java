/*
 * Pairs an ErrorData status with one product's detail payload, and only data has a getter.
 */
package com.tornerex.u00660.dto.store;

import com.tornerex.u00660.dto2.ErrorData;

/* 매장 상품 상세 응답 */
public class ResponsePrdInfoData {
    private ErrorData error;
    private ResPrdInfoData data;

    public ResPrdInfoData getData() {
        return data;
    }
}
