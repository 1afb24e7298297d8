package unit

/** Compose's density-independent pixel. */
typealias Dp = androidx.compose.ui.unit.Dp
