/*
 * Checks whether a string is made only of ASCII digits.
 */
package com.tornerex.u00660.utils;

public class ValidUtil {

    // 숫자로만 되어 있는지
    public static boolean isNum(String str) {
        // The + needs at least one digit, so "" fails; "-1" and "1.5" also fail.
        return str != null && str.matches("[0-9]+");
    }
}
