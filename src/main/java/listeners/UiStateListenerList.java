/*
 * ListenerList of AnnotationUiState.Listener objects, where newArray makes the snapshot array that
 * nested listener type so casts on it hold.
 */
package listeners;

import app.events.AnnotationUiState;

public class UiStateListenerList extends ListenerList
        implements AnnotationUiState.Listener {

    @Override
    protected AnnotationUiState.Listener[] newArray(int arraySize) {
        return new AnnotationUiState.Listener[arraySize];
    }

}
