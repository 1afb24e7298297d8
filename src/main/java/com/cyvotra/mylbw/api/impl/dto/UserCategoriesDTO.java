package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class UserCategoriesDTO {

    @a_2
    private CustomCategoryDTO[] userCategories = new CustomCategoryDTO[0];

    public CustomCategoryDTO[] getUserCategories() {
        return userCategories;
    }

    public void setUserCategories(CustomCategoryDTO[] userCategories) {
        this.userCategories = userCategories;
    }
}
