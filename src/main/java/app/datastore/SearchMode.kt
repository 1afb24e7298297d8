/*
 * Declares the search modes, of which SMART is the only one.
 */
package app.datastore

enum class SearchMode {
    SMART,
}
