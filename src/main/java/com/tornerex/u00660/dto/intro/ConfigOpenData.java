/*
 * Holds three string values named app, qna and chat, each with a getter and setter, and prints
 * them together in toString.
 */
package com.tornerex.u00660.dto.intro;

public class ConfigOpenData {

    /**
     * Values are kept exactly as given; nothing here reads them as flags or checks them, and any
     * that are unset stay null.
     */
    private String app, qna, chat;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getQna() {
        return qna;
    }

    public void setQna(String qna) {
        this.qna = qna;
    }

    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() +
                "{" +
                "app='" + app + '\'' +
                ", qna='" + qna + '\'' +
                ", chat='" + chat + '\'' +
                '}';
    }
}
