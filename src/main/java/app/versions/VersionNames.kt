package app.versions

import app.model2.DocumentVersion
import ui.library.isActive

/** Whether the version is offered in the print shop. */
val DocumentVersion.isPrintShop: Boolean get() = printShop

/** Whether a download of one of the version's variants is queued, running, paused or failed. */
val DocumentVersion.isActive: Boolean get() = variants.any { it.loadingStatus.isActive }
