/*
 * Function object forwarding a picked image Uri to the view model's addImage.
 */
package app.annotations.detail

import android.net.Uri

internal class ImageAddRef(private val viewModel: AttachmentsViewModel) : (Uri) -> Unit {

    override operator fun invoke(image: Uri) {
        viewModel.addImage(image)
    }
}
