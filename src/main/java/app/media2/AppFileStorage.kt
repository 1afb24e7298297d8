/*
 * Maps documents, versions, media, attachments, news, index data and exports to fixed File
 * locations under the app's files, cache or public Documents directories. Paths are built from ids
 * by nesting helpers. For example, the version folder sits in the document folder, which sits at
 * documents/<id> under the files root. Most directory helpers create their folder with mkdirs on
 * each call, so asking for a file path already creates its parent folders, but no helper here
 * creates the file itself. Readers and writers must pass the same ids, since the path is the only
 * link between them.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import app.model2.Annotation2
import app.model2.DocumentFormat
import app.model2.SearchResult
import java.io.File

object AppFileStorage {
    /**
     * Root directory for app files; falls back to internal storage when no external
     * files directory is available.
     */
    private fun filesRoot(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir

    /**
     * Root directory for cache files; falls back to the internal cache when no external
     * cache directory is available.
     */
    private fun cacheRoot(context: Context): File = context.externalCacheDir ?: context.cacheDir

    /**
     * Shared media folder of the app, not tied to any document; attachment files and uuid lookups
     * both use it.
     */
    private fun mediaDir(context: Context) =
        File(filesRoot(context), "media").apply {
            if (!exists()) mkdirs()
        }

    /**
     * The id forms two path levels, documents/<id>, and mkdirs creates both when missing.
     */
    private fun documentDir(
        context: Context,
        documentId: Long,
    ) = File(filesRoot(context), "documents/$documentId").apply {
        if (!exists()) mkdirs()
    }

    /**
     * Media of one document, at documents/<id>/media; mediaFile names entries by media id without
     * an extension.
     */
    private fun documentMediaDir(
        context: Context,
        documentId: Long,
    ) = File(documentDir(context, documentId), "media").apply {
        if (!exists()) mkdirs()
    }

    /**
     * Holds both the per-version pages archives and the single page PDFs of a document.
     */
    private fun documentPagesDir(
        context: Context,
        documentId: Long,
    ) = File(documentDir(context, documentId), "pages").apply {
        if (!exists()) mkdirs()
    }

    /**
     * Per-version folder inside the document folder, e.g. document 4 version 9 gives
     * documents/4/version-9; the version cover, data.json, index and html_content live here.
     */
    private fun versionDir(
        context: Context,
        documentId: Long,
        documentVersionId: Long,
    ) = File(documentDir(context, documentId), "version-$documentVersionId").apply {
        if (!exists()) mkdirs()
    }

    /**
     * Cover of the document as a whole, beside the version folders; versionCoverFile keeps a
     * separate cover per version.
     */
    fun documentCoverFile(
        context: Context,
        documentId: Long,
    ) = File(documentDir(context, documentId), "cover.png")

    fun versionCoverFile(
        context: Context,
        documentId: Long,
        documentVersionId: Long,
    ) = File(versionDir(context, documentId, documentVersionId), "cover.png")

    /** The cover of a document (see [documentCoverFile]). */
    fun coverFileFor(context: Context, documentId: Long) = documentCoverFile(context, documentId)

    /** The cover of a document version (see [versionCoverFile]). */
    fun coverFile(context: Context, documentId: Long, documentVersionId: Long) =
        versionCoverFile(context, documentId, documentVersionId)

    fun dataJsonFile(
        context: Context,
        documentId: Long,
        documentVersionId: Long,
    ) = File(versionDir(context, documentId, documentVersionId), "data.json")

    /**
     * Text, Link, GaText and GaDrawing map to an empty extension, so their attachment file name
     * ends in a bare dot, e.g. "<uuid>.".
     */
    private fun attachmentExtension(attachment: Annotation2) =
        when (attachment) {
            is Annotation2.Image -> "jpg"
            is Annotation2.Audio -> "mp3"
            is Annotation2.Text, is Annotation2.Link, is Annotation2.GaText, is Annotation2.GaDrawing -> ""
            is Annotation2.Title -> "pdf"
        }

    /**
     * Only the last path segment is inspected, so a URI whose last segment has no dot yields null.
     */
    fun Uri.uriMimeType(): String? = lastPathSegment?.let { it.mimeTypeFromName() }

    /**
     * baseName returns the text after the last dot, so the lookup uses the extension: "scan.pdf"
     * gives "pdf", while a name without a dot gives an empty string and thus null.
     */
    fun String.mimeTypeFromName(): String? {
        val ext = baseName()
        return if (ext.isNotBlank()) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        } else {
            null
        }
    }

    fun mediaFile(
        context: Context,
        documentId: Long,
        mediaId: Long,
    ) = File(documentMediaDir(context, documentId), mediaId.toString())

    /**
     * Named <uuid>.<extension> in the shared media folder, e.g. an Image becomes <uuid>.jpg;
     * findFileByUuid finds it again by the uuid prefix.
     */
    fun attachmentFile(
        context: Context,
        attachment: Annotation2,
    ) = File(
        mediaDir(context),
        "${attachment.uuid}." + attachmentExtension(attachment),
    )

    /**
     * Matches by name prefix, so the extension need not be known. If several names start with the
     * uuid, the first in listFiles order wins. The result is null when nothing matches or the
     * folder can't be listed.
     */
    fun findFileByUuid(
        context: Context,
        uuid: String,
    ): File? {
        return mediaDir(context)
            .listFiles { _, name -> name.startsWith(uuid) }
            ?.firstOrNull()
    }

    /**
     * Named <versionId>.tar.gz in the document's pages folder, next to the <pageId>.pdf files of
     * pageFile.
     */
    fun pagesArchive(
        context: Context,
        documentId: Long,
        documentVersionId: Long,
    ) = File(
        documentPagesDir(context, documentId),
        "$documentVersionId.tar.gz",
    )

    /** The downloaded file of one PDF page of a document. */
    fun pageFile(
        context: Context,
        documentId: Long,
        pageId: Long,
    ) = File(documentPagesDir(context, documentId), "$pageId.pdf")

    /**
     * Named by the bare news id, without an extension, in the news folder under the files root.
     */
    fun newsFileFor(
        context: Context,
        currentNewsId: Long,
    ) = File(
        newsDir(context),
        "$currentNewsId",
    )

    private fun newsDir(context: Context) =
        File(filesRoot(context), "news").apply {
            if (!exists()) mkdirs()
        }

    /**
     * Unlike the other public getters, this returns a directory and creates it.
     */
    fun htmlContentDir(
        context: Context,
        documentId: Long,
        documentVersionId: Long,
    ) = File(
        versionDir(
            context,
            documentId,
            documentVersionId,
        ),
        "html_content",
    ).apply { if (!exists()) mkdirs() }

    fun descriptorFile(context: Context, documentId: Long, documentVersionId: Long) =
        File(htmlContentDir(context, documentId, documentVersionId), "descriptor.json")

    /**
     * Not created here: mkdirs only makes html_content, so a caller writing a page-breaks,
     * page-words or tag-words file must create the words folder first.
     */
    private fun wordsDir(context: Context, documentId: Long, documentVersionId: Long) =
        File(htmlContentDir(context, documentId, documentVersionId), "words")

    fun tocFile(context: Context, documentId: Long, documentVersionId: Long) =
        File(htmlContentDir(context, documentId, documentVersionId), "toc.json")

    /**
     * The three word files share the words folder and differ only in suffix, e.g. fileId "c1"
     * gives c1-page-breaks.json.
     */
    fun pageBreaksFile(context: Context, documentId: Long, documentVersionId: Long, fileId: String) =
        File(wordsDir(context, documentId, documentVersionId), "$fileId-page-breaks.json")

    fun pageWordsFile(context: Context, documentId: Long, documentVersionId: Long, fileId: String) =
        File(wordsDir(context, documentId, documentVersionId), "$fileId-page-words.json")

    fun tagWordsFile(context: Context, documentId: Long, documentVersionId: Long, fileId: String) =
        File(wordsDir(context, documentId, documentVersionId), "$fileId-tag-words.json")

    /**
     * Index in the persistent version folder; PDF and HTML use different names, so both can exist
     * side by side. indexFile below is a separate index in the cache.
     */
    fun indexFileFor(
        context: Context,
        documentId: Long,
        documentVersionId: Long,
        type: DocumentFormat,
    ) = File(
        versionDir(context, documentId, documentVersionId),
        when (type) {
            DocumentFormat.PDF -> "index"
            DocumentFormat.HTML -> "index_html"
        },
    )

    /**
     * Lives under the cache root and is keyed by the version id only, without the document id.
     */
    fun cacheVersionDir(
        context: Context,
        documentVersionId: Long,
    ) = File(cacheRoot(context), "version-$documentVersionId").apply {
        if (!exists()) mkdirs()
    }

    /**
     * format.toString() names the folder, so a null format gives a folder literally named "null".
     */
    fun formatDir(
        context: Context,
        documentVersionId: Long,
        format: DocumentFormat?,
    ) = File(cacheVersionDir(context, documentVersionId), format.toString()).apply {
        if (!exists()) mkdirs()
    }

    /**
     * Kept directly in the cache root rather than in the version folder, named
     * version-<id>-<format>-index.zip from the format's toString.
     */
    fun indexZipFile(
        context: Context,
        documentVersionId: Long,
        format: DocumentFormat,
    ) = File(cacheRoot(context), "version-$documentVersionId-$format-index.zip")

    fun indexFile(
        context: Context,
        documentVersionId: Long,
        format: DocumentFormat,
    ) = File(formatDir(context, documentVersionId, format), "index")


    /**
     * The app's visible name, used as the export folder name and as the prefix of the display
     * path.
     */
    private fun appLabel(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    private fun publicDocumentsDir(context: Context): File =
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            appLabel(context),
        ).apply {
            if (!exists()) mkdirs()
        }

    /**
     * An explicit type wins over the extension of fileName. Slashes and backslashes are replaced,
     * so the title can't add path levels. Example: title "A/B", id 7, type null and fileName
     * "x.pdf" give "A_B (7).pdf"; with neither a type nor an extension the name is "A_B (7)".
     */
    private fun fileBaseName(file: SearchResult.FileResult): String {
        val extension = file.type ?: (file.fileName ?: "").baseName()
        val ext = extension.trim()
        val extWithDot = if (ext.isNotEmpty()) ".$ext" else ""
        return "${file.title} (${file.id})$extWithDot".replace('/', '_').replace('\\', '_')
    }

    /**
     * Path of the exported file inside the app's folder in the public Documents directory.
     */
    fun exportPath(
        context: Context,
        metadata: SearchResult.FileResult,
    ): String {
        val fileName = fileBaseName(metadata)
        return File(publicDocumentsDir(context), fileName).path
    }

    /**
     * Relative form of exportPath for showing to the user: app label, separator and the same file
     * name, without the Documents prefix.
     */
    fun exportDisplayPath(
        context: Context,
        metadata: SearchResult.FileResult,
    ) = "${appLabel(context)}${File.separator}${fileBaseName(metadata)}"

    /**
     * Returns the extension, not the base name: the text after the last dot, or an empty string
     * when there is no dot; "a.tar.gz" gives "gz".
     */
    fun String.baseName() = substringAfterLast('.', "")

    /** The local path a downloaded media library file is saved to. */
    fun indexFileFor(context: Context, file: SearchResult.FileResult): String = exportPath(context, file)

    /** The path, below the public Documents directory, a downloaded media library file is saved to. */
    fun attachmentFile(context: Context, file: SearchResult.FileResult): String = exportDisplayPath(context, file)

    /** The MIME type that the extension of [name] stands for, if known. */
    @JvmName("mimeTypeOfName")
    fun mimeTypeFromName(name: String): String? = name.mimeTypeFromName()

    fun germanStopFile(context: Context): File = File(filesRoot(context), "german_stop.txt")
}
