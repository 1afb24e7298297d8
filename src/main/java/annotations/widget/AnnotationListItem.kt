/*
 * Builds one row of an annotation list. AnnotationListItem reads the annotation and its optional
 * lookup label from the entry, wraps each action in a remembered lambda, and hands them all to
 * drawItem. Each lambda forwards to a private helper that calls the view model's navigator or
 * layout, the NavController, or one of the caller's click callbacks. Only one revealed id is
 * tracked, and the caller holds it: revealing a row reports that row's id, and hiding a row clears
 * the id only when that row is the one currently revealed.
 */
package annotations.widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import annotations.AnnotationsViewModel
import app.di.Route
import app.model2.PlacedAnnotation
import export.annotations.AnnotationEntry as Annotation2
import annotations.widget.findPdfPageIndex

@Composable
fun AnnotationListItem(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: AnnotationsViewModel,
    item: Annotation2,
    annotationRevealedId: String,
    currentRevealedId: String? = null,
    onPdfItemClicked: (Int) -> Unit,
    onHtmlItemClicked: (String, Int?) -> Unit,
    onRevealedAnnotationChanged: (String?) -> Unit
) {
    val annotation = item.annotation
    val context = LocalContext.current
    val lookupResult = item.lookupResult
    // Null when the entry has no lookup result, so drawItem then receives a null term.
    val lookupTerm = lookupResult?.getLabel(context)

    // create the navigation to the annotation inside the reader
    val onNavigateRequest = remember(navController, viewModel, annotation) {
        {
            // Each remember is keyed on every value its lambda captures, so the lambda is rebuilt
            // when any of them changes.
            navigateToAnnotation(navController, viewModel, annotation)
        }
    }
    val onSelected = remember(viewModel, annotation) {
        {
            onAnnotationSelected(viewModel, annotation)
        }
    }
    val onShare = remember(viewModel, context ,annotation) {
        {
            onAnnotationShare(viewModel, context, annotation)
        }
    }
    val onDelete = remember(viewModel, annotation) {
        {
            onAnnotationDelete(viewModel, annotation)
        }
    }
    val onClick = remember(annotation, viewModel, onPdfItemClicked, onHtmlItemClicked) {
        {
            handleItemClick(
                annotation,
                viewModel,
                onPdfItemClicked,
                onHtmlItemClicked
            )
        }
    }
    // Keyed on currentRevealedId as well, because the hide check compares against it and would
    // otherwise use an outdated selection.
    val onAnnotationRevealedChanged = remember(onRevealedAnnotationChanged, annotationRevealedId, currentRevealedId) {
        { revealed: Boolean ->
            onAnnotationRevealed(
                onRevealedAnnotationChanged = onRevealedAnnotationChanged,
                annotationId = annotationRevealedId,
                selectedId = currentRevealedId,
                revealed = revealed
            )
        }
    }
    // drawItem gets this row's id as currentRevealedId and the list-wide revealed id as
    // selectedRevealedId.
    drawItem(
        modifier = modifier,
        annotation = annotation,
        lookupTerm = lookupTerm,
        currentRevealedId = annotationRevealedId,
        selectedRevealedId = currentRevealedId,
        onNavigateRequest = onNavigateRequest,
        onSelected = onSelected,
        onShare = onShare,
        onDelete = onDelete,
        onClick = onClick,
        onAnnotationRevealedChanged = onAnnotationRevealedChanged
    )
}

private fun navigateToAnnotation(
    navController: NavController,
    viewModel: AnnotationsViewModel,
    annotation: PlacedAnnotation,
) {
    // The route combines the view model's document id, version metadata id and format with the
    // annotation id, so it points at this annotation within the current document version.
    val route = Route.buildAnnotationRoute(
        documentId = viewModel.document.id,
        versionId = viewModel.version.metadata.id,
        format = viewModel.format,
        annotationId = annotation.id
    )
    navController.navigate(route)
}

private fun handleItemClick(
    annotation: PlacedAnnotation,
    viewModel: AnnotationsViewModel,
    onPdfItemClicked: (Int) -> Unit,
    onHtmlItemClicked: (String, Int?) -> Unit
) {
    // calculate the pdf position
    val htmlId = annotation.selection.htmlId
    val iframeIndex = annotation.selection.iframeIndex
    // pageIndex falls back to -1 when settings are missing or the selection has no page. In that
    // case the click is routed by htmlId instead.
    val pageIndex = if(viewModel.settings != null) {
        annotation.selection.page?.let { page -> findPdfPageIndex(viewModel.version, page.toInt(), viewModel.settings.pageLayout) } ?: -1
    } else -1

    // A usable PDF page takes precedence over the HTML id. When the page index is negative and
    // htmlId is null, the click does nothing.
    if(pageIndex >= 0) {
        onPdfItemClicked(pageIndex)
    } else if(htmlId != null) {
        // iframeIndex may be null and is passed through unchanged.
        onHtmlItemClicked(htmlId, iframeIndex)
    }
}

private fun onAnnotationRevealed(
    onRevealedAnnotationChanged: (String?) -> Unit,
    annotationId: String,
    selectedId: String?,
    revealed: Boolean
) {
    // Example: row A is revealed, so the id is A; then B is revealed, so the id is B. When A later
    // reports hidden, A differs from B, so B stays revealed.
    if(revealed) {
        onRevealedAnnotationChanged(annotationId)
    } else {
        if(annotationId == selectedId) {
            onRevealedAnnotationChanged(null)
        }
    }
}

private fun onAnnotationSelected(
    viewModel: AnnotationsViewModel,
    annotation: PlacedAnnotation
) {
    // Selection goes through the navigator, while share and delete below go through the layout
    // object.
    viewModel.navigator.selectAnnotation(annotation)
}

private fun onAnnotationShare(
    viewModel: AnnotationsViewModel,
    context: Context,
    annotation: PlacedAnnotation
) {
    viewModel.layout.shareAnnotation(context, annotation)
}

private fun onAnnotationDelete(
    viewModel: AnnotationsViewModel,
    annotation: PlacedAnnotation
) {
    viewModel.layout.deleteAnnotation(annotation)
}
