/*
 * Declares three sort choices: DEFAULT, TILE_ASC and TITLE_DESC.
 */
package app.datastore

enum class Sort {
    DEFAULT,
    TILE_ASC,
    TITLE_DESC,
}
