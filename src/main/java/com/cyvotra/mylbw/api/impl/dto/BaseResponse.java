/*
 * Base class for server responses, holding a severity name and a message; a missing severity
 * counts as OK.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class BaseResponse {
	public static enum Severity {
		OK, WARNING, ERROR
	}

	@Expose
	private String severity;
	@Expose
	private String message = "";

	public String getMessage() {
		return message;
	}

	public Severity getSeverity() {
		// valueOf needs an exact constant name, so a value such as ok or an unknown name throws
		// IllegalArgumentException.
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
