/*
 * Chooses a star icon from how many of the item's versions are favorites and passes it with
 * onClick to LibraryCardActionButton.
 */
package app.library.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.peltetro.lookup.R
import app.library.card.LibraryCardActionButton
import ui.library.LibraryItem

@Composable
fun FavoriteButton(
    modifier: Modifier = Modifier,
    libraryItem: LibraryItem,
    onClick: () -> Unit
) {
    val filledCount = libraryItem.versions.count { it.isFavorite }
    // None gives an outline star, all gives a filled star, and some gives ic_star_double; an empty
    // versions list matches 0 first.
    val drawableId = when (filledCount) {
        0 -> R.drawable.ic_star
        libraryItem.versions.size -> R.drawable.ic_star_filled
        else -> R.drawable.ic_star_double
    }
    LibraryCardActionButton(
        modifier = modifier,
        icon = painterResource(drawableId),
        onClick = onClick
    )
}
