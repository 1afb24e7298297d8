/*
 * Holds an identity token, an access token and an OAuth key, which can be set one at a time or all
 * at once through the three-argument constructor.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class IdentityTokenDTO {
	@Expose
	private String identityToken;
	@Expose
	private String accessToken;
	@Expose
	private String oauthKey;

	/**
	 * No-argument constructor, which Gson uses when parsing; all three tokens start null.
	 */
	public IdentityTokenDTO() {
		super();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getIdentityToken() {
		return identityToken;
	}

	public String getOauthKey() {
		return oauthKey;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setIdentityToken(String identityToken) {
		this.identityToken = identityToken;
	}

	public void setOauthKey(String oauthKey) {
		this.oauthKey = oauthKey;
	}
	
	/**
	 * Argument order is identity token, access token, then OAuth key; all are Strings, so a
	 * swapped call still compiles.
	 */
	public IdentityTokenDTO(String identityToken,String accessToken,String oauthKey) {
		super();
		this.identityToken = identityToken;
		this.accessToken = accessToken;
		this.oauthKey = oauthKey;
	}
}
