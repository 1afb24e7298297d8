/*
 * Function object whose only work is to call deleteAttachment on the view model with the received
 * attachment.
 */
package app.annotations.detail

import app.model2.Annotation2 as Annotation

internal class DeleteAttachmentRef4(
    private val viewModel: AttachmentsViewModel
) : (Annotation) -> Unit {

    override operator fun invoke(attachment: Annotation) {
        viewModel.deleteAttachment(attachment)
    }
}
