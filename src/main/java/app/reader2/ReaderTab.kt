/*
 * Lists the reader's tab kinds in declaration order, which is also the order visibleTabs returns
 * them in.
 */
package app.reader2

/**
 * 阅读器标签页。
 */
enum class ReaderTab {
    TOC,
    Overview,
    Media,
    Annotations,
    Bookmarks;

    companion object {
        /** 可见标签页 */
        fun visibleTabs(
            showToc: Boolean,
            showAnnotations: Boolean,
            showOverview: Boolean,
            showMedia: Boolean,
            showBookmarks: Boolean,
        ): List<ReaderTab> {
            // Each filter drops one tab only when its flag is false, so with every flag true all
            // five entries remain.
            return entries
                .filterNot { it == TOC && !showToc }
                .filterNot { it == Annotations && !showAnnotations }
                .filterNot { it == Overview && !showOverview }
                .filterNot { it == Media && !showMedia }
                .filterNot { it == Bookmarks && !showBookmarks }
        }
    }
}
