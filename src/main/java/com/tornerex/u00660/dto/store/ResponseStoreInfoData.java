/*
 * Pairs an ErrorData status with one store's detail payload, and only data is exposed.
 */
package com.tornerex.u00660.dto.store;

import com.tornerex.u00660.dto2.ErrorData;

/* 매장 상세 응답 */
public class ResponseStoreInfoData {
    private ErrorData error;
    private ResStoreInfoData data;

    public ResStoreInfoData getData() {
        return data;
    }
}
