/*
 * Checks the mobile-number format with one full-string regex. Null gives false instead of
 * throwing.
 */
package com.ixnotix.supports.utils;

public class PhoneUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
