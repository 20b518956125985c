package com.tornerex.u00660.dto2.introactivity;

import com.tornerex.u00660.dto2.ErrorData;

//인트로 응답

/*
 *1. 주요기능 : 인트로 정보를  가져오기위한  dto객체
 * 2. 구성필드
 *        error : 에러
 *        data  : 데이터
 * */

public class ResponseIntroActivityResponse {
    //	성공:{"error":{"status":"0","code":"","type":""}, "data" : {"config":{"service":{...}}}}
//	실패:{"error":{"status":"1","code":"10","type":"1"}}
    private ErrorData error;//에러
    /**
     * In the samples above, data comes with status "0" only, so it can be null on a failure.
     */
    private ResponseIntroActivityResponseData data;      // data

    public ErrorData getError() {
        return error;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }

    public ResponseIntroActivityResponseData getData() {
        return data;
    }

    public void setData(ResponseIntroActivityResponseData data) {
        this.data = data;
    }

    /**
     * Uses + instead of toString(), so a null error or data prints as "null" rather than throwing.
     */
    @Override
    public String toString(){

        return "\n"+getClass().getSimpleName()+
                "\n"+error+
                data;
    }

}
