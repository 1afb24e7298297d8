/*
 * Provides helpers for annotation folders, annotation places and sharing an annotation. Folders
 * sort with personal folders first and then by lowercase title, and readableAssignedFolders uses
 * that order to join each folder's advancedTitle, which adds a dimmed share name for folders the
 * user does not own. Highlights map to a light or dark colour resource. The place checks compare
 * page and word indices for exact equality. shareAnnotation builds the share text, turns image,
 * audio and Title attachments into content URIs, and sends them all in one ACTION_SEND_MULTIPLE
 * intent through a chooser.
 */
package annotation

import de.peltetro.lookup.R

import androidx.compose.material.MaterialTheme
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.core.content.FileProvider
import app.media2.AppFileStorage
import app.model2.Annotation2
import app.model2.AnnotationFolder
import app.model2.AnnotationPlace as AnnotationPlace2
import app.model2.AnnotationType
import app.model2.PlacedAnnotation
import app.share.launchChooser
import java.text.DateFormat
import java.util.Date

/**
 * compareBy puts false before true, so negating isPersonal puts personal folders first. Titles
 * compare lowercased, and a null title sorts before any non-null title.
 */
private val titleOrder: Comparator<AnnotationFolder> = compareBy(
    { !it.isPersonal }, // Personal ones first
    { it.title?.lowercase() }
)

fun getTitleComparator(): Comparator<AnnotationFolder> = titleOrder

/** Folders in display order: the personal folder first, then by title. */
@get:JvmName("titleComparatorOrder")
val titleComparator: Comparator<AnnotationFolder> get() = titleOrder

@Composable
fun AnnotationFolder.advancedTitle(sharedFontColorAlpha:Float=.5f): CharSequence {
    // A null title falls back to a string resource, so the result is never empty because of a
    // missing title.
    var out: CharSequence = title ?: stringResource(R.string.other_reading_materials)
    // Only folders that are not owned and have a share name get a suffix. For example, title
    // "Notes" with shareName "S" gives "Notes (S)", where " (S)" uses onBackground at alpha 0.5 by
    // default.
    if (!this.isOwned && this.shareName!=null) {
        val builder = AnnotatedString.Builder()
        builder.append(out)
        builder.append(' ')
        builder.withStyle(
            SpanStyle(color= MaterialTheme.colors.onBackground.copy(alpha = sharedFontColorAlpha))) {
            builder.append("($shareName)")
        }
        out = builder.toAnnotatedString()
    }
    return out
}

/**
 * Picks the dark-theme colour resource when darkTheme is true and the light one otherwise. Both
 * mappings cover the same four highlights.
 */
fun getStatusColorRes(highlight: AnnotationType.Highlight, darkTheme: Boolean) = run {
    if (darkTheme)
        getStatusColorDarkRes(highlight)
    else
        getStatusColorRes(highlight)
}

/**
 * The when is used as an expression, so it must cover every Highlight. A new highlight needs a
 * branch here and in the dark mapping.
 */
fun getStatusColorRes(highlight: AnnotationType.Highlight) = when (highlight) {
    AnnotationType.Highlight.BlueHighlight -> R.color.blue_comment
    AnnotationType.Highlight.GreenHighlight -> R.color.green_comment
    AnnotationType.Highlight.PinkHighlight -> R.color.pink_comment
    AnnotationType.Highlight.YellowHighlight -> R.color.yellow_comment
}

fun getStatusColorDarkRes(highlight: AnnotationType.Highlight) = when (highlight) {
    AnnotationType.Highlight.BlueHighlight -> R.color.dark_blue_comment
    AnnotationType.Highlight.GreenHighlight -> R.color.dark_green_comment
    AnnotationType.Highlight.PinkHighlight -> R.color.dark_pink_comment
    AnnotationType.Highlight.YellowHighlight -> R.color.dark_yellow_comment
}

/**
 * Keeps only folders whose isOwned is true, in their original order.
 */
fun List<AnnotationFolder>.filterDownloaded() = this.filter { it.isOwned }

val PlacedAnnotation.readableAssignedFolders: AnnotatedString
    @Composable get() = buildAnnotatedString {
        var first = true
        // Folders are sorted with titleOrder, so personal folders come first. The ", " separator
        // goes only between entries, never before the first.
        for (folder in this@readableAssignedFolders.folders.sortedWith(titleOrder)) {
            if (!first) append(", ") else first = false
            append(folder.advancedTitle())
        }
    }

fun AnnotationPlace2.matchesTarget(
    pageFrom: Int?,
    pageTo: Int?,
    wordStart: Int?,
    wordEnd: Int?,
): Boolean {
    // Each comparison is an equality on Int?, so a null index matches only a null argument. For
    // example, a place with wordEndIndex null matches only when wordEnd is null.
    return pageFrom == pageFromIndex && pageTo == pageToIndex
            && wordStart == wordStartIndex && wordEnd == wordEndIndex
}

fun AnnotationPlace2.matchesHtmlPosition(
    htmlPosition: String,
    wordStart: Int,
    wordEnd: Int?
): Boolean {
    // The stored wordStartIndex must be non-null. wordEnd is nullable and matches a null
    // wordEndIndex only when it is null itself.
    return this.htmlPosition == htmlPosition
            && wordStartIndex != null && wordStart == wordStartIndex
            && wordEnd == wordEndIndex
}

