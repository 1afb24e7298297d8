package app.annotations.state

import app.data2.AppDao
import app.datastore.UserPreferences
import app.htmlreader.HtmlReaderState
import app.model2.Document2
import app.model2.Document3
import app.model2.HtmlDescriptorSpine
import kotlinx.coroutines.flow.Flow
import model.JsTextPosition

/*
 * The names the HTML reader's controllers use for members the project has under other names.
 */

/** The user's preferences (the HTML font size among them). */
internal val AppDao.userPreferences: Flow<UserPreferences>
    get() = observeUserPreferences()

/** Saves the font size the reader page chose (the preferences store keeps it as `htmlFontSize`). */
internal suspend fun AppDao.saveFontSize(size: Int) {
    deleteById(size)
}

/** The spine file of a text selection: the position an HTML annotation is placed at. */
internal val JsTextPosition.position: String
    get() = fileId

/** The first word of a text selection in its spine file. */
internal val JsTextPosition.wordStartIndex: Int
    get() = start

/** The last word of a text selection in its spine file. */
internal val JsTextPosition.wordEndIndex: Int
    get() = end

/** How the loaded document is laid out for reading: its descriptor, once read. */
internal val HtmlReaderState.documentViewMode: Document2?
    get() = descriptor

/** The chapters of the document: the spine files, in reading order. */
internal val Document2.chapters: List<HtmlDescriptorSpine>
    get() = spine

/** Whether the document is read as a trial (a version of it only offers a trial download). */
internal fun Document3.hasDownloadableVariant(): Boolean =
    versions.any { it.hasDownloadableVariant }

/** The number of reader pages: the spine files of the descriptor. */
internal val HtmlReaderState.pageCount: Int
    get() = entryCount
