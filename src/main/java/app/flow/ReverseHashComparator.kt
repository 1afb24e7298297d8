/*
 * Sorts results by descending score, because the arguments go to compareValues in swapped order.
 */
package app.flow

import app.model2.SearchResultItem

class ReverseHashComparator : Comparator<SearchResultItem> {

    override fun compare(
        first: SearchResultItem,
        second: SearchResultItem
    ) =
        compareValues(second.score, first.score)
}
