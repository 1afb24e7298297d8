package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class InstallationDTO {
	@AnnotationUiState
	private String bid;
	@AnnotationUiState
	private String ifv;
	@AnnotationUiState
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
