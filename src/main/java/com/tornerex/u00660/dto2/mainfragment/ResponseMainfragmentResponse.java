/*
 * Pairs an ErrorData status with the main fragment payload and declares no accessors.
 */
package com.tornerex.u00660.dto2.mainfragment;

import com.tornerex.u00660.dto2.ErrorData;

public class ResponseMainfragmentResponse {
    private ErrorData error;
    private ResponseMainfragmentResponseData data;
}
