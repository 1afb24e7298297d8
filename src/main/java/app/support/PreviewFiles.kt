/*
 * Builds the cache-directory path of a document version's preview file.
 */
package app.support

import android.content.Context

import java.io.File

fun previewFile(context: Context, documentId: Long, versionId: Long): File = File(context.cacheDir, "documents/$documentId/$versionId/preview")
