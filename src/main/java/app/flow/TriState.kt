/*
 * Three-valued flag where fromBoolean maps null to UNKNOWN.
 */
package app.flow

enum class TriState {
    UNKNOWN, TRUE, FALSE;

    companion object {
        fun fromBoolean(value: Boolean?) = when (value) {
            true -> TRUE
            false -> FALSE
            null -> UNKNOWN
        }
    }
}
