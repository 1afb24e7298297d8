package app.model2

/** A word of a page's text layer (PDF or HTML). */
interface HtmlWordLike {
    val word: String
}
