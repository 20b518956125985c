package com.tornerex.u00660.dto2.introactivity;

import com.tornerex.u00660.dto2.ErrorData;

//인트로 액티비티에서 추천인 결과값 에러 객체
public class ResponseIntroRecommendResponse {
    //	성공:{"error":{"status":"0","code":"","type":""}} 실패:{"error":{"status":"1","code":"10","type":"1"}}
    ErrorData error;

    /**
     * Only error comes back; in the sample, status "0" means success and "1" failure.
     */
    public ErrorData getError() {
        return error;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }
}
