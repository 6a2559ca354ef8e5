/*
 * Sign-up request parameters: the @AutoParam fields carry the mobile number, vdcode, verify_code,
 * password, invite code and mobile_IMEI, and getApiName returns the signup method name.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.AutoParam;
import com.ixnotix.httpmodule.http.BaseParam;

public class SignupParam extends BaseParam {
	@AutoParam
	public String mobile;
	@AutoParam
	public String vdcode;
	@AutoParam
	public String verify_code;
	@AutoParam
	public String password;
	@AutoParam
	public String invite_code;
	public String platform="1";
	@AutoParam
	public String mobile_IMEI;

	@Override
	public String getApiName() {
		return "shuadan.user.signup";
	}

	@Override
	public String toString() {
		return "SignupParam{" +
				"mobile='" + mobile + '\'' +
				", vdcode='" + vdcode + '\'' +
				", verify_code='" + verify_code + '\'' +
				", password='" + password + '\'' +
				", invite_code='" + invite_code + '\'' +
				'}';
	}
}
