/*
 * Room row for one login provider, filled from the server response and turned into SocialNetwork
 * when read.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model2.LoginProvider
import app.model2.LoginType
import app.model2.SocialNetwork
import dto.UserProviderResponseDTO

@Entity(tableName = "social_networks")
data class SocialNetworkEntity(
    @PrimaryKey
    val id: Long,
    val type: String,
    val name: String,
    val hint: String?,
    val deprecated: Boolean,
) {
    /**
     * Type and name are stored as raw strings and turned into enums through fromValue only here,
     * on read.
     */
    fun toDomain() = SocialNetwork(id, LoginType.fromValue(type), LoginProvider.fromValue(name), hint, deprecated)

    companion object {
        // Copies every response field one-to-one, so a provider's row is keyed by the server's id.
        fun fromDto(
            remoteRecord: UserProviderResponseDTO
        ): SocialNetworkEntity = SocialNetworkEntity(
            id = remoteRecord.id,
            type = remoteRecord.type,
            name = remoteRecord.name,
            hint = remoteRecord.hint,
            deprecated = remoteRecord.deprecated
        )
    }
}
