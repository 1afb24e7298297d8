/*
 * Extends the shared severity and message response with an array of group info entries and a
 * personal version number, which stays 0 when the JSON omits it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class AnnotationsVersionResponse extends BaseResponse {
	@Expose
	private GroupInfoDto[] groups;
	@Expose
	private int personalVersion;

	public GroupInfoDto[] getGroups() {
		return groups;
	}

	public int getPersonalVersion() {
		return personalVersion;
	}

	public void setGroups(GroupInfoDto[] groups) {
		this.groups = groups;
	}

	public void setPersonalVersion(int personalVersion) {
		this.personalVersion = personalVersion;
	}

}
