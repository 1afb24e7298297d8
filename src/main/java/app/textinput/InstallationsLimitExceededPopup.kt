/*
 * Shows the installations-limit popup from five differently named entry points, and each one
 * forwards its arguments in a fixed order to one private builder, InstallationsPopup. The builder
 * lays out one lazy list: an optional summary, a row per installation, an optional busy row, an
 * optional footer, then a fixed last item. Only the overload taking closeText passes a footer, and
 * it passes no summary; the other overloads pass their description text as the summary and no
 * footer. The popup keeps no state of its own and reports picks only through the callback.
 */
package app.textinput

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.model2.Installation
import app.share.DensityUtils

/**
 * The reader's account or activation code is in use on as many devices as allowed.
 * Lists the [installations] (devices); picking one frees it ([onSelect]) so this device can take its place.
 * While [isBusy] a progress row is shown and the rows can't be picked.
 *
 * The callers name the parameters differently; each naming has an overload below
 * (their parameter order only differs so that the JVM signatures do).
 */
@Composable
fun InstallationsLimitExceededPopup(
    installations: List<Installation>,
    isLoading: Boolean,
    title: String,
    closeText: String,
    onInstallationReset: (Installation) -> Unit,
    onClose: () -> Unit,
) = InstallationsPopup(title, null, installations, isLoading, onInstallationReset, onClose, closeText)

// Activation codes screen.
@Composable
fun InstallationsLimitExceededPopup(
    title: String,
    summary: String,
    installations: List<Installation>,
    isDeleteInProgress: Boolean,
    onDeleteInstallation: (Installation) -> Unit,
    onDismiss: () -> Unit,
) = InstallationsPopup(title, summary, installations, isDeleteInProgress, onDeleteInstallation, onDismiss)

// Login screen.
@Composable
fun InstallationsLimitExceededPopup(
    isBusy: Boolean,
    installations: List<Installation>,
    title: String,
    description: String,
    onInstallationSelected: (Installation) -> Unit,
    onCancel: () -> Unit,
) = InstallationsPopup(title, description, installations, isBusy, onInstallationSelected, onCancel)

// Login through a deprecated social network.
@Composable
fun InstallationsLimitExceededPopup(
    title: String,
    installations: List<Installation>,
    isBusy: Boolean,
    subtitle: String,
    onSelect: (Installation) -> Unit,
    onClose: () -> Unit,
) = InstallationsPopup(title, subtitle, installations, isBusy, onSelect, onClose)

// Sign-up screen.
@Composable
fun InstallationsLimitExceededPopup(
    installations: List<Installation>,
    title: String,
    subtitle: String,
    isLoading: Boolean,
    onLoadClicked: (Installation) -> Unit,
    onCancel: () -> Unit,
) = InstallationsPopup(title, subtitle, installations, isLoading, onLoadClicked, onCancel)

/**
 * footer defaults to null, so only callers that pass it get the clickable footer row.
 */
@Composable
private fun InstallationsPopup(
    title: String,
    summary: String?,
    installations: List<Installation>,
    isBusy: Boolean,
    onSelect: (Installation) -> Unit,
    onClose: () -> Unit,
    footer: String? = null,
) {
    // The close button and outside dismissal both call the same onClose callback.
    CustomPopup(title = title, onCloseClick = onClose, onDismiss = onClose) {
        LazyColumn {
            // A null summary adds no item at all, so the list then starts straight with the
            // installation rows.
            summary?.let {
                item {
                    Text(
                        text = it,
                        modifier = Modifier.padding(DensityUtils.spacesForCount(3)),
                        fontSize = DensityUtils.fontDimensionResource(de.peltetro.lookup.R.dimen.default_text_size),
                    )
                }
            }
            // Rows are keyed by installationId, and LazyColumn requires unique keys, so two
            // installations with the same id would make it throw.
            items(installations.size, key = { installations[it].installationId }) { index ->
                val installation = installations[index]
                // A row whose same flag is true is bold and can never be clicked; every other row
                // is clickable only while isBusy is false.
                Text(
                    text = installation.summary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !isBusy && !installation.same) { onSelect(installation) }
                        .padding(DensityUtils.spacesForCount(3)),
                    fontWeight = if (installation.same) FontWeight.Bold else FontWeight.Normal,
                    color = MaterialTheme.colors.onBackground,
                )
                // Every row gets a divider after it, the last one included.
                Divider()
            }
            // The busy row is added after all installations; the rows stay visible while it shows.
            if (isBusy) {
                item(content = InstallationsLimitItemContent)
            }
            // Tapping the footer text closes the popup through onClose, just like the close
            // button, and never calls onSelect.
            footer?.let {
                item {
                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth().clickable { onClose() }.padding(DensityUtils.spacesForCount(3)),
                        color = MaterialTheme.colors.primary,
                    )
                }
            }
            // This item is always appended last, whatever the summary, busy and footer values are.
            item(content = InstallationsLimitFooterContent)
        }
    }
}
