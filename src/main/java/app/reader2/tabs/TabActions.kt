package app.reader2.tabs

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An entry of a reader tab's "more" menu: its icon and label. */
interface TabAction {
    @get:DrawableRes
    val iconRes: Int

    @get:StringRes
    val titleRes: Int
}

/** A reader tab that offers menu actions: the actions it offers now, and what each does. */
interface TabActionsProvider {
    val positions: List<TabAction>

    fun updatePosition(action: TabAction)
}
