/*
 * Shows an info dialog built from the login-alert title and description strings, with a link to
 * stop showing the prompt again. Both the remind-later action and the close action go to
 * onCloseOrDismissClick, and only the link calls onDontShowAgainClick.
 */
package reader.widget

import de.peltetro.lookup.R as Res
import androidx.compose.runtime.Composable
import app.ui.dialog.AppInfoDialog
import androidx.compose.ui.res.stringResource

@Composable
fun AnnotationCreationAlertForUnauthorizedUser(
    onDontShowAgainClick: () -> Unit,
    onCloseOrDismissClick: () -> Unit,
) {
    AppInfoDialog(
        title = stringResource(Res.string.pdf_reader_login_alert_title),
        description = stringResource(Res.string.pdf_reader_login_alert_description),
        onRemindLaterClick = onCloseOrDismissClick,
        linkText = stringResource(Res.string.dont_show_prompt_again),
        onLinkClick = onDontShowAgainClick,
        onCloseClick = onCloseOrDismissClick
    )
}
