/*
 * Describes one version of a document as either an HTML or a PDF variant, with the identity,
 * ownership, trial, size and loading fields shared through the sealed base. Each subclass fixes
 * its format and adds its own reading position: an HTML position object, or a page index together
 * with the page count.
 */
package app.model2

sealed class VersionVariant {
    abstract val versionId: Long
    abstract val isOwn: Boolean
    abstract val isTrial: Boolean
    abstract val size: Long?
    abstract val trialSize: Long?
    abstract val format: DocumentFormat
    abstract val loadingStatus: LoadingStatus

    data class HtmlVariant(
        override val versionId: Long,
        override val isOwn: Boolean,
        override val isTrial: Boolean,
        override val size: Long?,
        override val trialSize: Long?,
        override val loadingStatus: LoadingStatus,
        val lastReadPosition: LastHtmlPosition?,
    ) : VersionVariant() {
        /**
         * Because format is declared in the body, equals, hashCode, copy and toString all ignore
         * it.
         */
        override val format = DocumentFormat.HTML
    }

    data class PdfVariant(
        override val versionId: Long,
        override val isOwn: Boolean,
        override val isTrial: Boolean,
        override val size: Long?,
        override val trialSize: Long?,
        override val loadingStatus: LoadingStatus,
        val numberOfPages: Long,
        val lastReadPage: Int,
    ) : VersionVariant() {
        override val format = DocumentFormat.PDF
    }
}
