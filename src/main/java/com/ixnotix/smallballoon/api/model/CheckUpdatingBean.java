/*
 * Gson target for a service answer with path, remark and status, all strings.
 */
package com.ixnotix.smallballoon.api.model;

public class CheckUpdatingBean {
	private String path;
	private String remark;
	private String status;

	public String getPath() {
		return path;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}
}
