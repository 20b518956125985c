/*
 * Carries the status block found in each response wrapper here; only code and msg have getters, so
 * status and type appear only in toString.
 */
package com.tornerex.u00660.dto2;

//	{"status":"0","code":"00","type":"","msg":""}  code "00" = 성공
public class ErrorData {
    private String status;
    private String code;
    private String type;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Prints one field per line after a leading newline, so the block nests readably inside
        // the wrappers' own toString output.
        return "\n" + getClass().getSimpleName() +
                "\nstatus : " + status +
                "\ncode : " + code +
                "\ntype : " + type +
                "\nmsg : " + msg +
                "\n";
    }
}
