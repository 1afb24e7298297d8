/*
 * Holds the descriptive data of one owned version (authors, title, short title, description, isbn
 * and page ids) as a Gson-exposed bean with plain accessors and no logic of its own.
 * OwnedVersionDescriptionResult wraps it in a response.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OwnedVersionDescriptionDto {
    /**
     * This is a boxed Long, so it can be null when absent, unlike the primitive version ids in the
     * place DTOs.
     */
    @Expose
    private Long versionId;
    @Expose
    private String authors;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String isbn;
    @Expose
    private String titleshort;
    /**
     * The setter stores the caller's list and the getter returns that same reference, so a change
     * made through either side is seen by the other.
     */
    @Expose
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
