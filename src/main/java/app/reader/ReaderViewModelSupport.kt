package app.reader

import android.content.Context
import android.net.Uri
import app.data2.ContentDao
import app.model2.DocumentVersion
import app.model2.DocumentVersionWithPages
import app.model2.LinkInfo
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File

/** The reader's preview-file location (version before document, as the reader passes them). */
internal object PreviewFiles {
    fun previewFile(context: Context, versionId: Long, documentId: Long): File =
        app.support.previewFile(context, documentId, versionId)
}

/** The version (its edition with the variants) of a version with its pages. */
internal val DocumentVersionWithPages.edition: DocumentVersion get() = version

/** The page index a link starts on. */
internal val LinkInfo.source: Int get() = src

/** Attaches the picked image to an image annotation as the image it shows. */
internal suspend fun ContentDao.attachImage(annotationUuid: String, uri: Uri) = setThumbnail(annotationUuid, uri)
