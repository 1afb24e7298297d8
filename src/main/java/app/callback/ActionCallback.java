package app.callback;

/**
 * Results are handed to a DataCallback passed in, not returned.
 */
public interface ActionCallback {
    void onResult(DataCallback callback);

    interface DataCallback {
        void onData(Annotation2 data);
    }
}
