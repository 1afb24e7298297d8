/*
 * Builds the text block of a library card for list and grid layouts. libraryItemTexts picks the
 * authors, an optional label and a filler-line count from a LibraryItem and its WidgetType, then
 * passes them to cardTexts. cardTexts stacks a bold one-line title over the optional subtitle,
 * year, authors, label and path lines, then adds blank lines up to the requested count. The
 * WidgetType extensions below supply the number passed with the label and the font sizes, which
 * are read from dimension resources. On list cards, the current font scale decides the padding and
 * the line height.
 */
package library.card

import de.peltetro.lookup.R

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.model2.DocumentKind
import app.share.fontDimensionResource
import androidx.compose.ui.text.font.FontWeight
import ui.library.LibraryItem
import ui.library.getAuthorsOrNull
import ui.library.getDescription
import ui.library.getEdition
import ui.library.getTitle

@Composable
fun libraryItemTexts(modifier: Modifier = Modifier, libraryItem: LibraryItem, widgetType: WidgetType){
    // Grid cards never show authors. List cards use the document's authors, which may still be
    // null.
    val authors = when(widgetType){
        WidgetType.LIST -> libraryItem.document.getAuthorsOrNull()
        WidgetType.GRID -> null
    }

    // Every list card gets a label, and so does every grid item that is not local. A missing
    // description becomes an empty string, which cardTexts then skips as blank.
    val label = when {
        (widgetType == WidgetType.LIST) || !libraryItem.isLocal() -> LibraryCardLabel(libraryItem.getDescription() ?: "", widgetType.spanCount(libraryItem))
        else -> null
    }

    // The year is always passed as null here, so the year line of cardTexts never appears for
    // library items.
    cardTexts(
        modifier = modifier,
        title = libraryItem.getTitle(),
        year = null,
        subtitle = libraryItem.getEdition(),
        authors = authors,
        label = label,
        path = libraryItem.document.path,
        widgetType = widgetType,
        placeholderLines = when(widgetType){
            // Grid cards ask for at least two text lines below the title. When fewer lines have
            // content, blank lines fill the rest. List cards request no filler.
            WidgetType.GRID -> 2
            WidgetType.LIST -> 0
        }
    )
}

@Composable
fun cardTexts(
    modifier: Modifier = Modifier,
    title: String,
    year: Long?,
    subtitle: String?,
    authors: String?,
    label: LibraryCardLabel?,
    path: String?,
    widgetType: WidgetType,
    placeholderLines: Int = 0
){
    // The system font scale is read from the context configuration; 1.0 is the unscaled setting.
    val configuration = LocalContext.current.resources.configuration
    val currentFontScale = configuration.fontScale

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // At font scale 1.0 or below on list cards, the line height is 1.666666666 times the base
        // font size. For example, a 12sp base gives about 20sp lines. Otherwise the line height
        // equals the font size.
        val multiplier = if (currentFontScale <= 1.0f && widgetType == WidgetType.LIST) 1.666666666f else 1.0f

        val padBottom = when {
            currentFontScale <= 1.0f && widgetType == WidgetType.LIST -> dimensionResource(R.dimen.listcard_compact_text_padBottom)
            else -> 0.dp
        }

        // The limit here is 1.15, not the 1.0 used for padBottom. So a list card at scale 1.1 gets
        // top padding on the title but no bottom padding on any line.
        val padTop = when {
            currentFontScale <= 1.15 && widgetType == WidgetType.LIST -> dimensionResource(R.dimen.listcard_compact_text_padTop)
            else -> 0.dp
        }

        val textSize = widgetType.titleFontSize
        Text(
            text = title,
            modifier = Modifier.padding(top = padTop, bottom = padBottom),
            fontSize = textSize,
            fontWeight = FontWeight.W700,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // This counts only the optional lines actually shown, not the title. The filler loop at
        // the end uses it.
        var lines = 0
        if (subtitle != null && subtitle.isNotBlank()) {
            val line = subtitle
            Text(
                text = line,
                modifier = Modifier.padding(bottom = padBottom),
                fontSize = widgetType.baseFontSize,
                lineHeight = widgetType.baseFontSize * multiplier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            lines++
        }
        if (year != null){
            val text = stringResource(R.string.book_details_year, year)
            Text(
                text = text,
                modifier = Modifier.padding(bottom = padBottom),
                fontSize = widgetType.baseFontSize,
                lineHeight = widgetType.baseFontSize * multiplier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            lines++
        }
        if (authors != null && authors.isNotBlank()){
            val line = authors
            Text(
                text = line,
                modifier = Modifier.padding(bottom = padBottom),
                fontSize = widgetType.baseFontSize,
                lineHeight = widgetType.baseFontSize * multiplier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            lines++
        }

        // Unlike the other lines, the label may wrap, up to label.maxLines lines.
        if (label?.text != null && label.text.isNotBlank()) {
            val line = label.text
            Text(
                text = line,
                modifier = Modifier.padding(bottom = padBottom),
                fontSize = widgetType.baseFontSize,
                lineHeight = widgetType.baseFontSize * multiplier,
                overflow = TextOverflow.Ellipsis,
                maxLines = label.maxLines,
            )
            lines++
        }

        if (path != null && path.isNotBlank()){
            val line = path
            Text(
                text = line,
                modifier = Modifier.padding(bottom = padBottom),
                fontSize = widgetType.baseFontSize,
                lineHeight = widgetType.baseFontSize * multiplier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            lines++
        }

        // Fill up with blank lines until placeholderLines lines are shown
        for (i in 0 until maxOf(0, placeholderLines - lines)) {
            // Each filler is a single space styled like the other lines, so it takes a full line
            // height. With placeholderLines 2 and only a subtitle shown, one filler is added.
            // maxOf stops the count from going negative when more lines were shown.
            Text(
                text = " ",
                modifier = Modifier.padding(bottom = padBottom),
                fontSize = widgetType.baseFontSize,
                lineHeight = widgetType.baseFontSize * multiplier,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Grid gives 1. On list cards, journals that are not local give 3 and every other item gives 2.
 * libraryItemTexts passes this as the second LibraryCardLabel argument.
 */
fun WidgetType.spanCount(libraryItem: LibraryItem): Int {
    return when (this) {
        WidgetType.GRID -> 1
        WidgetType.LIST -> when {
            libraryItem.document.kind == DocumentKind.JOURNAL && !libraryItem.isLocal() -> 3
            else -> 2
        }
    }
}

/**
 * Grid and list read different dimension resources through fontDimensionResource. The getter is
 * composable because that lookup runs inside composition.
 */
val WidgetType.baseFontSize: TextUnit
    @Composable
    get() {
        val res = when (this) {
            WidgetType.GRID -> R.dimen.listcard_text_base
            WidgetType.LIST -> R.dimen.listcard_compact_text_base
        }

        return fontDimensionResource(res)
    }

/**
 * The title size is chosen the same way as the base size, using the largest text dimension for
 * each layout.
 */
val WidgetType.titleFontSize: TextUnit
    @Composable
    get() {
        val res = when (this) {
            WidgetType.GRID -> R.dimen.listcard_text_largest
            WidgetType.LIST -> R.dimen.listcard_compact_text_largest
        }

        return fontDimensionResource(res)
    }
