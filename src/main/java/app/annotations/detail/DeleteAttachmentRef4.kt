package app.annotations.detail

import app.model2.Annotation

internal class DeleteAttachmentRef4(
    private val viewModel: AttachmentsViewModel
) : (Annotation) -> Unit {

    override operator fun invoke(attachment: Annotation) {
        viewModel.deleteAttachment(attachment)
    }
}
