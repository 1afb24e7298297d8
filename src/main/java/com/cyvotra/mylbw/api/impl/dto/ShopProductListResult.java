package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

import com.cyvotra.mylbw.model.ShopProduct;

public class ShopProductListResult extends BaseResponse {

    @a_2
    private ShopProduct[] products;

    public ShopProduct[] getProducts() {
        return products;
    }

    public void setProducts(ShopProduct[] products) {
        this.products = products;
    }
}
