/*
 * Shows a black full-screen box that, for the Failed state, loads its url through Coil with an
 * animated-image decoder and fits the image to the screen. Coil's painter state callback sets two
 * remembered flags, and these flags choose between a progress indicator and an error dialog. A
 * Submitting state shows its own error dialog instead. The navigation overlay is drawn above the
 * image and below any dialog, and immersive mode is applied outside the box. ImageViewerForUrl
 * wraps a bare url into the Failed state.
 */
package app.reader.image

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.peltetro.lookup.R
import app.share.readableError
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import androidx.navigation.NavController
import androidx.compose.ui.layout.ContentScale
import ui.common.sideeffect.ImmersiveMode
import app.ui.dialog.AppErrorDialog
import overlay.NavigationOverlay

@Composable
fun ImageViewer(
    sourceState: AnnotationUiState,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // Both flags are written only by the onState callback below and are remembered, so they keep
    // their values across recompositions.
    var isCoilLoading by remember { mutableStateOf(false) }
    var isrowJson by remember { mutableStateOf(false) }

    val context = LocalContext.current


    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        when (sourceState) {
            is AnnotationUiState.Failed -> {

                // Exactly one decoder is added, chosen by the platform level, so that animated
                // images can decode below API 28 as well as above it.
                val imageLoader = ImageLoader.Builder(context)
                    .components {
                        // ImageDecoder is only available from API 28 on
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                            add(ImageDecoderDecoder.Factory())
                        } else {

                            add(GifDecoder.Factory())
                        }
                    }
                    .build()

                // Each painter state change recomputes both flags. For example, Loading gives
                // isCoilLoading true and isrowJson false, Error gives the reverse, and Success
                // clears both.
                ImageContent(
                    painter = rememberAsyncImagePainter(
                        model = sourceState.url,
                        imageLoader = imageLoader,
                        onState = { state ->
                            isCoilLoading = state is AsyncImagePainter.State.Loading
                            isrowJson = state is AsyncImagePainter.State.Error
                        }
                    ),
                    modifier = modifier
                        .fillMaxSize()
                        .background(Color.Black),
                    contentScale = ContentScale.Fit,
                )
            }

            else -> {}
        }

        // Because it is declared after the image, the overlay draws on top of it, and the dialogs
        // or spinner declared next draw above the overlay.
        NavigationOverlay(navController)

        // The order sets priority: the Submitting dialog wins over a load error, and a load error
        // wins over the spinner, so at most one of them shows.
        when {
            sourceState is AnnotationUiState.Submitting -> {
                // Dismissing pops one destination off the back stack.
                AppErrorDialog(
                    message = sourceState.error.readableError(),
                    onDismiss = { navController.navigateUp() }
                )
            }

            isrowJson -> {
                // The message is a fixed string resource and carries none of Coil's error details.
                AppErrorDialog(
                    message = stringResource(R.string.safe_exit_requires_reset),
                    onDismiss = { navController.navigateUp() }
                )
            }

            // The spinner shows while the state is Idle or Coil is still loading.
            sourceState is AnnotationUiState.Idle || isCoilLoading -> {
                CircularProgressIndicator()
            }
        }
    }

    // It is called outside the Box, so it runs whatever state or branch is showing.
    ImmersiveMode()
}

@Composable
fun ImageViewerForUrl(
    url: String,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // Failed is the only state that starts an image load in ImageViewer.
    ImageViewer(
        modifier = modifier,
        sourceState = AnnotationUiState.Failed(url),
        navController = navController
    )
}
