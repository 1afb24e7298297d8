/*
 * Holds an array of user-defined CustomCategoryDTO entries.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class UserCategoriesDTO {

    /**
     * Starts as an empty array, so getUserCategories returns an empty array, not null, until
     * something assigns null.
     */
    @Expose
    private CustomCategoryDTO[] userCategories = new CustomCategoryDTO[0];

    public CustomCategoryDTO[] getUserCategories() {
        return userCategories;
    }

    public void setUserCategories(CustomCategoryDTO[] userCategories) {
        this.userCategories = userCategories;
    }
}
