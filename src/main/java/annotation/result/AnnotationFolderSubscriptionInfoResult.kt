/*
 * Serializable result that carries a group name and a share name.
 */
package annotation.result

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationFolderSubscriptionInfoResult(
    val groupName: String,
    val shareName: String
) {
    companion object
}
