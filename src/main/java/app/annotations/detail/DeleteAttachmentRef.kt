/*
 * Callable wrapper that hands the given attachment to the view model's deleteAttachment.
 */
package app.annotations.detail

import app.model2.Annotation2 as Annotation

internal class DeleteAttachmentRef(private val viewModel: AttachmentsViewModel) : (Annotation) -> Unit {

    override operator fun invoke(attachment: Annotation) {
        viewModel.deleteAttachment(attachment)
    }
}
