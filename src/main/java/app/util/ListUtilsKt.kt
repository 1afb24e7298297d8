/*
 * Reverses a list's elements in place; the list must be modifiable.
 */
package app.util

import java.util.Collections

fun List<*>.reverseInPlace() {
    Collections.reverse(this)
}
