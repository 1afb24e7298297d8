package app.data2;

import Qa.N_2;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface FileCache {
    Object deleteFile(long id, Continuation continuation);

    Object loadFile(long id, Continuation continuation);

    N_2 getCacheDir();

    Qa.f_2 observeFiles();

    Object saveFile(SyncState state, Continuation continuation);

    File fileForId(long id);

    Object trimCache(int maxFiles, Continuation continuation);
}
