package app.menu.common

import androidx.compose.runtime.Composable
import categories.widget.EmptyWidget

/** Shown while the reader has no categories: an invitation to create the first one. */
@Composable
fun EmptyCategoriesState(onCreate: () -> Unit) = EmptyWidget(onCreateClick = onCreate)
