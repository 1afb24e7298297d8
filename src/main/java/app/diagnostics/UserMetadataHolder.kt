package app.diagnostics

import i6.UserMetadata

class UserMetadataHolder(private val userMetadata: UserMetadata)
