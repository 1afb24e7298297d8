package app.di

import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.R

/** The screen-size decisions of the navigation: large devices (`R.bool.is_large_device`) show dialogs. */
object ScreenSizeChecks {

    fun isLargeScreen(): Boolean = LookUpApplication.instance.resources.getBoolean(R.bool.is_large_device)

    /** Compact (phone-sized) screens: destinations are full screens. */
    fun isCompact(): Boolean = !isLargeScreen()

    /**
     * Large screens open the library's dialog destinations under the library's routes (`library/...`,
     * `activation_codes/{code}`), as `MainScreen`'s `adaptiveDialogScreen` registers them there.
     */
    fun isNewUrlScheme(): Boolean = isLargeScreen()
}

/** Whether the app runs on a large device (see [ScreenSizeChecks]). */
fun isLargeScreen(): Boolean = ScreenSizeChecks.isLargeScreen()
