package app.reader.model

import app.data2.ContentDao
import app.data2.VersionStore
import app.model2.DocumentKind
import app.model2.DocumentVersionData
import app.model2.PageInfo
import app.model2.ScanData
import java.io.File

/** A link on a PDF page (its box, and a target page or url). */
typealias PageLink = app.model2.LinkInfo

/** A page of the document's full page list. */
typealias LinkInfo = app.model2.PageInfo

/** A word of a PDF page's text layer. */
typealias Word = app.model2.PdfWord

/** The document's full page list, which a trial version's pages are matched against. */
val DocumentVersionData.listIndex: List<PageInfo>
    get() = pagesInfo

/** Whether readers may annotate documents of this kind (newspapers, catalogues and prospects are not annotated). */
val DocumentKind.supportsAnnotations: Boolean
    get() = this != DocumentKind.NEWSPAPER && this != DocumentKind.CATALOG && this != DocumentKind.PROSPECT

/** The page's PDF file (downloaded when missing) with its words; the page file carries no separate word layer. */
suspend fun VersionStore.loadPageData(documentId: Long, versionId: Long, pageId: Long): ScanData {
    val file = loadPageData(documentId, versionId, pageId, true) as File
    return ScanData(file.readBytes(), emptyList())
}

/** Loads the page's annotations again from the back end. */
suspend fun ContentDao.refreshPageAnnotations(versionId: Long, page: Int) {
    sync()
}

/** The text box the text tool has open. */
val androidx.compose.runtime.MutableState<app.annotation.state.GATextState>.selectedAnnotation: app.model2.Annotation2.GaText?
    get() = value.gaText

/** Whether the open text box is being typed into. */
val androidx.compose.runtime.MutableState<app.annotation.state.GATextState>.isEditable: Boolean
    get() = value.isShowKeyboard

/** Takes the words the reader selected as the selected annotation's new text range; false when another annotation has that range. */
fun app.annotation.state.AnnotationToolController.acceptsWords(words: List<Word>): Boolean = updateSelection(words)
