package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;
import serialization.JsonKey;

public class DocumentDescriptionListResult extends BaseResponse {
	@AnnotationUiState
	@JsonKey(value = "description")
	private DocumentDescription[] descriptions;

	public DocumentDescription[] getDescriptions() {
		return descriptions;
	}
}
