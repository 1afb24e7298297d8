/*
 * Lookup contract through which components reach shared services, repositories, settings and
 * paths. ServiceContainer implements it, creating most services lazily, and ComponentBase stores
 * it for its subclasses.
 */
package app.core;

import app.dao.AnnotationPlaceRepository;
import app.dao.AnnotationTools;
import app.dao.GroupRepository;
import app.dao.PageRepository;
import app.dao.PakRepository;
import app.dao.ReaderSettings;
import app.dao.TextRendererRepository;
import app.state.StateHolder;
import app.task2.TaskInterceptor;
import listeners.Cache;
import listeners.DocumentStore;
import listeners.License;
import listeners.Printer;
import java.util.concurrent.Executor;
import app.events.ErrorListener;
import app.core.Scheduler;
import app.core.Settings2;

public interface ServiceLocator {
    DocumentStore getDocumentStore();

    GroupRepository getBackgroundTasks();

    Cache getCache();

    PakRepository getBookmarks();

    /**
     * In ServiceContainer this is null until setPreferences has run.
     */
    ErrorListener getPreferences();

    ConnectionListener getDatabase();

    TaskInterceptor getSync();

    License getLicense();

    AnnotationPlaceRepository getFileIndex();

    StateHolder getRemoteApi();

    TextRendererRepository getTextRenderer();

    AnnotationTools getAnnotationTools();

    PageRepository getSearchEngine();

    /**
     * Callers should not assume the work is asynchronous: ServiceContainer returns an executor
     * that runs tasks on the caller's thread.
     */
    Executor getEventBus();

    Scheduler getScheduler();

    AppSettings getSettings();

    PathResolver getPaths();

    Printer getPrinter();

    Settings2 getLogSink();

    ReaderSettings getSyncState();
}
