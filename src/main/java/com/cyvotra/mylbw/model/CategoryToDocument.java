/*
 * Immutable pair of a category id and a document id, set once in the constructor with no check
 * that either exists; toString prints both numbers for logging.
 */
package com.cyvotra.mylbw.model;

/**
 * Connection to category for document
 */
public class CategoryToDocument {

    private final long categoryId;

    private final long documentId;

    public CategoryToDocument(long categoryId, long documentId) {
        this.categoryId = categoryId;
        this.documentId = documentId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getDocumentId() {
        return documentId;
    }

    @Override
    public String toString() {
        return "CategoryToDocument{" +
                "categoryId=" + categoryId +
                ", documentId=" + documentId +
                '}';
    }
}
