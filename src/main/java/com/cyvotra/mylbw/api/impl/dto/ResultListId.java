/*
 * Response carrying an array of boxed Long ids, so individual entries may be null.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultListId extends BaseResponse {
	
    @Expose
	private Long[] listId;

	public Long[] getListId() {
		return listId;
	}

	public void setListId(Long[] listId) {
		this.listId = listId;
	}

}
