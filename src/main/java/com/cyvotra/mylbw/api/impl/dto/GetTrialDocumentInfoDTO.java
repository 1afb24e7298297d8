/*
 * Request body naming a document by numeric id together with the InstallationDTO that describes
 * the calling installation; GetTrialPageDTO extends it with a page id.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class GetTrialDocumentInfoDTO {
	/**
	 * A primitive long, so an absent value reads as 0 rather than null.
	 */
	@Expose
	private long documentId;
	@Expose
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
