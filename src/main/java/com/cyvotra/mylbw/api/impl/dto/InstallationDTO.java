/*
 * Describes an installation by three exposed strings, bid, ifv and mac; GetTrialDocumentInfoDTO
 * embeds it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class InstallationDTO {
	@Expose
	private String bid;
	@Expose
	private String ifv;
	@Expose
	private String mac;
	public String getBid() {
		return bid;
	}
	public String getIfv() {
		return ifv;
	}
	public String getMac() {
		return mac;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public void setIfv(String ifv) {
		this.ifv = ifv;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	
	
}
