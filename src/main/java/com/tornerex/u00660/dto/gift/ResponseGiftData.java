/*
 * Wraps the gift response as an ErrorData status plus a ResGiftData payload, and exposes only the
 * payload.
 */
package com.tornerex.u00660.dto.gift;

import com.tornerex.u00660.dto2.ErrorData;

/* 사은품 응답 */
public class ResponseGiftData {
    private ErrorData error;
    private ResGiftData data;

    public ResGiftData getData() {
        return data;
    }
}
