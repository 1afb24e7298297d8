/*
 * Shows a modal audio popup with a transparent top bar (title and close action), a seek slider, an
 * elapsed/total time label and one action button. It keeps no state of its own: the slider
 * position comes from progress and every user action goes back through the callbacks, so the
 * caller owns the position and whether the popup is shown.
 */
package reader.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import app.ui.components.ActionButton
import lookup.ui.common.ScreenScaffold
import app.ui.components.TopBar
import app.ui.components.TopBarAction
import app.ui.components.appSliderColors
import app.ui.components.popupSurface
import kotlin.math.floor
import app.share.formatDuration as formatTime
import app.share.textSizeResource

@Composable
fun AudioPopup(
    title: String,
    onCloseClick: () -> Unit,
    progress: Float,
    onProgressChange: (Float) -> Unit = {},
    duration: Int,
    buttonTitle: String,
    onButtonClick: () -> Unit,
) {
    // Dismiss requests such as back press or an outside tap are ignored, so the caller hides the
    // dialog through onCloseClick.
    Dialog(onDismissRequest = { }) {

        Box(modifier = Modifier.fillMaxWidth().popupSurface()) {

            ScreenScaffold(
                topBar = {
                    TopBar(
                        title = title,
                        actions = listOf<@Composable () -> Unit>({
                            // The close action only forwards to onCloseClick; taking the dialog
                            // out of composition is up to the caller.
                            TopBarAction(
                                iconRes = 2131230997,
                                onClick = { onCloseClick() },
                            )
                        }),
                        backgroundColor = Color.Transparent,
                    )
                },
            ) {
                // Elapsed part of the duration, in whole units
                val elapsed = floor(progress * duration).toInt()
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(2131166058),
                            end = dimensionResource(2131166058),
                            bottom = dimensionResource(2131166058),
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // With the default 0 to 1 range, progress is a fraction of duration. The value
                    // is not stored here, so with the default no-op onProgressChange the thumb
                    // stays where progress puts it.
                    Slider(
                        value = progress,
                        onValueChange = onProgressChange,
                        modifier = Modifier.fillMaxWidth(),
                        colors = appSliderColors(),
                    )
                    // For progress 0.5 and duration 125, elapsed is floor(62.5) = 62, giving
                    // formatTime(62) + "/" + formatTime(125). The negative offset pulls the label
                    // up toward the slider.
                    Text(
                        text = formatTime(elapsed) + "/" + formatTime(duration),
                        modifier = Modifier.offset(y = -dimensionResource(2131166058)),
                        fontSize = textSizeResource(2131166073),
                    )
                    ActionButton(
                        text = buttonTitle,
                        onClick = { onButtonClick() },
                    )
                }
            }
        }
    }
}
