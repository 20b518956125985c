/*
 * Unlike the other Response classes here, data is typed directly as a list of the nested entry
 * class, with no intermediate Res object around it.
 */
package com.tornerex.u00660.dto.notice;

import com.tornerex.u00660.dto2.ErrorData;

import java.io.Serializable;
import java.util.ArrayList;

/* 공지사항 목록 응답: data 는 공지사항 배열 */
public class ResponseNoticeListData {
    private ErrorData error;
    /**
     * Stays null when the response carries no data, so getData can return null and callers must
     * check before iterating.
     */
    private ArrayList<ResponseNoticeListData_> data;

    public ArrayList<ResponseNoticeListData_> getData() {
        return data;
    }

    /**
     * The class is static, so an entry can be created without an outer instance, and Serializable,
     * so a single entry can be passed in an Intent or Bundle.
     */
    public static class ResponseNoticeListData_ implements Serializable {
        private String title;
        private String regdate;
        private String content;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getRegdate() {
            return regdate;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
