/*
 * Wraps the membership point card response as ErrorData plus a ResPointCardData payload, and
 * exposes only the payload.
 */
package com.tornerex.u00660.dto.pointcard;

import com.tornerex.u00660.dto2.ErrorData;

/* 멤버십 포인트 카드 응답 */
public class ResponsePointCardData {
    private ErrorData error;
    private ResPointCardData data;

    public ResPointCardData getData() {
        return data;
    }
}
