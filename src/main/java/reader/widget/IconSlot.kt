package reader.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.share.DensityUtils

/** What an icon of a list entry stands for, which decides its tint. */
sealed interface IconIntent

/** An entry that adds or confirms something: tinted in the theme's primary colour. */
data object Confirm : IconIntent

/** Draws the icon of an [IconSlot]. */
class IconSlotScope internal constructor(private val intent: IconIntent) {
    @Composable
    fun asset(@DrawableRes asset: Int, contentDescription: String?, colorFilter: ColorFilter? = null) {
        Image(
            painter = painterResource(asset),
            contentDescription = contentDescription,
            modifier = Modifier.size(dimensionResource(2131165275)),
            colorFilter = colorFilter ?: when (intent) {
                Confirm -> ColorFilter.tint(MaterialTheme.colors.primary)
            },
        )
    }
}

/** The icon of a list entry, drawn by [asset] with the tint of [intent] unless it sets its own. */
@Composable
fun IconSlot(intent: IconIntent, asset: @Composable IconSlotScope.() -> Unit) {
    IconSlotScope(intent).asset()
}

/** The title of a list entry. */
@Composable
fun TitleSlot(text: String) {
    Text(text, fontSize = DensityUtils.fontDimensionResource(2131166073))
}

/** The colours of the app's icons where the theme gives none. */
object Colors {
    object Neutral {
        /** Dark grey of icons on light surfaces. */
        val Neutral15Light = Color(0xFF262626)
    }
}
