/*
 * Pairs a login with a localization string for Gson.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class LoginLocalizationDTO {

	@Expose
	private String login;
	/**
	 * Stored as free text, not as a Localization value, so nothing here checks it against that
	 * enum's keys.
	 */
	@Expose
	private String localization;
	
	/**
	 * No-argument constructor for Gson; both fields start null.
	 */
	public LoginLocalizationDTO() {
		super();
	}
	
	public String getLocalization() {
		return localization;
	}
	public String getLogin() {
		return login;
	}
	public void setLocalization(String localization) {
		this.localization = localization;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	
	public LoginLocalizationDTO(String login,String localization) {
		super();
		this.login = login;
		this.localization = localization;
	}
}
