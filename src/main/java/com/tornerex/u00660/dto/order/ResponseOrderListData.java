/*
 * Pairs an ErrorData status with the ResOrderListData payload and has no getters.
 */
package com.tornerex.u00660.dto.order;

import com.tornerex.u00660.dto2.ErrorData;

/* 문의사항 목록 응답 */
public class ResponseOrderListData {
    private ErrorData error;
    private ResOrderListData data;
}
