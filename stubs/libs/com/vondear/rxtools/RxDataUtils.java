// Stand-in for RxTools' RxDataUtils (not served by any registry): string checks.
package com.vondear.rxtools;

public class RxDataUtils {

    /** True for null, blank or the text "null". */
    public static boolean isNullString(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
