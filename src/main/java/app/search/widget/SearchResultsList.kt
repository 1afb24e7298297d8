/*
 * Renders search results as a heading row with optional statistics, a divider, and then an error
 * message, an empty-state message or a lazily built list. SearchResultsList chooses the state from
 * the Result, and for a non-empty success it hands the list to addResultItems. addResultItems
 * emits one keyed SearchResultsItems row per result. Each row pairs a DistanceIcon with bordered
 * text from getItemText, where highlighted spans are bold and a second line holds the type label,
 * description and tags. Tapping a row passes that result to the caller's onClick.
 */
package app.search.widget

import de.peltetro.lookup.R
import app.domain.result.Result
import app.model2.DocumentFormat
import app.datastore.SearchScope
import app.search2.SearchResultItemExtended
import app.share.fontDimensionResource as getScaledSp
import app.share.spacing as scaledSpaces
import app.share.spacesForCount
import androidx.compose.material3.HorizontalDivider
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/**
 * Composable for the search results list
 * Shows result count and list of search results with text, tags, and statistics
 * 
 * @param modifier Modifier for the container
 * @param result Search result (Success or Error)
 * @param scope Current search scope
 * @param format Document format
 * @param creationDate Creation date filter
 * @param onClick Callback when result item is clicked
 */
@Composable
fun SearchResultsList(
    modifier: Modifier = Modifier,
    result: Result<List<SearchResultItemExtended>>,
    scope: SearchScope?,
    format: DocumentFormat?,
    creationDate: Long?,
    onClick: (SearchResultItemExtended) -> Unit,
    
) {
    // Everything is stacked top-down and start-aligned, so the message Texts below must call
    // align(Alignment.CenterHorizontally) themselves to be centred.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = spacesForCount(3)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Heading
            Text(
                text = stringResource(R.string.search_result_heading),
                fontSize = getScaledSp(R.dimen.text_size_medium)
            )
            
            // The gap after the heading stays even when no statistics text follows, such as for an
            // error or an empty list.
            Spacer(modifier = Modifier.width(spacesForCount(3)))
            
            // Result statistics with item count and result count
            if (result is Result.Success) {
                val resultList = result.value as List<SearchResultItemExtended>
                
                // An empty success shows the heading alone, with no statistics.
                if (resultList.isNotEmpty()) {
                    // For example, three results with 2, 1 and 4 pages give documentCount 3 and
                    // nrOfItems 7.
                    val documentCount = resultList.size
                    
                    // Sum of the page counts of all results
                    val nrOfItems = resultList.sumOf {
                        it.item.pageCount
                    }
                    
                    val header: String
                    // The statistics string depends on scope and format. DOCUMENT scope with PDF
                    // or HTML formats both the page sum and the document count. Any other scope, a
                    // null scope or another format uses the library string, which gets only
                    // nrOfItems.
                    if (scope == SearchScope.DOCUMENT && format == DocumentFormat.PDF) {
                        header = stringResource(R.string.search_result_stats_document_pdf,
                            nrOfItems, documentCount)
                    } else if (scope == SearchScope.DOCUMENT && format == DocumentFormat.HTML) {
                        header = stringResource(R.string.search_result_stats_document_html, nrOfItems, documentCount)
                    } else {
                        header = stringResource(R.string.search_result_stats_library, nrOfItems)
                    }
                    
                    // Weight 1f makes the header take the rest of the row, and TextAlign.End
                    // pushes it to the right edge, opposite the heading.
                    Text(
                        text = header,
                        modifier = Modifier.weight(weight = 1f),
                        fontSize = getScaledSp(R.dimen.text_size_medium),
                        textAlign = TextAlign.End
                    )
                }
            }
        }
        
        Spacer(modifier = Modifier.height(scaledSpaces(1.5f)))
    
        HorizontalDivider()

        // The size is read once and shared by both message Texts. The line height is five thirds
        // of it, so 15sp text gets 25sp lines.
        val scole = getScaledSp(R.dimen.text_size_medium_body)
        
        // Error state
        if (result is Result.Error) {
            // A failed search and a successful search with no matches show different messages. A
            // result that is neither Error nor Success draws nothing below the divider.
            Text(
                text = stringResource(R.string.no_results_found),
                modifier = Modifier
                    .padding(top = spacesForCount(12))
                    .align(Alignment.CenterHorizontally),
                fontSize = scole,
                textAlign = TextAlign.Center,
                lineHeight = scole * 5f / 3f
            )
        }
        
        if (result is Result.Success) {
            val resultList = result.value as List<SearchResultItemExtended>
        
            if (resultList.isEmpty()) {
                Text(
                    text = stringResource(R.string.search_results_widget_no_matching_saved_articles),
                    modifier = Modifier
                        .padding(top = spacesForCount(12))
                        .align(Alignment.CenterHorizontally),
                    fontSize = scole,
                    textAlign = TextAlign.Center,
                    lineHeight = scole * 5f / 3f
                )
            } else {
                // Scrollable list of search results
                LazyColumn {
                    // Reached only for a non-empty Success, so addResultItems never builds an
                    // empty list.
                    addResultItems(result, scope, onClick, creationDate)
                }
            }
        }
    }
}

