/*
 * Draws a centered column with a titled divider on top, a row of icon buttons (one per entry of
 * availableNetworks, in list order), and an untitled divider below. Each button's click goes
 * through notifyNetworkClick, which hands that button's own network to the caller's
 * onSocialNetworkClick. The single enabled flag applies to every button at once.
 */
package app.account.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.peltetro.lookup.R
import app.model2.SocialNetwork
import app.share.providerPainter

@Composable
fun socialSection(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    availableNetworks: List<SocialNetwork>,
    onSocialNetworkClick: (SocialNetwork) -> Unit
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        HorizontalDivider(title = title, thickness = 1.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_small)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty list leaves the row empty, so only the two dividers appear. A network
            // listed twice gets two buttons.
            for (socialNetwork in availableNetworks) {
                socialButton(
                    network = socialNetwork,
                    enabled = enabled,
                    onClick = { notifyNetworkClick(onSocialNetworkClick, socialNetwork) }
                )
            }
        }
        // This lower divider has no title, and its top padding keeps it apart from the buttons.
        HorizontalDivider(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_small)),
            thickness = 1.dp
        )
    }
}

@Composable
private fun socialButton(
    modifier: Modifier = Modifier,
    network: SocialNetwork,
    enabled: Boolean,
    onClick: () -> Unit
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(
            painter = providerPainter(network.name),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.spacing_ultra_small))
        )
    }
}

/**
 * Passes the network to the callback unchanged and adds no behavior of its own.
 */
private fun notifyNetworkClick(onSocialNetworkClick: (SocialNetwork) -> Unit, network: SocialNetwork) {
    onSocialNetworkClick(network)
}
