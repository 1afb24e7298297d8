package app.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

class Dialogs {
    companion object {
        val smallSize: Long
            @Composable
            get() = dpToSize(200.dp)
        val mediumSize: Long
            @Composable
            get() = dpToSize(600.dp)
    }
}
