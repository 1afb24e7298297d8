/*
 * Wraps one share uuid string so it travels as a one-field JSON object.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class GroupShareUuidDto {

	@Expose
	private String shareUuid;

	public String getShareUuid() {
		return shareUuid;
	}

	public void setShareUuid(String shareUuid) {
		this.shareUuid = shareUuid;
	}

}
