/*
 * Response carrying an array of ShopProduct model objects; unlike ShopDocumentList it has no empty
 * default, so products starts null.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import com.cyvotra.mylbw.model.ShopProduct;

public class ShopProductListResult extends BaseResponse {

    @Expose
    private ShopProduct[] products;

    public ShopProduct[] getProducts() {
        return products;
    }

    public void setProducts(ShopProduct[] products) {
        this.products = products;
    }
}
