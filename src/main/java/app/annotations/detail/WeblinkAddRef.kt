/*
 * Function object that hands a link Uri to the view model's addWeblink.
 */
package app.annotations.detail

import android.net.Uri

internal class WeblinkAddRef(
    private val viewModel: AttachmentsViewModel
) : (Uri) -> Unit {

    override operator fun invoke(link: Uri) {
        viewModel.addWeblink(link)
    }
}
