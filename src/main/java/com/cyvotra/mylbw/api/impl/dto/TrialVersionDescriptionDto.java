package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

import java.util.List;

public class TrialVersionDescriptionDto extends OwnedVersionDescriptionDto {

    @a_2
    private List<Integer> listPageNumber;

    public List<Integer> getListPageNumber() {
        return listPageNumber;
    }

    public void setListPageNumber(List<Integer> listPageNumber) {
        this.listPageNumber = listPageNumber;
    }
}
