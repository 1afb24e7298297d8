package app.searchui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.search.widget.SearchEventWidget
import app.search2.ReaderEvent
import de.peltetro.lookup.R

/**
 * Carries out the search screen's pending event: opens a hit in the reader, or shows the message
 * or question that belongs to it; [consumeEvent] marks it as handled.
 */
@Composable
fun SearchEventHandler(
    navController: NavController,
    event: ReaderEvent?,
    consumeEvent: () -> Unit,
) {
    when (event) {
        null -> Unit
        is ReaderEvent.VersionStatusEvent -> AlertDialog(
            onDismissRequest = consumeEvent,
            confirmButton = { TextButton(onClick = consumeEvent) { Text(stringResource(R.string.ok)) } },
            title = { Text(event.version.title) },
            text = { Text(stringResource(R.string.search_version_downloading)) },
        )
        else -> SearchEventWidget(navController, event, consumeEvent)
    }
}
