package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Colours of the app's own surfaces, taken from the current theme. */
object AppColors {
    /** Background of popups and dialogs. */
    val popupColor: Color
        @Composable get() = MaterialTheme.colors.surface
}
