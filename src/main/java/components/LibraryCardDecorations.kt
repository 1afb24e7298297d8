package components

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import de.peltetro.lookup.R

/** The diffuse part of a card's shadow (no key-light shadow). */
fun Modifier.ambientShadow(elevation: Dp): Modifier =
    shadow(elevation = elevation, ambientColor = Color.Black, spotColor = Color.Transparent)

/** The key-light part of a card's shadow (no ambient shadow). */
fun Modifier.spotShadow(elevation: Dp): Modifier =
    shadow(elevation = elevation, ambientColor = Color.Transparent, spotColor = Color.Black)

/** The long-press menu of a library card: deletes the item's files from the device. */
@Composable
fun LibraryMenu(
    expanded: Boolean,
    offset: DpOffset,
    onDismiss: () -> Unit,
    onAction: () -> Unit,
) {
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss, offset = offset) {
        DropdownMenuItem(onClick = {
            onDismiss()
            onAction()
        }) {
            Text(stringResource(R.string.delete_file_from_device))
        }
    }
}

/** Space inside an element, left and right. */
fun Modifier.innerSpacing(size: Dp): Modifier = padding(horizontal = size)

/** Space around an element, above and below. */
fun Modifier.outerSpacing(size: Dp): Modifier = padding(vertical = size)
