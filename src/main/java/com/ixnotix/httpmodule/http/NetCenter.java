/*
 * Holds the service address, read once from system properties when the class loads, and the URLs
 * built on it.
 */
package com.ixnotix.httpmodule.http;

/**
 * The service's addresses. BASE_URL is a setting: the system property smallballoon.base_url,
 * else the server stand-in on this machine. QINIU_UP_HOST (smallballoon.qiniu_up_host, a host and
 * optional path) points Qiniu uploads elsewhere than Qiniu's own hosts when it is set.
 */
public class NetCenter {
    public static final String BASE_URL = System.getProperty("smallballoon.base_url", "http://127.0.0.1:8080/");
    public static final String IMAGE_CODE = BASE_URL + "imageCode";
    public static final String UPLOAD_IMG = BASE_URL + "uploadImg";
    public static final String QINIU_UP_HOST = System.getProperty("smallballoon.qiniu_up_host");
}
