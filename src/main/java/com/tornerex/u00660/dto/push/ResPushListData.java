/*
 * Carries a list of PushData named pushs. It is null until setPushs is called and is returned
 * without copying.
 */
package com.tornerex.u00660.dto.push;

import java.util.ArrayList;

/* 푸시 목록 응답 dto */
public class ResPushListData {
    private ArrayList<PushData> pushs;

    public ArrayList<PushData> getPushs() {
        return pushs;
    }

    public void setPushs(ArrayList<PushData> pushs) {
        this.pushs = pushs;
    }
}
