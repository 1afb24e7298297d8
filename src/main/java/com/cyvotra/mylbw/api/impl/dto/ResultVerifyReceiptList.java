package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultVerifyReceiptList extends BaseResponse {

    @Expose
    private List<ReceiptVerifyDTO> receipts;

    public List<ReceiptVerifyDTO> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<ReceiptVerifyDTO> receipts) {
        this.receipts = receipts;
    }

}
