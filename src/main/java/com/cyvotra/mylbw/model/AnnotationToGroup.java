/*
 * Immutable pair linking an annotation uuid to a group uuid, both set once in the constructor with
 * no null check; toString prints them quoted.
 */
package com.cyvotra.mylbw.model;

/**
 * This class links annotation to containing group
 */
public class AnnotationToGroup {
    /**
     * Final, so a link is never edited; a changed link needs a new object.
     */
    private final String annotationUuid;

    private final String groupUuid;

    public AnnotationToGroup(String annotationUuid, String groupUuid) {
        this.annotationUuid = annotationUuid;
        this.groupUuid = groupUuid;
    }

    public String getAnnotationUuid() {
        return annotationUuid;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    @Override
    public String toString() {
        return "AnnotationToGroup{" +
                "annotationUuid='" + annotationUuid + '\'' +
                ", groupUuid='" + groupUuid + '\'' +
                '}';
    }
}
