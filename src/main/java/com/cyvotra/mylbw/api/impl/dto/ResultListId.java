package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultListId extends BaseResponse {
	
    @a_2
	private Long[] listId;

	public Long[] getListId() {
		return listId;
	}

	public void setListId(Long[] listId) {
		this.listId = listId;
	}

}
