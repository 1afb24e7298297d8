/*
 * Response bundling places, groups, annotations and contents as four info arrays, together with an
 * int annotations version. All five fields are independent: nothing here checks that the arrays
 * agree with each other or ties them to the version.
 */
package com.cyvotra.mylbw.api.impl.dto;

import com.google.gson.annotations.Expose;

public class ResultUpdateAnnotations extends BaseResponse{

    @Expose
    private PlaceInfoDto[] places;
    @Expose
    private GroupInfoDto[] groups;
    @Expose
    private AnnotationInfoDto[] annotations;
    @Expose
    private ContentInfoDto[] contents;
    /**
     * Primitive int, so it reads 0 when never set, not null.
     */
    @Expose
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
