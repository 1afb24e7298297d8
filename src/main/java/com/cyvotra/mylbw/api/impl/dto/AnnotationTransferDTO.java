package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class AnnotationTransferDTO {
	@AnnotationUiState
	private Long baseVersion;
	@AnnotationUiState
	private Long[] targetVersions;

	public Long getBaseVersion() {
		return baseVersion;
	}

	public Long[] getTargetVersions() {
		return targetVersions;
	}

	public void setBaseVersion(Long baseVersion) {
		this.baseVersion = baseVersion;
	}

	public void setTargetVersions(Long[] targetVersions) {
		this.targetVersions = targetVersions;
	}

}
