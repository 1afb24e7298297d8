/*
 * Shows a timestamp in milliseconds as a locale-formatted short date and time, in onBackground
 * text at half opacity.
 */
package annotations.widget

import de.peltetro.lookup.R

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.share.fontDimensionResource
import java.text.DateFormat
import java.util.Date

@Composable
fun DateTimeWidget(modifier: Modifier = Modifier, time: Long) {
    // The formatter is created again on each recomposition. Date(time) reads time as milliseconds
    // since the epoch, so 0 shows the epoch in the default time zone.
    val formattedTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(time))
    Text(
        text = formattedTime,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onBackground.copy(0.5f),
        fontSize = R.dimen.f30.fontDimensionResource()
    )
}
