/*
 * Draws the bookmark drawable as a square icon at the given size, without a content description,
 * so accessibility services get no label for it.
 */
package reader.bookmarks.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

class PaddedIconContent(private val iconSize: Dp) {
    @Composable
    fun Content() {
        Icon(
            painter = painterResource(R.drawable.ic_bookmark),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
    }
}
