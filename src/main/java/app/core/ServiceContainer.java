/*
 * Central service registry that implements ServiceLocator and adds accessors such as the task
 * runner, annotations and page source. A few stores and the state holder are built eagerly. Most
 * services are created on first request with the container passed in, then kept, so they can reach
 * one another through it. Settings and preferences come from outside and must be set before
 * anything reads them, notably the PDF engine and, through it, the database. Events run on the
 * calling thread by default.
 */
package app.core;

import app.dao.AnnotationDao;
import app.dao.AnnotationPlaceDao;
import app.dao.DocumentDaoImpl;
import app.dao.EmbeddedMediaDaoImpl;
import app.dao.GroupDao;
import app.dao.NewsDao;
import app.dao.PageDao;
import app.dao.PagePositionDao;
import app.dao.PakDao;
import app.dao.ReadRightNotificationDao;
import app.dao.ReaderLoginSettings;
import app.dao.Saver;
import app.dao.TextRendererDao;
import app.dao.VersionDao;
import app.dao.VersionInfoDao;
import app.dao.AnnotationPlaceRepository;
import app.dao.AnnotationRepository;
import app.dao.AnnotationTools;
import app.dao.api.DocumentDao;
import app.dao.api.EmbeddedMediaDao;
import app.dao.GroupRepository;
import app.dao.NewsRepository;
import app.dao.PagePositionRepository;
import app.dao.PageRepository;
import app.dao.PakRepository;
import app.dao.ReadRightNotificationRepository;
import app.dao.ReaderSettings;
import app.dao.TextRendererRepository;
import app.dao.VersionInfoRepository;
import app.dao.VersionRepository;
import app.state.StateHolder;
import app.task2.TaskInterceptor;
import app.task2.TaskManager;
import impl.PageSourceImpl;
import impl.Settings2Impl;
import impl.CommandSet;
import impl.TaskRunnerImpl;
import listeners.Cache;
import listeners.DocumentStore;
import listeners.FolderIndex;
import listeners.License;
import listeners.NoteStore;
import listeners.PageIndex;
import listeners.PageLayout;
import listeners.Printer;
import listeners.SearchIndex;
import listeners.TagStore;
import listeners.UserSettings;
import pdf.PdfEngine;
import java.util.concurrent.Executor;
import app.events.ErrorListener;
import app.core.Scheduler;
import app.core.Settings2;
import app.task.TaskRunner;
import app.core.TextRenderer;

