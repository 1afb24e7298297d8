/*
 * Two-argument function object that passes an existing link attachment and its replacement Uri to
 * the view model's editWeblink.
 */
package app.annotations.detail

import android.net.Uri
import app.model2.Annotation2 as Annotation

internal class WeblinkEditRef(
    private val viewModel: AttachmentsViewModel
) : (Annotation.Link, Uri) -> Unit {

    override operator fun invoke(
        attachment: Annotation.Link,
        newUrl: Uri
    ) {
        viewModel.editWeblink(attachment, newUrl)
    }
}
