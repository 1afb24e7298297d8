package app.annotations.state

internal data class PrintedPage(
    val fileId: String,
    val wordIndex: Int,
    val title: String
)
