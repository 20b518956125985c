/*
 * Store profile reply holding an error and a ResConfigData payload from the intro package; only
 * getData is exposed.
 */
package com.tornerex.u00660.dto.config;

import com.tornerex.u00660.dto.intro.ResConfigData;
import com.tornerex.u00660.dto2.ErrorData;

/* 매장 정보 응답 */
public class ResponseProfileData {
    private ErrorData error;
    private ResConfigData data;

    public ResConfigData getData() {
        return data;
    }
}
