/*
 * Runs each download request as a coroutine on a service-owned IO scope, so it keeps going after
 * the screen that asked for it goes away. The companion's start packs the document and version ids
 * into an intent. onStartCommand reads them, counts the request and launches saveVersionData, and
 * the service stops itself once the count falls back to zero. onDestroy cancels whatever is still
 * running.
 */
package de.peltetro.lookup.service

import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.data2.VersionStore
import app.injection.DownloadServiceBase
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Downloads a version of a document (its files, through [VersionStore]) while the screens that asked for it
 * may go away; stops itself once no download is left running.
 */
@AndroidEntryPoint
class DownloadService : DownloadServiceBase() {

    @Inject
    lateinit var config: VersionStore

    /**
     * SupervisorJob keeps one failed download from cancelling the others launched on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Downloads launched but not yet finished; atomic because onStartCommand increments it on the
     * main thread while coroutines decrement it on IO threads.
     */
    private val running = AtomicInteger()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent and a missing extra both become NO_ID, so either case is caught by the
        // check below.
        val documentId = intent?.getLongExtra(EXTRA_DOCUMENT_ID, NO_ID) ?: NO_ID
        val versionId = intent?.getLongExtra(EXTRA_VERSION_ID, NO_ID) ?: NO_ID
        if (documentId == NO_ID || versionId == NO_ID) {
            // Stops only when nothing is running, so a bad request never ends downloads in
            // progress; stopSelf(startId) is ignored if a newer start arrived since.
            if (running.get() == 0) stopSelf(startId)
            return START_NOT_STICKY
        }
        // Counted before launching, so a download that finishes meanwhile cannot see zero and stop
        // the service under this one.
        running.incrementAndGet()
        scope.launch {
            try {
                config.saveVersionData(scope, documentId, versionId)
            } finally {
                // Runs on success, failure or cancellation; with two downloads, the first brings
                // the count to 1 and the second to 0, which calls stopSelf().
                if (running.decrementAndGet() == 0) stopSelf()
            }
        }
        // If the process is killed, the system restarts the service with this same intent.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_DOCUMENT_ID = "documentId"
        private const val EXTRA_VERSION_ID = "versionId"
        private const val NO_ID = -1L

        /** Starts downloading version [versionId] of document [documentId]. */
        fun start(context: Context, documentId: Long, versionId: Long) {
            context.startService(
                Intent(context, DownloadService::class.java)
                    .putExtra(EXTRA_DOCUMENT_ID, documentId)
                    .putExtra(EXTRA_VERSION_ID, versionId)
            )
        }

        fun startDownload(context: Context, documentId: Long, versionId: Long) = start(context, documentId, versionId)
    }
}
