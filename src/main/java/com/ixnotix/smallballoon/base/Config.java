/*
 * Shared constants: two upload source codes (camera 0, picture 1), the SPUtils keys for the saved
 * cookie and session that BaseWebActivity reads, and a user-agreement key.
 */
package com.ixnotix.smallballoon.base;

public class Config {
	public static final int UPLOAD_IMG_TYPE_CAMERA = 0;
	public static final int UPLOAD_IMG_TYPE_PIC = 1;

	public static final String COOKIES = "KEY_COOKIE";

	public static final String SESSION = "SESSION";
	public static final String USER_RULE = "user_agreement";
}
