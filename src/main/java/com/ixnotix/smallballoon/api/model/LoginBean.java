/*
 * Gson target holding the session_id field of a service answer.
 */
package com.ixnotix.smallballoon.api.model;

public class LoginBean {
	private String session_id;

	public String getSession_id() {
		return session_id;
	}
}
