/*
 * Bundles one annotation with its list of content entries and a single place, so all three move
 * together as one Gson object. Only the @Expose fields are carried, and a fresh instance holds
 * null in all three.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AnnotationStructure {

    @Expose
    private Annotation annotation;

    @Expose
    private List<AnnotationContent> contents;

    @Expose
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
