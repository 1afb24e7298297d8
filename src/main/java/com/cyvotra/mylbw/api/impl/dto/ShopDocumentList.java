/*
 * Response listing shop documents and their categories.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.cyvotra.mylbw.model.Category;
import com.google.gson.annotations.Expose;

public class ShopDocumentList extends BaseResponse {

    /**
     * Starts as an empty array, so getDocs returns an empty array rather than null unless null is
     * assigned later.
     */
    @Expose
    private ShopDocDTO[] docs = new ShopDocDTO[0];

    @Expose
    private Category[] categories = new Category[0];

    public Category[] getCategories() {
        return categories;
    }

    public ShopDocDTO[] getDocs() {
        return docs;
    }

    public void setCategories(Category[] categories) {
        this.categories = categories;
    }

    public void setDocs(ShopDocDTO[] docs) {
        this.docs = docs;
    }
}
