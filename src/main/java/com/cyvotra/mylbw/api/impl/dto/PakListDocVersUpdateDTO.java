package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

public class PakListDocVersUpdateDTO {
    @AnnotationUiState
    private CategoryDTO[] categories;
    @AnnotationUiState
    private DocDTO[] readrights;
    @AnnotationUiState
    private Verification[] verificationList;
    @AnnotationUiState
    private boolean verificationReader;

    public CategoryDTO[] getCategories() {
        return categories;
    }

    public DocDTO[] getReadrights() {
        return readrights;
    }

    public Verification[] getVerificationList() {
        return verificationList;
    }

    public boolean isVerificationReader() {
        return verificationReader;
    }

    public void setCategories(CategoryDTO[] categories) {
        this.categories = categories;
    }

    public void setReadrights(DocDTO[] readrights) {
        this.readrights = readrights;
    }

    public void setVerificationList(Verification[] verificationList) {
        this.verificationList = verificationList;
    }

    public void setVerificationReader(boolean verificationReader) {
        this.verificationReader = verificationReader;
    }

}
