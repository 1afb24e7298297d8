package events;

/**
 * Callback that receives a result.
 */
public interface ResultListener {
    void onResult(LibraryError result);
}
