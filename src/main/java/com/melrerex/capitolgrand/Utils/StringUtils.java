/*
 * Upper-cases only the first character and leaves the rest as given; null and empty text come back
 * unchanged.
 */
package com.melrerex.capitolgrand.Utils;

public class StringUtils {

    /**
     * "light rain" gives "Light rain".
     */
    public static String firstCapitalized(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
