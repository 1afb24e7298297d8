/*
 * Wraps a single content id string, exposed to Gson and null until set.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class AnnotationMediaDto {
	@Expose
	private String contentUUID;

	public String getContentUUID() {
		return contentUUID;
	}

	public void setContentUUID(String contentUUID) {
		this.contentUUID = contentUUID;
	}

}
