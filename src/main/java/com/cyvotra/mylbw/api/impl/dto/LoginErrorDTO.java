/*
 * Pairs a login string with an error string, both Gson-exposed; no constructor takes arguments, so
 * values arrive through setters or parsing.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class LoginErrorDTO {
	
	@Expose
	private String login;
	@Expose
	private String error;
	
	
	public String getError() {
		return error;
	}
	public String getLogin() {
		return login;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	

}
