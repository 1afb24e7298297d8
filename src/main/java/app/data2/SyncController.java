package app.data2;

import kotlinx.coroutines.flow.Flow;

public interface SyncController {
    void addSyncListener(NavigationEntity listener);

    NavigationEntity getCurrentState();

    Flow observeErrors();

    Flow observeSyncState();

    void pauseSync();

    void removeSyncListener(NavigationEntity listener);

    void startSync();

    void stopSync();
}
