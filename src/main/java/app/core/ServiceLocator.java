package app.core;

import app.repository.AnnotationPlaceRepository;
import app.repository.AnnotationTools;
import app.repository.GroupRepository;
import app.repository.PageRepository;
import app.repository.PakRepository;
import app.repository.ReaderSettings;
import app.repository.TextRendererRepository;
import app.state.StateHolder;
import app.task2.TaskInterceptor;
import listeners.Cache;
import listeners.DocumentStore;
import listeners.License;
import listeners.Printer;
import services.Executor;
import services.Preferences;
import services.Scheduler;
import services.Settings2;

public interface ServiceLocator {
    DocumentStore getDocumentStore();

    GroupRepository getBackgroundTasks();

    Cache getCache();

    PakRepository getBookmarks();

    Preferences getPreferences();

    ConnectionListener getDatabase();

    TaskInterceptor getSync();

    License getLicense();

    AnnotationPlaceRepository getFileIndex();

    StateHolder getRemoteApi();

    TextRendererRepository getTextRenderer();

    AnnotationTools getAnnotationTools();

    PageRepository getSearchEngine();

    Executor getEventBus();

    Scheduler getScheduler();

    AppSettings getSettings();

    PathResolver getPaths();

    Printer getPrinter();

    Settings2 getLogSink();

    ReaderSettings getSyncState();
}
