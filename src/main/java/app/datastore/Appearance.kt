/*
 * Declares two appearance choices, LIST and TREE, with no further behavior.
 */
package app.datastore

enum class Appearance {
    LIST,
    TREE,
}
