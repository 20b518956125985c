/*
 * Holds the download and web entries from the intro config; the field names match the keys of the
 * sample JSON below letter for letter, including case, so keep spellings such as iOS_version and
 * Android as they are.
 */
package com.tornerex.u00660.dto2.introactivity;

//		link:{"iOS":"","iOS_version":"1.0","Android":"https://play.google.com/store/apps/details?id=",	"Android_version":"1", "mobileWeb":""}


public class ResponseIntroActivityResponseDataConfigLink {
    private String iOS;            // iOS 다운로드 링크
    /**
     * The version is kept as text, so this class does not compare "1.0" and "1" from the sample as
     * numbers.
     */
    private String iOS_version;
    private String Android;            // Android 다운로드 링크
    private String Android_version;
    private String mobileWeb;    // 	모바일 웹 링크

    public String getiOS() {
        return iOS;
    }

    public void setiOS(String iOS) {
        this.iOS = iOS;
    }

    public String getiOS_version() {
        return iOS_version;
    }

    public void setiOS_version(String iOS_version) {
        this.iOS_version = iOS_version;
    }

    public String getAndroid() {
        return Android;
    }

    /**
     * The field starts with a capital A and the parameter with a lower-case a, so the plain
     * assignment writes the field without needing this.
     */
    public void setAndroid(String android) {
        Android = android;
    }

    public String getAndroid_version() {
        return Android_version;
    }

    public void setAndroid_version(String androidVersion) {
        Android_version = androidVersion;
    }

    public String getMobileWeb() {
        return mobileWeb;
    }

    public void setMobileWeb(String mobileWeb) {
        this.mobileWeb = mobileWeb;
    }

    @Override
    public String toString() {

        return "\n" + getClass().getSimpleName() +
                "\niOS : " + iOS +
                "\niOS_version : " + iOS_version +
                "\nAndroid : " + Android +
                "\nAndroid_version : " + Android_version +
                "\nmobileWeb : " + mobileWeb + "\n";
    }

}
