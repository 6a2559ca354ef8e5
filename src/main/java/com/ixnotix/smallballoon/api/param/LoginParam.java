/*
 * Login request parameters: five @AutoParam fields carry the mobile number, password, vdcode,
 * jpush_reg_id and mobile_IMEI, and getApiName returns the login method name.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.AutoParam;
import com.ixnotix.httpmodule.http.BaseParam;

public class LoginParam  extends BaseParam {
	@Override
	public String getApiName() {
		return "shuadan.user.login";
	}
	@AutoParam
	public String mobile;
	@AutoParam
	public String password;
	@AutoParam
	public String vdcode;
	@AutoParam
	public String jpush_reg_id;
	@AutoParam
	public String mobile_IMEI;

	@Override
	public String toString() {
		return "LoginParam{" +
				"mobile='" + mobile + '\'' +
				", password='" + password + '\'' +
				", vdcode='" + vdcode + '\'' +
				", jpush_reg_id='" + jpush_reg_id + '\'' +
				", mobile_IMEI='" + mobile_IMEI + '\'' +
				'}';
	}
}
