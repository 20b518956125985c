/*
 * Wraps one ResponseNoticeListData in its response field, which is read and replaced through its
 * getter and setter.
 */
package com.tornerex.u00660.dto;

import com.tornerex.u00660.dto.notice.ResponseNoticeListData;

public class ResponseNoticeList {
    private ResponseNoticeListData response;

    public ResponseNoticeListData getResponse() {
        return response;
    }

    public void setResponse(ResponseNoticeListData response) {
        this.response = response;
    }
}
