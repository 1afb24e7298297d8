package app.flow

import app.data2.EventSender
import app.model2.EventType
import app.domain.result.Result

/** Reports [eventType] for the version [pageId], with the page [pageKey] where a page changed. */
@Suppress("UNCHECKED_CAST")
suspend fun EventSender.sendEvent(eventType: EventType, pageId: Long, pageKey: String? = null): Result<Unit> =
    sendEvent(eventType, pageId, pageKey) as Result<Unit>
