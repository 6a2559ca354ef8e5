/*
 * Field-less request that returns the logout API method name; toString shows an empty field list
 * to match.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.BaseParam;

public class LogoutParam extends BaseParam {
	@Override
	public String getApiName() {
		return "shuadan.user.logout";
	}

	@Override
	public String toString() {
		return "LogoutParam{}";
	}
}
