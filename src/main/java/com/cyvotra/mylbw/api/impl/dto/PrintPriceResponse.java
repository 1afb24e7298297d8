/*
 * Response that adds a price, a currency, taxes and free text to BaseResponse.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class PrintPriceResponse extends BaseResponse {
    /**
     * The price is held as a binary floating-point double, so for example 0.1 + 0.2 is not exactly
     * 0.3.
     */
    @Expose
    private double price;
    @Expose
    private String currency;
    @Expose
    private String taxes;
    @Expose
    private String text;

    /**
     * This constructor leaves price at 0.0 and every string null. Gson uses a no-argument
     * constructor when one exists.
     */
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

    /**
     * Sets price, currency and taxes in one call. text is left null and must be set separately.
     */
    public PrintPriceResponse(double price, String currency, String taxes) {
        this.price = price;
        this.currency = currency;
        this.taxes = taxes;
    }
}
