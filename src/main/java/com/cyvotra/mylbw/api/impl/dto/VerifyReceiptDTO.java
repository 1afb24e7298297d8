package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class VerifyReceiptDTO {
	
	@a_2
	private String recieptData;
	
	@a_2
	private String signature;

	public String getRecieptData() {
		return recieptData;
	}

	public String getSignature() {
		return signature;
	}

	public void setRecieptData(String recieptData) {
		this.recieptData = recieptData;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	

}
