/*
 * Turns an incoming link Uri into a TrackingEvent and publishes it through a StateFlow that
 * observers read via observeLinks. processLink can sync the library first; a failed sync publishes
 * a sync error and stops there. Otherwise it tries the fragment resolver, then the documentID
 * query resolver, then the agsu query resolver, and the first non-null event wins. If none
 * applies, it publishes LinkNotSupportedError. selectDocumentState turns the loading status of a
 * version's variants into an error or null, and reset clears the published event.
 */
package app.flow

import javax.inject.Inject

import android.net.Uri
import app.data2.ContentApi
import app.data2.ContentDao
import app.data2.InstallationApi
import app.data2.LinkHandler
import app.data2.VersionStore
import app.domain.result.Result
import app.domain.state.ApplicationError
import app.domain.sync.SyncLibraryUseCase
import app.model2.DocumentFormat
import app.model2.DocumentVersion
import app.model2.LoadingStatus
import app.model2.TrackingEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

internal class DocumentLinkResolver @Inject constructor(
    private val documentsRepository: ContentApi,
    private val documentFilesRepository: VersionStore,
    private val accountRepository: InstallationApi,
    private val annotationRepository: ContentDao,
    private val syncLibraryUseCase: SyncLibraryUseCase
) : LinkHandler {

    /**
     * Holds the latest resolved event, with null meaning nothing is pending. processLink
     * overwrites it, reset clears it, and observeLinks hands out this same flow as read-only.
     */
    private val state = MutableStateFlow<TrackingEvent?>(null)

    private fun selectDocumentState(
        documentVersion: DocumentVersion, searchAnotherVersion: Boolean = false
    ): ApplicationError.LibraryError? {
        // The branches are checked in order, so a variant with None or Error status outranks one
        // that is still loading. For example, variants [InProgress, Error] give a not-loaded
        // error, not VersionLoadingInProgressError.
        when {
            documentVersion.variants.any {
                it.loadingStatus == LoadingStatus.NoneStatus
                        || it.loadingStatus is LoadingStatus.ErrorStatus
            } -> {
                // A download-only version always gets TrialVersionNotLoadedError, whatever
                // searchAnotherVersion says.
                return if (documentVersion.isDownloadOnly()) {
                    ApplicationError.LibraryError.TrialVersionNotLoadedError
                } else {
                    if (searchAnotherVersion) {
                        ApplicationError.LibraryError.LatestVersionNotLoadedError
                    } else {
                        ApplicationError.LibraryError.VersionNotLoadedError
                    }
                }
            }

            documentVersion.variants.any {
                it.loadingStatus in listOf(
                    LoadingStatus.InProgressStatus,
                    LoadingStatus.QueuedStatus,
                    LoadingStatus.PausedStatus
                )
            } -> {
                return ApplicationError.LibraryError.VersionLoadingInProgressError
            }

            else -> {
                // Null means no variant is unloaded, errored, queued, paused or in progress, and
                // callers treat that as ready.
                return null
            }
        }
    }

    override fun reset() {
        state.value = null
    }

    override suspend fun processLink(link: Uri, force: Boolean) {
        if (force) {
            // With force set, the library syncs before any repository lookup, so resolution sees
            // the synced data.
            val error = syncLibraryUseCase.sync().error
            if (error != null) {
                state.value = TrackingEvent.Document(
                    link = link,
                    documentId = null,
                    versionId = null,
                    format = null,
                    pageNumber = null,
                    error = ApplicationError.LibraryError.LibrarySyncError(error)
                )
                return
            }
        }

        // A link with no path segments, fragment or query leaves state unchanged.
        if (link.pathSegments.isNotEmpty() || link.fragment != null || link.query != null) {
            // The elvis chain only moves on when a resolver returns null. Each resolver returns
            // null only when its own pattern is absent; once it recognises the link, it returns an
            // event, even an error event. So a link with both a doc/ fragment and a documentID
            // query is resolved by fragment.
            val result = resolveFragmentLink(link)
                ?: resolveDocumentIdLink(link)
                ?: resolveAgsuLink(link)
                ?: TrackingEvent.Document(
                    link = link,
                    documentId = null,
                    versionId = null,
                    format = null,
                    pageNumber = null,
                    error = ApplicationError.LibraryError.LinkNotSupportedError
                )

            state.value = result
        }
    }

    private suspend fun resolveDocumentIdLink(link: Uri): TrackingEvent? {
        // A missing or non-numeric documentID gives null, which passes the link to the next
        // resolver.
        val documentId = link.getQueryParameter("documentID")?.toLongOrNull()
        if (documentId == null) {
            return null
        }

        // first() takes the current emission from the observed flow and suspends until there is
        // one.
        val document = documentsRepository.observeDocumentPages(documentId).first()

        if (document == null || document.versions.isEmpty()) {
            return TrackingEvent.Document(
                link = link,
                documentId = documentId,
                versionId = null,
                format = null,
                pageNumber = null,
                error = ApplicationError.LibraryError.VersionNotFoundError
            )
        }

        // The comparator sorts by id, highest first, so the newest version with a sellable variant
        // is chosen. For example, ids 3, 7, 5 are tried as 7, 5, 3.
        val documentVersion =
            document.versions.sortedWith(DocumentFileIdComparator()).firstOrNull { it.hasSellableVariant() }
        if (documentVersion == null) {
            return TrackingEvent.Document(
                link = link,
                documentId = documentId,
                versionId = null,
                format = null,
                pageNumber = null,
                error = ApplicationError.LibraryError.NoReadRightsError
            )
        } else {
            return TrackingEvent.Document(
                link = link,
                documentId = documentId,
                versionId = documentVersion.id,
                format = documentVersion.preferredVariant?.format,
                pageNumber = null,
                error = selectDocumentState(documentVersion, true)
            )
        }
    }

    private suspend fun resolveFragmentLink(link: Uri): TrackingEvent? {
        val fragment = link.fragment
        // Only fragments that start with "doc/" are handled. For example, "doc/42/5" splits into
        // ["doc", "42", "5"].
        if (fragment == null || !fragment.startsWith("doc/")) {
            return null
        }

        val fragmentParts = fragment.split('/')

        // For "doc/42/5", documentId is 42 and versionId is 5. Later steps use versionId as the
        // requested page number.
        val documentId = fragmentParts.getOrNull(1)?.toLongOrNull()
        val versionId = fragmentParts.getOrNull(2)?.toIntOrNull()

        // The fragment matched but gave no number, so this returns an error event instead of null,
        // and the other resolvers are not tried.
        if (documentId == null) {
            return TrackingEvent.Document(
                link = link,
                documentId = null,
                versionId = null,
                format = null,
                pageNumber = null,
                error = ApplicationError.LibraryError.LinkNotSupportedError
            )
        }

        // A null result gives VersionNotFoundError, with documentId reported in the event's
        // versionId field.
        val document = documentsRepository.deleteDocument(documentId)
        if (document == null) {
            return TrackingEvent.Document(
                link = link,
                documentId = null,
                versionId = documentId,
                format = null,
                pageNumber = null,
                error = ApplicationError.LibraryError.VersionNotFoundError
            )
        }

        var pageNumber: Int? = versionId
        // Read rights are checked before loading status, so a version without a sellable variant
        // always reports NoReadRightsError.
        var error: ApplicationError.LibraryError? = if (!document.version.hasSellableVariant()) {
            ApplicationError.LibraryError.NoReadRightsError
        } else {
            selectDocumentState(document.version)
        }

        // The page is only checked when the version passed the earlier checks; a missing page
        // number then counts as a nonexistent page.
        if (error == null) {
            if (versionId == null) {
                error = ApplicationError.LibraryError.PageNotExistError
            } else {
                val documentFiles = documentFilesRepository.countVersions(
                    document.version.documentId,
                    documentId
                )
                // primaryArray serves as the ordered list of pages that the 1-based page number
                // indexes.
                val pages = documentFiles?.primaryArray
                if (pages == null) {
                    error = ApplicationError.LibraryError.PageNotExistError
                } else if (versionId < 1 || versionId > pages.size) {
                    error = ApplicationError.LibraryError.PageNotExistError
                } else if (document.version.isDownloadOnly()) {
                    // Map the requested page to its position among the pages held locally
                    val pageId = pages[versionId - 1].id
                    // For example, if the request is for page 5, pages[4].id is searched for in
                    // document.pages. A match at index 2 gives pageNumber 3.
                    val localPageIndex = document.pages.indexOfFirst { it.id == pageId }
                    // The page exists in the full list but not among the local pages, so no page
                    // number is reported.
                    if (localPageIndex < 0) {
                        pageNumber = null
                        error = ApplicationError.LibraryError.PageNotAvailableError
                    } else {
                        pageNumber = localPageIndex + 1
                    }
                }
            }
        }

        // This path always reports PDF format, and documentId goes into the event's versionId
        // field.
        return TrackingEvent.Document(
            link = link,
            documentId = document.version.documentId,
            versionId = documentId,
            format = DocumentFormat.PDF,
            pageNumber = pageNumber,
            error = error
        )
    }

    private suspend fun resolveAgsuLink(link: Uri): TrackingEvent? {
        val agsu = link.getQueryParameter("agsu")
        if (agsu == null) {
            return null
        }

        // Takes a snapshot of the login state. A logged-out user gets the account-required error
        // before any folder fetch is tried.
        val isLoggedIn = accountRepository.observeLoginState().first()

        if (!isLoggedIn) {
            return TrackingEvent.AnnotationFolder(
                link = link,
                guid = agsu,
                annotationFolderId = null,
                error = ApplicationError.LibraryError.ReaderAccountRequiredForSubscription
            )
        }

        return when (val result = annotationRepository.fetchAnnotationFolder(agsu)) {
            is Result.Success -> {
                TrackingEvent.AnnotationFolder(
                    link = link,
                    guid = agsu,
                    annotationFolderId = result.value,
                    error = null
                )
            }

            is Result.Error -> {
                TrackingEvent.AnnotationFolder(
                    link = link,
                    guid = agsu,
                    annotationFolderId = null,
                    error = ApplicationError.LibraryError.AnnotationsFolderSubscriptionError(result.error)
                )
            }

            else -> {
                null
            }
        }
    }

    override fun observeLinks(): StateFlow<TrackingEvent?> {
        return state
    }

    class DocumentFileIdComparator : Comparator<DocumentVersion> {
        override fun compare(o1: DocumentVersion, o2: DocumentVersion): Int {
            // Swapping the arguments reverses the natural order, so ids sort from highest to
            // lowest.
            return compareValues(o2.id, o1.id)
        }
    }
}
