/*
 * Adds a list of activation codes to a lazy list. It puts a divider first, then, for each code, a
 * tappable row showing the code and a status icon, followed by its own divider. Because it is an
 * extension on LazyListScope, it must be called inside a lazy list's content block, and other
 * items can be placed around it. Tapping a row passes that ActivationCode to onClick. The row
 * layout is otherwise fixed.
 */
package garrabex.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.account.widget.HorizontalDivider
import app.model2.ActivationCode
import app.share.contentInsets
import app.share.fontSizeResource
import app.share.spacing

fun LazyListScope.renderPakList(
    pakList: List<ActivationCode>,
    onClick: (ActivationCode) -> Unit,
) {
    // The leading divider is a separate item, and each row adds a trailing divider. So n codes
    // produce n + 1 dividers, and even the first row has a line above it.
    item {
        HorizontalDivider(modifier = Modifier.contentInsets())
    }

    // Keys are the code strings, so each code must appear only once in pakList, because a lazy
    // list rejects duplicate keys. Keys also let a row keep its place when the list changes.
    items(pakList, key = { it.code }) { item ->
        Box(
            modifier = Modifier
                .contentInsets()
                .defaultMinSize(minHeight = dimensionResource(2131166070))
                .clickable { onClick(item) }
                .padding(horizontal = spacing(3), vertical = spacing(2)),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = item.code,
                    modifier = Modifier.weight(1f),
                    fontSize = fontSizeResource(2131166073),
                )

                // isUsable picks both the icon image and its tint: a color resource for usable
                // codes, and the theme error color otherwise. Because contentDescription is null,
                // screen readers get no status from the icon.
                if (item.isUsable) {
                    Icon(
                        painter = painterResource(2131230993),
                        contentDescription = null,
                        modifier = Modifier.padding(start = spacing(2)),
                        tint = colorResource(2131100480),
                    )
                } else {
                    Icon(
                        painter = painterResource(2131231013),
                        contentDescription = null,
                        modifier = Modifier.padding(start = spacing(2)),
                        tint = MaterialTheme.colorScheme.error,
                    )
                }
            }
        }

        HorizontalDivider(modifier = Modifier.contentInsets())
    }
}
