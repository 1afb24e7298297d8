/*
 * Response carrying an array of ContentDto, which stays null until set by setContents or a
 * payload.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultContents extends BaseResponse {
	
    @Expose
	private ContentDto[] contents;

	public ContentDto[] getContents() {
		return contents;
	}

	public void setContents(ContentDto[] contents) {
		this.contents = contents;
	}

}
