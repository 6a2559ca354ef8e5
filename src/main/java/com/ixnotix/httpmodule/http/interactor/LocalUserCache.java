/*
 * Reads the saved session cookie from the SPUtils store through one shared instance; CommonLoader
 * sends it as the Cookie header whenever it is not empty.
 */
package com.ixnotix.httpmodule.http.interactor;

import com.ixnotix.supports.utils.SPUtils;

/**
 * The logged-in user's cookie, as the login screen saved it under KEY_COOKIE.
 */
public class LocalUserCache {
    private static final String KEY_COOKIE = "KEY_COOKIE";
    private static final LocalUserCache INSTANCE = new LocalUserCache();

    public static LocalUserCache getInstance() {
        return INSTANCE;
    }

    public String getCookie() {
        return SPUtils.getInstance().getString(KEY_COOKIE);
    }
}
