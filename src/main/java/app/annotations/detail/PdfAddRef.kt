/*
 * Forwards a PDF's title and Uri, in that order, to the view model's addPDF.
 */
package app.annotations.detail

import android.net.Uri

internal class PdfAddRef(private val viewModel: AttachmentsViewModel) : (String, Uri) -> Unit {
    override operator fun invoke(title: String, pdf: Uri) {
        viewModel.addPDF(title, pdf)
    }
}
