/*
 * Declares three search scopes: LIBRARY, FAVORITES and DOCUMENT.
 */
package app.datastore

enum class SearchScope {
    LIBRARY,
    FAVORITES,
    DOCUMENT,
}
