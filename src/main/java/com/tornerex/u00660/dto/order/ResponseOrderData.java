/*
 * Pairs an ErrorData status with a ResOrderData payload and declares no getters.
 */
package com.tornerex.u00660.dto.order;

import com.tornerex.u00660.dto2.ErrorData;

/* 문의사항 응답 */
public class ResponseOrderData {
    private ErrorData error;
    private ResOrderData data;
}
