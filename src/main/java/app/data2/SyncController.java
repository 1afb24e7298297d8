package app.data2;

import kotlinx.coroutines.flow.Flow;

public interface SyncController {
    /**
     * Called by the updateCurrentState default below.
     */
    void addSyncListener(NavigationEntity listener);

    NavigationEntity getCurrentState();

    Flow observeErrors();

    Flow observeSyncState();

    void pauseSync();

    /**
     * Called by both pushNavigation and push, so overriding this method changes both.
     */
    void removeSyncListener(NavigationEntity listener);

    void startSync();

    void stopSync();

    /** Records a place the reader leaves (the overview's name for {@link #removeSyncListener}). */
    default void pushNavigation(NavigationEntity entity) {
        // Same call as push. Only the name differs.
        removeSyncListener(entity);
    }

    /** Records a place the reader leaves (the link handler's name for {@link #removeSyncListener}). */
    default void push(NavigationEntity entity) {
        removeSyncListener(entity);
    }

    /** Sets or clears the pending entry (the PDF reader's name for {@link #addSyncListener}). */
    default void updateCurrentState(NavigationEntity entity) {
        // Calls addSyncListener; overriding it changes this method too.
        addSyncListener(entity);
    }
}
