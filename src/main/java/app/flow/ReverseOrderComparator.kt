/*
 * Orders installations newest first by swapping the arguments to compareValues on
 * creationTimestamp.
 */
package app.flow

import app.model2.Installation

internal class ReverseOrderComparator : Comparator<Installation> {
	override fun compare(o1: Installation, o2: Installation): Int = compareValues(o2.creationTimestamp, o1.creationTimestamp)
}
