package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class BaseResponse {
	public static enum Severity {
		OK, WARNING, ERROR
	}

	@AnnotationUiState
	private String severity;
	@AnnotationUiState
	private String message = "";

	public String getMessage() {
		return message;
	}

	public Severity getSeverity() {
		return severity == null ? Severity.OK : Severity.valueOf(severity);
	}

	public boolean isOk() {
		return getSeverity() == Severity.OK;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

}
