/*
 * Pairs a search hit with an optional distance, optional source lookup and its version title.
 */
package app.search2

import annotation.LookupResult
import app.model2.SearchResultItem

data class SearchResultItemExtended(
  val item: SearchResultItem,
  val distance: Int?,
  val sourceDescription: LookupResult?,
  val versionTitle: String
)
