package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class GetTrialDocumentInfoDTO {
	@AnnotationUiState
	private long documentId;
	@AnnotationUiState
	private InstallationDTO installation;
	public long getDocumentId() {
		return documentId;
	}
	public InstallationDTO getInstallation() {
		return installation;
	}
	public void setDocumentId(long documentId) {
		this.documentId = documentId;
	}
	public void setInstallation(InstallationDTO installation) {
		this.installation = installation;
	}	
	
	
}
