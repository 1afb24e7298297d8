package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class AnnotationMediaDto {
	@AnnotationUiState
	private String contentUUID;

	public String getContentUUID() {
		return contentUUID;
	}

	public void setContentUUID(String contentUUID) {
		this.contentUUID = contentUUID;
	}

}
