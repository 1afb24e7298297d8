/*
 * Response carrying an array of GroupDto, which stays null until set.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultGroups extends BaseResponse {

    @Expose
	private GroupDto[] groups;

	public GroupDto[] getGroups() {
		return groups;
	}

	public void setGroups(GroupDto[] groups) {
		this.groups = groups;
	}
}