/**
 * Compares only page and word indices. htmlPosition plays no part here.
 */
fun AnnotationPlace2.sameLocation(other: AnnotationPlace2): Boolean {
    return this.matchesTarget(
        other.pageFromIndex, other.pageToIndex,
        other.wordStartIndex, other.wordEndIndex
    )
}


fun shareAnnotation(
    context: Context,
    documentTitle: String,
    chapter: String?,
    pageFrom: Int? = null,
    pageTo: Int? = null,
    annotationText: String,
    attachmentsList: List<Annotation2> = emptyList()
) {
    val shareText = StringBuilder()
    // A null or empty chapter gives the title alone. Otherwise the identifier becomes "title,
    // chapter".
    val bookIdentifier = if (chapter.isNullOrEmpty()) documentTitle else """$documentTitle, $chapter"""
    // Order matters. When both pages are null, the format without pages is chosen before the
    // equality test. Equal pages, such as 3 and 3, use the single-page format. Any other pair,
    // such as 3 and 5, uses the multipage format.
    when {
        pageFrom == null && pageTo == null -> {
            shareText.append(context.resources.getString(R.string.annotation_share_title_epub, bookIdentifier, annotationText))
        }
        pageFrom == pageTo -> {
            shareText.append(context.resources.getString(R.string.annotation_share_title, bookIdentifier, pageFrom, annotationText))
        }
        else -> {
            shareText.append(context.resources.getString(R.string.annotation_share_title_multipage, bookIdentifier, pageFrom, pageTo, annotationText))
        }
    }
    shareText.append('\n')
    // Text and Link attachments go into the message text. Image, Audio and Title attachments are
    // sent as files. Any other subtype is dropped.
    val textFiles = attachmentsList.filterIsInstance<Annotation2.Text>()
    val imageFiles = attachmentsList.filterIsInstance<Annotation2.Image>()
    val audioFiles = attachmentsList.filterIsInstance<Annotation2.Audio>()
    val linkFiles = attachmentsList.filterIsInstance<Annotation2.Link>()
    val drawingFiles = attachmentsList.filterIsInstance<Annotation2.Title>()

    // Each text attachment adds a blank line, its update time in the default locale's date-time
    // format, and then its text.
    textFiles.forEach { text ->
        shareText.append('\n')
        shareText.append(
            DateFormat.getDateTimeInstance().format(text.updateTimestamp.let(::Date))
        )
        shareText.append('\n')
        shareText.append(text.text)
        shareText.append('\n')
    }

    linkFiles.forEach { link ->
        shareText.append('\n')
        shareText.append(
            DateFormat.getDateTimeInstance().format(link.updateTimestamp.let(::Date))
        )
        shareText.append('\n')
        shareText.append(link.uri)
        shareText.append('\n')
    }

    // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside the
    // paths configured for this authority.
    val authority = context.packageName + ".provider"
    val mimetypes = mutableListOf<String>()
    val fileUris = ArrayList<Uri>()
    // A local helper that appends each attachment's content URI to fileUris, in order: images,
    // then audio, then Title files.
    fun addFileUri(it: Annotation2) {
        val file = AppFileStorage.attachmentFile(context, it)
        val uri = FileProvider.getUriForFile(context, authority, file)
        fileUris.add(uri)
    }

    // Each kind that is present adds its MIME type once, however many files of that kind there
    // are.
    if (imageFiles.isNotEmpty()){
        mimetypes.add("image/*")
        imageFiles.forEach { addFileUri(it) }
    }
    if (audioFiles.isNotEmpty()){
        mimetypes.add("audio/*")
        audioFiles.forEach { addFileUri(it) }
    }
    if(drawingFiles.isNotEmpty()){
        mimetypes.add("application/pdf")
        drawingFiles.forEach { addFileUri(it) }
    }
    // The intent type stays text/plain, while EXTRA_MIME_TYPES lists the attachment kinds.
    // EXTRA_STREAM carries the ArrayList of URIs, which may be empty.
    val msg = Intent()
    msg.action = Intent.ACTION_SEND_MULTIPLE
    msg.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes.toTypedArray())
    msg.putExtra(Intent.EXTRA_STREAM, fileUris)
    msg.putExtra(Intent.EXTRA_TEXT, shareText.toString())
    msg.type = "text/plain"
    // Resolves to the private extension below, which hands the intent to app.share.launchChooser.
    msg.launchChooser(context)
}

/** Shares an annotation (its place, text and attachments) through the system chooser. */
@JvmName("shareAnnotationFrom")
fun Context.shareAnnotation(
    documentTitle: String,
    versionTitle: String?,
    fromPageIndex: Int?,
    toPageIndex: Int?,
    annotatedText: String,
    attachments: List<Annotation2>,
) = shareAnnotation(this, documentTitle, versionTitle, fromPageIndex, toPageIndex, annotatedText, attachments)

/** Opens the system chooser for this intent. */
private fun Intent.launchChooser(context: Context) = launchChooser(context, this)
