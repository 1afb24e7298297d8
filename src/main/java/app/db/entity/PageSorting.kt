/*
 * Orders a version's linked pages by ascending page number.
 */
package app.db.entity

fun VersionWithPagesEntity.sortedPages(): List<PageToVersionEntity> =
    pages.sortedBy { it.number }
