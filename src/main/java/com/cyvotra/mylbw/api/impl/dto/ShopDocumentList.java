package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ShopDocumentList extends BaseResponse {

    @Expose
    private ShopDocDTO[] docs = new ShopDocDTO[0];

    @Expose
    private CategoryDTO[] categories = new CategoryDTO[0];

    public CategoryDTO[] getCategories() {
        return categories;
    }

    public ShopDocDTO[] getDocs() {
        return docs;
    }

    public void setCategories(CategoryDTO[] categories) {
        this.categories = categories;
    }

    public void setDocs(ShopDocDTO[] docs) {
        this.docs = docs;
    }
}