/**
 * Extension function to add result items to LazyListScope
 */
private fun LazyListScope.addResultItems(
    result: Result.Success<List<SearchResultItemExtended>>,
    scope: SearchScope?,
    clickCallback: (SearchResultItemExtended) -> Unit,
    creationDate: Long? = null
) {
    val resultList = result.value as List<SearchResultItemExtended>
    // Each key joins documentId, version, pageNumber and path, such as "42-3-7-/a". LazyColumn
    // requires keys to be unique, so two results that share all four fields would collide. Stable
    // keys let rows keep their state when the list changes.
    items(
        count = resultList.size,
        key = { index -> resultList[index].item.let { "${it.documentId}-${it.version}-${it.pageNumber}-${it.path}" } }
    ) { index ->
        SearchResultsItems(
            result = result,
            index = index,
            scope = scope,
            clickCallback = clickCallback,
            creationDate = creationDate
        )
    }
}

/**
 * Builds the display text of a search result item
 */
@Composable
internal fun getItemText(item: SearchResultItemExtended, scope: SearchScope?, type: String): AnnotatedString {

    // The context is needed only to turn sourceDescription into text.
    val context = LocalContext.current

    // Count unbalanced highlight markers in the item text
    val openMark = '►'  // U+25BA Unicode character
    val closeMark = '◄'  // U+25C4 Unicode character
    val text = item.item.text
    var missingCloseMarks = 0
    var missingOpenMarks = 0

    // The scan pairs markers in order. An open mark raises the count of missing close marks. A
    // close mark lowers that count, but when the count is zero it counts as a missing open mark
    // instead. For example, "a◄b►c" ends with one missing open mark and one missing close mark.
    text.forEach {
        if (it == openMark) {
            missingCloseMarks++
        }
        if (it == closeMark) {
            if (missingCloseMarks == 0) {
                missingOpenMarks++
            } else {
                missingCloseMarks--
            }
        }
    }

    var docText = text
    if (missingOpenMarks > 0) {
        docText = "" + docText
    }
    if (missingCloseMarks > 0) {
        docText = docText.plus("")
    }

    val parts = docText.split(*charArrayOf())

    val itemTextV = buildAnnotatedString {
        // Parts take turns being outside and inside a marker pair, so even indices are plain and
        // odd indices are bold.
        parts.forEachIndexed { index, part ->
            if (index % 2 == 0) {
                // Normal text (outside markers)
                append(part)
            } else {
                // Highlighted text (enclosed in markers)
                withStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold)
                ) {
                    append(part)
                }
            }
        }
        // The newline keeps the matched text on its own line, above the type, description and
        // tags.
        append('\n')

        // The bracketed type label is shown only for LIBRARY and FAVORITES scopes. Other scopes,
        // or no scope, show no label.
        if (scope == SearchScope.LIBRARY ||
            scope == SearchScope.FAVORITES) {
            append("[$type] ")
        }

        // Description
        if (item.sourceDescription != null) {
            append(item.sourceDescription!!.toText(context))
        }

        // Add tags at the end if present
        val tags = item.item.tags
        if (!tags.isNullOrEmpty()) {
            // Tags follow as a comma-separated list, so ["a", "b"] appends ": a, b". Null and
            // empty tag lists add nothing.
            append(": ${tags.joinToString(", ")}")
        }
    }
    return  itemTextV
}

