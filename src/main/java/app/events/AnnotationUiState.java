package app.events;

public interface AnnotationUiState {
    /** Listener of AnnotationUiState events. */
    interface Listener {
    }
}
