/*
 * Wraps a view model as a one-argument function value, so text input can be passed anywhere a
 * plain (String) callback is expected.
 */
package annotation.sharing

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SharingNameInputReference(
    annotationFolderSharingViewModel: Any?,
) : FunctionReferenceImpl(1, annotationFolderSharingViewModel, AnnotationFolderSharingViewModel::class.java, "onSharingNameInputChanged", "onSharingNameInputChanged(Ljava/lang/String;)V", 0),
    (String) -> Any? {
    override fun invoke(p0: String) {
        // The constructor accepts Any?, so the bound receiver must be an
        // AnnotationFolderSharingViewModel for this cast to succeed.
        val annotationFolderSharingViewModel = receiver as AnnotationFolderSharingViewModel
        annotationFolderSharingViewModel.onSharingNameInputChanged(p0)
    }
}
