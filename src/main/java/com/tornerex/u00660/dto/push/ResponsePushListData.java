/*
 * Pairs an ErrorData status with the push list payload, and only the payload can be read.
 */
package com.tornerex.u00660.dto.push;

import com.tornerex.u00660.dto2.ErrorData;

/* 푸시 목록 응답 */
public class ResponsePushListData {
    private ErrorData error;
    private ResPushListData data;

    public ResPushListData getData() {
        return data;
    }
}
