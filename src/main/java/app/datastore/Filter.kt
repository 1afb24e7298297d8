/*
 * Declares four filter choices: ALL, DOWNLOADED, AVAILABLE and FAVORITES.
 */
package app.datastore

enum class Filter {
    ALL,
    DOWNLOADED,
    AVAILABLE,
    FAVORITES,
}
