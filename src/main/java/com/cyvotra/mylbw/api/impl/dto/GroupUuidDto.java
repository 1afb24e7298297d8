package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class GroupUuidDto {

	@AnnotationUiState
	private String uuid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
