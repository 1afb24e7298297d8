package activation.codes

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.model2.ActivationCode
import app.model2.Installation
import de.peltetro.lookup.R
import lookup.ui.common.installationsSection as installationsList

// The activation code details screen's names for the scaffold, the widgets and the ViewModel members.

/** The screen's scaffold with [topAppBar] as its top bar. */
@Composable
internal fun ScreenScaffold(
    modifier: Modifier = Modifier,
    topAppBar: @Composable () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) = lookup.ui.common.ScreenScaffold(modifier = modifier, topBar = topAppBar, content = content)

/** A top bar button with the vector drawable [vectorRes]. */
@Composable
internal fun actionButton(@DrawableRes vectorRes: Int, onClick: () -> Unit) =
    lookup.ui.common.actionButton(iconRes = vectorRes, onClick = onClick)

/**
 * The code's installations in [itemScope], titled [installationsListTitle]; a row opened by swiping
 * offers to unlink the installation. The installations listed are those of a code other than the
 * reader's own ([isInstallationsCodeDifferent]): an empty list is then said so.
 */
internal fun installationsSection(
    itemScope: LazyListScope,
    showLoadingIndicator: Boolean,
    @StringRes installationsListTitle: Int,
    installations: List<Installation>,
    openedInstallation: Installation?,
    isInstallationsCodeDifferent: Boolean,
    onInstallationOpened: (Installation?) -> Unit,
    onInstallationCodeUnlink: (Installation) -> Unit,
) = itemScope.installationsList(
    isLoading = showLoadingIndicator,
    titleRes = installationsListTitle,
    installations = installations,
    selected = openedInstallation,
    showEmptyState = isInstallationsCodeDifferent,
    onRevealed = onInstallationOpened,
    onDeleteClick = onInstallationCodeUnlink,
)

/** The code with its state (usable or why not) and the button that opens its actions ([onMenu]). */
@Composable
internal fun ActivationCodeHeader(
    viewModel: PakViewModel,
    details: ActivationCode,
    onMenu: () -> Unit,
) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(details.code, style = MaterialTheme.typography.h6)
            Text(
                viewModel.getErrorMessage(context, details),
                color = if (details.isUsable) MaterialTheme.colors.onSurface else MaterialTheme.colors.error,
            )
        }
        lookup.ui.common.actionButton(iconRes = R.drawable.ic_more, onClick = onMenu)
    }
}

/** Unlinks the installation from the code. */
internal fun PakViewModel.deleteInstallation(installation: Installation) = install(installation)

/** The event was shown. */
internal fun PakViewModel.consumeEvent() = clearError()
