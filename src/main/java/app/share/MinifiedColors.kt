/*
 * Short-named getters that each return one colour of a Material 2 Colors or a Material 3
 * ColorScheme, as extension functions and, for e and j, also as properties.
 */
package app.share

import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// Colour getters under the letters the minified call sites use (the sorted Colors members).
fun Colors.c(): Color = background
fun Colors.d(): Color = error
fun Colors.e(): Color = onBackground
fun Colors.f(): Color = onError
fun Colors.g(): Color = onPrimary
fun Colors.j(): Color = primary

fun ColorScheme.c(): Color = background
fun ColorScheme.d(): Color = error
fun ColorScheme.e(): Color = onBackground
fun ColorScheme.f(): Color = onError
fun ColorScheme.g(): Color = onPrimary
fun ColorScheme.j(): Color = primary

/**
 * These properties return the same colours as e() and j(): onBackground and primary.
 */
val ColorScheme.e: Color get() = onBackground
val ColorScheme.j: Color get() = primary
val Colors.e: Color get() = onBackground
val Colors.j: Color get() = primary
