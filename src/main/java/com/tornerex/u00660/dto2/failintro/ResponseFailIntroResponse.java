/*
 * Unlike the other wrappers, this exposes only the ErrorData, so callers read the failure code and
 * message, while data is visible only in toString.
 */
package com.tornerex.u00660.dto2.failintro;

import com.tornerex.u00660.dto2.ErrorData;

// 실패 인트로 응답
public class ResponseFailIntroResponse {
    private ErrorData error;
    private ResponseFailIntroResponseData data;

    public ErrorData getError() {
        return error;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getSimpleName() +
                "\nerror : " + error +
                "\ndata : " + data +
                "\n";
    }
}
