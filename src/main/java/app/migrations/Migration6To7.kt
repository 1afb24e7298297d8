/*
 * Exposes the 6-to-7 migration, whose steps are in Migration6To7Steps.
 */
package app.migrations

object Migration6To7 {
    val migration = Migration6To7Steps()
}
