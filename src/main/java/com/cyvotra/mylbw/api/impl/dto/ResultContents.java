package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultContents extends BaseResponse {
	
    @a_2
	private ContentDto[] contents;

	public ContentDto[] getContents() {
		return contents;
	}

	public void setContents(ContentDto[] contents) {
		this.contents = contents;
	}

}
