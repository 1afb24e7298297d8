package com.cyvotra.mylbw.api.impl.dto;

import O6.a_2;

public class ResultUpdateAnnotations extends BaseResponse{

    @a_2
    private PlaceInfoDto[] places;
    @a_2
    private GroupInfoDto[] groups;
    @a_2
    private AnnotationInfoDto[] annotations;
    @a_2
    private ContentInfoDto[] contents;
    @a_2
    private int annotationsVersion;

    public AnnotationInfoDto[] getAnnotations() {
        return annotations;
    }

    public int getAnnotationsVersion() {
        return annotationsVersion;
    }

    public ContentInfoDto[] getContents() {
        return contents;
    }

    public GroupInfoDto[] getGroups() {
        return groups;
    }

    public PlaceInfoDto[] getPlaces() {
        return places;
    }

    public void setAnnotations(AnnotationInfoDto[] annotations) {
        this.annotations = annotations;
    }

    public void setAnnotationsVersion(int annotationsVersion) {
        this.annotationsVersion = annotationsVersion;
    }

    public void setContents(ContentInfoDto[] contents) {
        this.contents = contents;
    }

    public void setGroups(GroupInfoDto[] groups) {
        this.groups = groups;
    }

    public void setPlaces(PlaceInfoDto[] places) {
        this.places = places;
    }

}
