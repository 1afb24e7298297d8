package events;

import ui.library.LibraryError;

/**
 * Callback that receives a result.
 */
public interface ResultListener {
    /**
     * As the only abstract method, this makes the interface a valid lambda or method-reference
     * target.
     */
    void onResult(LibraryError result);
}
