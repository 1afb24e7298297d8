/*
 * Carries a single application name string, exposed to Gson and null until set.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ApplicationDTO {

	@Expose
	private String application;

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}
}
