package app.model2

data class LoadingInfo(
    val versionId: Long,
    val format: DocumentFormat,
    val pagesDataLoaded: Boolean,
    val pdfIndexLoaded: Boolean,
    val pagesLoaded: Int,
    val pagesTotal: Int,
    val mediaLoaded: Int,
    val mediaTotal: Int,
    val htmlContentLoadingProgress: Int,
    val htmlIndexLoaded: Boolean,
    val postSyncInProgress: Boolean,
    val number: Int
) {
    val isHtmlFullyLoaded get(): Boolean = htmlContentLoadingProgress == 100

    val progress get(): Float = when (format) {
        DocumentFormat.PDF -> {
            // Until the page count is known, progress stays zero.
            if (pagesTotal > 0) {
                // Pages and media plus one step each for pages data and the PDF index
                val total = pagesTotal + 2 + mediaTotal
                val loaded = (if (pagesDataLoaded) 1 else 0) +
                    (if (pdfIndexLoaded) 1 else 0) +
                    pagesLoaded +
                    mediaLoaded
                // E.g. 10 pages, 3 media, both flags set, 5 pages and 1 medium loaded: 8/15.
                loaded.toFloat() / total
            } else {
                0.0f
            }
        }
        DocumentFormat.HTML -> {
            // Content progress runs to 100, the HTML index adds one more step
            val loaded = (if (htmlIndexLoaded) 1 else 0) +
                htmlContentLoadingProgress
            // E.g. content at 50 with the index loaded gives 51/101, about 0.505.
            loaded.toFloat() / 101
        }
    }
}
