package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class ApplicationDTO {

	@AnnotationUiState
	private String application;

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}
}
