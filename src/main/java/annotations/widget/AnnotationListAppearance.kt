/*
 * Shows a list of annotations as a full-width lazy column or, when the list is empty, a centered
 * message. ListAppearance reads the annotations from the AnnotationListState and draws nothing
 * inside its box when that value is null. A non-empty list goes through listItems, which emits one
 * AnnotationListItem per entry keyed by itemKey. The navigation controller, view model, query and
 * the three callbacks are passed down unchanged. An empty list shows one of two messages, chosen
 * from the state's filter flag and count.
 */
package annotations.widget

import de.peltetro.lookup.R

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import annotations.AnnotationsViewModel
import app.share.DensityUtils
import export.annotations.AnnotationEntry as Annotation
import annotations.widget.AnnotationListState
import lookup.ui.common.bottomShadow as bottomShadowWithDefaults
import lookup.ui.common.topShadow as topShadowWithDefaults

/**
 * Entry point that callers give the state, query and callbacks to; it holds no state of its own
 * and redraws from annotationsState on each recomposition.
 */
@Composable
fun ListAppearance(
    navController: NavController,
    viewModel: AnnotationsViewModel,
    annotationsState: AnnotationListState,
    query: String? = null,
    onPdfItemClicked: (Annotation) -> Unit,
    onHtmlItemClicked: (Annotation, String) -> Unit,
    onRevealedAnnotationChanged: (Annotation) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null annotations value skips both the list and the messages, so the box stays blank.
        annotationsState.annotations?.let { annotations: List<Annotation> ->
            if (annotations.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.x_small_padding)),
                ) {
                    listItems(annotationsState, navController, viewModel, query, onPdfItemClicked, onHtmlItemClicked, onRevealedAnnotationChanged)
                }
            } else {
                // The search message is shown only when the state is filtered and its count is
                // positive. For example, filtered with count 3 and an empty list shows the
                // no-search-results text, while filtered with count 0 falls through to the
                // no-annotations text.
                if (annotationsState.isFiltered && annotationsState.count > 0) {
                    Text(
                        text = stringResource(R.string.search_annotations_no_search_results),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(dimensionResource(id = R.dimen.small_padding)),
                        fontSize = DensityUtils.fontDimensionResource(id = R.dimen.subtitle2),
                        textAlign = TextAlign.Center,
                    )
                } else {
                    // Reached for an unfiltered state or a count of zero; unlike the search
                    // message, this text sets no center alignment.
                    Text(
                        text = stringResource(R.string.no_annotations),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(dimensionResource(id = R.dimen.small_padding)),
                        fontSize = DensityUtils.fontDimensionResource(id = R.dimen.subtitle2),
                    )
                }
            }
        }
    }
}

/**
 * Uses place.id as the stable key, so ids must be unique within the list, since LazyColumn rejects
 * duplicate keys.
 */
private fun itemKey(annotationsState: AnnotationListState, index: Int): Any {
    return annotationsState.annotations[index].place.id
}

/**
 * The opt-in is required because animateItemPlacement is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.listItems(
    annotationsState: AnnotationListState,
    navController: NavController,
    viewModel: AnnotationsViewModel,
    query: String?,
    onPdfItemClicked: (Annotation) -> Unit,
    onHtmlItemClicked: (Annotation, String) -> Unit,
    onRevealedAnnotationChanged: (Annotation) -> Unit,
) {
    // The count and each index refer to the same annotations list, so items are built in list
    // order.
    items(
        count = annotationsState.annotations.size,
        key = { itemKey(annotationsState, it) },
    ) { index: Int ->
        val annotation = annotationsState.annotations[index]
        // Stable keys let animateItemPlacement animate moves when the list changes order; each row
        // gets a top shadow at alpha 2f and a default bottom shadow.
        AnnotationListItem(
            modifier = Modifier
                .topShadowWithDefaults(alpha = 2f)
                .bottomShadowWithDefaults()
                .animateItemPlacement(),
            navController = navController,
            viewModel = viewModel,
            annotation = annotation,
            annotationId = annotation.place.id,
            query = query,
            onPdfItemClicked = onPdfItemClicked,
            onHtmlItemClicked = onHtmlItemClicked,
            onRevealedAnnotationChanged = onRevealedAnnotationChanged,
        )
    }
}
