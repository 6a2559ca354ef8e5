/*
 * Request for sending a verify code to a mobile number; verify_code_type takes one of the three
 * constants below, which select registration, forgotten password or mobile change.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.AutoParam;
import com.ixnotix.httpmodule.http.BaseParam;

public class SendVerifyCodeParam extends BaseParam {
	@AutoParam
	public String verify_code_type;
	@AutoParam
	public String mobile;

	/**
	 * The type codes are Strings rather than ints, so they can be assigned straight to
	 * verify_code_type.
	 */
	public static final String SEND_VERIFY_CODE_TYPE_REGISTER="1";
	public static final String SEND_VERIFY_CODE_TYPE_FORGET_PWD="2";
	public static final String SEND_VERIFY_CODE_TYPE_CHANGE_MOBILE="3";
	@Override
	public String getApiName() {
		return "shuadan.user.sendVerifyCode";
	}

	@Override
	public String toString() {
		return "SendVerifyCodeParam{" +
				"verify_code_type='" + verify_code_type + '\'' +
				", mobile='" + mobile + '\'' +
				'}';
	}
}
