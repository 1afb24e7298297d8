package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class StatisticsDTO {
	
    @a_2
	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
