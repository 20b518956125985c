package com.tornerex.u00660.dto2.introactivity;

// 인트로 액티비티에서 추천인 정보를 얻기 위한 Dto
public class ResponseIntroRecommend {
    /**
     * Package-private, so classes in this package can reach it without the getter.
     */
    ResponseIntroRecommendResponse response;

    public ResponseIntroRecommendResponse getResponse() {
        return response;
    }

    public void setResponse(ResponseIntroRecommendResponse response) {
        this.response = response;
    }
}
