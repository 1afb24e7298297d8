package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

import java.util.List;

public class ResultVerifyReceiptList extends BaseResponse {

    @a_2
    private List<ReceiptVerifyDTO> receipts;

    public List<ReceiptVerifyDTO> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<ReceiptVerifyDTO> receipts) {
        this.receipts = receipts;
    }

}
