/*
 * Request carrying one receipt data string and its signature; the field name recieptData is also
 * Gson's default JSON key for it.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VerifyReceiptDTO {
	
	@Expose
	private String recieptData;
	
	@Expose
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