public class ServiceContainer implements ServiceLocator {
    /**
     * Runs each task at once on the calling thread, so event handlers run synchronously inside
     * whoever posts the event.
     */
    private static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable task) {
            task.run();
        }
    };
    /**
     * These are built eagerly with the container and live as long as it does; only some have
     * getters here.
     */
    private final UserSettings userSettings = new UserSettings();
    private final PageLayout pageLayout = new PageLayout();
    private final StateHolder remoteApi = new StateHolder();

    private final DocumentStore documentStore = new DocumentStore();
    private final FolderIndex folderIndex = new FolderIndex();
    private final Cache cache = new Cache();
    private final License license = new License();
    private final Printer printer = new Printer();
    private final PageIndex pageIndex = new PageIndex();
    private final SearchIndex searchIndex = new SearchIndex();
    private final TagStore tagStore = new TagStore();
    private final NoteStore noteStore = new NoteStore();

    private AppSettings settings;
    private PdfEngine pdfEngine;
    private ErrorListener preferences;
    private VersionDao renderer;
    private VersionInfoRepository printHelper;
    /**
     * Starts as the synchronous DIRECT_EXECUTOR.
     */
    private Executor eventBus = DIRECT_EXECUTOR;
    private TextRenderer pageSource;

    private CommandSet commandSet;
    private DocumentDaoImpl documentDao;
    private PageDao recipient;
    private AnnotationRepository annotationDao;
    private ConnectionListener database;
    private GroupRepository backgroundTasks;
    private PakDao bookmarks;
    private NewsRepository notes;
    private PagePositionRepository recentItems;
    private EmbeddedMediaDao indexer;
    private PathResolver paths;
    private TaskInterceptor sync;
    private ReadRightNotificationRepository textEngine;
    private TextRendererRepository textRenderer;
    private AnnotationTools annotationTools;
    private TaskRunner taskRunner;
    private Settings2 logSink;
    private AnnotationPlaceRepository fileIndex;
    private ReaderSettings syncState;

    /**
     * Private: outside code reaches the CommandSet only as the Scheduler that getScheduler
     * returns.
     */
    private CommandSet getCommandSet() {
        if (commandSet == null) {
            commandSet = new CommandSet(this);
        }
        return commandSet;
    }

    /**
     * Application2.start2 calls this before it submits its startup task, so the runner exists by
     * then.
     */
    public TaskRunner getTaskRunner() {
        if (taskRunner == null) {
            taskRunner = new TaskRunnerImpl(this);
        }
        return taskRunner;
    }

    /**
     * The engine is chosen by the settings' platform, so setSettings must have run first; it also
     * supplies the database connection listener.
     */
    public PdfEngine getPdfEngine() {
        if (pdfEngine == null) {
            pdfEngine = PdfEngine.create(getSettings().getPlatform(), this);
        }
        return pdfEngine;
    }

    /**
     * Holds a ReadRightNotificationDao under the textEngine field.
     */
    public ReadRightNotificationRepository getTextEngine() {
        if (textEngine == null) {
            textEngine = new ReadRightNotificationDao(this);
        }
        return textEngine;
    }

    /**
     * Declared as VersionRepository but stores the concrete VersionDao in the renderer field.
     */
    public VersionRepository getRenderer() {
        if (renderer == null) {
            renderer = new VersionDao(this);
        }

        return renderer;
    }

    public VersionInfoRepository getPrintHelper() {
        if (printHelper == null) {
            printHelper = new VersionInfoDao(this);
        }

        return printHelper;
    }

    /**
     * Application2 calls this in its constructor right after creating the container, before any
     * lazy service reads settings.
     */
    public void setSettings(AppSettings settings) {
        this.settings = settings;

    }
    /**
     * Package-private, so only app.core code can set the listener that getPreferences returns; it
     * stays null until this is called.
     */
    void setPreferences(ErrorListener preferences) {
        this.preferences = preferences;
    }

    @Override
    public DocumentStore getDocumentStore() {
        return documentStore;
    }

    @Override
    public GroupRepository getBackgroundTasks() {
        if (backgroundTasks == null) {
            this.backgroundTasks = new GroupDao(this);
        }
        return backgroundTasks;
    }

    @Override
    public Cache getCache() {
        return cache;
    }

    @Override
    public PakRepository getBookmarks() {
        if (bookmarks == null) {
            bookmarks = new PakDao(this);
        }
        return bookmarks;
    }

    @Override
    public ErrorListener getPreferences() {
        return preferences;
    }

    /**
     * Not built here: the connection listener comes from the PDF engine, which is created first if
     * needed.
     */
    @Override
    public ConnectionListener getDatabase() {
        if (database == null) {
            database = getPdfEngine().getConnectionListener();
        }

        return database;
    }

    /**
     * Application2 hands its StartupTask to the TaskManager returned here.
     */
    @Override
    public TaskInterceptor getSync() {
        if (this.sync == null) {
            this.sync = new TaskManager(this);
        }
        return this.sync;
    }

    @Override
    public License getLicense() {
        return license;
    }

    @Override
    public AnnotationPlaceRepository getFileIndex() {
        if (fileIndex == null) {
            fileIndex = new AnnotationPlaceDao(this);
        }

        return fileIndex;
    }

    @Override
    public StateHolder getRemoteApi() {
        return remoteApi;
    }

    @Override
    public TextRendererRepository getTextRenderer() {
        // Each lazy getter, like this one, keeps its instance for the container's lifetime, since
        // nothing here resets the field.
        if (textRenderer == null) {
            textRenderer = new TextRendererDao(this);
        }
        return textRenderer;
    }

    @Override
    public AnnotationTools getAnnotationTools() {
        if (annotationTools == null) {
            annotationTools = new Saver(this);
        }
        return annotationTools;
    }

    /**
     * Returns the PageDao stored in the recipient field, created on the first call.
     */
    @Override
    public PageRepository getSearchEngine() {
        if (this.recipient == null) {
            this.recipient = new PageDao(this);
        }

        return this.recipient;
    }

    @Override
    public Executor getEventBus() {
        return eventBus;
    }

    /**
     * Delegates to getCommandSet, so the scheduler and the command set are one shared instance.
     */
    @Override
    public Scheduler getScheduler() {
        return getCommandSet();
    }

    @Override
    public AppSettings getSettings() {
        return settings;
    }

    /**
     * Only one PathResolver exists per container, so all callers share its cached media and tmp
     * directories.
     */
    @Override
    public PathResolver getPaths() {
        if (this.paths == null) {
            this.paths = new PathResolver(this);
        }
        return this.paths;
    }

    @Override
    public Printer getPrinter() {
        return this.printer;
    }

    /**
     * Lazily creates the Settings2Impl that is returned as Settings2.
     */
    @Override
    public Settings2 getLogSink() {
        if (logSink == null) {
            logSink = new Settings2Impl(this);
        }
        return logSink;
    }

    /**
     * Lazily creates a ReaderLoginSettings bound to this container.
     */
    @Override
    public ReaderSettings getSyncState() {
        if (syncState == null) {
            syncState = new ReaderLoginSettings(this);
        }
        return syncState;
    }

    /**
     * Not part of ServiceLocator: this getter and the ones below it are reachable only through the
     * concrete container type.
     */
    public AnnotationRepository getAnnotations() {
        if (this.annotationDao == null) {
            this.annotationDao = new AnnotationDao(this);
        }
        return annotationDao;
    }

    /**
     * Returns the DocumentDaoImpl held in documentDao, typed as the DocumentDao interface.
     */
    public DocumentDao getExporter() {
        if (documentDao == null) {
            documentDao = new DocumentDaoImpl(this);
        }

        return documentDao;
    }

    /**
     * Application2.getPageSource goes through here; the PageSourceImpl is built once and then
     * reused.
     */
    public TextRenderer getPageSource() {
        if (pageSource == null) {
            pageSource = new PageSourceImpl(this);
        }

        return pageSource;
    }

    public EmbeddedMediaDao getIndexer() {
        if (indexer == null) {
            indexer = new EmbeddedMediaDaoImpl(this);
        }

        return indexer;
    }

    public NewsRepository getNotes() {
        if (notes == null) {
            notes = new NewsDao(this);
        }

        return notes;
    }

    public PagePositionRepository getRecentItems() {
        if (recentItems == null) {
            recentItems = new PagePositionDao(this);
        }

        return recentItems;
    }
}
