/*
 * Serializable event kinds; names serialize as written, since none has a SerialName.
 */
package dto

import kotlinx.serialization.Serializable

@Serializable
enum class ExtAppDataRequestEvent {
    VERSION_OPENED,
    VERSION_CLOSED,
    PAGE_CHANGED
}
