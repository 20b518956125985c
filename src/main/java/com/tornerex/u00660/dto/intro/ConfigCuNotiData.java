/*
 * Carries notification settings: four string fields plus two nested objects, last_content and
 * content_value, each reached through its own getter and setter. No method checks or converts a
 * value, so push_cnt stays text even when it holds a number.
 */
package com.tornerex.u00660.dto.intro;

import com.tornerex.u00660.dto.config.NotiContentValueData;
import com.tornerex.u00660.dto.config.NotiLastContentData;

public class ConfigCuNotiData {

    /**
     * All four strings start as null until a setter runs, and nothing here fills in defaults.
     */
    private String noti_flag, last_cate_title, content_type, push_cnt;
    private NotiLastContentData last_content;
    private NotiContentValueData content_value;

    public String getNoti_flag() {
        return noti_flag;
    }

    public void setNoti_flag(String noti_flag) {
        this.noti_flag = noti_flag;
    }

    public String getLast_cate_title() {
        return last_cate_title;
    }

    public void setLast_cate_title(String last_cate_title) {
        this.last_cate_title = last_cate_title;
    }

    public NotiLastContentData getLast_content() {
        return last_content;
    }

    public void setLast_content(NotiLastContentData last_content) {
        this.last_content = last_content;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public NotiContentValueData getContent_value() {
        return content_value;
    }

    public void setContent_value(NotiContentValueData content_value) {
        this.content_value = content_value;
    }

    public String getPush_cnt() {
        return push_cnt;
    }

    public void setPush_cnt(String push_cnt) {
        this.push_cnt = push_cnt;
    }

    /**
     * Prints only the four string fields and leaves out last_content and content_value, so a log
     * line shows nothing of the nested objects.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{" +
                "noti_flag='" + noti_flag + '\'' +
                ", last_cate_title='" + last_cate_title + '\'' +
                ", content_type='" + content_type + '\'' +
                ", push_cnt='" + push_cnt + '\'' +
                '}';
    }
}
