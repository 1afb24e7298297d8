package app.model2

sealed class PageSource {
    abstract val versionId: Long
    abstract val own: Boolean
    abstract val trial: Boolean
    abstract val size: Long?
    abstract val trialSize: Long?
    abstract val format: DocumentFormat
    abstract val loadingStatus: LoadingStatus

    data class HtmlVersionVariant(
        override val versionId: Long,
        override val own: Boolean,
        override val trial: Boolean,
        override val size: Long?,
        override val trialSize: Long?,
        override val loadingStatus: LoadingStatus,
        val lastReadPosition: LastHtmlPosition?,
    ) : PageSource() {
        override val format = DocumentFormat.HTML
    }

    data class PdfVersionVariant(
        override val versionId: Long,
        override val own: Boolean,
        override val trial: Boolean,
        override val size: Long?,
        override val trialSize: Long?,
        override val loadingStatus: LoadingStatus,
        val numberOfPages: Long,
        val lastReadPage: Int,
    ) : PageSource() {
        override val format = DocumentFormat.PDF
    }
}
