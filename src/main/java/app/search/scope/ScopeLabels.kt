package app.search.scope

import androidx.annotation.StringRes
import app.datastore.SearchScope
import de.peltetro.lookup.R

/** The name of a search scope, as the scope picker shows it. */
@StringRes
fun getScopeLabel(scope: SearchScope): Int = when (scope) {
    SearchScope.LIBRARY -> R.string.search_scope_library
    SearchScope.FAVORITES -> R.string.search_scope_favorites
    SearchScope.DOCUMENT -> R.string.search_scope_document
}
