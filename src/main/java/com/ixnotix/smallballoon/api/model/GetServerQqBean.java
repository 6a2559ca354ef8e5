/*
 * Gson target holding the qq field of a service answer.
 */
package com.ixnotix.smallballoon.api.model;

public class GetServerQqBean {
	private String qq;

	public String getQq() {
		return qq;
	}
}
