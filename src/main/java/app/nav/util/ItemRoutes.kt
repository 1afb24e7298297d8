package app.nav.util

import app.di.Route

/** The print shop of version [versionId] (route printShop/{version_id}). */
fun Route.Companion.documentRoute(versionId: Long): String = Route.printShopUrl(versionId)

/** The versions of document [documentId] from version [versionId]; [reverse]: only the print-shop versions. */
fun Route.Companion.versionRoute(documentId: Long, versionId: Long, reverse: Boolean = false): String =
    Route.versionsListUrl(documentId, versionId, reverse)
