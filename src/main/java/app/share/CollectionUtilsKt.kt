/*
 * Offers an infix test for whether two iterables share any element, and sorts networks by where
 * each name key appears in the app's networks string array.
 */
package app.share

import app.model2.SocialNetwork as Network
import de.peltetro.lookup.LookUpApplication
import de.peltetro.lookup.R

infix fun Iterable<Any?>.containsAny(other: Iterable<Any?>): Boolean = any { it in other }

fun sortByPreferredOrder(networks: List<Network>): List<Network> {
    val preferredOrder = LookUpApplication.instance.resources.getStringArray(R.array.networks)
    // Networks missing from the preferred order are sorted last.
    return networks.sortedWith(Comparator { n1, n2 ->
        val order1 = preferredOrder.indexOf(n1.name.key).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val order2 = preferredOrder.indexOf(n2.name.key).takeIf { it >= 0 } ?: Int.MAX_VALUE
        compareValues(order1, order2)
    })
}
