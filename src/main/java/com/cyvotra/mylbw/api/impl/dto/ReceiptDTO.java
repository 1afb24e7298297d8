/*
 * Plain holder for a receipt string, its signature and an order id, filled through the constructor
 * or the setters.
 */
package com.cyvotra.mylbw.api.impl.dto;

public class ReceiptDTO {
	
	private String receipt;
	private String signature;
	private String orderId;
	
	public ReceiptDTO(String receipt, String signature, String orderId) {
		this.receipt = receipt;
		this.signature = signature;
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getReceipt() {
		return receipt;
	}

	public String getSignature() {
		return signature;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

    /**
     * Leaves receipt, signature and orderId all null.
     */
    public ReceiptDTO() {
    }
}
