/*
 * Renders a teaser screen: a top bar whose back action navigates up, a bold title taken from the
 * view model, and below it one area whose content depends on the view model. That area shows a
 * placeholder icon for non-teaser entries, otherwise a loading widget, an error dialog or the
 * teaser text rendered as HTML. The state is read from the view model's Compose-backed state, so
 * each update written by the load recomposes this screen. Dismissing the error dialog calls back
 * into the view model to clear only the error.
 */
package app.mediafile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import de.peltetro.lookup.R
import app.ui.dialog.AppErrorDialog
import app.share.fallbackErrorMessage
import app.share.fontSizeResource
import app.share.spacing
import lookup.ui.common.HtmlWidget
import lookup.ui.common.LoadingWidget
import app.mediafile.MediaTopBar as TopAppBar
import lookup.ui.common.ScreenScaffold

/**
 * The default view model comes from Hilt, and that instance is the one that reads the navigation
 * arguments behind title and isTeaser.
 */
@Composable
fun MediaFolderTeaserScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: MediaFolderTeaserViewModel = hiltViewModel(),
) {
    ScreenScaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = stringResource(R.string.media_down_teaser),
                onBack = {
                    navController.navigateUp()
                },
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = viewModel.title,
                modifier = Modifier.padding(horizontal = spacing(2), vertical = spacing(3)),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = fontSizeResource(R.dimen.media_teaser_title_size),
                fontWeight = FontWeight.Bold,
            )
            Box(modifier = Modifier.fillMaxWidth()) {
                // Reading state inside composition subscribes this block to the view model's
                // mutableStateOf, so later writes from the load recompose it.
                val state = viewModel.state
                // Branch order matters: isTeaser is checked first, so non-teaser entries always
                // get the icon, and loading hides any error until the load has finished.
                when {
                    !viewModel.isTeaser -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_media_teaser_coming),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = spacing(3))
                                .size(dimensionResource(R.dimen.media_teaser_icon_size))
                                .align(Alignment.Center),
                            tint = Color.Unspecified,
                        )
                    }

                    state.isLoading -> {
                        LoadingWidget(modifier = Modifier.padding(vertical = spacing(10)))
                    }

                    // After dismissal error becomes null, so the when falls through to the else
                    // branch and shows whatever teaserData holds, which a failed load never sets.
                    state.error != null -> {
                        AppErrorDialog(
                            message = fallbackErrorMessage(state.error),
                            onDismiss = {
                                viewModel.clearTeaserData()
                            }
                        )
                    }

                    else -> {
                        // Reached after a successful load, or after an error has been dismissed.
                        HtmlWidget(html = state.teaserData)
                    }
                }
            }
        }
    }
}
