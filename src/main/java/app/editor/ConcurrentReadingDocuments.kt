package app.editor

import app.model2.DocumentVersion

/** Whether [this] version may be read only under the concurrent-reading gate (timed claims). */
internal fun DocumentVersion.isConcurrentOnly(): Boolean = concurrentOnly
