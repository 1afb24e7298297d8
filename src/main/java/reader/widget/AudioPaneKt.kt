/*
 * Draws a rounded, translucent strip whose audio icon toggles a local expanded flag; while the
 * strip is expanded, three clickable icons appear before that icon and pass taps to the caller's
 * play/pause, stop and cross callbacks. The caller owns playback: `playing` only picks the first
 * icon's drawable. The expanded flag lives in remembered state, so it starts collapsed whenever
 * the composable enters the composition.
 */
package reader.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.share.scaledDp

@Composable
fun AudioPane(
    modifier: Modifier = Modifier,
    playing: Boolean,
    onPlayPauseClick: () -> Unit,
    onStopClick: () -> Unit,
    onCrossClick: () -> Unit,
) {
    // Whether the playback controls are shown next to the audio icon
    val isPlaying = remember { mutableStateOf(false) }

    // Dark theme gets a denser backdrop (surface colour at 50% alpha) than light theme (10%).
    val backgroundColor = when {
        isSystemInDarkTheme() -> MaterialTheme.colors.surface.copy(alpha = 0.5f)
        else -> MaterialTheme.colors.surface.copy(alpha = 0.1f)
    }

    Row(
        modifier = modifier.background(color = backgroundColor, shape = RoundedCornerShape(7)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The controls are emitted before the audio icon in the Row, so they sit to its left and
        // push the icon right when shown.
        if (isPlaying.value) {
            Spacer(modifier = Modifier.width(scaledDp(4)))
            // The drawable follows the caller's `playing` flag, not the local expanded flag: true
            // shows ic_play and false shows ic_play_selected.
            Icon(
                painter = painterResource(if (playing) R.drawable.ic_play else R.drawable.ic_play_selected),
                contentDescription = null,
                modifier = Modifier
                    .clickable { onPlayPauseClick() }
                    .padding(scaledDp(2)),
            )
            Icon(
                painter = painterResource(R.drawable.ic_stop_selected),
                contentDescription = null,
                modifier = Modifier
                    .clickable { onStopClick() }
                    .padding(scaledDp(2)),
            )
            Icon(
                painter = painterResource(R.drawable.ic_cross_selected),
                contentDescription = null,
                modifier = Modifier
                    .clickable { onCrossClick() }
                    .padding(scaledDp(2)),
            )
        }
        // A tap flips the expanded flag. When expanded, the icon gets a rounded surface-coloured
        // backdrop and keeps its drawable colours through Color.Unspecified. When collapsed, it is
        // tinted with the surface colour on a transparent backdrop. clip comes before clickable so
        // the click ripple stays inside the rounded shape.
        Icon(
            painter = painterResource(R.drawable.ic_audio),
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = if (isPlaying.value) MaterialTheme.colors.surface else Color.Transparent,
                    shape = RoundedCornerShape(7)
                )
                .clip(RoundedCornerShape(7))
                .clickable { isPlaying.value = !isPlaying.value }
                .padding(vertical = scaledDp(2), horizontal = scaledDp(1.4f)),
            tint = if (isPlaying.value) Color.Unspecified else MaterialTheme.colors.surface
        )
    }
}
