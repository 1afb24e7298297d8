package app.documents.viewer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.DocumentVersion
import lookup.ui.common.ScreenScaffold

/** The page share screen's scaffold, under the parameter name it passes its top bar with. */
@Composable
internal fun ScreenScaffold(
    modifier: Modifier = Modifier,
    topAppBar: @Composable () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) = ScreenScaffold(modifier = modifier, topBar = topAppBar, content = content)

/** The title a shared page is announced with. */
internal val DocumentVersion.publicationTitle: String get() = title

/** The page data of a downloaded PDF version, as the page share asks for it. */
internal suspend fun app.data2.VersionStore.countVersions(askedDocumentId: Long, askedVersionId: Long) =
    countVersions(askedDocumentId, askedVersionId)
