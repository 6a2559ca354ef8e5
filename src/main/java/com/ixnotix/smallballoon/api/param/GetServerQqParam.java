/*
 * Field-less request whose only role is to return the getServerQq API method name.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.BaseParam;

public class GetServerQqParam extends BaseParam {
	@Override
	public String getApiName() {
		return "shuadan.Index.getServerQq";
	}
}
