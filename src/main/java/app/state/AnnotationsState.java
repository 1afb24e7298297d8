/*
 * A BaseState that starts in AnnotationKey.ANNOTATIONS_IDLE and adds nothing else.
 */
package app.state;

import app.statekeys.AnnotationKey;

public class AnnotationsState extends BaseState {
    public AnnotationsState() {
        super(AnnotationKey.ANNOTATIONS_IDLE);
    }
}
