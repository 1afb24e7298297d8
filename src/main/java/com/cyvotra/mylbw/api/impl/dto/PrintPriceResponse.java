package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class PrintPriceResponse extends BaseResponse {
    @AnnotationUiState
    private double price;
    @AnnotationUiState
    private String currency;
    @AnnotationUiState
    private String taxes;
    @AnnotationUiState
    private String text;

    public PrintPriceResponse() {
    }

    public String getCurrency() {
        return currency;
    }

    public double getPrice() {
        return price;
    }

    public String getTaxes() {
        return taxes;
    }

    public String getText() {
        return text;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PrintPriceResponse(double price, String currency, String taxes) {
        this.price = price;
        this.currency = currency;
        this.taxes = taxes;
    }
}
