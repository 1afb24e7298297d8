package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class GroupShareUuidDto {

	@AnnotationUiState
	private String shareUuid;

	public String getShareUuid() {
		return shareUuid;
	}

	public void setShareUuid(String shareUuid) {
		this.shareUuid = shareUuid;
	}

}
