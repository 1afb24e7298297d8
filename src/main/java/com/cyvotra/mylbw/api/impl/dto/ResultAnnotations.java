/*
 * Response carrying an array of AnnotationDto, which stays null until setAnnotations or a
 * deserialized payload fills it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultAnnotations extends BaseResponse {
	
    @Expose
	private AnnotationDto[] annotations;

	public AnnotationDto[] getAnnotations() {
		return annotations;
	}

	public void setAnnotations(AnnotationDto[] annotations) {
		this.annotations = annotations;
	}

}
