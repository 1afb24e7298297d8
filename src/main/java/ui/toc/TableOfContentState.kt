/*
 * Snapshot of the screen's document and version, with both null until loading completes.
 */
package ui.toc

import app.model2.Document3
import app.model2.DocumentVersionWithPages

data class TableOfContentState(
    val document: Document3? = null,
    val versionWithPages: DocumentVersionWithPages? = null
)
