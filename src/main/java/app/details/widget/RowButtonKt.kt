/*
 * Renders a full-width row with an icon, a medium-width gap and a label, and attaches a click
 * handler only when `action` is non-null. The label comes from `textStr` when it is given,
 * otherwise from the `text` string resource, so callers should supply one of the two.
 */
package app.details.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import app.share.fontSizeResource

/**
 * A full-width row with an icon and a label; it is clickable only when [action] is set.
 */
@Composable
@Suppress("NAME_SHADOWING")
fun RowButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    iconUi: (@Composable () -> Unit)? = null,
    @StringRes text: Int = 0,
    textStr: String?=null,
    action: (() -> Unit)? = null
) {
    // `clickable` comes before `padding`, so the padded area is part of the touch target; with no
    // action the modifier passes through unchanged and the row has no click semantics.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .let { if (action != null) it.clickable(onClick = { action() }) else it }
            .padding(
                horizontal = dimensionResource(R.dimen.large),
                vertical = dimensionResource(R.dimen.medium)
            ),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // A caller-supplied `iconUi` replaces the default `Icon`; `icon` is still a required
        // parameter but is not read on that branch.
        if (iconUi == null) {
            Icon(
                modifier = Modifier.size(dimensionResource(2131165275)),
                painter = painterResource(id = icon),
                contentDescription = null,
            )
        } else {
            iconUi()
        }
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.medium)))
        // A non-null `textStr` takes precedence over the `text` resource id.
        Text(
            text = textStr ?: stringResource(id = text),
            fontSize = fontSizeResource(2131166073)
        )
    }
}
