/*
 * Request parameters for resetting a password by phone: five @AutoParam string fields hold the
 * mobile number, the new password and its repeat, plus vdcode and verify_code, and getApiName
 * returns the findPasswordByPhone method name.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.AutoParam;
import com.ixnotix.httpmodule.http.BaseParam;

public class FindPasswordByPhoneParam extends BaseParam {
	@Override
	public String getApiName() {
		return "shuadan.user.findPasswordByPhone";
	}
	@AutoParam
	public String mobile;
	@AutoParam
	public String password;
	@AutoParam
	public String vdcode;
	@AutoParam
	public String verify_code;
	@AutoParam
	public String repassword;

	@Override
	public String toString() {
		return "FindPasswordByPhoneParam{" +
				"mobile='" + mobile + '\'' +
				", password='" + password + '\'' +
				", vdcode='" + vdcode + '\'' +
				", verify_code='" + verify_code + '\'' +
				", repassword='" + repassword + '\'' +
				'}';
	}
}
