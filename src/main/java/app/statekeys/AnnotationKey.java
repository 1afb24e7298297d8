package app.statekeys;

/** States of app.state.AnnotationsState. */
public enum AnnotationKey {
    ANNOTATIONS_IDLE
}
