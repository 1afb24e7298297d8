package routes

import app.di.Route
import app.model2.DocumentVersion

/** Where a downloaded version opens: the PDF or the HTML reader, by its preferred format. */
object DocumentDestination {
    fun routeFor(version: DocumentVersion): String? = Route.versionContentUrl(version)
}
