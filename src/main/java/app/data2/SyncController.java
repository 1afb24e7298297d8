package app.data2;

public interface SyncController {
    void addSyncListener(NavigationEntity listener);

    NavigationEntity getCurrentState();

    Qa.f_2 observeErrors();

    Qa.f_2 observeSyncState();

    void pauseSync();

    void removeSyncListener(NavigationEntity listener);

    void startSync();

    void stopSync();
}
