package app.search.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model2.SearchResultItem

/** The version a hit was found in. */
internal val SearchResultItem.id: Long get() = versionId

internal val SearchResultItem.version: Long get() = versionId

/** The number of matches in the hit's version. */
internal val SearchResultItem.pageCount: Int get() = resultsCount

/** The hit's best text fragment, matches enclosed in ► ◄. */
internal val SearchResultItem.text: String get() = bestFragment

/** The words the query matched. */
internal val SearchResultItem.tags: List<String>? get() = words?.map { it.toString() }

/** The mark that shows how far a hit is from the reader's page: exact, near, farther. */
@Composable
internal fun distanceIcon(modifier: Modifier, distance: Int?) = DistanceIcon(modifier, distance)
