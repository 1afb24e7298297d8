/*
 * Base type for classes that implement AnnotationUiState.Listener; it adds no members.
 */
package listeners;

import app.events.AnnotationUiState;

public abstract class AbstractUiStateListener implements AnnotationUiState.Listener {
}
