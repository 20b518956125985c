/*
 * Holds the two parts of the intro response data, the config object and the profile object, and
 * prints them together for logging; it only stores what it is given and does no checking.
 */
package com.tornerex.u00660.dto2.introactivity;

/*  1. 주요기능: 인트로 설정 정보를  가져오기위한  dto객체
 *  2. 구성필드       config  :  설정 객체
 *                          profile  : 프로파일 객체
 * */
public class ResponseIntroActivityResponseData {
    private ResponseIntroActivityResponseDataConfig config;      //설정 객체
    private ResponseIntroActivityResponseDataProfile profile;      //프로파일 객체

    public ResponseIntroActivityResponseDataConfig getConfig() {
        return config;
    }

    public void setConfig(ResponseIntroActivityResponseDataConfig config) {
        this.config = config;
    }

    public ResponseIntroActivityResponseDataProfile getProfile() {
        return profile;
    }

    public void setProfile(ResponseIntroActivityResponseDataProfile profile) {
        this.profile = profile;
    }

    @Override
    public String toString(){

        // Both config and profile are dereferenced, so toString throws NullPointerException if
        // either was never set; the profile text follows the config text with no separator.
        return "\n"+getClass().getSimpleName()+
                "\n"+config.toString()+
                profile.toString();
    }

}
