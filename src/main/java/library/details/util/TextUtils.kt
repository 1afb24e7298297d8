/*
 * Builds the styled, multi-line info text shown for a library item. When the item has multiple
 * versions, each field comes from the shared document; otherwise it comes from the last version.
 * Subtitle, edition and page count appear only for a single version. Fields are appended in a
 * fixed order, one per line, with a blank line before the localized type label and the language
 * names at the end.
 */
package library.details.util

import de.peltetro.lookup.R

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.model2.DocumentKind
import app.model2.VersionVariant.PdfVariant
import ui.library.LibraryItem
import java.util.Locale

@Composable
fun buildInfoText(
    context: Context,
    libraryItem: LibraryItem,
    appLocale: Locale,
): AnnotatedString {
    // Each branch below reads the same hasMultipleVersions check, so the fields consistently come
    // from the document or from the last version.
    val authors = if (libraryItem.hasMultipleVersions()) {
        libraryItem.document.authors
    } else {
        libraryItem.lastVersion.authors
    }
    val title = if (libraryItem.hasMultipleVersions()) {
        libraryItem.document.title
    } else {
        libraryItem.lastVersion.title
    }
    val subtitle = if (libraryItem.hasMultipleVersions()) {
        null
    } else {
        libraryItem.lastVersion.subtitle
    }

    val edition = if (libraryItem.hasMultipleVersions()) {
        null
    } else {
        val v = libraryItem.lastVersion
        // A blank full edition falls back to editionShort; if that is null or blank too, no
        // edition line is written.
        if (v.edition.isNullOrBlank()) {
            v.editionShort
        } else {
            v.edition
        }
    }
    val publisher = if (libraryItem.hasMultipleVersions()) {
        libraryItem.document.publisherName
    } else {
        libraryItem.lastVersion.publisherName
    }
    val type = if (libraryItem.hasMultipleVersions()) {
        libraryItem.document.type
    } else {
        libraryItem.lastVersion.type
    }
    val isbn = if (libraryItem.hasMultipleVersions()) {
        libraryItem.document.isbn
    } else {
        libraryItem.lastVersion.isbn
    }
    // Only a PdfVariant carries a page count; any other preferred variant yields null, and the
    // page line is skipped.
    val totalPages = if (libraryItem.hasMultipleVersions()) {
        null
    } else {
        (libraryItem.lastVersion.preferredVariant as? PdfVariant)?.numberOfPages
    }
    // A blank version language falls back to the document language, so a single-version item still
    // lists languages.
    val languages = if (libraryItem.hasMultipleVersions() || libraryItem.lastVersion.language.isBlank()) {
        libraryItem.document.language
    } else {
        libraryItem.lastVersion.language
    }

    return buildAnnotatedString {
        if (!authors.isNullOrBlank()) {
            append("$authors\n")
        }

        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append("$title\n")
        }

        if (!subtitle.isNullOrBlank()) {
            append("$subtitle\n")
        }

        if (!edition.isNullOrBlank()) {
            append("$edition\n")
        }

        // publisher is checked with isNotBlank, not isNullOrBlank, so it is non-null here.
        if (publisher.isNotBlank()) {
            append("$publisher\n")
        }

        // The empty line separates the title block from the type, ISBN, pages and language lines.
        append('\n')
        append("${typeLabel(type, context)}\n")

        if (!isbn.isNullOrBlank()) {
            append("$isbn\n")
        }

        if (totalPages != null) {
            append(context.getString(R.string.page_format, totalPages) + "\n")
        }

        // The languages come last with no trailing newline; an empty code list produces an empty
        // string here.
        append(formatLanguages(languages, appLocale))
    }
}


/**
 * Splits the codes on commas, trims each one and joins their display names for appLocale; for an
 * English locale, "de, en" becomes "German, English".
 */
private fun formatLanguages(languageCodes: String, appLocale: Locale): String {
    val codes = languageCodes.split(",").map { it.trim() }
    return codes.joinToString(", ") { code ->
        Locale(code).getDisplayLanguage(appLocale)
    }
}

/**
 * A when expression with no else must cover every DocumentKind, so a new kind needs a branch here
 * before the code compiles.
 */
private fun typeLabel(type: DocumentKind, context: Context): String = when (type) {
    DocumentKind.BOOK -> context.getString(R.string.book)
    DocumentKind.JOURNAL -> context.getString(R.string.journal)
    DocumentKind.CATALOG -> context.getString(R.string.catalog)
    DocumentKind.LBW -> context.getString(R.string.lbw)
    DocumentKind.MANUAL -> context.getString(R.string.manual)
    DocumentKind.NEWSPAPER -> context.getString(R.string.newspaper)
    DocumentKind.PROSPECT -> context.getString(R.string.prospect)
}
