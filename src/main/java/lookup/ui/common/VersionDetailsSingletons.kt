/*
 * Holds a reusable composable for Coil's subcomposed image loading state, which shows
 * LoadingWidget while the image loads.
 */
package lookup.ui.common

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

object VersionDetailsSingletons {
  val `lambda-1`:
    @Composable
    (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
        {
          LoadingWidget()
        }
}
