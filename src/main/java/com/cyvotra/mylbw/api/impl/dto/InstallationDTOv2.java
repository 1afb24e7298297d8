/*
 * Same bid and ifv fields as InstallationDTO but without mac, so its JSON has only those two keys.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class InstallationDTOv2 {
	@Expose
	private String bid;
	@Expose
	private String ifv;
	
	public String getBid() {
		return bid;
	}
	public String getIfv() {
		return ifv;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public void setIfv(String ifv) {
		this.ifv = ifv;
	}	
}
