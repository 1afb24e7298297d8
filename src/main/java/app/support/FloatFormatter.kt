/*
 * Formats a float with a fixed number of decimals, always using a dot separator.
 */
package app.support

import java.util.Locale

fun Float.formatFloat(digits: Int): String = "%.${digits}f".format(Locale.US, this)
