/*
 * Extends OwnedVersionDescriptionDto with a list of page numbers, stored as boxed Integers and
 * null until set.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TrialVersionDescriptionDto extends OwnedVersionDescriptionDto {

    @Expose
    private List<Integer> listPageNumber;

    public List<Integer> getListPageNumber() {
        return listPageNumber;
    }

    public void setListPageNumber(List<Integer> listPageNumber) {
        this.listPageNumber = listPageNumber;
    }
}
