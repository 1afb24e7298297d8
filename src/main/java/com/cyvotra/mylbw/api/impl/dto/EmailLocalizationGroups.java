/*
 * Pairs an email address with a localization string and an array of group names, all exposed to
 * Gson and null until set. The array is stored and returned by reference.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class EmailLocalizationGroups {
	@Expose
	private String email;
	@Expose
	private String[] groups;
	@Expose
	private String localization;

	public String getEmail() {
		return email;
	}

	public String[] getGroups() {
		return groups;
	}

	public String getLocalization() {
		return localization;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGroups(String[] groups) {
		this.groups = groups;
	}

	public void setLocalization(String localization) {
		this.localization = localization;
	}

}
