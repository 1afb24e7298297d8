package app.domain.usecase

/** The library sync, under the name the library screen imports. */
internal typealias SyncLibraryUseCase = app.sync.SyncLibraryUseCase
