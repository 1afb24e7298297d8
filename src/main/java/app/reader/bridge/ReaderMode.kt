package app.reader.bridge

/** The mode of the HTML reader page: plain reading, or showing search hits. [jsName] is the name `Reader.setMode` takes. */
enum class ReaderMode(val jsName: String) {
    READER("reader"),
    SEARCH("search"),
}
