package annotations.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** When an attachment was last changed (date and time, short form). */
@Composable
fun Timestamp(modifier: Modifier = Modifier, time: Long) = DateTimeWidget(modifier, time)
