package com.cyvotra.mylbw.api.impl.dto;

import annotations.AnnotationUiState;

public class InstallationDTOv2 {
	@AnnotationUiState
	private String bid;
	@AnnotationUiState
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
