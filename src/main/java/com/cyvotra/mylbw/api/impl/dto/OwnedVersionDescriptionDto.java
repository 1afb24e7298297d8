package com.cyvotra.mylbw.api.impl.dto;

import serialization.AnnotationUiState;

import java.util.List;

public class OwnedVersionDescriptionDto {
    @AnnotationUiState
    private Long versionId;
    @AnnotationUiState
    private String authors;
    @AnnotationUiState
    private String title;
    @AnnotationUiState
    private String description;
    @AnnotationUiState
    private String isbn;
    @AnnotationUiState
    private String titleshort;
    @AnnotationUiState
    private List<Long> listPageId;

    public String getAuthors() {
        return authors;
    }

    public String getDescription() {
        return description;
    }

    public String getIsbn() {
        return isbn;
    }

    public List<Long> getListPageId() {
        return listPageId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleshort() {
        return titleshort;
    }

    public Long getVersionId() {
        return versionId;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setListPageId(List<Long> listPageId) {
        this.listPageId = listPageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleshort(String titleshort) {
        this.titleshort = titleshort;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }
}
