package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ShopDocumentList extends BaseResponse {

    @a_2
    private ShopDocDTO[] docs = new ShopDocDTO[0];

    @a_2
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
