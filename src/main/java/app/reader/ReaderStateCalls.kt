package app.reader

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The image annotation waiting for its picture (its id), null when none waits. */
internal fun MutableState<String?>.readPendingUri(): String? = value

/** Sets (or, with null, clears) the image annotation waiting for its picture. */
internal fun MutableState<String?>.setPendingUriState(pending: String?) {
    value = pending
}

/** The page index held, null when there is none to go to. */
internal fun State<Int?>.pageIndexOf(): Int? = value
