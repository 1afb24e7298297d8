package app.domain.sync

/** The library sync, under the name the deep-link resolver imports. */
internal typealias SyncLibraryUseCase = app.sync.SyncLibraryUseCase
