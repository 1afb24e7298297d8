package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultAnnotations extends BaseResponse {
	
    @a_2
	private AnnotationDto[] annotations;

	public AnnotationDto[] getAnnotations() {
		return annotations;
	}

	public void setAnnotations(AnnotationDto[] annotations) {
		this.annotations = annotations;
	}

}
