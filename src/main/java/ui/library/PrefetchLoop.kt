/*
 * For one LibraryItem, saves each version whose preferred variant is loaded, through the view
 * model's documentFilesRepositoryOf.
 */
package ui.library

import app.model2.LoadingStatus
import kotlinx.coroutines.CoroutineScope

internal class PrefetchLoop(
    private val item: LibraryItem,
    private val viewModel: LibraryViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        item.versions.forEach { version ->
            if (version.preferredVariant?.loadingStatus == LoadingStatus.LoadedStatus) {
                viewModel.documentFilesRepositoryOf
                    .saveVersion(item.document.id, version.id)
            }
        }
    }
}
