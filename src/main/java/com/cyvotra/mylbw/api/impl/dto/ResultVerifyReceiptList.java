/*
 * Response returning a list of ReceiptVerified model objects; the list is null until set, and
 * setReceipts stores the caller's list reference.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.ReceiptVerified;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultVerifyReceiptList extends BaseResponse {

    @Expose
    private List<ReceiptVerified> receipts;

    public List<ReceiptVerified> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<ReceiptVerified> receipts) {
        this.receipts = receipts;
    }

}
