/*
 * Gives the one-time migration read access to the old installation's tables. LegacyContainer
 * implements ServiceLocator and passes itself to each old DAO, serving the H2 connector, paths and
 * settings, plain instances of the other services, and an executor and task interceptor that run
 * work at once on the calling thread. LegacyTable and its subclasses wrap a DAO and cast its rows.
 * LegacyLibrary, LegacyAccounts and LegacyInstallation group those reads for LegacyApplication.
 */
package app.core

import app.dao.AnnotationContentDao
import app.dao.AnnotationDao
import app.dao.AnnotationPlaceRepository
import app.dao.AnnotationPlaceTable
import app.dao.AnnotationTools
import app.dao.CategoryDao
import app.dao.DocumentDaoImpl
import app.dao.EmbeddedMediaDaoImpl
import app.dao.GroupDao
import app.dao.GroupRepository
import app.dao.NewsDao
import app.dao.PageDao
import app.dao.PagePositionDao
import app.dao.PageRepository
import app.dao.PakDao
import app.dao.PakRepository
import app.dao.ReadRightNotificationDao
import app.dao.ReaderLoginSettings
import app.dao.ReaderSettings
import app.dao.TextRendererRepository
import app.dao.VersionDao
import app.dao.api.Dao
import app.database2.H2Connector
import app.events.ErrorListener
import app.state.StateHolder
import app.task2.Task
import app.task2.TaskInterceptor
import com.cyvotra.mylbw.model.Annotation
import com.cyvotra.mylbw.model.AnnotationContent
import com.cyvotra.mylbw.model.AnnotationPlace
import com.cyvotra.mylbw.model.AnnotationToGroup
import com.cyvotra.mylbw.model.Category
import com.cyvotra.mylbw.model.CategoryToDocument
import com.cyvotra.mylbw.model.Document
import com.cyvotra.mylbw.model.EmbeddedMedia
import com.cyvotra.mylbw.model.EmbeddedMediaToVersion
import com.cyvotra.mylbw.model.Group
import com.cyvotra.mylbw.model.News
import com.cyvotra.mylbw.model.Page
import com.cyvotra.mylbw.model.PagePosition
import com.cyvotra.mylbw.model.Pak
import com.cyvotra.mylbw.model.ReadRightNotification
import com.cyvotra.mylbw.model.Version
import listeners.Cache
import listeners.DocumentStore
import listeners.License
import listeners.ListenerNotifier
import listeners.Printer
import java.util.concurrent.Executor

/** The rows of one table of the old database, as entities of type [T]. */
open class LegacyTable<T>(protected val dao: Dao) {
    /**
     * The cast is unchecked because generics are erased. A wrong T shows up only as a
     * ClassCastException when an element is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    val all: List<T>
        get() = dao.all as List<T>
}

/** The annotations of the old database with their group links. */
class LegacyAnnotationTable(private val annotations: AnnotationDao) : LegacyTable<Annotation>(annotations) {
    fun annotationToGroups(): List<AnnotationToGroup> = annotations.annotationToGroups()
}

/** The embedded media of the old database with their version links. */
class LegacyMediaTable(private val media: EmbeddedMediaDaoImpl) : LegacyTable<EmbeddedMedia>(media) {
    @Suppress("UNCHECKED_CAST")
    fun mediaToVersions(): List<EmbeddedMediaToVersion> = media.findAllMappings() as List<EmbeddedMediaToVersion>
}

/** The user categories of the old database with their document links. */
class LegacyCategoryTable(private val categories: CategoryDao) : LegacyTable<Category>(categories) {
    fun categoryToDocuments(): List<CategoryToDocument> = categories.categoryToDocuments()
}

/** The library of the old installation: documents, versions and read-right notifications. */
class LegacyLibrary(private val container: LegacyContainer) {
    /**
     * Each access wraps the shared lazy DAO anew and asks it for all rows again.
     */
    val documents: List<Document>?
        get() = LegacyTable<Document>(container.documentDao).all
    val versions: List<Version>
        get() = LegacyTable<Version>(container.versionDao).all
    val readRightNotifications: List<ReadRightNotification>
        get() = LegacyTable<ReadRightNotification>(container.readRightNotificationDao).all
}

/** The activation codes (paks) of the old installation. */
class LegacyAccounts(private val container: LegacyContainer) {
    /**
     * The cast holds only because getBookmarks returns paks, a PakDao. Any other PakRepository
     * returned there would make this throw ClassCastException.
     */
    val pakList: List<Pak>
        get() = LegacyTable<Pak>(container.bookmarks as PakDao).all
}

/** The reader login of the old installation. */
class LegacyInstallation(private val settings: ReaderSettings) {
    /**
     * These four properties read ReaderSettings on every access, so their values reflect the
     * settings at call time.
     */
    val login: String? get() = settings.login
    val loginProvider get() = settings.loginProvider
    val isReaderAvailable: Boolean get() = settings.isValidated
    val readerError: String? get() = settings.error
}

/**
 * The services over the old installation's H2 database (`<data dir>/db.mv.db`) and settings
 * (`<data dir>/application.properties`), as the old DAOs use them, for reading its data once.
 */
class LegacyContainer(private val appSettings: AppSettings) : ServiceLocator {
    private val documentStore = DocumentStore()
    private val cache = Cache()
    private val license = License()
    private val printer = Printer()
    private val remoteApi = StateHolder()
    private val errorListener: ErrorListener = ListenerNotifier()
    /**
     * Runs each Runnable synchronously on the caller's thread, so work handed to getEventBus
     * finishes, in order, before the call returns.
     */
    private val directExecutor = Executor { it.run() }
    /**
     * These empty object expressions compile only because their interfaces give every member a
     * default, so they behave exactly as those defaults.
     */
    private val scheduler = object : Scheduler {}
    private val annotationTools = object : AnnotationTools {}
    private val textRendererRepository = object : TextRendererRepository {}

