/*
 * Function object that passes a chosen audio Uri straight to the view model's addAudio.
 */
package app.annotations.detail

import android.net.Uri

internal class AudioAddRef(
    private val viewModel: AttachmentsViewModel
) : (Uri) -> Unit {

    override operator fun invoke(audio: Uri) {
        viewModel.addAudio(audio)
    }
}
