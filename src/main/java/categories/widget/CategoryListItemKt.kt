/*
 * Draws one category row that can be swiped sideways to show an edit button and a delete button.
 * The caller owns the reveal state: this row opens only when revealedCategory equals its category,
 * and swipe changes go back through onCategoryRevealed. Each hidden button closes the reveal with
 * cancelReveal, then sets a flag for its dialog, whose results reach onEditConfirm or
 * onDeleteConfirm. The front shows either a plain name row with a trailing icon or a checkbox row,
 * depending on whether checked is null.
 */
package categories.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import lookup.ui.common.ListItemCheckbox as ListItemWithCheckbox
import lookup.ui.common.SwipeToReveal
import app.ui.dialog.showConfirmationDialog as rememberConfirmationDialog
import app.model2.Category2
import app.share.fontDimensionResource
import app.share.rippleConfiguration
import app.share.spacesForCount

@Composable
fun CategoryListItem(
    modifier: Modifier = Modifier,
    category: Category2,
    revealedCategory: Category2?,
    onCategoryRevealed: (Boolean) -> Unit,
    cancelReveal: () -> Unit,
    onEditConfirm: (String) -> Unit,
    onDeleteConfirm: () -> Unit,
    onClick: (() -> Unit)?,
    checked: Boolean? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // Width of the area holding the two hidden action buttons
    val revealWidth = (dimensionResource(2131165275) + dimensionResource(2131166061)) * 2
    // This delegated flag is set to true only by the edit button, and the helper receives the
    // current name and onEditConfirm.
    var showEditDialog by rememberEditCategoryDialog(category.name, onEditConfirm)
    // The message is a string resource formatted with the category name, so each row's prompt
    // names its own category.
    var showDeleteDialog by rememberConfirmationDialog(
        stringResource(2131886813, category.name),
        onDeleteConfirm
    )
    // The open row is chosen by == on Category2, so that type's equality decides it; when
    // revealedCategory is null, no row is open.
    SwipeToReveal(
        item = category,
        isRevealed = revealedCategory == category,
        onRevealChange = { onCategoryRevealed(it) },
        hiddenContent = {
            Row {
                // cancelReveal runs before the flag is set, so the row is asked to close in the
                // same click that requests the dialog.
                HiddenButton(
                    icon = 2131231045,
                    onClick = {
                        cancelReveal()
                        showEditDialog = true
                    }
                )
                // Has the same close-then-flag order as the edit button, but uses the error
                // background with onError for both tint and ripple.
                HiddenButton(
                    modifier = Modifier.background(MaterialTheme.colorScheme.error),
                    icon = 2131230998,
                    tint = MaterialTheme.colorScheme.onError,
                    rippleColor = MaterialTheme.colorScheme.onError,
                    onClick = {
                        cancelReveal()
                        showDeleteDialog = true
                    }
                )
            }
        },
        revealWidth = revealWidth,
        content = {
            if (checked == null) {
                val baseModifier = modifier.defaultMinSize(minHeight = spacesForCount(9))
                // A clickable is added only when onClick is non-null, and it comes before padding,
                // so the touch area includes the horizontal padding.
                Row(
                    modifier = (onClick?.let { click -> baseModifier.clickable { click() } } ?: baseModifier)
                        .padding(horizontal = spacesForCount(3)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) takes all leftover width, which pushes the icon to the end of the
                    // row.
                    Text(
                        text = category.name,
                        modifier = Modifier.weight(1f),
                        fontSize = fontDimensionResource(2131166082)
                    )
                    Icon(
                        painter = painterResource(2131231031),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(2131165402))
                    )
                }
            } else {
                // Here checked is smart-cast to non-null, and a null onCheckedChange turns toggles
                // into no-ops.
                ListItemWithCheckbox(
                    Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = spacesForCount(9)),
                    category.name,
                    checked,
                    onCheckedChange = { onCheckedChange?.invoke(it) }
                )
            }
        }
    )
}

/**
 * The opt-in covers the experimental Material 3 ripple configuration local used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HiddenButton(
    modifier: Modifier = Modifier,
    icon: Int,
    tint: Color = MaterialTheme.colorScheme.onBackground,
    rippleColor: Color = MaterialTheme.colorScheme.onBackground,
    onClick: () -> Unit
) {
    // Overriding the ripple locally lets its colour match the icon tint, so it stays visible on
    // the delete button's error background.
    CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration(rippleColor)) {
        // The caller's modifier comes first, so a supplied background fills the whole full-height
        // button, which is spacesForCount(9) wide.
        Box(
            modifier = modifier
                .fillMaxHeight()
                .width(spacesForCount(9))
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = tint
            )
        }
    }
}
