package com.tornerex.u00660.common;

import android.content.Context;

/**
 * 공통 판별 함수.
 */
public class Common {

    // 단말 언어가 한국어인지
    public static boolean isKorean(Context context) {
        return "ko".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static boolean isNotNullString(String str) {
        return !isNullString(str);
    }

    // null 이거나 빈 문자열
    public static boolean isNullString(String str) {
        return str == null || str.length() == 0;
    }
}
