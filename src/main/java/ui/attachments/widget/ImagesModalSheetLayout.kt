/*
 * Wraps the caller's screen in a modal bottom sheet that shows the given images as a full-screen,
 * swipeable viewer. The caller owns sheetState and opens the sheet; this code only closes it, from
 * the back press or the top bar's back icon, each launching a hide on a remembered coroutine
 * scope. Inside, one pager state drives both the image pages and the dot indicator, and an effect
 * moves it to initialPage. The scrim is transparent and the sheet uses the theme background.
 */
package ui.attachments.widget

import de.peltetro.lookup.R

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import coil.compose.AsyncImage
import ui.attachments.widget.HorizontalPagerIndicator
import lookup.ui.common.ScreenScaffold
import common.TopBar
import common.TopBarIcon
import kotlinx.coroutines.launch
import androidx.activity.compose.BackHandler

@OptIn(
    ExperimentalMaterialApi::class,
    ExperimentalFoundationApi::class
)
@Composable
fun ImagesModalSheetLayout(
    images: List<Uri>,
    initialPage: Int? = null,
    sheetState: ModalBottomSheetState,
    content: @Composable () -> Unit,
) {

    // A composition-bound scope is needed because sheetState.hide() suspends, while back and click
    // callbacks are plain lambdas; jobs launched here are cancelled when this composable leaves
    // composition.
    val scope = rememberCoroutineScope()

    // The caller's content is drawn behind the sheet, and sheetContent holds the image viewer.
    ModalBottomSheetLayout(
        sheetContent = {

            // While the sheet is shown, a back press hides it
            if (sheetState.isVisible) {
                // The handler is registered only while the sheet is visible, so back presses at
                // other times reach other handlers.
                BackHandler {
                    scope.launch {
                        sheetState.hide()
                    }
                }
            }

            ScreenScaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
                topBar = {
                    TopBar(
                        title = "",
                        navigationIcon = listOf<@Composable () -> Unit> {
                            // The back icon runs the same hide as the back press, so both close
                            // paths behave alike.
                            TopBarIcon(
                                iconId = R.drawable.arrow_back_24px,
                                onClick = {
                                    scope.launch {
                                        sheetState.hide()
                                    }
                                }
                            )
                        }
                    )
                },
            ) {

                // The page count comes from images.size, so each page index maps to one entry of
                // images.
                val pagerState = rememberPagerState(
                    pageCount = {
                        images.size
                    }
                )

                // Jump to the requested image once it is known
                LaunchedEffect(initialPage, images) {
                        // A null initialPage leaves the pager where it is. With five images and
                        // initialPage 2, it animates to the third image. The effect runs again
                        // whenever initialPage or images changes.
                        initialPage?.let { page ->
                            pagerState.animateScrollToPage(
                                page = page
                            )
                        }
                }

                HorizontalPager(
                    modifier = Modifier.fillMaxSize(),
                    pageSpacing = dimensionResource(R.dimen.module_margin_horizontal),
                    state = pagerState
                ) {

                    // it is the page index handed in by the pager. ContentScale.Fit keeps the
                    // whole image visible inside the page.
                    AsyncImage(
                        model = images[it],
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }

                // The indicator shares pagerState with the pager, so its dots follow the current
                // page. It is placed at the bottom centre, above the sheet margin.
                HorizontalPagerIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            bottom = dimensionResource(R.dimen.module_margin_sheet_vertical)
                        ),
                    pagerState = pagerState,
                    pageCount = images.size
                )
            }
        },
        sheetBackgroundColor = MaterialTheme.colors.background,
        scrimColor = Color.Transparent,
        sheetState = sheetState,
        content = {
            content()
        }
    )
}
