/*
 * Produces random UUIDs as strings in the standard hyphenated form.
 */
package app.support

import java.util.UUID

object UuidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
