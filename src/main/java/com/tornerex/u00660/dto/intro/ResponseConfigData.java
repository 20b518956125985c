/*
 * Pairs an ErrorData status with a ResConfigData payload and declares no accessors.
 */
package com.tornerex.u00660.dto.intro;

import com.tornerex.u00660.dto2.ErrorData;

/* 설정 응답 */
public class ResponseConfigData {
    private ErrorData error;
    private ResConfigData data;
}
