/*
 * Batch form of VerifyReceiptDTO that holds receipt data and signatures as two string arrays.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class VerifyReceiptListDTO {
	

    /**
     * Nothing here checks that both arrays have the same length.
     */
    @Expose
	private String[] recieptData;
	
    @Expose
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
