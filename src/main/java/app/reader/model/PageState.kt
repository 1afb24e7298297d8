/*
 * Models a reader page as loading, empty, or loaded with scan data plus an optional event.
 */
package app.reader.model

import app.model2.ScanData

sealed class PageState {
    data object Loading : PageState()
    data object None : PageState()
    data class Success(
        val pageData: ScanData,
        val event: ReaderEvent? = null,
        val showAnnotationAlert: Boolean = false
    ) : PageState()
}
