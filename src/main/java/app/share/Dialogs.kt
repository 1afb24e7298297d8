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

        /** Size of the popups (text input, pickers): up to 600 dp wide, 400 dp high. */
        val popupSize: androidx.compose.ui.unit.DpSize
            @Composable
            get() = DialogDimens.dialogSize(400.dp)

        /** Padding around a popup's content: 24 dp beside it, 48 dp above and below. */
        @Composable
        fun contentPadding(): androidx.compose.ui.unit.DpSize = androidx.compose.ui.unit.DpSize(24.dp, 48.dp)

        /** Colour of the popups' buttons and cursor. */
        val accentColor: androidx.compose.ui.graphics.Color
            @Composable
            get() = androidx.compose.material.MaterialTheme.colors.primary
    }
}
