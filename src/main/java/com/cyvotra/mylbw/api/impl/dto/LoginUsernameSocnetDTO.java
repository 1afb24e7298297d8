/*
 * Carries a login, username, localization and social network name, and keeps the social network
 * name non-null through its default and its setter.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public final class LoginUsernameSocnetDTO {

	@Expose
	private String login;
	@Expose
	private String username;
	/**
	 * Starts as the name of SocialNet.NONE, so a JSON body without socnet, parsed through the
	 * no-argument constructor, keeps that value.
	 */
	@Expose
	private String socnet = SocialNet.NONE.name();
	@Expose
	private String localization;

	public LoginUsernameSocnetDTO() {
		super();
	}

	public String getLocalization() {
		return localization;
	}

	public String getLogin() {
		return login;
	}

	public String getSocnet() {
		return socnet;
	}

	public String getUsername() {
		return username;
	}

	public void setLocalization(String localization) {
		this.localization = localization;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setSocnet(String socnet) {
		// Null becomes the name of NONE; any other string is kept without checking that it names a
		// SocialNet constant.
		this.socnet = socnet != null ? socnet : SocialNet.NONE.name();
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Goes through the setters so that a null socnet gets the same default.
	 */
	public LoginUsernameSocnetDTO(String login, String username, String socnet, String localization) {
		setLogin(login);
		setUsername(username);
		setSocnet(socnet);
		setLocalization(localization);
	}
}