/**
 * Composable for a single search result item
 */
@Composable
private fun SearchResultsItems(
    result: Result<List<SearchResultItemExtended>>,
    index: Int,
    scope: SearchScope?,
    clickCallback: (SearchResultItemExtended) -> Unit,
    creationDate: Long?
) {
    // Callers inside this file always pass a Success, so this guard never skips a row here.
    if (result is Result.Success) {
        val resultList = result.value as List<SearchResultItemExtended>
        // The version title is passed to getItemText as the type label for the bracketed prefix.
        val docTitle = resultList[index].versionTitle

        Row(
            modifier = Modifier
                .padding(
                    start = spacesForCount(2),
                    end = spacesForCount(1)
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacesForCount(1)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This spacer adds to the spacedBy gap, so the icon sits two spacing units further in
            // than the row's start padding.
            Spacer(modifier = Modifier.width(spacesForCount(1)))

            // Show distance icon
            DistanceIcon(
                modifier = Modifier
                    .padding(vertical = scaledSpaces(0.4f))
                    .size(scaledSpaces(1.8f)),
                distance = resultList[index].distance
            )

            // The text is built once per composition of the row and reused inside the clickable
            // container.
            val leadingHighlightLine = getItemText(resultList[index], scope, docTitle)

            // Clickable container
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { clickCallback(resultList[index]) }
                    .padding(
                        horizontal = scaledSpaces(0.4f),
                        vertical = scaledSpaces(0.4f)
                    )
            ) {
                // Bordered container of the item text
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                            shape = RoundedCornerShape(scaledSpaces(0.7f))
                        )
                        .padding(
                            horizontal = spacesForCount(1),
                            vertical = scaledSpaces(0.2f)
                        ),
                ) {
                    Text(
                        text = leadingHighlightLine,
                        modifier = Modifier.padding(top = 0.dp),
                        fontSize = getScaledSp(R.dimen.text_size_small_title),
                    )
                }
            }
            // Because the bordered column fills the width, this trailing spacer is squeezed to
            // whatever width is left.
            Spacer(modifier = Modifier.width(spacesForCount(1)))
        }
    }
}

/**
 * Composable to display distance icon for search results
 * - Distance 0: Check icon
 * - Distance 1: Filled circle (alpha 0.7)
 * - Distance 2: Filled circle (alpha 0.4)
 * - Other: No icon
 */
@Composable
internal fun DistanceIcon(modifier: Modifier = Modifier, distance: Int?) {
    // A null distance, or any value other than 0, 1 or 2, emits nothing. No slot is kept, so the
    // row's text shifts toward the start.
    when (distance) {
        0 -> IconExact(modifier)
        1 -> IconDistance1(modifier)
        2 -> IconDistance2(modifier)
    }
}

/**
 * Clipping to a circle and then filling it makes the Spacer a solid dot of whatever size the
 * caller's modifier sets.
 */
@Composable
private fun IconDistance1(modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier.clip(CircleShape).background(
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
        )
    )
}

/**
 * This is the same dot as for distance 1, but at alpha 0.4, so a larger distance looks fainter.
 */
@Composable
private fun IconDistance2(modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier.clip(CircleShape).background(
            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
        )
    )
}

@Composable
private fun IconExact(modifier: Modifier = Modifier) {
    // With a null content description, accessibility services treat the check mark as decorative.
    Icon(
        painter = painterResource(R.drawable.icon_check),
        contentDescription = null,
        modifier = modifier,
        tint = MaterialTheme.colorScheme.primary
    )
}
