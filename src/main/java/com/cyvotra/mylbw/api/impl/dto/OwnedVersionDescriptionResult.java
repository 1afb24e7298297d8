/*
 * Response that adds one OwnedVersionDescriptionDto to what BaseResponse carries. The description
 * stays null until it is set.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class OwnedVersionDescriptionResult extends BaseResponse {
    @Expose
    private OwnedVersionDescriptionDto description;

    public OwnedVersionDescriptionDto getDescription() {
        return description;
    }

    public void setDescription(OwnedVersionDescriptionDto description) {
        this.description = description;
    }
}
