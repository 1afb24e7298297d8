/*
 * Stages of loading a cover image: none, in progress, or loaded.
 */
package app.model2

enum class CoverLoadingStatus {
    NONE,
    IN_PROGRESS,
    LOADED,
}
