package com.cyvotra.mylbw.model;

import annotations.AnnotationUiState;

import java.util.List;

public class AnnotationStructure {

    @AnnotationUiState
    private Annotation annotation;

    @AnnotationUiState
    private List<AnnotationContent> contents;

    @AnnotationUiState
    private AnnotationPlace place;

    public AnnotationStructure() {
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    public List<AnnotationContent> getContents() {
        return contents;
    }

    public void setContents(List<AnnotationContent> contents) {
        this.contents = contents;
    }

    public AnnotationPlace getPlace() {
        return place;
    }

    public void setPlace(AnnotationPlace place) {
        this.place = place;
    }
}
