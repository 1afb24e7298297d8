/*
 * Builds the path strings used for navigation and declares fixed destinations, each with a route
 * name and two drawable resources. Most builders put ids straight into path segments. The reader
 * builders collect optional values in an ordered map and pass it to appendQuery, which drops nulls
 * and percent-encodes values. ScreenSizeChecks.isNewUrlScheme() chooses between the older and
 * newer form of some paths.
 */
package app.di

import android.net.Uri
import androidx.annotation.DrawableRes
import app.flow.TriState
import app.model2.DocumentFormat
import app.model2.DocumentVersion

/**
 * Both icon fields are annotated as drawable resources, so lint checks that callers pass drawable
 * ids.
 */
sealed class Route(
    val routeName: String,
    @DrawableRes val selectedIconRes: Int,
    @DrawableRes val iconRes: Int,
) {
    companion object {
        /**
         * A route pattern with a {code} placeholder, evaluated once when the companion is
         * initialized. activationCodeUrl builds a concrete path from the same prefixes: code "ab"
         * gives activation_codes/ab under the new scheme and activationCode/ab otherwise.
         */
        private val ACTIVATION_ROUTE: String =
            if (ScreenSizeChecks.isNewUrlScheme()) "activation_codes/{code}" else "activationCode/{code}"

        fun activationRoute(): String = ACTIVATION_ROUTE
        fun activationCodeUrl(code: String): String =
            (if (ScreenSizeChecks.isNewUrlScheme()) "activation_codes/" else "activationCode/") + code

        fun annotationFolderUrl(annotationsFolderUuid: String): String =
            "annotationFolders/$annotationsFolderUuid"

        /**
         * Picks the reader from the preferred variant's format and adds no optional query. Returns
         * null when there is no preferred variant or its format is null. The when is used as an
         * expression, so it must cover every DocumentFormat value.
         */
        fun versionContentUrl(version: DocumentVersion): String? =
            when (version.preferredVariant?.format) {
                DocumentFormat.PDF -> readerPdfUrl(version.documentId, version.id)
                DocumentFormat.HTML -> htmlUrl(version.documentId, version.id)
                null -> null
            }

        fun categoryUrl(categoryId: Long) = "menu/categories/$categoryId"
        /**
         * highlightFavorite is sent under the key printShopOnly, so (3, 8) yields
         * library/versionsList/3/8?printShopOnly=false.
         */
        fun versionsListUrl(productGroupId: Long, productId: Long, highlightFavorite: Boolean = false) =
            "library/versionsList/$productGroupId/$productId?printShopOnly=$highlightFavorite"

        fun mediaUrl(productId: Long, url: String) = "html/$productId/media?url=$url"
        /**
         * prefix is the leading segment and page.path is the last one, so PrivacyPage with the
         * default gives menu/legal/privacy.
         */
        fun legalUrl(page: LegalPage, prefix: String = "menu") =
            "$prefix/legal/${page.path}"

        fun legalUrlWithTitle(page: LegalPage, prefix: String, title: String) =
            "$prefix/legal/${page.path}?title=$title"

        fun newsDetailUrl(articleId: Long) = "news_details/$articleId"
        fun pdfUrl(title: String, data: Uri) = "pdf?title=$title,uri=$data"
        fun printShopUrl(articleId: Long) = "printShop/$articleId"
        fun socialNetworkUrl() =
            if (ScreenSizeChecks.isNewUrlScheme()) "library/socialNetworkDeprecated" else "socialNetworkDeprecated"

        fun socialLoginUrl() =
            if (ScreenSizeChecks.isNewUrlScheme()) "library/socialNetworkDeprecated/login" else "socialNetworkDeprecated/login"

        fun libraryCategoryUrl(productGroupId: Long) =
            "library/details/categories/$productGroupId"

        fun libraryDetailUrl(productGroupId: Long, productId: Long) =
            "library/details/$productGroupId?version=$productId"

        fun tocUrl(productGroupId: Long, productId: Long) =
            "library/details/toc/$productGroupId/$productId"

        fun purchaseUrl(productGroupId: Long) = "purchase/$productGroupId"

        fun annotationUrl(
            documentId: Long,
            versionId: Long,
            format: DocumentFormat,
            annotationId: String,
        ) = "reader/$documentId/$versionId/$format/content/annotation/$annotationId"

        fun mediaFileUrl(
            documentId: Long,
            versionId: Long,
            format: DocumentFormat,
            fileId: Long,
            downloadSingleFile: Boolean,
        ) = "reader/$documentId/$versionId/$format/content/media/file/$fileId?readRights=$downloadSingleFile"

        fun folderTeaserUrl(
            documentId: Long,
            versionId: Long,
            format: DocumentFormat,
            fileId: Long,
            fileName: String,
            readRights: Boolean,
        ) = "reader/$documentId/$versionId/$format/content/media/folderTeaser/$fileId?title=$fileName&hasTeaser=$readRights"

        /**
         * The defaults -1, 0, UNKNOWN and false are non-null, so those five keys are always
         * written. Only currentOffset and mediaLibraryFileInternalId drop out when they are null.
         */
        fun contentUrl(
            documentId: Long,
            versionId: Long,
            format: DocumentFormat,
            currentPage: Int = -1,
            currentSpine: Int = -1,
            currentOffset: Int? = null,
            tabIndex: Int = 0,
            mediaExists: TriState = TriState.UNKNOWN,
            elroRix: Boolean = false,
            mediaLibraryFileInternalId: String? = null,
        ): String {
            // mapOf keeps insertion order, so the parameters appear in the order listed here.
            val queries = mapOf<String, Any?>(
                "currentPage" to currentPage,
                "currentSpine" to currentSpine,
                "currentOffset" to currentOffset,
                "tabIndex" to tabIndex,
                "mediaExists" to mediaExists,
                "elroRix" to elroRix,
                "mediaLibraryFileInternalId" to mediaLibraryFileInternalId,
            )
            return "reader/$documentId/$versionId/$format/content".appendQuery(queries)
        }

        /**
         * Every optional argument defaults to null, so htmlUrl(4, 9) is just reader/4/9/html.
         * chapterUrl goes out as link, and appendQuery encodes it so slashes in it stay inside one
         * value.
         */
        fun htmlUrl(
            documentId: Long,
            versionId: Long,
            chapterUrl: String? = null,
            spineIndex: Int? = null,
            offset: Int? = null,
            restoreSearchResults: Boolean? = null,
            fileId: String? = null,
        ): String {
            val queries = mapOf<String, Any?>(
                "link" to chapterUrl,
                "spineIndex" to spineIndex,
                "offset" to offset,
                "searchResultsNavigation" to restoreSearchResults,
                "file_id" to fileId,
            )
            return "reader/$documentId/$versionId/html".appendQuery(queries)
        }

        fun pageShareUrl(
            documentId: Long,
            versionId: Long,
            currentPage: Int,
        ) = "reader/$documentId/$versionId/pageShare?currentPage=$currentPage"

        /**
         * readerPdfUrl(4, 9, currentPage = 12) gives reader/4/9/pdf?currentPage=12.
         */
        fun readerPdfUrl(
            documentId: Long,
            versionId: Long,
            currentPage: Int? = null,
            restoreSearchResults: Boolean? = null,
        ): String {
            val queries = mapOf<String, Any?>(
                "currentPage" to currentPage,
                "searchResultsNavigation" to restoreSearchResults,
            )
            return "reader/$documentId/$versionId/pdf".appendQuery(queries)
        }

        /**
         * restore and format are always present, because isResume is non-null and format is fixed
         * to HTML.
         */
        fun readerHtmlSearchUrl(
            documentId: Long,
            versionId: Long,
            spineIndex: Int? = null,
            offset: Int? = null,
            isResume: Boolean = false,
            query: String? = null,
        ): String {
            val queries = mapOf<String, Any?>(
                "spineIndex" to spineIndex,
                "offset" to offset,
                "restore" to isResume,
                "query" to query,
                "format" to DocumentFormat.HTML,
            )
            return "reader/$documentId/$versionId/html/search".appendQuery(queries)
        }

        /**
         * pageNumber defaults to 0 and is sent as currentPage, so this search path always carries
         * a page.
         */
        fun readerPdfSearchUrl(
            documentId: Long,
            versionId: Long,
            pageNumber: Int = 0,
            isResume: Boolean = false,
            query: String? = null,
        ): String {
            val queries = mapOf<String, Any?>(
                "currentPage" to pageNumber,
                "restore" to isResume,
                "query" to query,
                "format" to DocumentFormat.PDF,
            )
            return "reader/$documentId/$versionId/pdf/search".appendQuery(queries)
        }

        /**
         * Encoding the target url keeps its own ? and & characters from splitting this route's
         * query.
         */
        fun webLoginUrl(url: String) = "account/login/web".appendQuery(mapOf("url" to url))

        /** Appends the entries with non-null values as query parameters. */
        private fun String.appendQuery(queries: Map<String, Any?>): String {
            // Nulls are removed first. When nothing remains, the path is returned without a
            // trailing ?.
            val present = queries.filterValues { it != null }
            if (present.isEmpty()) return this
            // Keys are written as they are, and each value is passed through toString() and
            // Uri.encode. For example, currentPage=3 and query "a b" become
            // ?currentPage=3&query=a%20b.
            return this + "?" + present.toList().joinToString("&") { "${it.first}=${Uri.encode(it.second.toString())}" }
        }
    }

    /**
     * path is the last segment that legalUrl and legalUrlWithTitle append after legal/.
     */
    sealed class LegalPage(val path: String) {
        object TermsOfUsePage : LegalPage("termsOfUse")
        object PrivacyPage : LegalPage("privacy")
        object ImprintPage : LegalPage("imprint")
    }

    data object Library : BottomNavItem("library", 2131231070, 2131231069)
    data object News : BottomNavItem("news", 2131231073, 2131231072)
    /**
     * Menu passes the same drawable for both icon arguments.
     */
    data object Menu : BottomNavItem("menu", 2131231071, 2131231071)
    object AccountRoute : BottomNavItem("account", 2131231066, 2131231065)
    data object GarraBex : BottomNavItem(
        "activation_codes",
        2131231068,
        2131231067,
    )
}
