package app.html.widget

import androidx.compose.runtime.Composable
import lookup.ui.common.PageNavigationPopup

/**
 * The page-number popup of [PrintedPagesNavigation]: [containsValue] tells whether a typed page
 * title exists, [navigateTo] opens it, [onHide] closes the popup.
 */
@Composable
internal fun PageNavigationPopup(
    title: String,
    containsValue: (String) -> Boolean,
    onHide: () -> Unit,
    navigateTo: (String) -> Unit,
) {
    PageNavigationPopup(
        title = title,
        isValidPage = containsValue,
        onDismiss = onHide,
        pageRequestCallback = navigateTo,
    )
}
