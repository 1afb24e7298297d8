package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class AnnotationsVersionResponse extends BaseResponse {
	@AnnotationUiState
	private GroupInfoDto[] groups;
	@AnnotationUiState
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
