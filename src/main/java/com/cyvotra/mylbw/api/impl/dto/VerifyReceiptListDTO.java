package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class VerifyReceiptListDTO {
	

    @a_2
	private String[] recieptData;
	
    @a_2
	private String[] signatures;

	public String[] getRecieptData() {
		return recieptData;
	}

	public String[] getSignatures() {
		return signatures;
	}

	public void setRecieptData(String[] recieptData) {
		this.recieptData = recieptData;
	}

	public void setSignatures(String[] signatures) {
		this.signatures = signatures;
	}
	
	

}
