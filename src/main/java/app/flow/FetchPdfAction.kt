/*
 * Wraps a PDF fetch of one document version as a parameterless suspend function that returns
 * whatever fetchDocument returns.
 */
package app.flow

import app.model2.DocumentFormat

internal class FetchPdfAction(
  private val coverLoader: CoverLoader,
  private val documentId: Long,
  private val versionId: Long,
) : suspend () -> Any? {
  override suspend fun invoke(): Any? =
    coverLoader.fetchDocument(documentId = documentId, versionId = versionId, documentFormat = (DocumentFormat.PDF))
}