    /** Runs each task at once on the calling thread: the migration runs no task lanes. */
    private val directTasks = object : TaskInterceptor {
        // Steps run in this order: onStart, then onSuccess, then onFinally, which runs even if
        // onSuccess throws. In that case the exception then reaches the caller. If onStart throws,
        // neither later step runs.
        override fun intercept(task: Task): Task {
            task.onStart()
            try {
                task.onSuccess()
            } finally {
                task.onFinally()
            }
            return task
        }
    }

    /**
     * Each lazy value is built once, on first use, under lazy's default lock.
     * LegacyApplication.upgrade touches the three internal DAOs, plus groups, paks, pages and
     * annotationPlaces through their getters, so construction failures surface there as
     * UpgradeException.
     */
    private val connector by lazy { H2Connector(this) }
    private val pathResolver by lazy { PathResolver(this) }
    /**
     * Building settings2 does not build pathResolver; pathResolver is reached only when the lambda
     * runs.
     */
    private val settings2 by lazy { PropertiesSettings { pathResolver.propertiesFile() } }
    private val groups by lazy { GroupDao(this) }
    private val paks by lazy { PakDao(this) }
    private val pages by lazy { PageDao(this) }
    private val readerSettings by lazy { ReaderLoginSettings(this) }
    private val annotationPlaces by lazy { AnnotationPlaceTable(this) }
    /**
     * These DAOs are internal so that LegacyApplication and LegacyLibrary can reach them.
     */
    internal val documentDao by lazy { DocumentDaoImpl(this) }
    internal val versionDao by lazy { VersionDao(this) }
    internal val readRightNotificationDao by lazy { ReadRightNotificationDao(this) }

    /**
     * annotationDao, annotationContentDao, pagePositionDao, embeddedMediaDao, categoryDao and
     * newsDao build a new DAO on every call. groupDao, pageDao and annotationPlaceDao wrap the
     * shared lazy one.
     */
    fun annotationDao() = LegacyAnnotationTable(AnnotationDao(this))
    fun annotationPlaceDao() = LegacyTable<AnnotationPlace>(annotationPlaces)
    fun annotationContentDao() = LegacyTable<AnnotationContent>(AnnotationContentDao(this))
    fun groupDao() = LegacyTable<Group>(groups)
    fun pageDao() = LegacyTable<Page>(pages)
    fun pagePositionDao() = LegacyTable<PagePosition>(PagePositionDao(this))
    fun embeddedMediaDao() = LegacyMediaTable(EmbeddedMediaDaoImpl(this))
    fun categoryDao() = LegacyCategoryTable(CategoryDao(this))
    fun newsDao() = LegacyTable<News>(NewsDao(this))

    override fun getDocumentStore(): DocumentStore = documentStore
    /**
     * getBackgroundTasks returns groups, the same GroupDao that groupDao wraps. getBookmarks,
     * getFileIndex, getSearchEngine and getSyncState likewise return paks, annotationPlaces, pages
     * and readerSettings. LegacyAccounts and LegacyInstallation read two of these through
     * bookmarks and syncState.
     */
    override fun getBackgroundTasks(): GroupRepository = groups
    override fun getCache(): Cache = cache
    override fun getBookmarks(): PakRepository = paks
    override fun getPreferences(): ErrorListener = errorListener
    override fun getDatabase(): ConnectionListener = connector
    /**
     * Any task passed to this interceptor runs to completion before intercept returns.
     */
    override fun getSync(): TaskInterceptor = directTasks
    override fun getLicense(): License = license
    override fun getFileIndex(): AnnotationPlaceRepository = annotationPlaces
    override fun getRemoteApi(): StateHolder = remoteApi
    override fun getTextRenderer(): TextRendererRepository = textRendererRepository
    override fun getAnnotationTools(): AnnotationTools = annotationTools
    override fun getSearchEngine(): PageRepository = pages
    override fun getEventBus(): Executor = directExecutor
    override fun getScheduler(): Scheduler = scheduler
    override fun getSettings(): AppSettings = appSettings
    override fun getPaths(): PathResolver = pathResolver
    override fun getPrinter(): Printer = printer
    override fun getLogSink(): Settings2 = settings2
    override fun getSyncState(): ReaderSettings = readerSettings
}
