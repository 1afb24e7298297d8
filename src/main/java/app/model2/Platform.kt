/*
 * Enumerates three platforms the code tells apart: iOS, Android, desktop.
 */
package app.model2

enum class Platform {
    IOS,
    ANDROID,
    DESKTOP,
}
