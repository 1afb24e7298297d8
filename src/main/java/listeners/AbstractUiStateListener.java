package listeners;

import events.AnnotationUiState;

public abstract class AbstractUiStateListener implements AnnotationUiState.Listener {
}
