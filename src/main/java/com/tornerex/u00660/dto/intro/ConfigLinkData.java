/*
 * Holds five strings named after platforms, with two each for iOS and Android and one for
 * mobileWeb, each with accessors and all printed together by toString.
 */
package com.tornerex.u00660.dto.intro;

public class ConfigLinkData {

    private String iOS, iOS_version, Android, Android_version, mobileWeb;

    /**
     * Under JavaBeans naming, getiOS maps to the property iOS and getAndroid maps to android, so
     * property names need not match how the fields are spelled.
     */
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
     * The Android fields start with a capital letter and the parameters do not, so the names
     * differ in case and the plain assignment without this reaches the field.
     */
    public void setAndroid(String android) {
        Android = android;
    }

    public String getAndroid_version() {
        return Android_version;
    }

    public void setAndroid_version(String android_version) {
        Android_version = android_version;
    }

    public String getMobileWeb() {
        return mobileWeb;
    }

    public void setMobileWeb(String mobileWeb) {
        this.mobileWeb = mobileWeb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{" +
                "iOS='" + iOS + '\'' +
                ", iOS_version='" + iOS_version + '\'' +
                ", Android='" + Android + '\'' +
                ", Android_version='" + Android_version + '\'' +
                ", mobileWeb='" + mobileWeb + '\'' +
                '}';
    }
}
