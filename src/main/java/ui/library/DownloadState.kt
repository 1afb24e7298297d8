/*
 * Summarizes download progress over pairs of version and loading info: it counts pairs with an
 * active variant in the info's format, and picks the pair to treat as current.
 */
package ui.library

import app.model2.DocumentVersion
import app.model2.LoadingInfo
import app.model2.LoadingStatus

data class DownloadState(
  val versionsLoadingInfo: List<Pair<DocumentVersion, LoadingInfo>>
) {
  val activeCount =
    this.versionsLoadingInfo.count { (version, info) ->
      version.variants.any { it.format == info.format && it.loadingStatus.isActive }
    }

  /**
   * The first pair with an in-progress variant wins; otherwise it picks the highest info.number
   * among pairs that have any variant not loaded, or returns null.
   */
  fun selectCurrentVersion(): Pair<DocumentVersion, LoadingInfo>? {
    this.versionsLoadingInfo
      .firstOrNull { (version, _) ->
        version.variants.any { it.loadingStatus == LoadingStatus.InProgressStatus }
      }
      ?.let { return it }

    return this.versionsLoadingInfo
      .filter { (version, _) ->
        version.variants.any { it.loadingStatus != LoadingStatus.LoadedStatus }
      }
      .maxByOrNull { (_, info) ->
        info.number
      }
  }
}
