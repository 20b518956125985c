/*
 * Pairs an ErrorData status with the store list payload, and only data has a getter.
 */
package com.tornerex.u00660.dto.store;

import com.tornerex.u00660.dto2.ErrorData;

/* 매장 목록 응답 */
public class ResponseStoreListData {
    private ErrorData error;
    private ResStoreListData data;

    public ResStoreListData getData() {
        return data;
    }
}
