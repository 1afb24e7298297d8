/*
 * Declares a per-id file cache. Suspend members mark entries read, load a News, save a SyncState
 * and trim to a maximum file count. fileForId maps an id to a File without suspending, and Flows
 * expose the cached News and the SyncState.
 */
package app.data2;

import app.model2.News;

import kotlinx.coroutines.flow.StateFlow;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface FileCache {
    Object markAsRead(long id, Continuation continuation);

    Object loadFile(long id, Continuation<? super News> continuation);

    StateFlow<SyncState> getCacheDir();

    Flow<java.util.List<app.model2.News>> observeFiles();

    Object saveFile(SyncState state, Continuation continuation);

    File fileForId(long id);

    Object trimCache(int maxFiles, Continuation continuation);
}
