package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultGroups extends BaseResponse {

    @a_2
	private GroupDto[] groups;

	public GroupDto[] getGroups() {
		return groups;
	}

	public void setGroups(GroupDto[] groups) {
		this.groups = groups;
	}
}
