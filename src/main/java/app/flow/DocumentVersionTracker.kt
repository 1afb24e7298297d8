/*
 * Tracks which page is open and reports open, close and page-change events through EventSender,
 * changing the page fields only after a send returns Result.Success. loadPurchase closes any open
 * page before opening the new one, savePurchase reports key changes for the open page, and
 * restorePurchases closes it; all three run under one Mutex so their reads and writes of the page
 * fields don't interleave. setPremium runs outside the lock.
 */
package app.flow

import javax.inject.Inject

import app.data2.ContentApi
import app.data2.EventSender
import app.data2.PurchaseSource
import app.data2.VersionStore
import app.domain.result.Result
import app.model2.EventType
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DocumentVersionTracker @Inject constructor(
    private val externalAppEventsRepository: EventSender,
    private val documentsRepository: ContentApi,
    private val documentFilesRepository: VersionStore,
): PurchaseSource {
    private val mutex = Mutex()
    private var currentPageId: Long? = null
    private var currentPageKey: String? = null
    /**
     * Last flag given to setPremium; it starts false, so the first call with false sends nothing.
     */
    private var closed: Boolean = false

    override suspend fun setPremium(closed: Boolean) {
        if (this.closed != closed) {
            currentPageId?.let {
                externalAppEventsRepository.sendEvent(
                    eventType = if (closed) EventType.VERSION_CLOSED else EventType.VERSION_OPENED,
                    pageId = it
                )
            }
            // Stored whether or not a page is open and whatever sendEvent returned.
            this.closed = closed
        }
    }

    override suspend fun loadPurchase(id: Long) {
        mutex.withLock {
            // Loading the page that is already open sends no events.
            if (currentPageId != null && id == currentPageId) return

            currentPageId?.let {
                val resource = externalAppEventsRepository.sendEvent(
                    eventType = EventType.VERSION_CLOSED,
                    pageId = it
                )
                // If the close fails, the old id stays until the open below succeeds and replaces
                // it.
                if (resource is Result.Success) {
                    currentPageId = null
                    currentPageKey = null
                }
            }
            val resource = externalAppEventsRepository.sendEvent(
                eventType = EventType.VERSION_OPENED,
                pageId = id
            )
            if (resource is Result.Success) {
                currentPageId = id
                // Clearing the key means the next savePurchase for this page with a non-null key
                // sends PAGE_CHANGED.
                currentPageKey = null
            }
        }
    }

    override suspend fun savePurchase(id: Long, key: String?) {
        mutex.withLock {
            // Saving id 5 with key "a" while page 5 is open with key null sends PAGE_CHANGED;
            // saving null again sends nothing.
            if (currentPageId != null && id == currentPageId && currentPageKey != key) {
                val resource = externalAppEventsRepository.sendEvent(
                    eventType = EventType.PAGE_CHANGED,
                    pageId = id,
                    pageKey = key
                )
                if (resource is Result.Success) {
                    currentPageKey = key
                }
            }
        }
    }

    override suspend fun restorePurchases() {
        mutex.withLock {
            currentPageId?.let {
                val resource = externalAppEventsRepository.sendEvent(
                    eventType = EventType.VERSION_CLOSED,
                    pageId = it
                )
                if (resource is Result.Success) {
                    currentPageId = null
                    currentPageKey = null
                }
            }
        }
    }
}
