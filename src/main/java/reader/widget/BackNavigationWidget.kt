/*
 * Shows a back button centred on the start edge of the enclosing Box while the view model's
 * back-visibility flow holds true. Tapping the button calls goBack.
 */
package reader.widget

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.common.AnnotationUiState
import app.share.DensityUtils
import app.share.collectAsStateLifecycleAware

@Composable
fun BoxScope.BackNavigationWidget(viewModel: AnnotationUiState) {

    // The button appears and disappears with each value the flow emits.
    val isVisible by viewModel.backVisibleFlow().collectAsStateLifecycleAware()

    if (isVisible) {
        // Padding comes after systemBarsPadding, so the spacing is measured from inside the system
        // bar insets.
        val modifier = Modifier
            .systemBarsPadding()
            .align(Alignment.CenterStart)
            .padding(
                horizontal = DensityUtils.spacesForCount(3),
                vertical = DensityUtils.spacesForCount(1)
            )
        ReaderBackButton(modifier) { viewModel.goBack() }
    }
}
