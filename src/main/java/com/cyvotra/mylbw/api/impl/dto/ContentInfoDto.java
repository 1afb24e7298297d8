/*
 * Carries a content item's id and time for Gson; both stay null until set or read.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ContentInfoDto {
	@Expose
	private Date time;
	@Expose
	private String uuid;

	public Date getTime() {
		return time;
	}

	public String getUuid() {
		return uuid;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
