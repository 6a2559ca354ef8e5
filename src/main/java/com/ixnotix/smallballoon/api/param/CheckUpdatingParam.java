/*
 * Request parameters for the update check: the constructor stores the version string in the one
 * @AutoParam field, and getApiName returns the checkUpdating method name.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.AutoParam;
import com.ixnotix.httpmodule.http.BaseParam;

public class CheckUpdatingParam extends BaseParam {
	@AutoParam
	public String version;

	public CheckUpdatingParam(String version) {
		this.version = version;
	}

	@Override
	public String getApiName() {
		return "shuadan.app.checkUpdating";
	}

	@Override
	public String toString() {
		return "CheckUpdatingParam{" +
				"version='" + version + '\'' +
				'}';
	}
}
