package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class GetTrialPageDTO extends GetTrialDocumentInfoDTO {
	@AnnotationUiState
	private long pageId;

	public long getPageId() {
		return pageId;
	}

	public void setPageId(long pageId) {
		this.pageId = pageId;
	}
	
	
}
