/*
 * Adds a page id to the inherited document id and installation; Gson writes superclass fields too,
 * so all three appear in the JSON.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class GetTrialPageDTO extends GetTrialDocumentInfoDTO {
	@Expose
	private long pageId;

	public long getPageId() {
		return pageId;
	}

	public void setPageId(long pageId) {
		this.pageId = pageId;
	}
	
	
}
