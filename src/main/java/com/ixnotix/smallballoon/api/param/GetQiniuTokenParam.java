/*
 * Request with no fields that only supplies the getQiniuToken API method name; toString shows the
 * empty field set to match.
 */
package com.ixnotix.smallballoon.api.param;

import com.ixnotix.httpmodule.http.BaseParam;

public class GetQiniuTokenParam extends BaseParam{
	@Override
	public String getApiName() {
		return "shuadan.Index.getQiniuToken";
	}

	@Override
	public String toString() {
		return "GetQiniuTokenParam{}";
	}
}
